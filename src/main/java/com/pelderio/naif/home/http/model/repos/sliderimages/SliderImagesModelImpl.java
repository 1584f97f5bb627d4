/*
 * Implements the home Model contract for slider images by forwarding insert, read and delete to a
 * SliderImagesRepoImpl it owns; unlike the notifications model, reads return the whole list of
 * stored rows.
 */
package com.pelderio.naif.home.http.model.repos.sliderimages;

import com.pelderio.naif.home.contracts.Model;
import com.pelderio.naif.home.http.model.daos.SliderImagesDao;

import java.util.List;

public class SliderImagesModelImpl implements Model {


    private SliderImagesRepoImpl sliderRepo = new SliderImagesRepoImpl();

    @Override public void insertSliderInfoInDB(SliderImagesDao response) {
        sliderRepo.add(response);
    }

    @Override public List<SliderImagesDao> getSliderInfoFromDB() {
        return sliderRepo.query(null, null, null);
    }


    @Override public void deleteSliderInfoFromDB() {
        sliderRepo.deleteAll();
    }
}

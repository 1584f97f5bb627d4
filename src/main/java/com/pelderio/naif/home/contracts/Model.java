package com.pelderio.naif.home.contracts;

import com.pelderio.naif.home.http.model.daos.SliderImagesDao;

import java.util.List;

/**
 * Cache of the home screen's slider images.
 */
public interface Model {

  void insertSliderInfoInDB(SliderImagesDao response);

  List<SliderImagesDao> getSliderInfoFromDB();

  void deleteSliderInfoFromDB();
}

/*
 * Adapts the BaseRepo contract to slider image storage through the DBHelper singleton: add writes
 * a response's success payload, query reads the home_slider_images table with the given
 * projection, selection and arguments, and deleteAll clears the stored slider data.
 */
package com.pelderio.naif.home.http.model.repos.sliderimages;

import com.pelderio.naif.commons.data.BaseRepo;
import com.pelderio.naif.home.http.model.daos.SliderImagesDao;
import com.pelderio.naif.persistent.db.DBHelper;

import java.util.List;

public class SliderImagesRepoImpl implements BaseRepo<SliderImagesDao> {

  @Override public void add(SliderImagesDao response) {
    // Only the payload returned by getSuccess is stored, not the response object itself.
    DBHelper.getInstance().insertSliderImages(response.getSuccess());
  }

  @Override public List<SliderImagesDao> query(String[] projection, String selection, String[] selectionArgs) {
    return DBHelper.getInstance().getSliderImages("home_slider_images", projection, selection, selectionArgs);
  }

  @Override public SliderImagesDao queryWithoutList(String[] projection, String selection, String[] selectionArgs) {
    return null;
  }

  @Override public List<SliderImagesDao> queryAll() {
    return null;
  }

  @Override public void update(SliderImagesDao dao) {

  }

  @Override public void deleteAll() {
    DBHelper.getInstance().deleteSliderImagesData();
  }

  @Override public void deleteQuery(String[] projection, String selection, String[] selectionArgs) {

  }
}

/*
 * Carries one slider-images payload through the home Model's cache, which stores these objects and
 * reads them back as a list.
 */
package com.pelderio.naif.home.http.model.daos;

import com.pelderio.naif.home.http.model.wrappers.sliderimages.SliderImagesSuccess;

public class SliderImagesDao {
  /**
   * Null until setSuccess is called.
   */
  private SliderImagesSuccess success;

  public SliderImagesSuccess getSuccess() {
    return success;
  }

  public void setSuccess(SliderImagesSuccess success) {
    this.success = success;
  }
}

/*
 * Slider image payload holding one image url. DBHelper writes it as JSON, one per row, and
 * rebuilds it on read.
 */
package com.pelderio.naif.home.http.model.wrappers.sliderimages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SliderImagesSuccess {
  @SerializedName("url")
  @Expose
  private String url;

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}

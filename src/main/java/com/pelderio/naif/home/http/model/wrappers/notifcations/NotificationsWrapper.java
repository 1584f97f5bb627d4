/*
 * Gson target for a response whose JSON has a "success" field; @Expose keeps that field when Gson
 * is set to skip fields without the annotation.
 */
package com.pelderio.naif.home.http.model.wrappers.notifcations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationsWrapper {
  @SerializedName("success")
  @Expose
  private NotificationsSuccess success;

  public NotificationsSuccess getSuccess() {
    return success;
  }

  public void setSuccess(NotificationsSuccess success) {
    this.success = success;
  }
}

/*
 * Notification payload with one message field. DBHelper stores it as JSON and reads it back into
 * this class.
 */
package com.pelderio.naif.home.http.model.wrappers.notifcations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationsSuccess {
  @SerializedName("message")
  @Expose
  private String message;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}

/*
 * Holds one NotificationsSuccess payload, the unit the notifications repository writes and the
 * type it returns from reads.
 */
package com.pelderio.naif.home.http.model.daos;

import com.pelderio.naif.home.http.model.wrappers.notifcations.NotificationsSuccess;

public class NotificationsDao {
  private NotificationsSuccess success;

  public NotificationsSuccess getSuccess() {
    return success;
  }

  public void setSuccess(NotificationsSuccess success) {
    this.success = success;
  }
}

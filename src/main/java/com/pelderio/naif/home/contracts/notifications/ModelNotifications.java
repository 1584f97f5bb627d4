/*
 * Declares the three database calls a notifications cache provides: insert one reply, read one
 * back, clear all.
 */
package com.pelderio.naif.home.contracts.notifications;

import com.pelderio.naif.home.http.model.daos.NotificationsDao;

/**
 * Cache of the home screen's notifications.
 */
public interface ModelNotifications {

  void insertNotificationsInfoInDB(NotificationsDao response);

  NotificationsDao getNotificationsFromDB();

  void deleteNotificationsFromDB();
}

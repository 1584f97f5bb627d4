/*
 * Adapts the generic BaseRepo contract to notification storage through the DBHelper singleton: add
 * writes the success payload of a response, query reads rows from the tbl_notifications table with
 * the projection, selection and arguments it is given, and deleteAll clears the stored
 * notification data.
 */
package com.pelderio.naif.home.http.model.repos.notifications;

import com.pelderio.naif.commons.data.BaseRepo;
import com.pelderio.naif.home.http.model.daos.NotificationsDao;
import com.pelderio.naif.persistent.db.DBHelper;

import java.util.List;

public class NotificationsRepoImpl implements BaseRepo<NotificationsDao> {

  @Override public void add(NotificationsDao response) {
    // Only the wrapped payload goes to DBHelper, not the response object itself; whatever
    // getSuccess returns, null included, is passed on unchanged.
    DBHelper.getInstance().insertNotifications(response.getSuccess());
  }

  @Override public List<NotificationsDao> query(String[] projection, String selection, String[] selectionArgs) {
    return DBHelper.getInstance().getNotificationsData("tbl_notifications", projection, selection, selectionArgs);
  }

  @Override public NotificationsDao queryWithoutList(String[] projection, String selection, String[] selectionArgs) {
    return null;
  }

  @Override public List<NotificationsDao> queryAll() {
    return null;
  }

  @Override public void update(NotificationsDao dao) {

  }

  @Override public void deleteAll() {
    DBHelper.getInstance().deleteNotificationsData();
  }

  @Override public void deleteQuery(String[] projection, String selection, String[] selectionArgs) {

  }
}

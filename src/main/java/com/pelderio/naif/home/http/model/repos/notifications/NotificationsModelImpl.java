/*
 * Implements the notifications model contract by passing each call to a NotificationsRepoImpl it
 * creates for itself: inserts hand over a whole response, reads keep just the first stored row,
 * and deletes go to the repository's deleteAll.
 */
package com.pelderio.naif.home.http.model.repos.notifications;

import com.pelderio.naif.home.contracts.notifications.ModelNotifications;
import com.pelderio.naif.home.http.model.daos.NotificationsDao;

import java.util.List;

public class NotificationsModelImpl implements ModelNotifications {


    /**
     * The repository has no fields of its own; the rows it writes and reads are kept behind the
     * DBHelper singleton.
     */
    private NotificationsRepoImpl notificationsRepo = new NotificationsRepoImpl();

    @Override public void insertNotificationsInfoInDB(NotificationsDao response) {
        notificationsRepo.add(response);
    }

    @Override public NotificationsDao getNotificationsFromDB() {
        // Returns the first stored row only, or null while the table is empty.
        List<NotificationsDao> rows = notificationsRepo.query(null, null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }


    @Override public void deleteNotificationsFromDB() {
        notificationsRepo.deleteAll();
    }
}

/*
 * Checks the home screen's database caches through their model classes. Notifications keep every
 * insert but read back only the first stored row, slider images read back every row in insertion
 * order, and each delete empties its table.
 */
package com.pelderio.naif.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelderio.naif.home.http.model.daos.NotificationsDao;
import com.pelderio.naif.home.http.model.daos.SliderImagesDao;
import com.pelderio.naif.home.http.model.repos.notifications.NotificationsModelImpl;
import com.pelderio.naif.home.http.model.repos.sliderimages.SliderImagesModelImpl;
import com.pelderio.naif.home.http.model.wrappers.notifcations.NotificationsSuccess;
import com.pelderio.naif.home.http.model.wrappers.sliderimages.SliderImagesSuccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CachedHomeDataTest {

    @Test
    public void notificationsReadBackTheFirstStoredRowUntilDeleted() {
        NotificationsModelImpl model = new NotificationsModelImpl();
        // Two rows are inserted; the read must return the first message, not the latest one.
        for (String message : new String[]{"Eid prayer at 7:30", "Jummah moved to 1:15"}) {
            NotificationsSuccess success = new NotificationsSuccess();
            success.setMessage(message);
            NotificationsDao dao = new NotificationsDao();
            dao.setSuccess(success);
            model.insertNotificationsInfoInDB(dao);
        }
        assertEquals("Eid prayer at 7:30", model.getNotificationsFromDB().getSuccess().getMessage());
        model.deleteNotificationsFromDB();
        // Once deleted, the notification read gives null rather than an empty object.
        assertNull(model.getNotificationsFromDB());
    }

    @Test
    public void sliderImagesReadBackEveryStoredRowUntilDeleted() {
        SliderImagesModelImpl model = new SliderImagesModelImpl();
        String[] urls = {"http://localhost/attachments/one.png", "http://localhost/attachments/two.png"};
        for (String url : urls) {
            SliderImagesSuccess success = new SliderImagesSuccess();
            success.setUrl(url);
            SliderImagesDao dao = new SliderImagesDao();
            dao.setSuccess(success);
            model.insertSliderInfoInDB(dao);
        }
        // Rows come back in insertion order, so positions 0 and 1 match urls[0] and urls[1].
        List<SliderImagesDao> stored = model.getSliderInfoFromDB();
        assertEquals(2, stored.size());
        assertEquals(urls[0], stored.get(0).getSuccess().getUrl());
        assertEquals(urls[1], stored.get(1).getSuccess().getUrl());
        model.deleteSliderInfoFromDB();
        // An emptied slider table reads back as an empty list, not null, unlike notifications.
        assertTrue(model.getSliderInfoFromDB().isEmpty());
    }
}

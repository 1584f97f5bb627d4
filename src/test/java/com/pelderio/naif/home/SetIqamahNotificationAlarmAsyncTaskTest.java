/*
 * Runs SetIqamahNotificationAlarmAsyncTask over two days of timings and inspects Robolectric's
 * alarm and notification shadows. Only azan times still ahead get an alarm, each pending intent's
 * request code doubling as the id of the notification it posts. The tests check which codes are
 * scheduled, that fajr fires at its azan time, the title and iqamah text of the posted
 * notification, that a cancel run clears everything, and how a gap of an hour or more is written.
 */
package com.pelderio.naif.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelderio.naif.home.presenter.SetIqamahNotificationAlarmAsyncTask;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SetIqamahNotificationAlarmAsyncTaskTest {

    /** Today with every azan at midnight (past), tomorrow with real times and asar without iqamah. */
    private static List<PrayerTimingsSuccess> todayAndTomorrow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String today = format.format(new Date());
        // Tomorrow is now plus 24 hours, formatted as a date only; the noon time in the JSON date
        // is not an azan time.
        String tomorrow = format.format(new Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000));
        Gson gson = new Gson();
        return Arrays.asList(
                gson.fromJson("{\"id\":30,\"date\":\"" + today + " 12:00:00\",\"fajr_a\":\"00:00:00\",\"fajr_i\":\"00:20:00\","
                        + "\"dahur_a\":\"00:00:00\",\"dahur_i\":\"00:20:00\",\"asar_a\":\"00:00:00\",\"asar_i\":\"00:20:00\","
                        + "\"magrib_a\":\"00:00:00\",\"magrib_i\":\"00:20:00\",\"isha_a\":\"00:00:00\",\"isha_i\":\"00:20:00\"}", PrayerTimingsSuccess.class),
                gson.fromJson("{\"id\":31,\"date\":\"" + tomorrow + " 12:00:00\",\"fajr_a\":\"05:10:00\",\"fajr_i\":\"05:30:00\","
                        + "\"dahur_a\":\"12:05:00\",\"dahur_i\":\"12:30:00\",\"asar_a\":\"15:10:00\",\"asar_i\":\"\","
                        + "\"magrib_a\":\"17:25:00\",\"magrib_i\":\"17:35:00\",\"isha_a\":\"18:50:00\",\"isha_i\":\"20:05:00\"}", PrayerTimingsSuccess.class));
    }

    private static void run(List<PrayerTimingsSuccess> timings, boolean isCancel) throws Exception {
        // execute().get() blocks until the background work is done; idling the main looper then
        // runs what the task posted back to the main thread.
        new SetIqamahNotificationAlarmAsyncTask(timings, "Masjid", isCancel).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void futureAlarmsAreSetAndFiringOnePostsItsNotification() throws Exception {
        List<PrayerTimingsSuccess> timings = todayAndTomorrow();
        run(timings, false);

        List<Integer> requestCodes = new ArrayList<>();
        ShadowAlarmManager.ScheduledAlarm fajr = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            requestCodes.add(shadowOf(alarm.operation).getRequestCode());
            if (shadowOf(alarm.operation).getRequestCode() == 311) {
                fajr = alarm;
            }
        }
        Collections.sort(requestCodes);
        // None of today's codes appear because its azan times have passed, and tomorrow's asar,
        // whose iqamah is empty, gets no alarm, leaving four codes; 311 is fajr and 315 isha, as
        // the notification and the desc extra below show.
        assertEquals(Arrays.asList(311, 312, 314, 315), requestCodes);
        // Fajr must trigger on tomorrow's date at the azan time 05:10, not the iqamah time 05:30,
        // within one second.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(timings.get(1).getDate().substring(0, 10) + " 05:10").getTime(),
                fajr.getTriggerAtMs(), 1000);
        // A successful scheduling run also records a flag in the app's shared preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ica_preferences", Context.MODE_PRIVATE)
                .getBoolean("iqama_notification_alarm_scheduled", false));

        // Sending the pending intent by hand stands in for the alarm firing; the notification it
        // posts uses the same id, 311.
        fajr.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(311);
        assertEquals("Fajr Azaan Time", notification.extras.getString(Notification.EXTRA_TITLE));
        // The gap is 05:30 - 05:10 = 20 minutes, and the iqamah time is written in 12-hour form.
        assertEquals("Iqamah in 20 minutes: Fajr at 05:30 AM", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelRemovesTheAlarmsThatWereSet() throws Exception {
        run(todayAndTomorrow(), false);
        // A second run over the same timings with isCancel true must remove every alarm the first
        // run set.
        run(todayAndTomorrow(), true);
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void gapsOfAnHourOrMoreShowTheWholeWait() throws Exception {
        run(todayAndTomorrow(), false);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 315) {
                // Isha's gap is 20:05 - 18:50 = 75 minutes, written whole in minutes rather than
                // split into hours, and 20:05 appears as 08:05 PM.
                assertEquals("Iqamah in 75 minutes: Isha at 08:05 PM", shadowOf(alarm.operation).getSavedIntent().getStringExtra("desc"));
            }
        }
    }
}

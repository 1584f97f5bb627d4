/*
 * Schedules or cancels, on a background thread, one wake-up alarm per prayer per day for a list of
 * daily prayer timings, each firing a broadcast to NotificationReceiver at the azan time with text
 * giving the minutes until iqamah and the iqamah clock time. doInBackground walks the list and
 * hands each prayer that has an iqamah time to its own set method, which builds the intent, turns
 * the azan and iqamah strings into epoch milliseconds through getTimeInMillis, and either
 * registers or cancels the PendingIntent depending on isCancel. The long and formattedTime fields
 * are scratch values rewritten for every alarm.
 */
package com.pelderio.naif.home.presenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.pelderio.naif.R;
import com.pelderio.naif.persistent.prefs.IcaPreferences;
import com.pelderio.naif.services.NotificationReceiver;
import com.pelderio.naif.services.context.ContextService;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;
import com.pelderio.naif.utilities.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SetIqamahNotificationAlarmAsyncTask extends AsyncTask<Void, Void, Void> {

  /**
   * When true, the same PendingIntents are rebuilt and cancelled instead of scheduled;
   * onPostExecute stores its negation as the scheduled flag.
   */
  private boolean isCancel = false;

  /**
   * Scratch values overwritten for each alarm: the azan and iqamah instants in epoch milliseconds
   * and their difference; after the run only the last alarm's values remain.
   */
  private long azanTimeLong;
  private long iqamahTimeLong;
  private long prayerTimingDiffLong;
  /**
   * Written by the Asar, Maghrib and Isha paths; the Fajr and Duhr paths declare a local of the
   * same name that hides this field.
   */
  private String formattedTime;

  private List<PrayerTimingsSuccess> prayerTimingsSuccessesResponse;

  private String masjidName;


  /**
   * The list is kept as passed and read only later in doInBackground, so it should not change
   * while the task runs.
   */
  public SetIqamahNotificationAlarmAsyncTask(List<PrayerTimingsSuccess> prayerTimingsSuccesses, String masjidName,
                                             boolean isCancel) {
    this.prayerTimingsSuccessesResponse = prayerTimingsSuccesses;
    this.masjidName = masjidName;
    this.isCancel = isCancel;
  }


  @Override protected void onPreExecute() {


  }

  /**
   * Runs off the main thread, so every AlarmManager and PendingIntent call is made here; the
   * result is always null.
   */
  @Override protected Void doInBackground(Void... params) {
    setNotificationsForUpdatedMonth(prayerTimingsSuccessesResponse);
    return null;
  }


  @Override protected void onPostExecute(Void aVoid) {
    Log.d("Alarm Manager", "Alarm set done from Async Task");
    // Runs on the main thread after doInBackground and records whether the alarms are scheduled.
    new IcaPreferences().setIqamaNotificationAlarmScheduled(!isCancel);
  }

  // Alarm ids are the day id followed by the prayer index (1 = Fajr ... 5 = Isha).
  private void setNotificationsForUpdatedMonth(List<PrayerTimingsSuccess> prayerTimingsSuccesses) {

    // Each day is checked for all five prayers independently; a prayer is handled only when its
    // iqamah string is non-null and non-empty, while its azan string is not checked here.
    for (int index = 0; index < prayerTimingsSuccesses.size(); index++) {

      if (prayerTimingsSuccesses.get(index).getFajrI() != null && !prayerTimingsSuccesses.get(index).getFajrI()
          .equals("")) {
        // The id is built by string concatenation, not addition: a day id of 12 gives "121", later
        // parsed by Integer.valueOf as the PendingIntent request code, so the joined digits must
        // fit in an int or NumberFormatException is thrown.
        setFajrAlarm(prayerTimingsSuccesses.get(index).getId() + "1", prayerTimingsSuccesses.get(index));
      }

      if (prayerTimingsSuccesses.get(index).getDahurI() != null && !prayerTimingsSuccesses.get(index).getDahurI()
          .equals("")) {
        setDahurAlarm(prayerTimingsSuccesses.get(index).getId() + "2", prayerTimingsSuccesses.get(index));
      }

      if (prayerTimingsSuccesses.get(index).getAsarI() != null && !prayerTimingsSuccesses.get(index).getAsarI()
          .equals("")) {
        setAsarAlarm(prayerTimingsSuccesses.get(index).getId() + "3", prayerTimingsSuccesses.get(index));
      }

      if (prayerTimingsSuccesses.get(index).getMagribI() != null && !prayerTimingsSuccesses.get(index).getMagribI()
          .equals("")) {
        setMagribAlarm(prayerTimingsSuccesses.get(index).getId() + "4", prayerTimingsSuccesses.get(index));
      }

      if (prayerTimingsSuccesses.get(index).getIshaI() != null && !prayerTimingsSuccesses.get(index).getIshaI()
          .equals("")) {
        setIshaAlarm(prayerTimingsSuccesses.get(index).getId() + "5", prayerTimingsSuccesses.get(index));

      }

    }

  }

  private void setFajrAlarm(String notificationId, final PrayerTimingsSuccess prayerTimingsSuccess) {

    // Only azan times from one second ago onward are handled, in set and cancel mode alike: an
    // azan at 05:10:00 still passes when now is 05:10:00.5 but not at 05:10:02. A date that fails
    // to parse makes getTimeInMillis return 0, which fails this test, so that prayer is skipped.
    if (getTimeInMillis(prayerTimingsSuccess.getFajrA(), prayerTimingsSuccess.getDate()) >
        new Date().getTime() - 1000L) {

      // The id, title and desc extras are the ones delivered with the broadcast when the alarm
      // fires.
      Intent alarmIntent = new Intent(FacebookSdk.getApplicationContext(), NotificationReceiver.class);
      alarmIntent.putExtra("id", notificationId);
      alarmIntent.putExtra("title", "Fajr Azaan Time");

      azanTimeLong = getTimeInMillis(prayerTimingsSuccess.getFajrA(), prayerTimingsSuccess.getDate());
      iqamahTimeLong = getTimeInMillis(prayerTimingsSuccess.getFajrI(), prayerTimingsSuccess.getDate());
      // For an azan at 05:10 and an iqamah at 05:30 on the same date this is 1,200,000 ms.
      prayerTimingDiffLong = iqamahTimeLong - azanTimeLong;

      // The whole gap in minutes: a 20-minute gap gives "20", a 75-minute gap gives "75".
      String formattedTime =
          String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(prayerTimingDiffLong));

      // Only a zero gap's "00" becomes "0"; any other value keeps its padding, so a 5-minute gap
      // shows as "05".
      formattedTime = (formattedTime.equals("00")) ? "0" : formattedTime;


      // The placeholder resource receives, in order, the minute gap, the prayer name and the
      // iqamah time reformatted by DateUtil from the 24-hour "HH:mm:ss" pattern to the 12-hour
      // "hh:mm aa" pattern.
      alarmIntent.putExtra("desc",
          ContextService.getInstance().getContext().getString(
              R.string.placeholder_notification_prayer_timings,
              formattedTime,
              "Fajr",
              DateUtil.getFormattedDate(prayerTimingsSuccess.getFajrI(), "HH:mm:ss",
                  "hh:mm aa")));

      // Intents are matched by component, not extras, so FLAG_UPDATE_CURRENT reuses any existing
      // PendingIntent with the same request code and replaces its extras; running again for the
      // same day and prayer updates that alarm instead of adding a second one.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(FacebookSdk.getApplicationContext(),
          Integer.valueOf(notificationId), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      Log.d("Alarm Manager", "Alarm Id : " + notificationId);

      AlarmManager alarmManager = (AlarmManager) ContextService.getInstance().getContext()
          .getSystemService(Context.ALARM_SERVICE);
      // Recomputed from the same azan string, so it equals azanTimeLong.
      long alarmTime = getTimeInMillis(prayerTimingsSuccess.getFajrA(), prayerTimingsSuccess.getDate());

      // Cancel mode cancels the PendingIntent itself and also removes any alarm registered with a
      // matching intent, so the cancel pass must be given the same day ids as the set pass.
      if (isCancel) {
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);


        Log.d("Alarm Manager", "alarm cancelled for " + prayerTimingsSuccess.getDate()
            + " Fajr " + alarmTime);

      } else {
        // RTC_WAKEUP counts in wall-clock time and wakes the device; a later set with a matching
        // PendingIntent replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);


        Log.d("Alarm Manager", "alarm set done for " + prayerTimingsSuccess.getDate()
            + " Fajr " + alarmTime);
      }

    }
  }

  /**
   * Same flow as setFajrAlarm, using the Dahur azan and iqamah strings and the "Duhr" label.
   */
  private void setDahurAlarm(String notificationId, final PrayerTimingsSuccess prayerTimingsSuccess) {

    if (getTimeInMillis(prayerTimingsSuccess.getDahurA(), prayerTimingsSuccess.getDate()) >
        new Date().getTime() - 1000L) {

      Intent alarmIntent = new Intent(FacebookSdk.getApplicationContext(), NotificationReceiver.class);
      alarmIntent.putExtra("id", notificationId);
      alarmIntent.putExtra("title", "Duhr Azaan Time ");

      azanTimeLong = getTimeInMillis(prayerTimingsSuccess.getDahurA(), prayerTimingsSuccess.getDate());
      iqamahTimeLong = getTimeInMillis(prayerTimingsSuccess.getDahurI(), prayerTimingsSuccess.getDate());
      prayerTimingDiffLong = iqamahTimeLong - azanTimeLong;

      String formattedTime =
          String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(prayerTimingDiffLong));

      formattedTime = (formattedTime.equals("00")) ? "0" : formattedTime;
      alarmIntent.putExtra("desc",
          ContextService.getInstance().getContext().getString(
              R.string.placeholder_notification_prayer_timings,
              formattedTime,
              "Duhr",
              DateUtil.getFormattedDate(prayerTimingsSuccess.getDahurI(), "HH:mm:ss",
                  "hh:mm aa")));

      PendingIntent pendingIntent = PendingIntent.getBroadcast(FacebookSdk.getApplicationContext(), Integer.valueOf(notificationId),
          alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      AlarmManager alarmManager = (AlarmManager) ContextService.getInstance().getContext()
          .getSystemService(Context.ALARM_SERVICE);
      long alarmTime = getTimeInMillis(prayerTimingsSuccess.getDahurA(), prayerTimingsSuccess.getDate());

      Log.d("Alarm Manager", "Alarm Id : " + notificationId);
      Log.d("Alarm Manager", "formatted time : " + formattedTime);

      if (isCancel) {
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);


        Log.d("Alarm Manager", "alarm cancelled for " + prayerTimingsSuccess.getDate()
            + " Duhr " + alarmTime);

      } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);


        Log.d("Alarm Manager", "alarm set done for " + prayerTimingsSuccess.getDate()
            + " Duhr " + alarmTime);
      }


    }
  }

  /**
   * Same flow as setFajrAlarm, except the minute gap comes from getFormattedTime, which also
   * refreshes the shared azan, iqamah and gap fields, and is kept in the formattedTime field.
   */
  private void setAsarAlarm(String notificationId, final PrayerTimingsSuccess prayerTimingsSuccess) {

    if (getTimeInMillis(prayerTimingsSuccess.getAsarA(), prayerTimingsSuccess.getDate()) >
        new Date().getTime() - 1000L) {

      Intent alarmIntent = new Intent(FacebookSdk.getApplicationContext(), NotificationReceiver.class);
      alarmIntent.putExtra("id", notificationId);
      alarmIntent.putExtra("title", "Asar Azaan Time");

      formattedTime =
          getFormattedTime(prayerTimingsSuccess.getAsarA(), prayerTimingsSuccess.getAsarI(), prayerTimingsSuccess.getDate());

      formattedTime = (formattedTime.equals("00")) ? "0" : formattedTime;

      alarmIntent.putExtra("desc",
          ContextService.getInstance().getContext().getString(
              R.string.placeholder_notification_prayer_timings,
              formattedTime,
              "Asar",
              DateUtil.getFormattedDate(prayerTimingsSuccess.getAsarI(), "HH:mm:ss",
                  "hh:mm aa")));


      PendingIntent pendingIntent = PendingIntent.getBroadcast(FacebookSdk.getApplicationContext(), Integer.valueOf(notificationId),
          alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      AlarmManager alarmManager = (AlarmManager) ContextService.getInstance().getContext()
          .getSystemService(Context.ALARM_SERVICE);
      long alarmTime = getTimeInMillis(prayerTimingsSuccess.getAsarA(), prayerTimingsSuccess.getDate());

      Log.d("Alarm Manager", "Alarm Id : " + notificationId);


      if (isCancel) {
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);


        Log.d("Alarm Manager", "alarm cancelled for " + prayerTimingsSuccess.getDate()
            + " Asar " + alarmTime);

      } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);


        Log.d("Alarm Manager", "alarm set done for " + prayerTimingsSuccess.getDate()
            + " Asar " + alarmTime);
      }

    }
  }

  /**
   * Resolves a string resource through the context held by ContextService, the same context used
   * for the notification text and the AlarmManager lookup.
   */
  private String getString(int id) {
    return ContextService.getInstance().getContext().getString(id);
  }

  /**
   * Same flow as setAsarAlarm, using the Magrib strings and the "Maghrib" label.
   */
  private void setMagribAlarm(String notificationId, final PrayerTimingsSuccess prayerTimingsSuccess) {

    if (getTimeInMillis(prayerTimingsSuccess.getMagribA(), prayerTimingsSuccess.getDate()) >
        new Date().getTime() - 1000L) {

      Intent alarmIntent = new Intent(FacebookSdk.getApplicationContext(), NotificationReceiver.class);
      alarmIntent.putExtra("id", notificationId);
      alarmIntent.putExtra("title", "Maghrib Azaan Time ");

      formattedTime =
          getFormattedTime(prayerTimingsSuccess.getMagribA(), prayerTimingsSuccess.getMagribI(), prayerTimingsSuccess.getDate());

      formattedTime = (formattedTime.equals("00")) ? "0" : formattedTime;

      alarmIntent.putExtra("desc",
          ContextService.getInstance().getContext().getString(
              R.string.placeholder_notification_prayer_timings,
              formattedTime,
              "Maghrib",
              DateUtil.getFormattedDate(prayerTimingsSuccess.getMagribI(), "HH:mm:ss",
                  "hh:mm aa")));

      PendingIntent pendingIntent = PendingIntent.getBroadcast(FacebookSdk.getApplicationContext(), Integer.valueOf(notificationId),
          alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      AlarmManager alarmManager = (AlarmManager) ContextService.getInstance().getContext()
          .getSystemService(Context.ALARM_SERVICE);
      long alarmTime = getTimeInMillis(prayerTimingsSuccess.getMagribA(), prayerTimingsSuccess.getDate());

      Log.d("Alarm Manager", "Alarm Id : " + notificationId);


      if (isCancel) {
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);


        Log.d("Alarm Manager", "alarm cancelled for " + prayerTimingsSuccess.getDate()
            + " Maghrib " + alarmTime);

      } else {


        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);


        Log.d("Alarm Manager", "alarm set done for " + prayerTimingsSuccess.getDate()
            + " Maghrib " + alarmTime);
      }

    }
  }

  /**
   * Same flow as setAsarAlarm, using the Isha strings and the "Isha" label.
   */
  private void setIshaAlarm(String notificationId, final PrayerTimingsSuccess prayerTimingsSuccess) {

    if (getTimeInMillis(prayerTimingsSuccess.getIshaA(), prayerTimingsSuccess.getDate()) >
        new Date().getTime() - 1000L) {

      Intent alarmIntent = new Intent(FacebookSdk.getApplicationContext(), NotificationReceiver.class);
      alarmIntent.putExtra("id", notificationId);
      alarmIntent.putExtra("title", "Isha Azaan Time ");

      formattedTime =
          getFormattedTime(prayerTimingsSuccess.getIshaA(), prayerTimingsSuccess.getIshaI(), prayerTimingsSuccess.getDate());

      formattedTime = (formattedTime.equals("00")) ? "0" : formattedTime;

      alarmIntent.putExtra("desc",
          ContextService.getInstance().getContext().getString(
              R.string.placeholder_notification_prayer_timings,
              formattedTime,
              "Isha",
              DateUtil.getFormattedDate(prayerTimingsSuccess.getIshaI(), "HH:mm:ss",
                  "hh:mm aa")));

      PendingIntent pendingIntent = PendingIntent.getBroadcast(FacebookSdk.getApplicationContext(), Integer.valueOf(notificationId),
          alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      Log.d("Alarm Manager", "Alarm Id : " + notificationId);


      AlarmManager alarmManager = (AlarmManager) ContextService.getInstance().getContext()
          .getSystemService(Context.ALARM_SERVICE);
      long alarmTime = getTimeInMillis(prayerTimingsSuccess.getIshaA(), prayerTimingsSuccess.getDate());

      if (isCancel) {
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);

        Log.d("Alarm Manager", "alarm cancelled for " + prayerTimingsSuccess.getDate()
            + " Isha " + alarmTime);

      } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);


        Log.d("Alarm Manager", "alarm set done for " + prayerTimingsSuccess.getDate()
            + " Isha " + alarmTime);
      }

    }
  }

  /**
   * Returns the whole minutes from start to end, zero-padded to two digits. It also overwrites
   * the azan, iqamah and gap fields as a side effect.
   */
  private String getFormattedTime(String start, String end, String currentDate) {
    // Both instants take the same date, so only the clock times differ; toMinutes truncates, so a
    // gap of 1,230,000 ms (20.5 minutes) gives "20".
    azanTimeLong = getTimeInMillis(start, currentDate);
    iqamahTimeLong = getTimeInMillis(end, currentDate);
    prayerTimingDiffLong = iqamahTimeLong - azanTimeLong;

    return String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(prayerTimingDiffLong));
  }


  private long getTimeInMillis(String time, String dateString) {
    try {
      // The pattern has no AM/PM letter, so the parsed date stays in the AM half; a new formatter
      // is built per call, so no formatter state is shared.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
      Date date = simpleDateFormat.parse(dateString);
      Calendar calendar = Calendar.getInstance();
      // The parsed seconds are kept and only the hour and minute are replaced, so the result
      // carries the seconds of the date string.
      calendar.setTime(date);
      // Calendar.HOUR is the 12-hour field; the default lenient calendar carries values above 11
      // into the afternoon, so an AM date given hour 18 resolves to 18:00 of that day.
      calendar.set(Calendar.HOUR, DateUtil.getHourFromServerTime(time));
      calendar.set(Calendar.MINUTE, DateUtil.getMinsFromServerTime(time));
      return calendar.getTimeInMillis();
    } catch (ParseException e) {
      e.printStackTrace();
      // Returns the epoch instead of throwing, so one bad date string skips that prayer and the
      // loop goes on to the next.
      return 0L;
    }
  }


}

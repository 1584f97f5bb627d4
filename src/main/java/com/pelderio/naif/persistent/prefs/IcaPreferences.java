/*
 * Each instance opens the private ica_preferences file through the context held by ContextService,
 * so that context must be set before one is built. Getters fall back to defaults when a key was
 * never written. Setters save with apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.pelderio.naif.persistent.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelderio.naif.services.context.ContextService;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class IcaPreferences {

    private static final String PREFS_NAME = "ica_preferences";
    private static final String KEY_IQAMA_NOTIFICATION = "iqama_notification_enabled";
    private static final String KEY_VIDEO_AUTOPLAY = "video_autoplay_enabled";
    private static final String KEY_IS_KILOMETER = "is_kilometer";
    private static final String KEY_HIJRI_DIFF = "hijri_diff";
    private static final String KEY_COLOR_PRIMARY = "color_primary";
    private static final String KEY_IQAMA_ALARM_SCHEDULED = "iqama_notification_alarm_scheduled";

    private SharedPreferences sharedPreferences;

    public IcaPreferences() {
        sharedPreferences = ContextService.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getIqamaNotificationEnabled() {
        // False until set, so iqama notifications start off.
        return sharedPreferences.getBoolean(KEY_IQAMA_NOTIFICATION, false);
    }

    public void setIqamaNotificationEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean(KEY_IQAMA_NOTIFICATION, enabled).apply();
    }

    public boolean getVideoAutoplayEnabled() {
        return sharedPreferences.getBoolean(KEY_VIDEO_AUTOPLAY, false);
    }

    public void setVideoAutoplayEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean(KEY_VIDEO_AUTOPLAY, enabled).apply();
    }

    /**
     * "metric" or "imperial"; null while the user has never chosen.
     */
    public String isKilometer() {
        return sharedPreferences.getString(KEY_IS_KILOMETER, null);
    }

    public void setIsKilometer(String unit) {
        sharedPreferences.edit().putString(KEY_IS_KILOMETER, unit).apply();
    }

    public int getHijriDiff() {
        // Returns 0 when the value was never set.
        return sharedPreferences.getInt(KEY_HIJRI_DIFF, 0);
    }

    public void setHijriDiff(int hijriDiff) {
        sharedPreferences.edit().putInt(KEY_HIJRI_DIFF, hijriDiff).apply();
    }

    public String getColorPrimary() {
        // This default is used until a colour is stored. Any stored value must be a string
        // Color.parseColor accepts, since MonthlyPrayerTimingsAdapter parses colour strings with
        // it.
        return sharedPreferences.getString(KEY_COLOR_PRIMARY, "#00695C");
    }

    public void setIqamaNotificationAlarmScheduled(boolean scheduled) {
        sharedPreferences.edit().putBoolean(KEY_IQAMA_ALARM_SCHEDULED, scheduled).apply();
    }
}

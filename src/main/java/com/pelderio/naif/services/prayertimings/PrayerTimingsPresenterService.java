package com.pelderio.naif.services.prayertimings;

import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;

import java.util.List;

/**
 * Reads the stored timings and hands them to a PrayerTimingsView.
 */
public interface PrayerTimingsPresenterService {

    void checkPrayerTimingsMonthsDB();

    void getCurrentPrayerTimings(List<PrayerTimingsSuccess> prayerTimingsSuccesses);
}

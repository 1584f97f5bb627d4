/*
 * PrayerTimingsServiceImpl drives these calls. A month check calls dataStatusMonthly, then
 * setPrayerTimingsAdapter when rows exist. Finding today's timings may call setPrayerTimingsToday,
 * then either dataStatusFriday(true) with setFridayPrayerTimingsAdapter or
 * setDailyPrayerTimingsAdapter.
 */
package com.pelderio.naif.services.prayertimings.contracts;

import com.pelderio.naif.services.prayertimings.http.model.wrappers.friday.FridayPrayerTimingsSuccess;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;

import java.util.List;

/**
 * Screen operations driven by the prayer timings service.
 */
public interface PrayerTimingsView {

    void setPrayerTimingsAdapter(List<PrayerTimingsSuccess> prayerTimingsSuccesses);

    void setFridayPrayerTimingsAdapter(FridayPrayerTimingsSuccess fridayPrayerTimingsSuccess);

    void setPrayerTimingsToday(PrayerTimingsSuccess prayerTimingsSuccess);

    void dataStatusMonthly(boolean dataExists);

    void dataStatusFriday(boolean dataExists);

    void setDailyPrayerTimingsAdapter();
}

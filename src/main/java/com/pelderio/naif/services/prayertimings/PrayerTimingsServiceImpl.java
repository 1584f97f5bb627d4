package com.pelderio.naif.services.prayertimings;

import com.pelderio.naif.persistent.db.DBHelper;
import com.pelderio.naif.services.prayertimings.contracts.PrayerTimingsView;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.friday.FridayPrayerTimingsSuccess;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;
import com.pelderio.naif.utilities.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrayerTimingsServiceImpl implements PrayerTimingsPresenterService {

    private PrayerTimingsView prayerTimingsView;

    public PrayerTimingsServiceImpl(PrayerTimingsView prayerTimingsView) {
        this.prayerTimingsView = prayerTimingsView;
    }

    /**
     * With a stored month the view first learns that data exists, then gets the rows; without one
     * it only learns that there is none.
     */
    @Override
    public void checkPrayerTimingsMonthsDB() {
        List<PrayerTimingsSuccess> prayerTimingsSuccesses = DBHelper.getInstance().getPrayerTimingsMonth();
        if (prayerTimingsSuccesses.size() > 0) {
            prayerTimingsView.dataStatusMonthly(true);
            prayerTimingsView.setPrayerTimingsAdapter(prayerTimingsSuccesses);
        } else {
            prayerTimingsView.dataStatusMonthly(false);
        }
    }

    /**
     * Hands over the row whose date is today (none when the month does not hold today), then
     * builds the daily list, with the stored Friday sessions when there are any.
     */
    @Override
    public void getCurrentPrayerTimings(List<PrayerTimingsSuccess> prayerTimingsSuccesses) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        for (PrayerTimingsSuccess prayerTimingsSuccess : prayerTimingsSuccesses) {
            if (DateUtil.getFormattedDate(prayerTimingsSuccess.getDate(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd").equals(today)) {
                prayerTimingsView.setPrayerTimingsToday(prayerTimingsSuccess);
                break;
            }
        }
        FridayPrayerTimingsSuccess fridayPrayerTimingsSuccess = DBHelper.getInstance().getFridayPrayerTimings();
        if (fridayPrayerTimingsSuccess != null) {
            prayerTimingsView.dataStatusFriday(true);
            prayerTimingsView.setFridayPrayerTimingsAdapter(fridayPrayerTimingsSuccess);
        } else {
            prayerTimingsView.setDailyPrayerTimingsAdapter();
        }
    }
}

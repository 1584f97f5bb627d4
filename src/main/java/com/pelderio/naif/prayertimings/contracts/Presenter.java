package com.pelderio.naif.prayertimings.contracts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;

import java.util.List;

/**
 * Switches the prayer timings screen between the today list and the monthly layout.
 */
public interface Presenter {

    /**
     * position is the index of the selected tab.
     */
    void setLayoutOnTabSelection(int position, RecyclerView todayRecyclerView, TextView azaanTextView, View greenView, TextView adhanTextView, View adhanView, TextView gapTextview, List<PrayerTimingsSuccess> monthlyPrayerTimingsArrayList, TextView monthAzaanTextView, View monthGreenView, TextView monthAdhanTextView, LinearLayout monthlyTimingsLayout, View monthAdhanView, TextView gapMonthTextView, RecyclerView monthTodayRecyclerView, LinearLayout todayTimingsLayout);

    /**
     * Shows one of the two layouts and hides the other, depending on show.
     */
    void setVisibilityOfMonthlyLayout(boolean show, LinearLayout monthlyTimingsLayout, LinearLayout todayTimingsLayout);

    /**
     * Shows one of the two layouts and hides the other, depending on show.
     */
    void setVisibilityOfTodayLayout(boolean show, int currentTimeInInteger, int monthTimingsDateInMilliSecondsCopy, LinearLayout todayTimingsLayout, LinearLayout monthlyTimingsLayout);
}

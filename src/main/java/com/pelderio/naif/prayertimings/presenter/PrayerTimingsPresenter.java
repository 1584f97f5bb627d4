/*
 * Switches a prayer timings screen between its today and monthly forms. It only toggles the
 * visibility, text and colour of views handed in on each call. The tab position chooses the form:
 * setLayoutOnTabSelection sends position 0 to showTodayTimingsLayout and any other position to
 * showMonthlyTimingsLayout. The two setVisibility methods separately swap which of the two
 * container layouts is shown. Resources come from the ContextService singleton rather than a
 * stored context.
 */
package com.pelderio.naif.prayertimings.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.prayertimings.contracts.Presenter;
import com.pelderio.naif.services.context.ContextService;
import com.pelderio.naif.services.prayertimings.PrayerTimingsPresenterService;
import com.pelderio.naif.services.prayertimings.contracts.PrayerTimingsView;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;
import com.pelderio.naif.utilities.DateUtil;

import java.util.List;

public class PrayerTimingsPresenter implements Presenter {

    private PrayerTimingsPresenterService prayerTimingsPresenterService;
    private boolean isFriday = false;
    private PrayerTimingsView prayerTimingsView;

    public PrayerTimingsPresenter(PrayerTimingsView prayerTimingsView) {
        this.prayerTimingsView = prayerTimingsView;
    }


    /**
     * Switches the shared header to the monthly form. It hides the azaan label and green bar, puts
     * the month and year of the first entry's date in the heading, colours the monthly layout, and
     * hides the today list while leaving its container visible.
     */
    void showMonthlyTimingsLayout(List<PrayerTimingsSuccess> monthlyPrayerTimingsArrayList, TextView azaanTextView, View greenView, TextView adhanTextView, LinearLayout monthlyTimingsLayout, View monthAdhanView, TextView monthAdhanTextView, RecyclerView todayRecyclerView, LinearLayout todayTimingsLayout) {
        azaanTextView.setVisibility(View.INVISIBLE);
        greenView.setVisibility(View.INVISIBLE);
        // With an empty list, the heading keeps whatever text it had before.
        if (monthlyPrayerTimingsArrayList.size() > 0) {
            adhanTextView.setText(DateUtil.getFormattedDate(monthlyPrayerTimingsArrayList.get(0).getDate(), "yyyy-MM-dd hh:mm:ss", "MMMM yyyy"));
        }
        monthlyTimingsLayout.setBackgroundColor(ContextService.getInstance().getContext().getResources().getColor(R.color.colorPrayerTimingMonth));
        monthAdhanView.setVisibility(View.INVISIBLE);
        monthAdhanTextView.setVisibility(View.INVISIBLE);
        todayRecyclerView.setVisibility(View.GONE);
        todayTimingsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses the monthly switch on the same shared views, restoring the azaan heading and the
     * today list.
     */
    void showTodayTimingsLayout(RecyclerView todayRecyclerView, TextView azaanTextView, View greenView, TextView adhanTextView, View adhanView, TextView gapTextview) {
        todayRecyclerView.setVisibility(View.VISIBLE);
        azaanTextView.setVisibility(View.VISIBLE);
        greenView.setVisibility(View.VISIBLE);
        adhanTextView.setText(ContextService.getInstance().getContext().getString(R.string.azaan));
        adhanView.setVisibility(View.VISIBLE);
        gapTextview.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLayoutOnTabSelection(int position, RecyclerView todayRecyclerView, TextView azaanTextView, View greenView, TextView adhanTextView, View adhanView, TextView gapTextview, List<PrayerTimingsSuccess> monthlyPrayerTimingsArrayList, TextView monthAzaanTextView, View monthGreenView, TextView monthAdhanTextView, LinearLayout monthlyTimingsLayout, View monthAdhanView, TextView gapMonthTextView, RecyclerView monthTodayRecyclerView, LinearLayout todayTimingsLayout) {
        // The call below passes adhanView and gapTextview in the monthAdhanView and
        // monthAdhanTextView slots. So those two views are hidden on the monthly tab and shown
        // again by showTodayTimingsLayout.
        if (position == 0) {
            showTodayTimingsLayout(todayRecyclerView, azaanTextView, greenView, adhanTextView, adhanView, gapTextview);
        } else {
            showMonthlyTimingsLayout(monthlyPrayerTimingsArrayList, azaanTextView, greenView, adhanTextView, monthlyTimingsLayout, adhanView, gapTextview, todayRecyclerView, todayTimingsLayout);
        }
    }

    @Override
    public void setVisibilityOfMonthlyLayout(boolean show, LinearLayout monthlyTimingsLayout, LinearLayout todayTimingsLayout) {
        // After the call exactly one of the two layouts is visible, and GONE also frees the hidden
        // layout's space.
        if (show) {
            monthlyTimingsLayout.setVisibility(View.VISIBLE);
            todayTimingsLayout.setVisibility(View.GONE);
        } else {
            monthlyTimingsLayout.setVisibility(View.GONE);
            todayTimingsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisibilityOfTodayLayout(boolean show, int currentTimeInInteger, int monthTimingsDateInMilliSecondsCopy, LinearLayout todayTimingsLayout, LinearLayout monthlyTimingsLayout) {

        // Here show true means the today layout, the reverse of setVisibilityOfMonthlyLayout.
        if (show) {
            todayTimingsLayout.setVisibility(View.VISIBLE);
            monthlyTimingsLayout.setVisibility(View.GONE);
        } else {
            todayTimingsLayout.setVisibility(View.GONE);
            monthlyTimingsLayout.setVisibility(View.VISIBLE);
        }
    }
}

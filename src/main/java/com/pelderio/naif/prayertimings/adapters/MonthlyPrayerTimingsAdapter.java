/*
 * Binds a list of monthly prayer timings, one item per row, into row_monthly_prayer views held by
 * a view holder. Each bind uses DateUtil to reduce the date string to its two-digit day and to
 * turn each time from HH:mm:ss into hh:mm.
 */
package com.pelderio.naif.prayertimings.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;
import com.pelderio.naif.utilities.DateUtil;

import java.util.List;

/**
 * One row a day of the month: the day of the month in the primary colour, then the azan times of
 * fajr, duhr, asr, maghrib and isha.
 */
public class MonthlyPrayerTimingsAdapter extends RecyclerView.Adapter<MonthlyPrayerTimingsAdapter.MonthlyPrayerTimingsViewHolder> {

    private Context context;
    private String colorPrimary;
    /**
     * Held by reference, and getItemCount reads its size, so the list must not be null.
     */
    private List<PrayerTimingsSuccess> prayerTimingsSuccessList;

    public MonthlyPrayerTimingsAdapter(Context context, String colorPrimary, List<PrayerTimingsSuccess> prayerTimingsSuccessList) {
        this.context = context;
        this.colorPrimary = colorPrimary;
        this.prayerTimingsSuccessList = prayerTimingsSuccessList;
    }

    @Override
    public MonthlyPrayerTimingsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_monthly_prayer, viewGroup, false);
        return new MonthlyPrayerTimingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthlyPrayerTimingsViewHolder holder, int position) {
        PrayerTimingsSuccess prayerTimingsSuccess = prayerTimingsSuccessList.get(position);
        // Formatted from pattern yyyy-MM-dd hh:mm:ss to pattern dd, so day 9 shows as "09".
        holder.dayTextView.setText(DateUtil.getFormattedDate(prayerTimingsSuccess.getDate(), "yyyy-MM-dd hh:mm:ss", "dd"));
        // parseColor runs on every bind and throws IllegalArgumentException on a colour string it
        // cannot parse.
        holder.dayTextView.setTextColor(Color.parseColor(colorPrimary));
        // The patterns map a 24-hour time such as 17:45:00 to 05:45, with no AM/PM marker kept.
        holder.fajrTextView.setText(DateUtil.getFormattedDate(prayerTimingsSuccess.getFajrA(), "HH:mm:ss", "hh:mm"));
        holder.duhrTextView.setText(DateUtil.getFormattedDate(prayerTimingsSuccess.getDahurA(), "HH:mm:ss", "hh:mm"));
        holder.asrTextView.setText(DateUtil.getFormattedDate(prayerTimingsSuccess.getAsarA(), "HH:mm:ss", "hh:mm"));
        holder.magribTextView.setText(DateUtil.getFormattedDate(prayerTimingsSuccess.getMagribA(), "HH:mm:ss", "hh:mm"));
        holder.ishaTextView.setText(DateUtil.getFormattedDate(prayerTimingsSuccess.getIshaA(), "HH:mm:ss", "hh:mm"));
    }

    @Override
    public int getItemCount() {
        return prayerTimingsSuccessList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The views are found once per holder and
     * reused across binds.
     */
    static class MonthlyPrayerTimingsViewHolder extends RecyclerView.ViewHolder {
        private TextView dayTextView;
        private TextView fajrTextView;
        private TextView duhrTextView;
        private TextView asrTextView;
        private TextView magribTextView;
        private TextView ishaTextView;

        private MonthlyPrayerTimingsViewHolder(View view) {
            super(view);
            dayTextView = (TextView) view.findViewById(R.id.day_monthly_TextView);
            fajrTextView = (TextView) view.findViewById(R.id.fajr_monthly_TextView);
            duhrTextView = (TextView) view.findViewById(R.id.duhr_monthly_TextView);
            asrTextView = (TextView) view.findViewById(R.id.asr_monthly_TextView);
            magribTextView = (TextView) view.findViewById(R.id.magrib_monthly_TextView);
            ishaTextView = (TextView) view.findViewById(R.id.isha_monthly_TextView);
        }
    }
}

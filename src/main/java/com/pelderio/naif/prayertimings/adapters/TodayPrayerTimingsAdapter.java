/*
 * Fills a RecyclerView list with today's prayer rows, followed by Friday rows when there are any.
 * Rows 0 to 6 show the daily adhan and iqamah times from one timings object. Row 7 is a bold
 * header for the Friday section. Rows 8 to 10 show up to three Friday sessions, all read from the
 * first element of the Friday list. getItemCount decides how many of these rows exist, and
 * onBindViewHolder takes each row's label from arrPrayerName by position and then fills its times
 * by position. Holders are recycled across positions, so each bind resets the typeface and divider
 * visibility it may have inherited.
 */
package com.pelderio.naif.prayertimings.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.friday.FridayPrayerTimingsSuccess;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;
import com.pelderio.naif.utilities.DateUtil;

import java.util.List;

public class TodayPrayerTimingsAdapter extends RecyclerView.Adapter<TodayPrayerTimingsAdapter.TodayPrayerTimingsViewHolder> {

    /**
     * Used only to resolve the row background colours in onBindViewHolder.
     */
    private Context context;
    private String colorPrimary;
    private PrayerTimingsSuccess prayerTimingsToday;
    /**
     * Only the first element is ever read. A non-empty list adds the Friday header and session
     * rows, and an empty one limits the list to the seven daily rows.
     */
    private List<FridayPrayerTimingsSuccess> fridayPrayerTimingsSuccessList;

    /**
     * Indexed directly by adapter position, so the order must match the positions handled in
     * onBindViewHolder: 0 to 6 are daily, 7 is the Friday header and 8 to 10 are the sessions.
     */
    int[] arrPrayerName = {
            R.string.fajr_name, R.string.sunrise, R.string.duhr, R.string.asr_name, R.string.sunset,
            R.string.maghrib_name, R.string.isha_name, R.string.jummah, R.string.jummah_one,
            R.string.jummah_two, R.string.jummah_three
    };

    public TodayPrayerTimingsAdapter(Context context, String colorPrimary, PrayerTimingsSuccess prayerTimingsToday, List<FridayPrayerTimingsSuccess> fridayPrayerTimingsSuccessList) {
        this.context = context;
        this.colorPrimary = colorPrimary;
        this.fridayPrayerTimingsSuccessList = fridayPrayerTimingsSuccessList;
        this.prayerTimingsToday = prayerTimingsToday;
    }

    @Override
    public TodayPrayerTimingsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_today_prayer, viewGroup, false);
        return new TodayPrayerTimingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TodayPrayerTimingsViewHolder holder, int position) {

        // Alternates stripes: even positions such as 0, 2 and 8 are white, and odd ones are gray.
        if (position % 2 == 0) {
            holder.todayRowLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.todayRowLayout.setBackgroundColor(context.getResources().getColor(R.color.colorGrayRamadan));
        }

        // Row 7 is the Friday header, so its two time columns hold the khutba and iqamah column
        // titles in place of times.
        if (position == 7) {
            holder.prayerTextView.setText(arrPrayerName[position]);
            holder.adhanTextView.setText(R.string.khutba);
            holder.iqamahTextView.setText(R.string.iqamah);
            holder.prayerView.setVisibility(View.VISIBLE);
            holder.adhanView.setVisibility(View.VISIBLE);
            // Bold is applied on top of the view's current typeface rather than a fresh one.
            holder.prayerTextView.setTypeface(holder.prayerTextView.getTypeface(), Typeface.BOLD);
            holder.adhanTextView.setTypeface(holder.adhanTextView.getTypeface(), Typeface.BOLD);
            holder.iqamahTextView.setTypeface(holder.iqamahTextView.getTypeface(), Typeface.BOLD);
        } else {
            // A holder reused from the header drops its bold style.
            holder.prayerTextView.setTypeface(null, Typeface.NORMAL);
            holder.adhanTextView.setTypeface(null, Typeface.NORMAL);
            holder.iqamahTextView.setTypeface(null, Typeface.NORMAL);
        }

        // Session rows hide both dividers and read the first, second or third adhan and iqamah
        // pair of the first Friday entry. Each time is passed with the source pattern HH:mm:ss and
        // the display pattern hh:mm aa.
        if (position == 8) {
            holder.prayerTextView.setText(arrPrayerName[position]);
            holder.adhanTextView.setText(DateUtil.getFormattedDate(fridayPrayerTimingsSuccessList.get(0).getAdhanTime1(), "HH:mm:ss", "hh:mm aa"));
            holder.iqamahTextView.setText(DateUtil.getFormattedDate(fridayPrayerTimingsSuccessList.get(0).getIqamaTime1(), "HH:mm:ss", "hh:mm aa"));
            holder.prayerView.setVisibility(View.GONE);
            holder.adhanView.setVisibility(View.GONE);
        } else if (position == 9) {
            holder.prayerTextView.setText(arrPrayerName[position]);
            holder.adhanTextView.setText(DateUtil.getFormattedDate(fridayPrayerTimingsSuccessList.get(0).getAdhanTime2(), "HH:mm:ss", "hh:mm aa"));
            holder.iqamahTextView.setText(DateUtil.getFormattedDate(fridayPrayerTimingsSuccessList.get(0).getIqamaTime2(), "HH:mm:ss", "hh:mm aa"));
            holder.prayerView.setVisibility(View.GONE);
            holder.adhanView.setVisibility(View.GONE);
        } else if (position == 10) {
            holder.prayerTextView.setText(arrPrayerName[position]);
            holder.adhanTextView.setText(DateUtil.getFormattedDate(fridayPrayerTimingsSuccessList.get(0).getAdhanTime3(), "HH:mm:ss", "hh:mm aa"));
            holder.iqamahTextView.setText(DateUtil.getFormattedDate(fridayPrayerTimingsSuccessList.get(0).getIqamaTime3(), "HH:mm:ss", "hh:mm aa"));
            holder.prayerView.setVisibility(View.GONE);
            holder.adhanView.setVisibility(View.GONE);
        } else {
            // Reached for rows 0 to 7, so the header row gets its label set again here with the
            // same value.
            holder.prayerTextView.setText(arrPrayerName[position]);
            // A holder reused from a Friday session row shows its dividers again.
            holder.prayerView.setVisibility(View.VISIBLE);
            holder.adhanView.setVisibility(View.VISIBLE);
            // Row 7 also reaches setAzanIqamahTime but matches no case there, so its column titles
            // stay. Without daily timings, rows 0 to 6 only get their label and dividers set.
            if (prayerTimingsToday != null) {
                setAzanIqamahTime(holder, position);
            }
        }


    }

    /**
     * Writes the daily adhan and iqamah times for positions 0 to 6 from prayerTimingsToday. Any
     * other position leaves both texts as they were.
     */
    private void setAzanIqamahTime(TodayPrayerTimingsViewHolder holder, int position) {

        switch (position) {
            case 0:
                holder.adhanTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getFajrA(), "HH:mm:ss", "hh:mm aa"));
                holder.iqamahTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getFajrI(), "HH:mm:ss", "hh:mm aa"));
                break;
            // Sunrise here, and sunset at position 4, have a single time, so the iqamah column
            // shows a dash.
            case 1:
                holder.adhanTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getSunrise(), "HH:mm:ss", "hh:mm aa"));
                holder.iqamahTextView.setText("-");
                break;
            case 2:
                holder.adhanTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getDahurA(), "HH:mm:ss", "hh:mm aa"));
                holder.iqamahTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getDahurI(), "HH:mm:ss", "hh:mm aa"));
                break;
            case 3:
                holder.adhanTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getAsarA(), "HH:mm:ss", "hh:mm aa"));
                holder.iqamahTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getAsarI(), "HH:mm:ss", "hh:mm aa"));
                break;
            case 4:
                holder.adhanTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getSunset(), "HH:mm:ss", "hh:mm aa"));
                holder.iqamahTextView.setText("-");
                break;
            case 5:
                holder.adhanTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getMagribA(), "HH:mm:ss", "hh:mm aa"));
                holder.iqamahTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getMagribI(), "HH:mm:ss", "hh:mm aa"));
                break;
            case 6:
                holder.adhanTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getIshaA(), "HH:mm:ss", "hh:mm aa"));
                holder.iqamahTextView.setText(DateUtil.getFormattedDate(prayerTimingsToday.getIshaI(), "HH:mm:ss", "hh:mm aa"));
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The seven daily rows, plus the header and one to three sessions when Friday data exists:
        // 8 + 1 to 8 + 3, so 9 to 11 rows.
        if (fridayPrayerTimingsSuccessList.size() > 0) return 8 + checkFridayCount();
        else return 7;
    }

    private int checkFridayCount() {
        // Starts at 1 for the first session and adds one for each non-null second or third adhan
        // time. For example, a second time with a null third gives 2, so getItemCount returns 10
        // and rows 8 and 9 are bound.
        int count = 1;
        if (fridayPrayerTimingsSuccessList.get(0).getAdhanTime2() != null) count++;
        if (fridayPrayerTimingsSuccessList.get(0).getAdhanTime3() != null) count++;
        return count;
    }

    /**
     * Looks up the row's child views once per inflated row, so binds don't repeat the lookups.
     */
    static class TodayPrayerTimingsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout todayRowLayout;
        private TextView prayerTextView;
        private TextView adhanTextView;
        private TextView iqamahTextView;
        /**
         * prayerView and adhanView are the dividers hidden on Friday session rows and shown on all
         * other rows.
         */
        private View prayerView;
        private View adhanView;

        private TodayPrayerTimingsViewHolder(View view) {
            super(view);
            todayRowLayout = (LinearLayout) view.findViewById(R.id.today_row_layout);
            prayerTextView = (TextView) view.findViewById(R.id.prayer_TextView);
            adhanTextView = (TextView) view.findViewById(R.id.adhan_TextView);
            iqamahTextView = (TextView) view.findViewById(R.id.iqamah_TextView);
            prayerView = view.findViewById(R.id.prayer_View);
            adhanView = view.findViewById(R.id.adhan_View);
        }
    }

}

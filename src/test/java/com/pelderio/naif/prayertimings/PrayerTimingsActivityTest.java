/*
 * Robolectric tests of the prayer timings screen. They store month rows and Friday sessions
 * through TestStore, using JSON from day() and FRIDAY_TWO_SESSIONS. Then they launch
 * PrayerTimingsActivity and read its adapters and views back. row() creates and binds a view
 * holder directly, so adapter output can be checked without laying anything out. The cases cover
 * today's list with its Jummah rows, switching between the today and month tabs, an empty store, a
 * month that lacks today, the extra set to false, and how many Jummah rows each set of Friday
 * sessions produces.
 */
package com.pelderio.naif.prayertimings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelderio.naif.R;
import com.pelderio.naif.TestStore;
import com.pelderio.naif.persistent.db.DBHelper;
import com.pelderio.naif.prayertimings.adapters.TodayPrayerTimingsAdapter;
import com.pelderio.naif.prayertimings.view.PrayerTimingsActivity;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.friday.FridayPrayerTimingsSuccess;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimingsActivityTest {

    /**
     * Milliseconds in one day, used to shift the stored dates and the expected month relative to
     * the current time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Friday sessions 1 and 2 only; with a stored day this adds a Jummah header plus two rows,
     * giving 7 + 1 + 2 = 10 rows.
     */
    private static final String FRIDAY_TWO_SESSIONS = "{\"adhan_time_1\":\"12:30:00\",\"iqama_time_1\":\"13:00:00\","
            + "\"adhan_time_2\":\"13:30:00\",\"iqama_time_2\":\"14:00:00\"}";

    /** A stored day; fajrA tells the days apart. */
    private static String day(int id, long offsetDays, String fajrA) {
        // The date follows the clock and the default time zone, so offset 0 is today, -1 yesterday
        // and 1 tomorrow.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + offsetDays * DAY));
        // Every prayer time except fajr_a is the same across days, so the shown Fajr adhan tells
        // which stored day was picked.
        return "{\"id\":" + id + ",\"date\":\"" + date + " 12:00:00\",\"fajr_a\":\"" + fajrA + "\",\"fajr_i\":\"05:30:00\","
                + "\"sunrise\":\"06:45:00\",\"dahur_a\":\"12:05:00\",\"dahur_i\":\"12:30:00\",\"asar_a\":\"15:10:00\","
                + "\"asar_i\":\"15:30:00\",\"sunset\":\"17:20:00\",\"magrib_a\":\"17:25:00\",\"magrib_i\":\"17:35:00\","
                + "\"isha_a\":\"18:50:00\",\"isha_i\":\"19:15:00\"}";
    }

    /**
     * Always requests view type 0 and returns the prayer, adhan and iqamah texts in that order,
     * for any position.
     */
    private static String[] row(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        int[] ids = {R.id.prayer_TextView, R.id.adhan_TextView, R.id.iqamah_TextView};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) holder.itemView.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    private static int visibility(PrayerTimingsActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String text(PrayerTimingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void selectTab(PrayerTimingsActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.prayer_timings_TabLayout)).getTabAt(position).select();
    }

    @Test
    public void storedMonthShowsTodayWithJummahAndTheMonthTab() {
        // Yesterday, today and tomorrow, with Fajr adhan 05:11, 05:12 and 05:13.
        TestStore.storeJson(DBHelper.TABLE_PRAYER_TIMINGS_MONTH, day(11, -1, "05:11:00"));
        TestStore.storeJson(DBHelper.TABLE_PRAYER_TIMINGS_MONTH, day(12, 0, "05:12:00"));
        TestStore.storeJson(DBHelper.TABLE_PRAYER_TIMINGS_MONTH, day(13, 1, "05:13:00"));
        TestStore.storeJson(DBHelper.TABLE_FRIDAY_PRAYER_TIMINGS, FRIDAY_TWO_SESSIONS);
        PrayerTimingsActivity activity = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();

        RecyclerView.Adapter today = ((RecyclerView) activity.findViewById(R.id.today_prayer_RecyclerView)).getAdapter();
        // Positions 0 to 6 hold Fajr to Isha, position 7 the Jummah header and positions 8 to 9
        // the two sessions.
        assertEquals(10, today.getItemCount());
        // 05:12 proves today's row was chosen; "05:12:00" is shown in 12-hour form as "05:12 AM".
        assertEquals(Arrays.asList("Fajr", "05:12 AM", "05:30 AM"), Arrays.asList(row(today, 0)));
        // Sunrise and sunset have no iqamah, so they show "-".
        assertEquals(Arrays.asList("Sunrise", "06:45 AM", "-"), Arrays.asList(row(today, 1)));
        assertEquals(Arrays.asList("Sunset", "05:20 PM", "-"), Arrays.asList(row(today, 4)));
        assertEquals(Arrays.asList("Isha", "06:50 PM", "07:15 PM"), Arrays.asList(row(today, 6)));
        // The header row reuses the three columns for captions instead of times.
        assertEquals(Arrays.asList("Jummah", "Khutba", "Iqamah"), Arrays.asList(row(today, 7)));
        assertEquals(Arrays.asList("Jummah 2", "01:30 PM", "02:00 PM"), Arrays.asList(row(today, 9)));
        // The month list holds all three stored days, not just today.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.monthly_prayer_RecyclerView)).getAdapter().getItemCount());

        selectTab(activity, 1);
        assertEquals(View.GONE, visibility(activity, R.id.today_prayer_RecyclerView));
        // The month tab's header shows the month and year of the first stored day, which lies one
        // day back.
        String month = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - DAY));
        assertEquals(month, text(activity, R.id.adhan_TextView));
        selectTab(activity, 0);
        assertEquals(View.VISIBLE, visibility(activity, R.id.today_prayer_RecyclerView));
        // Going back to tab 0 restores the column caption on the same TextView.
        assertEquals("Azaan", text(activity, R.id.adhan_TextView));
    }

    @Test
    public void nothingStoredShowsNoDataAndTabsDoNothing() {
        PrayerTimingsActivity activity = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();
        // With no stored rows the no-data layout replaces the month layout.
        assertEquals(View.VISIBLE, visibility(activity, R.id.no_data_Layout));
        assertEquals(View.GONE, visibility(activity, R.id.monthly_prayer_Layout));
        selectTab(activity, 1);
        // The caption stays "Azaan" after selecting tab 1, so with no data the tab switch changes
        // nothing.
        assertEquals("Azaan", text(activity, R.id.adhan_TextView));
    }

    @Test
    public void monthWithoutTodayBuildsNoDailyList() {
        // Only tomorrow is stored, so no today adapter is ever set.
        TestStore.storeJson(DBHelper.TABLE_PRAYER_TIMINGS_MONTH, day(13, 1, "05:13:00"));
        PrayerTimingsActivity activity = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();
        assertNull(((RecyclerView) activity.findViewById(R.id.today_prayer_RecyclerView)).getAdapter());
    }

    @Test
    public void notMonthlyShowsOnlyNoData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrayerTimingsActivity.class).putExtra("key_bundle_prayer", false);
        PrayerTimingsActivity activity = Robolectric.buildActivity(PrayerTimingsActivity.class, intent).setup().get();
        assertEquals(View.GONE, visibility(activity, R.id.sub_header_Layout));
        assertEquals(View.GONE, visibility(activity, R.id.today_prayer_RecyclerView));
        assertEquals(View.VISIBLE, visibility(activity, R.id.no_data_Layout));
        // A positive height shows the image was actually laid out, not merely marked visible.
        assertTrue(activity.findViewById(R.id.no_data_ImageView).getHeight() > 0);
    }

    @Test
    public void jummahRowsFollowTheSessionsHeld() {
        Gson gson = new Gson();
        PrayerTimingsSuccess today = gson.fromJson(day(12, 0, "05:12:00"), PrayerTimingsSuccess.class);
        // Four Friday shapes: session 1 alone, sessions 1 and 2, sessions 1 and 3, and all three
        // sessions.
        String[] sessions = {"{\"adhan_time_1\":\"12:30:00\",\"iqama_time_1\":\"13:00:00\"}", FRIDAY_TWO_SESSIONS,
                "{\"adhan_time_1\":\"12:30:00\",\"adhan_time_3\":\"14:30:00\",\"iqama_time_3\":\"15:00:00\"}",
                FRIDAY_TWO_SESSIONS.replace("}", ",\"adhan_time_3\":\"14:30:00\",\"iqama_time_3\":\"15:00:00\"}")};
        // 7 daily rows plus a header plus one row per session present: 9, 10, 10 and 11. Session 1
        // counts even without an iqama time.
        int[] rows = {9, 10, 10, 11};
        for (int i = 0; i < sessions.length; i++) {
            List<FridayPrayerTimingsSuccess> friday = Collections.singletonList(gson.fromJson(sessions[i], FridayPrayerTimingsSuccess.class));
            assertEquals(rows[i], new TodayPrayerTimingsAdapter(RuntimeEnvironment.getApplication(), "#00695C", today, friday).getItemCount());
        }
        // An empty Friday list drops the Jummah block entirely, header included.
        assertEquals(7, new TodayPrayerTimingsAdapter(RuntimeEnvironment.getApplication(), "#00695C", today, Collections.<FridayPrayerTimingsSuccess>emptyList()).getItemCount());
        TodayPrayerTimingsAdapter three = new TodayPrayerTimingsAdapter(RuntimeEnvironment.getApplication(), "#00695C", today,
                Collections.singletonList(gson.fromJson(sessions[3], FridayPrayerTimingsSuccess.class)));
        assertEquals(Arrays.asList("Jummah 1", "12:30 PM"), Arrays.asList(row(three, 8)).subList(0, 2));
        assertEquals(Arrays.asList("Jummah 3", "02:30 PM"), Arrays.asList(row(three, 10)).subList(0, 2));
    }
}

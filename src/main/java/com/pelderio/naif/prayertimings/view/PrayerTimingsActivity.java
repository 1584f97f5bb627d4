/*
 * Shows prayer timings either as a monthly table with a today list and tabs, or as a no-data panel
 * when the launching intent's "key_bundle_prayer" extra is false. onCreate binds the views and
 * listeners. Each onResume reads that extra and, in the monthly case, builds a new
 * PrayerTimingsServiceImpl and PrayerTimingsPresenter around this activity, then asks the service
 * to check its month data. The service calls back through the View and PrayerTimingsView methods
 * here: setPrayerTimingsAdapter fills the monthly list, setPrayerTimingsToday and
 * setFridayPrayerTimingsAdapter feed the today list, and the dataStatus methods let the presenter
 * switch between the monthly and no-data layouts.
 */
package com.pelderio.naif.prayertimings.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.commons.ui.BaseActivity;
import com.pelderio.naif.prayertimings.adapters.MonthlyPrayerTimingsAdapter;
import com.pelderio.naif.prayertimings.adapters.TodayPrayerTimingsAdapter;
import com.pelderio.naif.prayertimings.contracts.Presenter;
import com.pelderio.naif.prayertimings.contracts.View;
import com.pelderio.naif.prayertimings.presenter.PrayerTimingsPresenter;
import com.pelderio.naif.services.context.ContextService;
import com.pelderio.naif.services.prayertimings.PrayerTimingsPresenterService;
import com.pelderio.naif.services.prayertimings.PrayerTimingsServiceImpl;
import com.pelderio.naif.services.prayertimings.contracts.PrayerTimingsView;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.friday.FridayPrayerTimingsSuccess;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;

import java.util.ArrayList;
import java.util.List;

public class PrayerTimingsActivity extends BaseActivity implements View, TabLayout.OnTabSelectedListener, PrayerTimingsView {

    /**
     * Assigned only in the monthly branch of onResume, so it stays null when the activity opens
     * with the extra set to false.
     */
    private Presenter prayerTimingsPresenter;

    private TabLayout prayerTimingsTabLayout;
    private LinearLayout subHeaderLayout;
    private TextView prayerTextView;
    private android.view.View prayerView;
    private TextView adhanTextView;
    private android.view.View adhanView;
    private TextView iqamahTextView;
    private RecyclerView todayPrayerRecyclerView;
    private LinearLayout monthlyPrayerLayout;
    private LinearLayout noDataLayout;
    private RecyclerView monthlyPrayerRecyclerView;
    private Toolbar prayerTimingsToolbar;
    private ImageView noDataImageView;
    private TextView dayMonthlyTextView;
    private TextView fajrMonthlyTextView;
    private TextView duhrMonthlyTextView;
    private TextView asrMonthlyTextView;
    private TextView magribMonthlyTextView;
    private TextView ishamonthlyTextView;
    private TextView noDataTextView;
    private android.view.View viewFajr;
    private android.view.View viewDuhr;
    private android.view.View viewAsr;
    private android.view.View viewMaghrib;
    private android.view.View viewIsha;
    /**
     * Rebuilt on every monthly onResume, with this activity as the PrayerTimingsView it reports
     * to.
     */
    private PrayerTimingsPresenterService prayerTimingsPresenterService;
    private MonthlyPrayerTimingsAdapter monthlyPrayerTimingsAdapter;

    /**
     * Rows for the monthly table; this same list object goes to MonthlyPrayerTimingsAdapter and to
     * the presenter in onTabSelected.
     */
    private List<PrayerTimingsSuccess> prayerTimingsMonthlySuccessList = new ArrayList<>();
    /**
     * Holds at most one Friday record, replaced on each setFridayPrayerTimingsAdapter call, and is
     * handed to the today adapter.
     */
    private List<FridayPrayerTimingsSuccess> fridayPrayerTimingsSuccessList = new ArrayList<>();
    /**
     * The current day's record; setDailyPrayerTimingsAdapter draws nothing until this holds a
     * record whose getAsarA() is non-null.
     */
    private PrayerTimingsSuccess prayerTimingsToday = new PrayerTimingsSuccess();
    private TodayPrayerTimingsAdapter todayPrayerTimingsAdapter;
    private boolean isFriday = false;
    /**
     * Taken from the intent in onResume and overwritten by dataStatusMonthly; onTabSelected does
     * nothing while it is false.
     */
    private boolean isMonthly = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_timings);
        // The layout must be inflated first so initViews can find its children.
        initViews();
        setListeners();
    }

    private void initViews() {

        prayerTimingsTabLayout = (TabLayout) findViewById(R.id.prayer_timings_TabLayout);
        subHeaderLayout = (LinearLayout) findViewById(R.id.sub_header_Layout);
        prayerTextView = (TextView) findViewById(R.id.prayer_TextView);
        prayerView = findViewById(R.id.prayer_View);
        adhanTextView = (TextView) findViewById(R.id.adhan_TextView);
        adhanView = findViewById(R.id.adhan_View);
        iqamahTextView = (TextView) findViewById(R.id.iqamah_TextView);
        todayPrayerRecyclerView = (RecyclerView) findViewById(R.id.today_prayer_RecyclerView);
        monthlyPrayerLayout = (LinearLayout) findViewById(R.id.monthly_prayer_Layout);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_Layout);
        monthlyPrayerRecyclerView = (RecyclerView) findViewById(R.id.monthly_prayer_RecyclerView);
        prayerTimingsToolbar = (Toolbar) findViewById(R.id.prayer_timings_Toolbar);
        noDataImageView = (ImageView) findViewById(R.id.no_data_ImageView);
        dayMonthlyTextView = (TextView) findViewById(R.id.day_monthly_TextView);
        fajrMonthlyTextView = (TextView) findViewById(R.id.fajr_monthly_TextView);
        duhrMonthlyTextView = (TextView) findViewById(R.id.duhr_monthly_TextView);
        asrMonthlyTextView = (TextView) findViewById(R.id.asr_monthly_TextView);
        magribMonthlyTextView = (TextView) findViewById(R.id.magrib_monthly_TextView);
        ishamonthlyTextView = (TextView) findViewById(R.id.isha_monthly_TextView);

        viewFajr = findViewById(R.id.view_fajr);
        viewDuhr = findViewById(R.id.view_duhr);
        viewAsr = findViewById(R.id.view_asr);
        viewMaghrib = findViewById(R.id.view_maghrib);
        viewIsha = findViewById(R.id.view_isha);

        // getSupportActionBar() can return null; the NullPointerException is caught and printed so
        // the screen still opens, with the title display left as it was.
        try {
            setSupportActionBar(prayerTimingsToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void setListeners() {

        // The activity handles its own tab events, and only onTabSelected does any work.
        prayerTimingsTabLayout.addOnTabSelectedListener(this);
        prayerTimingsToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
    }

    @Override
    public void setPrayerTimingsAdapter(List<PrayerTimingsSuccess> prayerTimingsSuccesses) {

        // Refill the field list in place; with an empty input it ends up empty and the else branch
        // below shows the no-data panel.
        prayerTimingsMonthlySuccessList.clear();
        prayerTimingsMonthlySuccessList.addAll(prayerTimingsSuccesses);

        // A new layout manager and adapter are built on every call, replacing whatever was set
        // before.
        monthlyPrayerRecyclerView.setLayoutManager(new LinearLayoutManager(ContextService.getInstance().getContext()));
        monthlyPrayerTimingsAdapter = new MonthlyPrayerTimingsAdapter(ContextService.getInstance().getContext(), preferences.getColorPrimary(), prayerTimingsMonthlySuccessList);
        monthlyPrayerRecyclerView.setAdapter(monthlyPrayerTimingsAdapter);

        // Sets the same finish-on-navigation handler as setListeners, replacing it.
        prayerTimingsToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        // With at least one month row, the service is asked to work out the current day's timings
        // from them and reports back through the callbacks here; with none, both lists are hidden
        // and the no-data panel shown.
        if (prayerTimingsSuccesses.size()>0) {
            prayerTimingsPresenterService.getCurrentPrayerTimings(prayerTimingsSuccesses);
        }else{
            noDataLayout.setVisibility(LinearLayout.VISIBLE);
            monthlyPrayerRecyclerView.setVisibility(RecyclerView.GONE);
            todayPrayerRecyclerView.setVisibility(RecyclerView.GONE);
        }
    }

    @Override
    public void setFridayPrayerTimingsAdapter(FridayPrayerTimingsSuccess fridayPrayerTimingsSuccess) {

        // Replace rather than append, so the today adapter sees exactly one Friday record, then
        // try to rebuild the today list with it.
        fridayPrayerTimingsSuccessList.clear();
        fridayPrayerTimingsSuccessList.add(fridayPrayerTimingsSuccess);
        setDailyPrayerTimingsAdapter();
    }

    @Override
    public void setPrayerTimingsToday(PrayerTimingsSuccess prayerTimingsSuccess) {

        // Only stores the record; nothing is redrawn until setDailyPrayerTimingsAdapter runs, for
        // example through setFridayPrayerTimingsAdapter.
        prayerTimingsToday = prayerTimingsSuccess;

    }

    @Override
    public void dataStatusMonthly(boolean dataExists) {

        // The presenter toggles the monthly and no-data layouts; setting isMonthly to false here
        // also stops later tab selections from reaching the presenter.
        prayerTimingsPresenter.setVisibilityOfMonthlyLayout(dataExists, monthlyPrayerLayout, noDataLayout);
        isMonthly = dataExists;
    }

    @Override
    public void dataStatusFriday(boolean dataExists) {

        // Same layout switch as the monthly case, but isMonthly is left unchanged.
        prayerTimingsPresenter.setVisibilityOfMonthlyLayout(dataExists, monthlyPrayerLayout, noDataLayout);
    }

    @Override
    public void setDailyPrayerTimingsAdapter() {

        // A null getAsarA() means no usable today record yet, and the today list keeps its
        // previous adapter, or none.
        if (prayerTimingsToday.getAsarA() != null) {
            todayPrayerRecyclerView.setLayoutManager(new LinearLayoutManager(ContextService.getInstance().getContext()));
            todayPrayerTimingsAdapter = new TodayPrayerTimingsAdapter(ContextService.getInstance().getContext(), preferences.getColorPrimary(), prayerTimingsToday, fridayPrayerTimingsSuccessList);
            todayPrayerRecyclerView.setAdapter(todayPrayerTimingsAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so data is reloaded each time the screen returns to the
        // foreground; a missing extra counts as monthly.
        isMonthly = getIntent().getBooleanExtra("key_bundle_prayer", true);

        if (isMonthly) {


            // Both objects are built around this activity and replace any from an earlier resume
            // before the month check starts.
            prayerTimingsPresenterService = new PrayerTimingsServiceImpl(this);
            prayerTimingsPresenter = new PrayerTimingsPresenter(this);
            prayerTimingsPresenterService.checkPrayerTimingsMonthsDB();
        } else {

            // Non-monthly mode hides the header and the today list and shows the no-data panel,
            // and creates no presenter or service.
            subHeaderLayout.setVisibility(LinearLayout.GONE);
            todayPrayerRecyclerView.setVisibility(RecyclerView.GONE);
            noDataLayout.setVisibility(LinearLayout.VISIBLE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // The guard also keeps the call away from prayerTimingsPresenter when onResume never
        // created it; the presenter gets the tab position, the month rows and the header, list and
        // layout views it shows or hides.
        if (isMonthly) {

            prayerTimingsPresenter.setLayoutOnTabSelection(tab.getPosition(), todayPrayerRecyclerView, prayerTextView, prayerView, adhanTextView, adhanView, iqamahTextView, prayerTimingsMonthlySuccessList,
                    prayerTextView,
                    prayerView,
                    adhanTextView,
                    subHeaderLayout,
                    adhanView,
                    iqamahTextView,
                    todayPrayerRecyclerView,
                    monthlyPrayerLayout);
            }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}

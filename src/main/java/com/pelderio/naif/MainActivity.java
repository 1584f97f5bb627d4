/*
 * Sets this activity as the click listener of the three launcher buttons. Each click is routed by
 * view id to one screen, and this screen stays open behind it.
 */
package com.pelderio.naif;

import android.os.Bundle;
import android.view.View;

import com.pelderio.naif.commons.ui.BaseActivity;
import com.pelderio.naif.drawer.settings.view.SettingsActivity;
import com.pelderio.naif.location.view.MapsActivity;
import com.pelderio.naif.prayertimings.view.PrayerTimingsActivity;

/**
 * Launcher: opens prayer timings, the route to the masjid and settings.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All three buttons share this one listener, and onClick tells them apart by id. A new
        // button needs both a line here and a case below.
        findViewById(R.id.prayer_timings_Button).setOnClickListener(this);
        findViewById(R.id.masjid_route_Button).setOnClickListener(this);
        findViewById(R.id.settings_Button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click from a view id with no matching case does nothing.
        switch (view.getId()) {
            case R.id.prayer_timings_Button:
                // Passing false keeps this launcher open, so Back returns here.
                changeActivity(PrayerTimingsActivity.class, false);
                break;
            case R.id.masjid_route_Button:
                changeActivity(MapsActivity.class, false);
                break;
            case R.id.settings_Button:
                changeActivity(SettingsActivity.class, false);
                break;
        }
    }
}

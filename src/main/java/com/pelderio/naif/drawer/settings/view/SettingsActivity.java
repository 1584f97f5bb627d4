/*
 * Settings screen that reads and writes the inherited preferences object through switches for
 * iqama notifications and video autoplay, a distance unit spinner and a Hijri date offset spinner.
 * onCreate binds the views and attaches all listeners. It then fills both spinners from string
 * arrays, preselects them from stored values and sets the switches. Row taps open the privacy
 * policy or terms page after a connectivity check, the store listing or the feedback screen.
 * Because listeners are attached before the initial selections, those selections run the listeners
 * and write values back to preferences.
 */
package com.pelderio.naif.drawer.settings.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelderio.naif.R;
import com.pelderio.naif.commons.ui.BaseActivity;
import com.pelderio.naif.drawer.settings.feedback.view.FeedbackActivity;
import com.pelderio.naif.drawer.settings.termsncons.view.TermsAndConditionsActivity;
import com.pelderio.naif.ramadan.bookseharIftar.adapter.SeharOrIftarSpinnerAdapter;
import com.pelderio.naif.services.context.ContextService;
import com.pelderio.naif.utilities.UIUtility;
import com.pelderio.naif.utilities.UnitLocale;

/**
 * Serves as click listener for the rows and distance icon and as item listener for the Hijri
 * spinner; the unit spinner has its own anonymous listener.
 */
public class SettingsActivity extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemSelectedListener {

    //views
    private RelativeLayout privacy_policy_RelativeLayout, terms_cons_RelativeLayout, review_on_play_store_RelativeLayout, send_feedback_RelativeLayout;
    private Toolbar settingsToolbar;
    private SwitchCompat prayer_Notifications_Switch, video_autoplay_Switch;
    private Spinner choiceSpinner, hijriSpinner;
    private ImageView distance_ImageView, hijriImageView;
    private TextView appSettingsTextView, generalTextView, hijriTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // initViews must come first, because every later step dereferences the bound views.
        initViews();
        setListener();
        // Spinner listeners are already attached, so the selections set here fire them on first
        // layout; for example, a stored offset of -1 selects position 2, which stores -1 again.
        setSpinnerAdapter();
        setHijriAdapter();
        // setChecked calls the change listener only when the state changes, and the listener then
        // writes back the value just read.
        setUIFromPreferencesData();


    }

    private void setUIFromPreferencesData() {

        prayer_Notifications_Switch.setChecked(preferences.getIqamaNotificationEnabled());
        video_autoplay_Switch.setChecked(preferences.getVideoAutoplayEnabled());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setListener() {
        settingsToolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                finish();
            }
        });

        privacy_policy_RelativeLayout.setOnClickListener(this);
        terms_cons_RelativeLayout.setOnClickListener(this);
        review_on_play_store_RelativeLayout.setOnClickListener(this);
        send_feedback_RelativeLayout.setOnClickListener(this);
        distance_ImageView.setOnClickListener(this);

        //switch listener
        prayer_Notifications_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle is stored at once; there is no separate save step.
                preferences.setIqamaNotificationEnabled(b);
            }
        });
        video_autoplay_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                preferences.setVideoAutoplayEnabled(b);
            }
        });

        //hijri change listener
        hijriSpinner.setOnItemSelectedListener(this);

        //choice distance listener
        choiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int i, long l) {
                // Position 0 leaves distanceCurrent unchanged, while positions 1 and 2 become 0
                // and 1; for example, position 2 stores "imperial".
                if (i > 0) {
                    distanceCurrent = i - 1;
                }
                // With the initial 3, position 0 matches no branch and stores nothing; after a
                // choice it stores the previous unit again.
                if (distanceCurrent == 0) {
                    //metric
                    preferences.setIsKilometer("metric");
                } else if (distanceCurrent == 1) {
                    //imperial
                    preferences.setIsKilometer("imperial");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    private void initViews() {

        settingsToolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        privacy_policy_RelativeLayout = (RelativeLayout) findViewById(R.id.privacy_policy_RelativeLayout);
        terms_cons_RelativeLayout = (RelativeLayout) findViewById(R.id.terms_cons_RelativeLayout);
        review_on_play_store_RelativeLayout = (RelativeLayout) findViewById(R.id.review_on_play_store_RelativeLayout);
        send_feedback_RelativeLayout = (RelativeLayout) findViewById(R.id.send_feedback_RelativeLayout);
        prayer_Notifications_Switch = (SwitchCompat) findViewById(R.id.prayer_Notifications_Switch);
        video_autoplay_Switch = (SwitchCompat) findViewById(R.id.video_autoplay_Switch);
        choiceSpinner = (Spinner) findViewById(R.id.choice_Spinner);
        distance_ImageView = (ImageView) findViewById(R.id.distance_ImageView);
        appSettingsTextView = (TextView) findViewById(R.id.app_settings_TextView);
        generalTextView = (TextView) findViewById(R.id.general_TextView);
        hijriSpinner = (Spinner) findViewById(R.id.hijri_Spinner);
        hijriImageView = (ImageView) findViewById(R.id.hijri_ImageView);
        hijriTextView = (TextView) findViewById(R.id.hijri_TextView);

        // Same guard as in the other screens: a null action bar is logged and the screen
        // continues.
        try {
            setSupportActionBar(settingsToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }

    /**
     * Last chosen unit, where 0 is metric and 1 is imperial; the initial 3 matches neither.
     */
    private int distanceCurrent = 3;
    private String[] arrayOptions, arrayHijri;
    /**
     * Reused for both spinners; after setHijriAdapter the field holds the Hijri adapter, while
     * each spinner keeps its own.
     */
    private SeharOrIftarSpinnerAdapter seharOrIftarAdapter;

    private void setSpinnerAdapter() {
        arrayOptions = getContext().getResources().getStringArray(R.array.appSettingUnit);

        seharOrIftarAdapter = new SeharOrIftarSpinnerAdapter(ContextService.getInstance().getContext(), R.layout.custom_setting_spinner_item, preferences.getColorPrimary(), arrayOptions);
        choiceSpinner.setAdapter(seharOrIftarAdapter);
        // A stored unit wins, and any stored value other than "metric" selects position 2; without
        // one, the device locale decides.
        if (preferences.isKilometer() != null) {
            if (!preferences.isKilometer().equals("metric")) {
                choiceSpinner.setSelection(2);
            } else {
                choiceSpinner.setSelection(1);
            }
        } else {
            // Compares the default UnitLocale with the Metric constant by identity, takes that
            // constant's string and then checks it against "metric".
            String unit = (UnitLocale.getDefault() == UnitLocale.Metric) ? UnitLocale.Metric.getMetric() : UnitLocale.Imperial.getImperial();
            if (unit.equals("metric")) {
                choiceSpinner.setSelection(1);
            } else {
                choiceSpinner.setSelection(2);
            }
        }

    }

    private void setHijriAdapter() {
        arrayHijri = getContext().getResources().getStringArray(R.array.arrHijri);
        seharOrIftarAdapter = new SeharOrIftarSpinnerAdapter(ContextService.getInstance().getContext(), R.layout.custom_setting_spinner_item, preferences.getColorPrimary(), arrayHijri);
        hijriSpinner.setAdapter(seharOrIftarAdapter);
        // Stored offsets -2 to 2 select positions 1 to 5, the inverse of onItemSelected; -3 also
        // selects position 3, which is read back as offset 0. Any other value sets no selection,
        // so the spinner stays at position 0, which onItemSelected stores as -2.
        int hijri = preferences.getHijriDiff();
        if (hijri == -3) {
            hijriSpinner.setSelection(3);
        } else if (hijri == -2) {
            hijriSpinner.setSelection(1);
        } else if (hijri == -1) {
            hijriSpinner.setSelection(2);
        } else if (hijri == 0) {
            hijriSpinner.setSelection(3);
        } else if (hijri == 1) {
            hijriSpinner.setSelection(4);
        } else if (hijri == 2) {
            hijriSpinner.setSelection(5);
        }
    }


    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.privacy_policy_RelativeLayout:
                // The web pages need a connection, so it is checked before opening them; the
                // feedback screen checks only when submitting.
                if (UIUtility.isNetworkAvailable()) {
                    Bundle bundle = new Bundle();
                    // The key matches the extra TermsAndConditionsActivity reads; true picks the
                    // privacy page.
                    bundle.putBoolean("isPrivacy", true);
                    changeActivity(TermsAndConditionsActivity.class, bundle, false);
                } else {
                    showMessage(ContextService.getInstance().getContext().getString(R.string.err_internet_not_found));
                }
                break;
            case R.id.terms_cons_RelativeLayout:
                if (UIUtility.isNetworkAvailable()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPrivacy", false);
                    changeActivity(TermsAndConditionsActivity.class, bundle, false);
                } else {
                    showMessage(ContextService.getInstance().getContext().getString(R.string.err_internet_not_found));
                }
                break;
            case R.id.review_on_play_store_RelativeLayout:
                openMarket();
                break;
            case R.id.send_feedback_RelativeLayout:
                changeActivity(FeedbackActivity.class, false);
                break;
            case R.id.distance_ImageView:
                // Opens the unit spinner's dropdown as if the spinner itself were tapped.
                choiceSpinner.performClick();
                break;
        }
    }

    private void showMessage(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    private void openMarket() {
        // A market: URI goes to an installed store app; with none, ActivityNotFoundException leads
        // to the web listing below.
        Uri uri = Uri.parse("market://details?id=" + ContextService.getInstance().getContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store screen from the back stack once the user leaves it;
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + ContextService.getInstance().getContext().getPackageName())));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int i, long l) {
        // Positions 0 and 1 both give value 0 and store -2, while positions 2 to 5 store -1 to 2;
        // for example, position 4 gives value 3 and offset 1. Positions above 5 store nothing.
        int value = 0;
        if (i > 0) {
            value = i - 1;
        } else {
            value = 0;
        }
        if (value == 0) {
            preferences.setHijriDiff(-2);
        } else if (value == 1) {
            preferences.setHijriDiff(-1);
        } else if (value == 2) {
            preferences.setHijriDiff(0);
        } else if (value == 3) {
            preferences.setHijriDiff(1);
        } else if (value == 4) {
            preferences.setHijriDiff(2);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

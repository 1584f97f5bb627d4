/*
 * Robolectric tests of the settings screen: switch and spinner choices are stored in
 * IcaPreferences and shown again by a freshly opened screen; the unit spinner's first value
 * follows the locale; hijri rows map to day offsets; the legal rows open their pages, or only
 * toast when offline. Both helpers drain the main looper after acting, because the screen's
 * reactions to setup and to spinner changes arrive as posted work that would otherwise not have
 * run when the asserts read preferences.
 */
package com.pelderio.naif.drawer.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.drawer.settings.feedback.view.FeedbackActivity;
import com.pelderio.naif.drawer.settings.termsncons.view.TermsAndConditionsActivity;
import com.pelderio.naif.drawer.settings.view.SettingsActivity;
import com.pelderio.naif.persistent.prefs.IcaPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Each call builds a separate activity, so a second call shows only what the first one stored,
     * not what its views held.
     */
    private static SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * setSelection only queues the item-selected callback; idling the looper delivers it so the
     * choice is written before the caller asserts.
     */
    private static void select(SettingsActivity activity, int spinnerId, int row) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsAreKeptAndLegalPagesOpenTheirUrl() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.prayer_Notifications_Switch).performClick();
        activity.findViewById(R.id.video_autoplay_Switch).performClick();
        select(activity, R.id.choice_Spinner, 2);
        select(activity, R.id.hijri_Spinner, 4);

        // A new activity reads back the two switches and both spinner rows; matching them proves
        // the values were persisted rather than kept in the first screen's views.
        SettingsActivity reopened = open();
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.prayer_Notifications_Switch)).isChecked());
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.video_autoplay_Switch)).isChecked());
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.choice_Spinner)).getSelectedItemPosition());
        assertEquals(4, ((Spinner) reopened.findViewById(R.id.hijri_Spinner)).getSelectedItemPosition());
        // Searches the distance icon's parent for views whose text contains "Distance" and expects
        // exactly one.
        ArrayList<View> distanceWord = new ArrayList<>();
        ((View) reopened.findViewById(R.id.distance_ImageView).getParent()).findViewsWithText(distanceWord, "Distance", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, distanceWord.size());
        // Unit row 2 is stored as "imperial" and hijri row 4 as 1, following the rule checked
        // below that hijri row r stores r - 3, so 4 - 3 = 1.
        assertEquals("imperial", new IcaPreferences().isKilometer());
        assertEquals(1, new IcaPreferences().getHijriDiff());

        // The click only starts an intent; building TermsAndConditionsActivity from that intent
        // checks that it carries the right toolbar title and the url the web view loads.
        reopened.findViewById(R.id.privacy_policy_RelativeLayout).performClick();
        Intent privacy = shadowOf(reopened).getNextStartedActivity();
        TermsAndConditionsActivity page = Robolectric.buildActivity(TermsAndConditionsActivity.class, privacy).setup().get();
        assertEquals("Privacy policy", ((TextView) page.findViewById(R.id.toolbar_Title_TextView)).getText().toString());
        assertEquals("https://www.vendor.example/privacy-policy/", shadowOf((WebView) page.findViewById(R.id.terms_webView)).getLastLoadedUrl());

        reopened.findViewById(R.id.terms_cons_RelativeLayout).performClick();
        page = Robolectric.buildActivity(TermsAndConditionsActivity.class, shadowOf(reopened).getNextStartedActivity()).setup().get();
        assertEquals("https://www.vendor.example/terms-and-conditions/", shadowOf((WebView) page.findViewById(R.id.terms_webView)).getLastLoadedUrl());

        // The feedback row is checked by the component it names, while the review row is checked
        // only by the data string of the intent it starts, which addresses this package's store
        // page.
        reopened.findViewById(R.id.send_feedback_RelativeLayout).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
        reopened.findViewById(R.id.review_on_play_store_RelativeLayout).performClick();
        assertEquals("market://details?id=com.pelderio.naif", shadowOf(reopened).getNextStartedActivity().getDataString());
    }

    /**
     * Under a US locale with nothing stored, opening the screen selects row 2 and already writes
     * "imperial"; picking row 1 stores "metric", and picking row 0 afterwards leaves "metric" in
     * place, so row 0 is a prompt that stores nothing.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void unitRowFollowsLocaleThenPicksAndThePromptStoresNothing() {
        SettingsActivity activity = open();
        assertEquals(2, ((Spinner) activity.findViewById(R.id.choice_Spinner)).getSelectedItemPosition());
        assertEquals("imperial", new IcaPreferences().isKilometer());
        select(activity, R.id.choice_Spinner, 1);
        assertEquals("metric", new IcaPreferences().isKilometer());
        select(activity, R.id.choice_Spinner, 0);
        assertEquals("metric", new IcaPreferences().isKilometer());
    }

    /**
     * Under a British locale with nothing stored, the default falls on row 1 and "metric" is
     * written on opening, the metric counterpart of the US case.
     */
    @Test
    @Config(qualifiers = "en-rGB")
    public void metricLocalePicksTheMetricRow() {
        assertEquals(1, ((Spinner) open().findViewById(R.id.choice_Spinner)).getSelectedItemPosition());
        assertEquals("metric", new IcaPreferences().isKilometer());
    }

    /**
     * Walks hijri rows 1 to 5 and expects offsets -2 to +2, row r storing r - 3: row 1 stores -2,
     * row 3 stores 0, row 5 stores 2. Each round also opens a new screen to check that the stored
     * offset selects the same row again.
     */
    @Test
    public void hijriRowsStoreMinusTwoToPlusTwoAndSelectTheirRowAgain() {
        SettingsActivity activity = open();
        for (int row = 1; row <= 5; row++) {
            select(activity, R.id.hijri_Spinner, row);
            assertEquals(row - 3, new IcaPreferences().getHijriDiff());
            assertEquals(row, ((Spinner) open().findViewById(R.id.hijri_Spinner)).getSelectedItemPosition());
        }
    }

    @Test
    public void legalPagesWithoutNetworkShowAToastAndOpenNothing() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what UIUtility.isNetworkAvailable reads as offline, since it
        // needs a non-null, connected NetworkInfo.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        SettingsActivity activity = open();
        activity.findViewById(R.id.privacy_policy_RelativeLayout).performClick();
        activity.findViewById(R.id.terms_cons_RelativeLayout).performClick();
        // Both clicks are refused: the latest toast is the offline message, and neither row
        // started an activity.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Builds the launcher activity named in the manifest, checks that it is MainActivity, then clicks
 * each of three buttons in turn, checking which screen each starts and building that screen from
 * the started intent.
 */
package com.pelderio.naif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelderio.naif.drawer.settings.view.SettingsActivity;
import com.pelderio.naif.location.view.MapsActivity;
import com.pelderio.naif.prayertimings.view.PrayerTimingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherFromTheManifestOpensEachScreen() throws Exception {
        // A masjid row is stored before launching, so that the database already holds one when the
        // launcher and the screens it opens start.
        TestStore.storeMasjid(24.7136, 46.6753);
        Activity activity = AppHost.startLauncher();
        assertEquals(MainActivity.class, activity.getClass());

        // The two arrays are paired by index: clicking buttons[i] must start screens[i], so
        // reordering one array means reordering the other.
        int[] buttons = {R.id.prayer_timings_Button, R.id.masjid_route_Button, R.id.settings_Button};
        Class<?>[] screens = {PrayerTimingsActivity.class, MapsActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Building the started screen from the very intent the button sent checks that it gets
            // through setup with whatever that intent carries.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
    }
}

package com.pelderio.naif.utilities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import com.pelderio.naif.persistent.prefs.IcaPreferences;

/**
 * Colours the status bar with the app's primary colour.
 */
public class StatusBar {

    private Activity activity;

    public StatusBar(Activity activity) {
        this.activity = activity;
    }

    public void changerStatusBarColor() {
        // The status bar colour can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.parseColor(new IcaPreferences().getColorPrimary()));
        }
    }
}

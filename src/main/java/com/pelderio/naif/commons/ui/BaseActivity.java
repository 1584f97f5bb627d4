/*
 * Subclasses get a preferences object built when the activity instance is created, so
 * ContextService must already hold a context by then. Progress frames switch between VISIBLE and
 * GONE, and both changeActivity overloads end in the same Intent start.
 */
package com.pelderio.naif.commons.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.pelderio.naif.persistent.prefs.IcaPreferences;

/**
 * Common base of every screen: preferences, the progress frame, the soft keyboard and moving to
 * another screen.
 */
public class BaseActivity extends AppCompatActivity {

    //members
    protected IcaPreferences preferences = new IcaPreferences();

    public void showProgressBar(FrameLayout progressbarFrameLayout) {
        progressbarFrameLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar(FrameLayout progressbarFrameLayout) {
        // GONE, not INVISIBLE, so the frame also gives up its layout space.
        progressbarFrameLayout.setVisibility(View.GONE);
    }

    public void hideSoftKeyboard() {
        // getCurrentFocus is null when no view has focus. There is then no window token to hide
        // the keyboard from, so the call is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Starts the given screen with the bundle as extras; finishCurrent also closes this one.
     */
    public void changeActivity(Class<?> activityClass, Bundle bundle, boolean finishCurrent) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // finish runs after startActivity, so the new screen is already started when this one
        // closes. With false, Back returns here.
        if (finishCurrent) {
            finish();
        }
    }

    public void changeActivity(Class<?> activityClass, boolean finishCurrent) {
        changeActivity(activityClass, null, finishCurrent);
    }

    /**
     * Returns the activity itself, so callers get an Activity context, not the application one.
     */
    public Context getContext() {
        return this;
    }
}

package com.pelderio.naif;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.pelderio.naif.services.context.ContextService;

/**
 * Start of the app: hands the application context to ContextService and the FacebookSdk before
 * any screen or alarm reads it.
 */
public class NaifApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ContextService.getInstance().setContext(this);
        FacebookSdk.sdkInitialize(this);
    }
}

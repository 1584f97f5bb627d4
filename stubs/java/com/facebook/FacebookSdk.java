/*
 * Stand-in for the Facebook SDK's FacebookSdk (the real SDK cannot start here). The app calls only
 * getApplicationContext(); this returns the context the Application hands to sdkInitialize.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}

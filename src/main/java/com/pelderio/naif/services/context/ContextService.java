package com.pelderio.naif.services.context;

import android.content.Context;

/**
 * Holds the application context that the Application hands over at start.
 */
public class ContextService {

    private static final ContextService instance = new ContextService();
    private Context context;

    public static ContextService getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}

package com.pelderio.naif.location.http.client;

import android.os.Handler;
import android.os.Looper;

import com.pelderio.naif.location.http.api.DistanceAPI;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the directions API, on DistanceAPI.BASE_URL unless the system property
 * naif.directions.url names another server.
 */
public class DistanceGoogleClient {

    public static final String BASE_URL_PROPERTY = "naif.directions.url";

    private static DistanceGoogleClient instance;
    private Retrofit retrofit;

    private DistanceGoogleClient() {
        // Results are handed back on the main thread, where the presenter touches the view.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DistanceAPI.BASE_URL))
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized DistanceGoogleClient getInstance() {
        if (instance == null) {
            instance = new DistanceGoogleClient();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}

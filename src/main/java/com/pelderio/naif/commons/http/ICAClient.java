package com.pelderio.naif.commons.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's API. The base URL is the system property naif.api.url (default: a
 * server on this machine, port 8080); the token goes on each request as a bearer token.
 */
public class ICAClient {

    public static final String BASE_URL_PROPERTY = "naif.api.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private Retrofit retrofit;

    private ICAClient(final String token) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                if (token != null) {
                    request.header("Authorization", "Bearer " + token);
                }
                return chain.proceed(request.build());
            }
        }).build();
        // Results are handed back on the main thread, where the presenters touch the views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .client(okHttpClient)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * A client for the given token; null sends requests without one.
     */
    public static ICAClient getInstance(String token) {
        return new ICAClient(token);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}

/*
 * Describes the Google Directions web service for Retrofit. One GET to /maps/api/directions/json
 * sends units, origin, destination and key as query parameters, relative to the HTTPS base URL
 * built from the host constant.
 */
package com.pelderio.naif.location.http.api;

import com.pelderio.naif.home.http.model.wrappers.Distance.DistanceGoogleWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DistanceAPI {
    String GOOGLE_DISTANCE_API = "maps.googleapis.com";
    String BASE_URL = "https://" + GOOGLE_DISTANCE_API;

    /**
     * Origin and destination are sent exactly as given, for example the "lat,lng" strings passed
     * in by the presenter.
     */
    @GET("/maps/api/directions/"+"json")
    Call<DistanceGoogleWrapper> getDirectionalRoute(@Query("units") String units,
                                                    @Query("origin") String origin,
                                                    @Query("destination") String destination,
                                                    @Query("key") String google_key);
}

/*
 * Lets a caller request a route between two coordinate strings, then receive either the parsed
 * result or a failure message.
 */
package com.pelderio.naif.location.contracts;

import com.pelderio.naif.home.http.model.wrappers.Distance.DistanceGoogleWrapper;

public interface Presenter {
    void onDistanceAPISuccess(DistanceGoogleWrapper wrapper);
    void onDistanceAPIFailure(String message);
    void getDistanceThroughApi(String userLatLng, String masjidLatLng);
}

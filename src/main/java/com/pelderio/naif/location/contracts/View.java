/*
 * Lets the presenter hand the route wrapper and its split duration and distance text to the
 * screen, or ask for a polyline.
 */
package com.pelderio.naif.location.contracts;

import com.pelderio.naif.home.http.model.wrappers.Distance.DistanceGoogleWrapper;

public interface View {
    void setDataWithService(DistanceGoogleWrapper wrapper, String[] duration, String[] distance);
    void addPolyLine();
}

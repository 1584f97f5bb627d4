package com.pelderio.naif.home.http.model.wrappers.Distance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A directions reply. userLat and userLng are not part of the reply: the presenter records there
 * where the user stood when the route was asked for.
 */
public class DistanceGoogleWrapper {
    @SerializedName("routes")
    @Expose
    private List<Route> routes;
    private String userLat;
    private String userLng;

    public List<Route> getRoutes() {
        return routes;
    }

    public void setUserLat(String userLat) {
        this.userLat = userLat;
    }

    public void setUserLng(String userLng) {
        this.userLng = userLng;
    }
}

/*
 * Gson-mapped masjid payload holding its logo and coordinates. MapsActivity joins the two
 * coordinate strings as "lat,lng" to ask for a route.
 */
package com.pelderio.naif.changeislamiccenter.http.models.wrappers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasjidSuccess {
    @SerializedName("logo")
    @Expose
    private Logo logo;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public Logo getLogo() {
        return logo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}

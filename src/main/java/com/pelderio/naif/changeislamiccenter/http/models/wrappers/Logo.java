/*
 * Gson-mapped holder of the masjid logo, read from the JSON url field.
 */
package com.pelderio.naif.changeislamiccenter.http.models.wrappers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Logo {
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}

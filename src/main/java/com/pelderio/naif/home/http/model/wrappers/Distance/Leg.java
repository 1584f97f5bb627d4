/*
 * Gson-mapped leg of a directions route, holding its travel duration and distance as TextValue
 * objects, each null if the reply omits it.
 */
package com.pelderio.naif.home.http.model.wrappers.Distance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Leg {
    @SerializedName("duration")
    @Expose
    private TextValue duration;
    @SerializedName("distance")
    @Expose
    private TextValue distance;

    public TextValue getDuration() {
        return duration;
    }

    public TextValue getDistance() {
        return distance;
    }
}

package com.pelderio.naif.home.http.model.wrappers.Distance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A leg's duration or distance as the text shown to the user, such as "7 mins" or "3.2 km".
 */
public class TextValue {
    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}

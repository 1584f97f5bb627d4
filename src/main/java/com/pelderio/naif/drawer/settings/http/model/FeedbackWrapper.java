package com.pelderio.naif.drawer.settings.http.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a feedback that it took.
 */
public class FeedbackWrapper {
    @SerializedName("success")
    @Expose
    private String success;
}

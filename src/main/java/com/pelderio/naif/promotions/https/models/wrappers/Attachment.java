/*
 * Gson-mapped promotion attachment, holding only the url from the JSON url field.
 */
package com.pelderio.naif.promotions.https.models.wrappers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachment {
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}

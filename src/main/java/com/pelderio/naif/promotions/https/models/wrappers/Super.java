/*
 * Gson model of one promoted item: title, url and a nested Attachment are read from the JSON keys
 * of the same name and exposed only through getters.
 */
package com.pelderio.naif.promotions.https.models.wrappers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Super {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("attachment")
    @Expose
    private Attachment attachment;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}

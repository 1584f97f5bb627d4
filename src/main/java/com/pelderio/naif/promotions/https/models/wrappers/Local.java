package com.pelderio.naif.promotions.https.models.wrappers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A local promotion: shown on its own, or, when super is present, as a row of Super promotions.
 */
public class Local {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("attachment")
    @Expose
    private Attachment attachment;
    @SerializedName("super")
    @Expose
    private List<Super> superList;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public List<Super> getSuper() {
        return superList;
    }
}

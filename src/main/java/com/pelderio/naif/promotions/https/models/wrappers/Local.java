package com.pelderio.naif.promotions.https.models.wrappers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A local promotion: a title, url and attachment like a Super one, shown on its own, or, when
 * super is present, as a row of Super promotions.
 */
public class Local extends Super {
    @SerializedName("super")
    @Expose
    private List<Super> superList;

    public List<Super> getSuper() {
        return superList;
    }
}

package com.pelderio.naif.changeislamiccenter.http.models.wrappers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chosen masjid, as the server sends it and the database keeps it.
 */
public class MasjidWrapper {
    @SerializedName("success")
    @Expose
    private MasjidSuccess success;

    public MasjidSuccess getSuccess() {
        return success;
    }
}

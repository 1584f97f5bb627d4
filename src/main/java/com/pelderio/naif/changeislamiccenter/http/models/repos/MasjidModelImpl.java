package com.pelderio.naif.changeislamiccenter.http.models.repos;

import com.pelderio.naif.changeislamiccenter.http.models.wrappers.MasjidWrapper;
import com.pelderio.naif.persistent.db.DBHelper;

/**
 * Reads the masjid the user chose from the database; null while none is stored.
 */
public class MasjidModelImpl {

    public MasjidWrapper getMasjidInfo() {
        return DBHelper.getInstance().getMasjidInfo();
    }
}

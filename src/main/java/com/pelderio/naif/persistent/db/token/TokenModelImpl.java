package com.pelderio.naif.persistent.db.token;

import com.pelderio.naif.persistent.db.DBHelper;

/**
 * Reads the stored authentication token; null while none is stored.
 */
public class TokenModelImpl {

    public String getAuthenticationToken() {
        return DBHelper.getInstance().getAuthenticationToken();
    }
}

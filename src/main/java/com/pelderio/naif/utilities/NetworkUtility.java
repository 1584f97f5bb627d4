package com.pelderio.naif.utilities;

import com.google.gson.JsonParser;
import com.pelderio.naif.R;
import com.pelderio.naif.services.context.ContextService;

import okhttp3.ResponseBody;

public class NetworkUtility {

    /**
     * The server answers a refused request with {"errors": ["message", ...]}; this returns the
     * message at index, or the generic error text when the body is not of that form.
     */
    public static String extractErrorBody(ResponseBody errorBody, int index) {
        try {
            return new JsonParser().parse(errorBody.string()).getAsJsonObject().getAsJsonArray("errors").get(index).getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return ContextService.getInstance().getContext().getString(R.string.err_went_wrong);
        }
    }
}

/*
 * Gson model of the stored Friday timings, with three numbered sessions of adhan and iqama times.
 * PrayerTimingsServiceImpl passes it to the view only when DBHelper returns one; otherwise the
 * daily adapter is used instead.
 */
package com.pelderio.naif.services.prayertimings.http.model.wrappers.friday;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Up to three Jummah sessions, times "HH:mm:ss"; a session that is not held is null.
 */
public class FridayPrayerTimingsSuccess {
    /**
     * Fields pair by their number: adhan_time_N goes with iqama_time_N.
     */
    @SerializedName("adhan_time_1")
    @Expose
    private String adhanTime1;
    @SerializedName("iqama_time_1")
    @Expose
    private String iqamaTime1;
    @SerializedName("adhan_time_2")
    @Expose
    private String adhanTime2;
    @SerializedName("iqama_time_2")
    @Expose
    private String iqamaTime2;
    @SerializedName("adhan_time_3")
    @Expose
    private String adhanTime3;
    @SerializedName("iqama_time_3")
    @Expose
    private String iqamaTime3;

    /**
     * These times split with DateUtil.getHourFromServerTime and getMinsFromServerTime, so
     * "13:30:00" gives 13 and 30. Those methods throw NullPointerException on a session that is
     * not held, so check for null first.
     */
    public String getAdhanTime1() {
        return adhanTime1;
    }

    public String getIqamaTime1() {
        return iqamaTime1;
    }

    public String getAdhanTime2() {
        return adhanTime2;
    }

    public String getIqamaTime2() {
        return iqamaTime2;
    }

    public String getAdhanTime3() {
        return adhanTime3;
    }

    public String getIqamaTime3() {
        return iqamaTime3;
    }
}

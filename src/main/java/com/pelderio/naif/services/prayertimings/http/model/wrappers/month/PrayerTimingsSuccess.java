/*
 * Gson model of one day's row in the stored month. It holds the id, the date and fourteen other
 * time texts: sunrise, sunset, and an azan and an iqamah time for each of the five prayers.
 * PrayerTimingsServiceImpl matches rows against today by date and hands the matching row to the
 * view as is.
 */
package com.pelderio.naif.services.prayertimings.http.model.wrappers.month;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of the month's timings. date is "yyyy-MM-dd hh:mm:ss"; the prayer times are "HH:mm:ss":
 * A for azan and I for iqamah.
 */
public class PrayerTimingsSuccess {
    /**
     * Read as a plain int from JSON "id"; a row without that key gets 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Only the day part counts when matching today: getCurrentPrayerTimings rewrites "yyyy-MM-dd
     * hh:mm:ss" as "yyyy-MM-dd". A text that fails to parse comes back unchanged from DateUtil and
     * so matches no day.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("fajr_a")
    @Expose
    private String fajrA;
    @SerializedName("fajr_i")
    @Expose
    private String fajrI;
    /**
     * Sunrise and sunset are single times with no iqamah pair.
     */
    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("dahur_a")
    @Expose
    private String dahurA;
    @SerializedName("dahur_i")
    @Expose
    private String dahurI;
    @SerializedName("asar_a")
    @Expose
    private String asarA;
    @SerializedName("asar_i")
    @Expose
    private String asarI;
    @SerializedName("sunset")
    @Expose
    private String sunset;
    @SerializedName("magrib_a")
    @Expose
    private String magribA;
    @SerializedName("magrib_i")
    @Expose
    private String magribI;
    @SerializedName("isha_a")
    @Expose
    private String ishaA;
    @SerializedName("isha_i")
    @Expose
    private String ishaI;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    /**
     * A value such as "04:45:00" gives hour 4 and minute 45 through DateUtil.getHourFromServerTime
     * and getMinsFromServerTime.
     */
    public String getFajrA() {
        return fajrA;
    }

    public String getFajrI() {
        return fajrI;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getDahurA() {
        return dahurA;
    }

    public String getDahurI() {
        return dahurI;
    }

    public String getAsarA() {
        return asarA;
    }

    public String getAsarI() {
        return asarI;
    }

    public String getSunset() {
        return sunset;
    }

    public String getMagribA() {
        return magribA;
    }

    public String getMagribI() {
        return magribI;
    }

    public String getIshaA() {
        return ishaA;
    }

    public String getIshaI() {
        return ishaI;
    }
}

package com.pelderio.naif.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Conversions of the server's date and time texts.
 */
public class DateUtil {

    /**
     * Reads date with fromPattern and writes it with toPattern, e.g. "17:05:00", "HH:mm:ss",
     * "hh:mm aa" gives "05:05 PM". A text that does not match fromPattern comes back unchanged.
     */
    public static String getFormattedDate(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * The hour of a "HH:mm:ss" time.
     */
    public static int getHourFromServerTime(String time) {
        return Integer.parseInt(time.split(":")[0]);
    }

    /**
     * The minutes of a "HH:mm:ss" time.
     */
    public static int getMinsFromServerTime(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }
}

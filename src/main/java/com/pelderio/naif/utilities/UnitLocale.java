package com.pelderio.naif.utilities;

import com.pelderio.naif.persistent.prefs.IcaPreferences;

import java.util.Locale;

/**
 * Distance units of a locale, with the values the directions API takes for them.
 */
public enum UnitLocale {
    Imperial, Metric;

    /**
     * The unit chosen in Settings when there is one, any value other than "metric" being
     * imperial. Otherwise the locale's: the United States, Liberia and Myanmar use imperial units;
     * every other country metric.
     */
    public static UnitLocale getDefault() {
        String stored = new IcaPreferences().isKilometer();
        if (stored != null) {
            return stored.equals("metric") ? Metric : Imperial;
        }
        String countryCode = Locale.getDefault().getCountry();
        if ("US".equals(countryCode) || "LR".equals(countryCode) || "MM".equals(countryCode)) {
            return Imperial;
        }
        return Metric;
    }

    public String getMetric() {
        return "metric";
    }

    public String getImperial() {
        return "imperial";
    }
}

package com.pelderio.naif.utilities;

import java.util.Locale;

/**
 * Distance units of a locale, with the values the directions API takes for them.
 */
public enum UnitLocale {
    Imperial, Metric;

    /**
     * The United States, Liberia and Myanmar use imperial units; every other country metric.
     */
    public static UnitLocale getDefault() {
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

/*
 * Spinner adapter over plain strings. Both the closed view and the dropdown rows use the inherited
 * ArrayAdapter views and recolour their text with one colour parsed at construction.
 */
package com.pelderio.naif.ramadan.bookseharIftar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner of plain strings, shown in the given row layout (a TextView) in the primary colour.
 */
public class SeharOrIftarSpinnerAdapter extends ArrayAdapter<String> {

    private int color;

    public SeharOrIftarSpinnerAdapter(Context context, int layout, String colorPrimary, String[] items) {
        super(context, layout, items);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // any other text, so a bad colour fails here rather than when rows are drawn.
        color = Color.parseColor(colorPrimary);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a TextView for this cast, which is the same rule ArrayAdapter
        // applies when it fills in the text.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTextColor(color);
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The colour is reapplied here because the dropdown rows are built through a separate path
        // from getView.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setTextColor(color);
        return textView;
    }
}

/*
 * RecyclerView adapter with one TextView row per Typeface. Each row is built once with padding and
 * the fixed sample text. Binding only swaps the typeface to fonts[position], so the item count and
 * order follow the array passed in.
 */
package com.pelderio.naif.quotes.sharecontroller.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Horizontal list of the fonts a quote can take, each shown as a sample in that font.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    private static final String SAMPLE = "Aa";
    private static final int PADDING_DP = 12;

    private Typeface[] fonts;

    public FontAdapter(Typeface[] fonts) {
        this.fonts = fonts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Converts 12 dp to pixels by screen density, for example 12 * 3.0 = 36 px on all four
        // sides.
        int padding = (int) (PADDING_DP * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(SAMPLE);
        return new ViewHolder(textView);
    }

    /**
     * Only the typeface is set here; the sample text and padding from creation carry over when a
     * row is recycled.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setTypeface(fonts[position]);
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

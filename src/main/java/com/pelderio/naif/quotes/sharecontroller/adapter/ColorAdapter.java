/*
 * RecyclerView adapter that draws one plain square per entry of the colour array. The item count
 * is the array length, and each bound position paints its square with colors[position].
 */
package com.pelderio.naif.quotes.sharecontroller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Horizontal list of colour swatches for the text and its shadow.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {

    private static final int SWATCH_DP = 40;

    private int[] colors;

    public ColorAdapter(int[] colors) {
        this.colors = colors;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        // Converts 40 dp to pixels by screen density, for example 40 * 2.0 = 80 px. The cast
        // truncates any fraction.
        int size = (int) (SWATCH_DP * parent.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The colour is set on every bind because a recycled square still shows the colour of its
        // previous row.
        holder.itemView.setBackgroundColor(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Grid adapter over an array of drawable resource ids. Each cell is an ImageView that fills the
 * column width, is 64 dp tall and is cropped to fit. getItem returns the resource id and getItemId
 * returns the position.
 */
package com.pelderio.naif.quotes.sharecontroller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of the background images a quote can be set on.
 */
public class ImageAdapter extends BaseAdapter {

    private static final int IMAGE_HEIGHT_DP = 64;

    private Context context;
    private int[] images;

    public ImageAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The grid passes back a cell built earlier by this method, so the cast holds. It is null
        // when no cell is ready to recycle.
        ImageView imageView = (ImageView) convertView;
        // Only new cells get layout params and scale type; a recycled cell already carries them.
        if (imageView == null) {
            imageView = new ImageView(context);
            // The height is 64 dp in pixels, for example 64 * 1.5 = 96 px.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (IMAGE_HEIGHT_DP * context.getResources().getDisplayMetrics().density)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The image is set on every call because a recycled cell still shows its earlier
        // background.
        imageView.setImageResource(images[position]);
        return imageView;
    }
}

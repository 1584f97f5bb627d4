/*
 * Stand-in for the photofilters library's Filter (the library is not served here): a named filter
 * that scales each pixel's red, green and blue by its own factor, clamped to 0..255.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Filter {

    private String name;
    private float red;
    private float green;
    private float blue;

    public Filter(String name, float red, float green, float blue) {
        this.name = name;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public String getName() {
        return name;
    }

    /**
     * A filtered copy of the bitmap; the bitmap itself is left as it is.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            pixels[i] = Color.argb(Color.alpha(pixel), scale(Color.red(pixel), red),
                    scale(Color.green(pixel), green), scale(Color.blue(pixel), blue));
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int scale(int channel, float factor) {
        return Math.min(255, Math.round(channel * factor));
    }
}

/*
 * ShareActivityPresenterImp drives the screen through these calls. It builds the adapters, layout
 * managers and decorations and hands them over. It sets the text colour, alpha, shadow, font and
 * size, and shows one of the four main panels with View.VISIBLE while hiding the others with
 * View.GONE.
 */
package com.pelderio.naif.quotes.sharecontroller.activity.ShareActivityContractDetail.contract;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.pelderio.naif.quotes.sharecontroller.adapter.ColorAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.FontAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.ImageAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.ShareViewPagerAdapter;

/**
 * Operations of the quote image editor that its presenter drives.
 */
public interface ShareActivityView {

    void setTextColor(int textColor);

    /**
     * textBlur is the text's alpha, 0 to 1.
     */
    void setTextBlur(float textBlur);

    /**
     * The presenter passes a radius from 0 to 20, computed as progress * 20 / 100, and an offset
     * of 2 on both axes. Colour and radius are resent together on each change.
     */
    void setTextShadow(float radius, float dx, float dy, int color);

    void setTextFont(Typeface typeface);

    void setGridImageAdapter(ImageAdapter imageAdapter);

    void setContainerImage(Drawable drawable);

    /**
     * Despite the parameter name, this receives the scaled size in sp, not the seek bar value:
     * max(8, 24 + (progress - 24) * width / 720). With progress 34 on a 1080 px screen that gives
     * 24 + 10800 / 720 = 39.
     */
    void setContainerTextSize(int progress);

    /**
     * Moves the shared seek bar to the saved progress of the inner tab just selected.
     */
    void setTextAndShaddowProgress(int progress);

    void setBitmapImage(Bitmap bitmap);

    void setTabOneVisibility(int visibility);

    void setTabTwoVisibility(int visibility);

    void setTabThreeVisibility(int visibility);

    void setTabFourVisibility(int visibility);

    /**
     * Progress of the currently selected inner tab. On a switch the presenter reads it to save it,
     * then writes the other tab's saved value through setlastProgress.
     */
    int getLastProgress();

    void setlastProgress(int progress);

    /**
     * Called once for each inner tab, position 0 for text and 1 for shadow, with a LinearLayout
     * that holds that tab's title.
     */
    void setInflateTabThreeContent(int position, LinearLayout linearlayout);

    void setTabChangeColor();

    void setViewpagerFragmentAdapter(ShareViewPagerAdapter shareViewPagerAdapter);

    void setColorHorizontalRecycleView(ColorAdapter colorAdapter, RecyclerView.LayoutManager layoutManager, DefaultItemAnimator defaultItemAnimator, DividerItemDecoration dividerItemDecoration);

    void setFontHorizontalRecycleView(FontAdapter fontAdapter, RecyclerView.LayoutManager layoutManager, DefaultItemAnimator defaultItemAnimator, DividerItemDecoration dividerItemDecoration);
}

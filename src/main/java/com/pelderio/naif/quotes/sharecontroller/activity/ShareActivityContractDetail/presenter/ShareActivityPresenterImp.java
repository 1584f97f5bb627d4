package com.pelderio.naif.quotes.sharecontroller.activity.ShareActivityContractDetail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.quotes.sharecontroller.activity.ShareActivityContractDetail.contract.ShareActivityView;
import com.pelderio.naif.quotes.sharecontroller.activity.ShareActivityContractDetail.view.ShareActivity;
import com.pelderio.naif.quotes.sharecontroller.adapter.ColorAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.FontAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.ImageAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.ShareViewPagerAdapter;
import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Logic of the quote image editor: backgrounds, fonts, text size, text and shadow colours, the
 * main tabs and the filters.
 */
public class ShareActivityPresenterImp {

    private static final int[] BACKGROUNDS = {R.drawable.quote_bg_one, R.drawable.quote_bg_two,
            R.drawable.quote_bg_three, R.drawable.quote_bg_four};
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE,
            Typeface.DEFAULT_BOLD, Typeface.create(Typeface.SERIF, Typeface.ITALIC)};
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA};
    /**
     * Inner tabs of tab three: the seek bar and the colours act on the text or on its shadow.
     */
    private static final int TEXT_TAB = 0;
    private static final int[] INNER_TAB_TITLES = {R.string.text, R.string.shadow};
    private static final int MAX_PROGRESS = 100;
    private static final float MAX_SHADOW_RADIUS = 20f;
    private static final float SHADOW_OFFSET = 2f;
    /**
     * The layout's start progress of the size seek bar, which is also the quote's start size in
     * sp; the smallest text size in sp; and the screen width in pixels at which one step of
     * progress from the start is one sp.
     */
    private static final int START_TEXT_SIZE = 24;
    private static final int MIN_TEXT_SIZE = 8;
    private static final int REFERENCE_WIDTH = 720;

    private Context context;
    private ShareActivityView shareActivityView;
    private int backgroundPosition = 0;
    private int innerTabPosition = TEXT_TAB;
    /**
     * Seek bar progress of the inner tab that is not selected; the selected one's is the view's
     * last progress.
     */
    private int otherTabProgress = 0;
    private float shadowRadius = 0f;
    private int shadowColor = Color.BLACK;

    public ShareActivityPresenterImp(Context context) {
        this.context = context;
    }

    public void setView(ShareActivityView shareActivityView) {
        this.shareActivityView = shareActivityView;
    }

    public void OnGridChangeAdapter() {
        shareActivityView.setGridImageAdapter(new ImageAdapter(context, BACKGROUNDS));
    }

    public void OnGridImageChange(int position, Resources resources) {
        backgroundPosition = position;
        shareActivityView.setContainerImage(resources.getDrawable(BACKGROUNDS[position]));
    }

    public void OnFontHorizontalRecycle() {
        shareActivityView.setFontHorizontalRecycleView(new FontAdapter(FONTS), new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false),
                new DefaultItemAnimator(), new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
    }

    public void OnTextFontChange(int position) {
        shareActivityView.setTextFont(FONTS[position]);
    }

    public void OnTextSizeChange(int progress, TextView textView, int deviceWidth) {
        shareActivityView.setContainerTextSize(Math.max(MIN_TEXT_SIZE,
                START_TEXT_SIZE + (progress - START_TEXT_SIZE) * deviceWidth / REFERENCE_WIDTH));
    }

    public void OnColorHorizontalRecycle() {
        shareActivityView.setColorHorizontalRecycleView(new ColorAdapter(COLORS), new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false),
                new DefaultItemAnimator(), new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
    }

    public void OnColorChange(int position, TabLayout tabLayout) {
        if (tabLayout.getSelectedTabPosition() == TEXT_TAB) {
            shareActivityView.setTextColor(COLORS[position]);
        } else {
            shadowColor = COLORS[position];
            shareActivityView.setTextShadow(shadowRadius, SHADOW_OFFSET, SHADOW_OFFSET, shadowColor);
        }
    }

    public void OnTabThreeContent() {
        for (int position = 0; position < INNER_TAB_TITLES.length; position++) {
            LinearLayout linearLayout = new LinearLayout(context);
            TextView titleTextView = new TextView(context);
            titleTextView.setText(INNER_TAB_TITLES[position]);
            linearLayout.addView(titleTextView);
            shareActivityView.setInflateTabThreeContent(position, linearLayout);
        }
    }

    /**
     * Swaps the seek bar to the newly selected inner tab's last progress and keeps the other one's.
     * A repeated call for the tab already selected changes nothing.
     */
    public void OnTabChanges(TabLayout tabLayout) {
        if (tabLayout.getSelectedTabPosition() == innerTabPosition) {
            return;
        }
        innerTabPosition = tabLayout.getSelectedTabPosition();
        int leftTabProgress = shareActivityView.getLastProgress();
        shareActivityView.setTextAndShaddowProgress(otherTabProgress);
        shareActivityView.setlastProgress(otherTabProgress);
        otherTabProgress = leftTabProgress;
        shareActivityView.setTabChangeColor();
    }

    /**
     * On the text tab the progress fades the text (0 opaque, 100 transparent); on the shadow tab
     * it sets the shadow's radius.
     */
    public void OnTextBlurAndShadow(int progress) {
        shareActivityView.setlastProgress(progress);
        if (innerTabPosition == TEXT_TAB) {
            shareActivityView.setTextBlur(1f - (float) progress / MAX_PROGRESS);
        } else {
            shadowRadius = progress * MAX_SHADOW_RADIUS / MAX_PROGRESS;
            shareActivityView.setTextShadow(shadowRadius, SHADOW_OFFSET, SHADOW_OFFSET, shadowColor);
        }
    }

    public void OnTabChangeVisibility(TabLayout mainTab) {
        int position = mainTab.getSelectedTabPosition();
        shareActivityView.setTabOneVisibility(position == 0 ? View.VISIBLE : View.GONE);
        shareActivityView.setTabTwoVisibility(position == 1 ? View.VISIBLE : View.GONE);
        shareActivityView.setTabThreeVisibility(position == 2 ? View.VISIBLE : View.GONE);
        shareActivityView.setTabFourVisibility(position == 3 ? View.VISIBLE : View.GONE);
    }

    public void OnViewPagerFragment() {
        shareActivityView.setViewpagerFragmentAdapter(new ShareViewPagerAdapter(ShareActivity.fragmentManager));
    }

    /**
     * Shows the current background with the filter applied.
     */
    public void OnFilterSelected(Filter filter, Resources resources) {
        shareActivityView.setBitmapImage(filter.processFilter(BitmapFactory.decodeResource(resources, BACKGROUNDS[backgroundPosition])));
    }
}

/*
 * Robolectric tests of ShareActivity, opened with the quote passed in the "Text" extra. The first
 * test edits the quote step by step: background picks from the grid, font size, font and
 * alignment, colour and shadow with the opacity bar, blur and a filter. It ends with the share
 * menu, which writes a PNG under the files directory and starts ACTION_SEND with a content URI.
 * The second test checks that each outer tab shows only its own panel. It also checks that, after
 * a pause and resume, the opacity bar keeps separate progress for the colour and shadow inner
 * tabs.
 */
package com.pelderio.naif.quotes.sharecontroller.activity.ShareActivityContractDetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelderio.naif.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static final String QUOTE = "Patience is beautiful";
    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<ShareActivity> controller;
    private ShareActivity activity;
    private TextView quote;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("Text", QUOTE);
        controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        activity = controller.get();
        quote = (TextView) activity.findViewById(R.id.textdata);
    }

    private void selectTab(int tabLayoutId, int position) {
        ((TabLayout) activity.findViewById(tabLayoutId)).getTabAt(position).select();
        // Runs work posted by the tab listeners so the panels and bars are updated before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down/up pair at the centre of a child so the RecyclerView's own touch handling picks
     * the item. The position is a child index, so the item must be laid out.
     */
    private void tap(int recyclerViewId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(recyclerViewId);
        View item = list.getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private SeekBar seekBar(int id) {
        return (SeekBar) activity.findViewById(id);
    }

    private int[] visibleTabs() {
        // Panels in the order of the outer tabs 0 to 3.
        int[] panels = {R.id.gridview, R.id.tab2, R.id.tab3, R.id.tab4};
        int[] visibility = new int[panels.length];
        for (int i = 0; i < panels.length; i++) {
            visibility[i] = activity.findViewById(panels[i]).getVisibility();
        }
        return visibility;
    }

    @Test
    public void quoteIsEditedAndSharedAsAPng() throws Exception {
        assertEquals(QUOTE, quote.getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        ImageView background = (ImageView) activity.findViewById(R.id.splash_imageview);
        // A null view is enough; only the position picks the background drawable.
        grid.performItemClick(null, 1, 1);
        assertEquals(R.drawable.quote_bg_two, shadowOf(background.getDrawable()).getCreatedFromResId());
        grid.performItemClick(null, 2, 2);
        assertEquals(R.drawable.quote_bg_three, shadowOf(background.getDrawable()).getCreatedFromResId());

        selectTab(R.id.content_share_tab_layout, 1);
        assertEquals(View.VISIBLE, visibleTabs()[1]);
        float size = quote.getTextSize();
        seekBar(R.id.seekBar).setProgress(25);
        // Progress 25 may leave the size unchanged; 50 must enlarge it.
        assertTrue(quote.getTextSize() >= size);
        seekBar(R.id.seekBar).setProgress(50);
        assertTrue(quote.getTextSize() > size);
        for (String word : new String[] {"Left", "Centre", "Right"}) {
            ArrayList<View> shown = new ArrayList<>();
            activity.findViewById(R.id.tab2).findViewsWithText(shown, word, View.FIND_VIEWS_WITH_TEXT);
            // Each alignment label appears exactly once inside the font panel.
            assertEquals(1, shown.size());
        }
        tap(R.id.text_font_recycler_view, 2);
        // Font list item 2 applies the monospace typeface.
        assertEquals(Typeface.MONOSPACE, quote.getTypeface());
        activity.findViewById(R.id.text_rightaligned).performClick();
        assertEquals(View.TEXT_ALIGNMENT_VIEW_END, quote.getTextAlignment());
        activity.findViewById(R.id.text_leftalign).performClick();
        assertEquals(View.TEXT_ALIGNMENT_VIEW_START, quote.getTextAlignment());
        activity.findViewById(R.id.text_center).performClick();
        assertEquals(View.TEXT_ALIGNMENT_CENTER, quote.getTextAlignment());

        selectTab(R.id.content_share_tab_layout, 2);
        tap(R.id.text_color_recycler_view, 2);
        // Colour item 2 is red while the colour inner tab is active.
        assertEquals(Color.RED, quote.getCurrentTextColor());
        seekBar(R.id.textColorOpacity).setProgress(40);
        // Opacity is inverted: progress 40 gives alpha 1 - 40/100 = 0.6.
        assertEquals(0.6f, quote.getAlpha(), 0.001f);
        selectTab(R.id.tablayout, 1);
        // The shadow inner tab starts its own progress at 0 rather than showing the colour tab's
        // 40.
        assertEquals(0, seekBar(R.id.textColorOpacity).getProgress());
        tap(R.id.text_color_recycler_view, 6);
        seekBar(R.id.textColorOpacity).setProgress(50);
        // With the shadow tab active, colour item 6 sets a blue shadow, and progress 50 gives
        // radius 10 while the text stays red.
        assertEquals(Color.BLUE, quote.getShadowColor());
        assertEquals(10f, quote.getShadowRadius(), 0.001f);
        assertEquals(Color.RED, quote.getCurrentTextColor());
        selectTab(R.id.tablayout, 0);
        // Each inner tab restores its own saved progress: 40 for colour, 50 for shadow.
        assertEquals(40, seekBar(R.id.textColorOpacity).getProgress());
        selectTab(R.id.tablayout, 1);
        assertEquals(50, seekBar(R.id.textColorOpacity).getProgress());

        selectTab(R.id.content_share_tab_layout, 3);
        seekBar(R.id.imageblurseekbar).setProgress(100);
        // Full blur progress leaves the background at alpha 0.39.
        assertEquals(0.39f, background.getAlpha(), 0.001f);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The pager's first child is the filter list.
        ListView filters = (ListView) pager.getChildAt(0);
        filters.performItemClick(null, 0, 0);
        Bitmap filtered = ((BitmapDrawable) background.getDrawable()).getBitmap();
        Bitmap original = BitmapFactory.decodeResource(activity.getResources(), R.drawable.quote_bg_three);
        // The filter's result differs from the decoded background at pixel (0, 0), so a filtered
        // bitmap was set.
        assertFalse(original.getPixel(0, 0) == filtered.getPixel(0, 0));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Sharing first writes images/myimage.png with some content under the files directory.
        assertTrue(new File(activity.getFilesDir(), "images/myimage.png").length() > 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is exposed through the app's file provider authority, and the only flag set is
        // read permission.
        assertEquals("content://com.pelderio.naif.fileprovider/images/myimage.png", stream.toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags());
    }

    @Test
    @Config(qualifiers = "w1080dp")
    public void eachTabShowsOnlyItsPanelAndOpacityAndShadowKeepTheirProgressAfterAResume() {
        float size = quote.getTextSize();
        seekBar(R.id.seekBar).setProgress(25);
        assertTrue(quote.getTextSize() >= size);
        // Walking from tab 3 down to 0 makes every tab, tab 0 included, show only its own panel
        // after a switch.
        for (int tab = 3; tab >= 0; tab--) {
            selectTab(R.id.content_share_tab_layout, tab);
            int[] expected = {View.GONE, View.GONE, View.GONE, View.GONE};
            expected[tab] = View.VISIBLE;
            assertEquals(Arrays.toString(expected), Arrays.toString(visibleTabs()));
        }

        // a second resume adds the inner tab listener again
        controller.pause().resume();
        // After the resume the opacity bar still works: progress 100 gives alpha 0 and progress 0
        // gives alpha 1.
        selectTab(R.id.content_share_tab_layout, 2);
        seekBar(R.id.textColorOpacity).setProgress(100);
        assertEquals(0f, quote.getAlpha(), 0.001f);
        seekBar(R.id.textColorOpacity).setProgress(0);
        assertEquals(1f, quote.getAlpha(), 0.001f);
        seekBar(R.id.textColorOpacity).setProgress(30);
        selectTab(R.id.tablayout, 1);
        // The shadow tab still resets to 0; its 100 gives radius 20 (50 gave 10), and the alpha
        // from the colour tab's 30 stays 0.7.
        assertEquals(0, seekBar(R.id.textColorOpacity).getProgress());
        seekBar(R.id.textColorOpacity).setProgress(100);
        assertEquals(20f, quote.getShadowRadius(), 0.001f);
        assertEquals(0.7f, quote.getAlpha(), 0.001f);
        selectTab(R.id.tablayout, 0);
        // Back on the colour tab, its progress returns to 30 and the shadow radius is untouched.
        assertEquals(30, seekBar(R.id.textColorOpacity).getProgress());
        assertEquals(20f, quote.getShadowRadius(), 0.001f);
    }
}

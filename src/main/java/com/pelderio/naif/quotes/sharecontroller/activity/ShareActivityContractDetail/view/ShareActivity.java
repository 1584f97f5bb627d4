/*
 * Hosts an image editor that lays the text from the intent's "Text" extra over a background image,
 * then shares the composed layout as a PNG. onCreate binds views and creates the presenter through
 * init, and onResume then wires the tab bar, background grid, font-size slider, font and colour
 * lists, opacity slider and filter pager, each forwarding user input to the presenter. The
 * presenter answers through the ShareActivityView setters, which apply colour, font, size, shadow,
 * alpha, adapters and tab visibility to the views. The share action renders the capture layout
 * from its drawing cache, writes it under the app's files directory and sends it with ACTION_SEND.
 * The application context and a fragment manager are also published through static fields.
 */
package com.pelderio.naif.quotes.sharecontroller.activity.ShareActivityContractDetail.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelderio.naif.R;
import com.pelderio.naif.commons.ui.BaseActivity;
import com.pelderio.naif.quotes.sharecontroller.activity.ShareActivityContractDetail.contract.ShareActivityView;
import com.pelderio.naif.quotes.sharecontroller.activity.ShareActivityContractDetail.presenter.ShareActivityPresenterImp;
import com.pelderio.naif.quotes.sharecontroller.adapter.ColorAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.FontAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.ImageAdapter;
import com.pelderio.naif.quotes.sharecontroller.adapter.ShareViewPagerAdapter;
import com.pelderio.naif.quotes.sharecontroller.fragments.FiltersListFragment;
import com.pelderio.naif.quotes.sharecontroller.listener.FontRecyclerTouchListener;
import com.pelderio.naif.utilities.StatusBar;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;

public class ShareActivity extends BaseActivity implements FiltersListFragment.FiltersListFragmentListener,
        ShareActivityView {
    /**
     * Set to the application context in onCreate and shared by every instance; unlike
     * fragmentManager, it stays set after the activity is destroyed.
     */
    public static Context context;
    /**
     * Copied from supportFragmentManager each time setupViewPager runs, so it is null before the
     * first call and again after onDestroy.
     */
    public static FragmentManager fragmentManager;
    ImageView splash_imageview;
    TextView imageText;
    RelativeLayout capture;
    ShareActivityPresenterImp shareActivityPresenterImp;
    LinearLayout tab2, tab3, tab4;
    SeekBar imageBlur;
    GridView gridview;
    ViewPager viewPager;
    private TabLayout contentShareTabLayout;
    private Toolbar shareImageEditorToolbar;
    private RecyclerView text_font_recycle_view;
    private StatusBar statusBar;
    /**
     * Read once when the instance is constructed, before onCreate runs; setupViewPager publishes
     * it through the static field.
     */
    private FragmentManager supportFragmentManager = getSupportFragmentManager();
    private TabLayout tabLayout;
    private RecyclerView text_color_recycler_view;
    private SeekBar tablayoutSeekbarForTextAndShadow;
    /**
     * Holds a progress value for the presenter, written through setlastProgress and read through
     * getLastProgress. It starts at 0 and is not saved when the activity is recreated.
     */
    private int lastStatusProgress;
    private SeekBar seekBar;
    /**
     * Kept so the next resume can remove the listener it added before registering a new one.
     */
    private FontRecyclerTouchListener colorTouchListener, fontTouchListener;
    ImageView textAlignedleft, textCenter, textalignedRight;

    static {
        // Runs once when the class is initialised, before any instance exists. If the native
        // library cannot be found, the class fails to load with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Publishes the fragment manager before asking the presenter to build the filter pager. Runs
     * on every resume and again after each grid pick.
     */
    private void setupViewPager() {
        fragmentManager = supportFragmentManager;
        shareActivityPresenterImp.OnViewPagerFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_share);
        // The application context, not the activity, is stored in the static field.
        context = getApplicationContext();
        // init must follow setContentView, because it looks views up in that layout. It must also
        // run before onResume, whose tab setup uses the views and presenter it creates.
        init(getIntent());
        setListeners();
    }

    private void setListeners() {
        shareImageEditorToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupColorRecycle() {
        shareActivityPresenterImp.OnColorHorizontalRecycle();
    }

    private void setupFontRecycle() {
        shareActivityPresenterImp.OnFontHorizontalRecycle();
    }

    /**
     * Setting seekbar in tab2
     * used for setting font size
     * of textview
     */
    private void setupSeekbar() {
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Every change, including ones made from code, passes the raw progress and the
                // screen width in pixels to the presenter.
                Log.e("progress", "value " + progress);
                shareActivityPresenterImp.OnTextSizeChange(progress, imageText, gettingDeviceWidth());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void init(Intent intent) {
        // initialize and settings the toolbar as default toolbar of action
        shareImageEditorToolbar = (Toolbar) findViewById(R.id.share_Image_Editor_Toolbar);
        // If there is no support action bar after setting the toolbar, the null pointer is caught
        // and logged, and setup goes on without hiding the title.
        try {
            setSupportActionBar(shareImageEditorToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        statusBar = new StatusBar(this);
        statusBar.changerStatusBarColor();

        // The activity is given to the presenter both as constructor argument and as its view.
        // Every later tab setup and view callback depends on this presenter.
        shareActivityPresenterImp = new ShareActivityPresenterImp(ShareActivity.this);
        shareActivityPresenterImp.setView(this);


        tab2 = (LinearLayout) findViewById(R.id.tab2);
        tab3 = (LinearLayout) findViewById(R.id.tab3);
        tab4 = (LinearLayout) findViewById(R.id.tab4);

        // initializing view
        textCenter = (ImageView) findViewById(R.id.text_center);
        textAlignedleft = (ImageView) findViewById(R.id.text_leftalign);
        textalignedRight = (ImageView) findViewById(R.id.text_rightaligned);

        text_font_recycle_view = (RecyclerView) findViewById(R.id.text_font_recycler_view);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        text_color_recycler_view = (RecyclerView) findViewById(R.id.text_color_recycler_view);
        tablayoutSeekbarForTextAndShadow = (SeekBar) findViewById(R.id.textColorOpacity);
        contentShareTabLayout = (TabLayout) findViewById(R.id.content_share_tab_layout);
        capture = (RelativeLayout) findViewById(R.id.capture);
        splash_imageview = (ImageView) findViewById(R.id.splash_imageview);

        imageText = (TextView) findViewById(R.id.textdata);

        // getting text data from intent and that data is set to the imageText View
        imageText.setText(intent.getStringExtra("Text"));

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Blur Seekbar
        imageBlur = (SeekBar) findViewById(R.id.imageblurseekbar);

        gridview = (GridView) findViewById(R.id.gridview);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static manager is released with this activity; the next one sets it on resume.
        fragmentManager = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu share_menu) {
        getMenuInflater().inflate(R.menu.share_menu, share_menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled, and false is returned for every item, share included.
        if (item.getItemId() == R.id.action_share) {
            shareEditImage();
        }
        return false;
    }

    private void shareBitmap(Bitmap bitmap, String fileName) {
        try {
            // Creates a single directory level in internal storage. If mkdir fails, opening the
            // stream below throws, and the catch reports it.
            File file = new File(this.getFilesDir(), "/images");
            if (!file.exists()) {
                file.mkdir();
            }

            // The caller fixes the name, so each share overwrites the last PNG; for "myimage" the
            // file is images/myimage.png under the files directory.
            File fileWithinMyDir = new File(file, fileName + ".png");
            // The stream is closed before the share intent starts, so the receiver never reads a
            // partly written file, and it is closed when compress throws too.
            try (FileOutputStream out = new FileOutputStream(fileWithinMyDir)) {
                // The quality argument of 100 has no effect on PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }

            // World-readable permission lets the receiving app open the raw file URI that older
            // releases are sent.
            fileWithinMyDir.setReadable(true, false);

            // For Sharing
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            // From Android N, a file URI in an intent throws FileUriExposedException, so a
            // FileProvider content URI is sent with a one-off read grant. The authority string
            // must match a provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.pelderio.naif.fileprovider", fileWithinMyDir));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                // setFlags replaces all flags. A file URI needs no read grant because the file
                // itself was made world-readable.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, from creating the file to having no app to share with, ends in the same
            // toast.
            e.printStackTrace();
            Toast.makeText(this, R.string.err_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getting device width resolution
     */
    private int gettingDeviceWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width of the default display in pixels, which changes with the current orientation.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Each branch restores the original intent text along with the alignment, which drops any
     * change made to imageText's text since then. Left uses VIEW_START and right uses VIEW_END, so
     * both follow the layout direction.
     */
    public void textAlignedClick(View view) {
        // Ids are compared with the three alignment icons, and a view with any other id changes
        // nothing.
        if (view.getId() == textCenter.getId()) {
            Log.e("text", "aligned center");
            imageText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            imageText.setText(getIntent().getStringExtra("Text"));
        } else if (view.getId() == textalignedRight.getId()) {
            Log.e("text", "aligned right");
            imageText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            imageText.setText(getIntent().getStringExtra("Text"));
        } else if (view.getId() == textAlignedleft.getId()) {
            Log.e("text", "aligned left");
            imageText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            imageText.setText(getIntent().getStringExtra("Text"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every tab is set up again on each resume. That covers listeners, which replace the last
        // resume's, adapters and the view pager.
        MainTabInit();
        tabOneContent();
        tab2Content();
        tab3Content();
        tab4Content();


    }

    /**
     * invoke the content of tab four that is visible when tab four is select from content_share tabLayout
     */
    private void tab4Content() {
        // Progress maps linearly to the background image's alpha, so 0 hides the image entirely.
        imageBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                splash_imageview.setAlpha(getConvertedValue(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        setupViewPager();
    }

    /**
     * invoke the content of tab three that is visible when tab three is select from content_share tabLayout
     */
    private void tab3Content() {
        // setting slider for blur and shadow
        tablayoutSeekbarForTextAndShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Log.e("progress", "value " + progress);
                // The raw progress is forwarded without scaling; the presenter decides how it
                // affects the text.
                shareActivityPresenterImp.OnTextBlurAndShadow(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        setupColorRecycle();
        // The previous resume's listener is removed first, so each tap changes the colour once.
        text_color_recycler_view.removeOnItemTouchListener(colorTouchListener);
        colorTouchListener = new FontRecyclerTouchListener(getApplicationContext(), text_color_recycler_view, new FontRecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The colour tab bar itself is passed alongside the tapped position, so the
                // presenter gets it at tap time.
                shareActivityPresenterImp.OnColorChange(position, tabLayout);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        text_color_recycler_view.addOnItemTouchListener(colorTouchListener);

        // Clearing first leaves one selection listener after repeated resumes. Selecting a tab
        // hands the whole tab bar to the presenter.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                shareActivityPresenterImp.OnTabChanges(tabLayout);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after the listener is attached, so a selection change the presenter makes here also
        // reaches OnTabChanges.
        shareActivityPresenterImp.OnTabThreeContent();

    }

    private void tab2Content() {
        // setupSeekbar looks the bar up again and replaces its listener on each resume.
        setupSeekbar();
        setupFontRecycle();
        // The previous resume's listener is removed first, so each tap changes the font once.
        text_font_recycle_view.removeOnItemTouchListener(fontTouchListener);
        fontTouchListener = new FontRecyclerTouchListener(getApplicationContext(), text_font_recycle_view, new FontRecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Only the list position goes to the presenter.
                shareActivityPresenterImp.OnTextFontChange(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        text_font_recycle_view.addOnItemTouchListener(fontTouchListener);

    }

    private void tabOneContent() {
        // The adapter is requested before the click listener is set, and the listener is replaced
        // on each resume.
        shareActivityPresenterImp.OnGridChangeAdapter();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The picked position goes to the presenter. setupViewPager then runs again,
                // republishing the fragment manager and asking for a new pager.
                shareActivityPresenterImp.OnGridImageChange(position, getResources());
                setupViewPager();
            }
        });
    }

    private void MainTabInit() {

        // Finds the same tab bar as contentShareTabLayout. It is final so the anonymous listener
        // can hand it to the presenter on each selection.
        final TabLayout MainTab = (TabLayout) findViewById(R.id.content_share_tab_layout);
        MainTab.clearOnTabSelectedListeners();
        MainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                shareActivityPresenterImp.OnTabChangeVisibility(MainTab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onFilterSelected(Filter filter, Resources resources) {
        Log.e("MVP", "Onfilter on Share activity");
        shareActivityPresenterImp.OnFilterSelected(filter, resources);

    }

    @Override
    public void setTextColor(int textColor) {
        imageText.setTextColor(textColor);
    }

    @Override
    public void setTextBlur(float textBlur) {
        // The value is applied as alpha, where 0 is fully transparent and 1 is opaque.
        imageText.setAlpha(textBlur);
    }

    @Override
    public void setTextShadow(float radius, float dx, float dy, int color) {
        // A radius of 0 removes the shadow layer.
        imageText.setShadowLayer(radius, dx, dy, color);
    }

    @Override
    public void setTextFont(Typeface typeface) {
        imageText.setTypeface(typeface);
    }

    @Override
    public void setGridImageAdapter(ImageAdapter imageAdapter) {
        Log.e("MVP", "setGridImageAdapter");
        gridview.setAdapter(imageAdapter);
    }

    @Override
    public void setContainerImage(Drawable drawable) {
        Log.e("MVP", "setContainerImage");
        splash_imageview.setImageDrawable(drawable);

    }

    @Override
    public void setContainerTextSize(int progress) {
        // The progress is used as a size in scaled pixels, so 20 means 20sp.
        imageText.setTextSize(progress);
    }

    @Override
    public void setTextAndShaddowProgress(int progress) {
        // Moving the bar from code also fires its listener, which forwards the new value to
        // OnTextBlurAndShadow again.
        tablayoutSeekbarForTextAndShadow.setProgress(progress);
    }

    @Override
    public void setBitmapImage(Bitmap bitmap) {
        splash_imageview.setImageBitmap(bitmap);
    }

    @Override
    public void setTabOneVisibility(int visibility) {
        gridview.setVisibility(visibility);
    }

    @Override
    public void setTabTwoVisibility(int visibility) {
        tab2.setVisibility(visibility);
    }

    @Override
    public void setTabThreeVisibility(int visibility) {
        tab3.setVisibility(visibility);
    }

    @Override
    public void setTabFourVisibility(int visibility) {
        tab4.setVisibility(visibility);
    }

    @Override
    public int getLastProgress() {
        return lastStatusProgress;
    }

    @Override
    public void setlastProgress(int progress) {
        lastStatusProgress = progress;
    }

    @Override
    public void setInflateTabThreeContent(int position, LinearLayout linearlayout) {
        // position must be an existing tab index, because getTabAt returns null otherwise and this
        // line throws. Any old custom view must be a LinearLayout for the cast. It is emptied
        // before the new layout replaces it.
        LinearLayout tab = (LinearLayout) tabLayout.getTabAt(position).getCustomView();
        if (tab != null) {
            tab.removeAllViews();
        }
        tabLayout.getTabAt(position).setCustomView(linearlayout);

    }

    @Override
    public void setTabChangeColor() {


    }

    @Override
    public void setViewpagerFragmentAdapter(ShareViewPagerAdapter shareViewPagerAdapter) {
        viewPager.setAdapter(shareViewPagerAdapter);
    }

    @Override
    public void setColorHorizontalRecycleView(ColorAdapter colorAdapter, RecyclerView.LayoutManager layoutManager, DefaultItemAnimator defaultItemAnimator, DividerItemDecoration dividerItemDecoration) {
        text_color_recycler_view.setLayoutManager(layoutManager);
        text_color_recycler_view.setItemAnimator(defaultItemAnimator);
        // Only index 0 is removed, so repeated calls leave a single divider as long as nothing
        // else adds decorations.
        if (text_color_recycler_view.getItemDecorationCount() > 0) {
            text_color_recycler_view.removeItemDecorationAt(0);
        }
        text_color_recycler_view.addItemDecoration(dividerItemDecoration);
        text_color_recycler_view.setAdapter(colorAdapter);
    }

    @Override
    public void setFontHorizontalRecycleView(FontAdapter fontAdapter, RecyclerView.LayoutManager layoutManager, DefaultItemAnimator defaultItemAnimator, DividerItemDecoration dividerItemDecoration) {
        text_font_recycle_view.setLayoutManager(layoutManager);
        text_font_recycle_view.setItemAnimator(defaultItemAnimator);
        // Same single-divider rule as the colour list.
        if (text_font_recycle_view.getItemDecorationCount() > 0) {
            text_font_recycle_view.removeItemDecorationAt(0);
        }
        text_font_recycle_view.addItemDecoration(dividerItemDecoration);
        text_font_recycle_view.setAdapter(fontAdapter);

    }

    public void shareEditImage() {
        // The cache holds a bitmap of the layout with the image and styled text. It is destroyed
        // only after shareBitmap has written the PNG, because the bitmap belongs to that cache. A
        // null cache makes compress throw, which shareBitmap catches and reports with its toast.
        capture.setDrawingCacheEnabled(true);
        shareBitmap(capture.getDrawingCache(), "myimage");
        capture.destroyDrawingCache();
    }
    /**
     * Linear scale from seekbar progress to alpha: 100 gives 0.39 and 200 gives 0.78.
     */
    public float getConvertedValue(int intVal) {
        return .0039f * intVal;
    }
}

/*
 * Tests of PromotionsParentAdapter over three promotions parsed from JSON: one with an image, one
 * without, and one with a nested "super" list of two children. The adapter is hosted in a
 * RecyclerView on a bare Activity and laid out by hand, so its view holders exist when the tests
 * look them up. The image URLs point at the attachments path on TestStore's local server, so image
 * loads make real HTTP requests. The tests check titles, placeholders, a row rebound while its
 * image is still loading, the nested horizontal list, and the ACTION_VIEW intents fired on taps.
 */
package com.pelderio.naif.promotions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelderio.naif.R;
import com.pelderio.naif.TestStore;
import com.pelderio.naif.promotions.adapter.PromotionsParentAdapter;
import com.pelderio.naif.promotions.https.models.wrappers.Local;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromotionsAdapterTest {

    private Activity activity;
    private RecyclerView list;
    private String imageUrl;

    @Before
    public void bindThreePromotions() throws Exception {
        // The port comes from the running local server, so the image request is served over
        // loopback.
        imageUrl = "http://localhost:" + TestStore.server().getPort() + "/attachments/eid.png";
        // The third entry has no url of its own but a "super" list, which the adapter shows as a
        // nested list.
        List<Local> promotions = new Gson().fromJson("[{\"title\":\"Eid bazaar\",\"url\":\"https://example.org/eid\","
                + "\"attachment\":{\"url\":\"" + imageUrl + "\"}},"
                + "{\"title\":\"Quran classes\",\"url\":\"https://example.org/quran\"},"
                + "{\"title\":\"Partners\",\"super\":[{\"title\":\"Halal market\",\"url\":\"https://example.org/market\","
                + "\"attachment\":{\"url\":\"" + imageUrl + "\"}},"
                + "{\"title\":\"Book shop\",\"url\":\"https://example.org/books\"}]}]", new TypeToken<List<Local>>() { }.getType());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new PromotionsParentAdapter(activity, promotions));
        activity.setContentView(list);
        // No layout pass happens on its own here, so without this findViewHolderForAdapterPosition
        // returns null and row() fails.
        layout(list);
    }

    private static void layout(View view) {
        // The 4000-pixel height is tall enough to create holders for all three rows at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Binds the image row's view to the row without image while its load is pending, then back. */
    private static void reuseWhileLoading(RecyclerView list, int imageId) throws Exception {
        // Position 0 is the row with an image, so its load may still be in flight when the holder
        // is rebound.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        ImageView image = (ImageView) reused.itemView.findViewById(imageId);
        View progress = reused.itemView.findViewById(R.id.progress_bar);
        list.getAdapter().onBindViewHolder(reused, 1);
        // The real sleep lets the image load finish in the background, and idleFor then delivers
        // any result posted to the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The placeholder must survive, showing that the earlier load does not land in a view now
        // bound to the imageless row.
        assertEquals(R.drawable.home_slider_placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, progress.getVisibility());
        list.getAdapter().onBindViewHolder(reused, 0);
        // Polls until the new load for position 0 hides the progress bar.
        TestStore.waitFor(() -> progress.getVisibility() == View.GONE);
        // The loader's own drawable class shows the downloaded image replaced the placeholder.
        assertEquals("PicassoDrawable", image.getDrawable().getClass().getSimpleName());
    }

    @Test
    public void rowsShowTitlesImagesAndNestedLists() throws Exception {
        assertEquals("Eid bazaar", text(row(0), R.id.localTextView));
        reuseWhileLoading(list, R.id.localImageView);

        assertEquals("Quran classes", text(row(1), R.id.localTextView));
        assertEquals(R.drawable.home_slider_placeholder,
                shadowOf(((ImageView) row(1).findViewById(R.id.localImageView)).getDrawable()).getCreatedFromResId());

        // A row with nested children hides its own clickable layout and shows the nested list
        // instead.
        assertEquals(View.GONE, row(2).findViewById(R.id.parent_RelativeLayout).getVisibility());
        RecyclerView supers = (RecyclerView) row(2).findViewById(R.id.superRecyclerView);
        assertEquals(View.VISIBLE, supers.getVisibility());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) supers.getLayoutManager()).getOrientation());
        // Children of the nested list keep their JSON order.
        assertEquals("Halal market", text(supers.getChildAt(0), R.id.superTextView));
        assertEquals("Book shop", text(supers.getChildAt(1), R.id.superTextView));
        // The same rebinding check runs on the nested list, whose image view has a different id.
        reuseWhileLoading(supers, R.id.superImageView);
    }

    @Test
    public void tapsOpenThePromotionsUrl() {
        // Tapping the imageless row starts a view intent for that row's url.
        row(1).findViewById(R.id.parent_RelativeLayout).performClick();
        Intent local = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, local.getAction());
        assertEquals("https://example.org/quran", local.getDataString());

        RecyclerView supers = (RecyclerView) row(2).findViewById(R.id.superRecyclerView);
        // Child 1 of the nested list opens its own url, not the parent's.
        supers.getChildAt(1).performClick();
        assertEquals("https://example.org/books", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

/*
 * Drives FeedbackActivity against the shared stub server started by TestStore. Before each test a
 * masjid row, with its logo on that server, and a token row are stored. Each submission shows the
 * progress overlay; a success toasts thanks and closes the screen, while empty input, being
 * offline, server refusals, an unreachable server and failures passed straight to the callback
 * each end in a toast, with the screen kept and progress hidden.
 */
package com.pelderio.naif.drawer.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelderio.naif.R;
import com.pelderio.naif.TestStore;
import com.pelderio.naif.commons.http.ICAClient;
import com.pelderio.naif.drawer.settings.feedback.presenter.FeedbackPresenter;
import com.pelderio.naif.drawer.settings.feedback.view.FeedbackActivity;
import com.pelderio.naif.drawer.settings.http.callback.FeedbackCallback;
import com.pelderio.naif.persistent.db.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Shared across tests, so its feedback list grows with every submission; tests either look for
     * their own text or compare list sizes.
     */
    private StubServer server;

    @Before
    public void storeMasjidAndToken() throws Exception {
        server = TestStore.server();
        TestStore.storeMasjid(24.7136, 46.6753);
        // The token payload is stored as quoted JSON string text, in keeping with the JSON payload
        // column the rows use.
        TestStore.storeJson(DBHelper.TABLE_TOKEN, "\"user-token\"");
    }

    /**
     * Returns right after the click, before any reply arrives, so callers that need the outcome
     * poll with TestStore.waitFor.
     */
    private static FeedbackActivity submit(String text) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_Edit_Text)).setText(text);
        activity.findViewById(R.id.feedback_submit_Button).performClick();
        return activity;
    }

    /**
     * The visible progress frame is what these tests take as a request in flight.
     */
    private static boolean progressShown(FeedbackActivity activity) {
        return activity.findViewById(R.id.progressbar_FrameLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachFeedbackReachesTheServerAndTheScreenCloses() throws Exception {
        for (String text : new String[]{"Great app", "Please add Jummah reminders"}) {
            final FeedbackActivity activity = submit(text);
            assertTrue(progressShown(activity));
            // Waits until Picasso has set a drawable into the icon view, so the image load begun
            // by the screen has finished before the next wait starts.
            TestStore.waitFor(() -> "PicassoDrawable".equals(((ImageView) activity.findViewById(R.id.icon_ImageView)).getDrawable().getClass().getSimpleName()));
            // The screen must close by itself once the reply is handled; only then are the
            // server's record, the thanks toast and the hidden progress checked.
            TestStore.waitFor(activity::isFinishing);
            assertTrue(server.feedback.contains(text));
            assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
            assertFalse(progressShown(activity));
        }
    }

    @Test
    public void emptyFieldShowsAnErrorAndSendsNothing() {
        // Counting first lets the test prove nothing was sent, whatever earlier tests added to the
        // shared list.
        int sent = server.feedback.size();
        FeedbackActivity activity = submit("");
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.feedback_Edit_Text)).getError().toString());
        assertFalse(progressShown(activity));
        assertEquals(sent, server.feedback.size());
    }

    @Test
    public void noNetworkShowsAToastWithoutProgress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        FeedbackActivity activity = submit("Hello");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShown(activity));
    }

    @Test
    public void refusedRequestsShowTheServersMessageAndKeepTheScreen() throws Exception {
        // Whitespace passes the local empty-field check and reaches the server, whose refusal text
        // is toasted while the screen stays open and progress is hidden.
        FeedbackActivity blank = submit("   ");
        TestStore.waitFor(() -> "Feedback must not be blank".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(blank.isFinishing());
        assertFalse(progressShown(blank));

        // Deleting both the token and the masjid rows makes the next request go out without them,
        // and the server's sign-in message must come back.
        DBHelper.getInstance().getWritableDatabase().delete(DBHelper.TABLE_TOKEN, null, null);
        DBHelper.getInstance().getWritableDatabase().delete(DBHelper.TABLE_MASJID_INFO, null, null);
        FeedbackActivity signedOut = submit("No token");
        TestStore.waitFor(() -> "Please sign in to send feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signedOut.isFinishing());
        // A masjid row whose success object is empty, so it has no logo; submitting with it must
        // not close the screen at once.
        TestStore.storeJson(DBHelper.TABLE_MASJID_INFO, "{\"success\":{}}");
        assertFalse(submit("No logo").isFinishing());
    }

    @Test
    public void unreachableServerReadsAsNoInternet() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port and closing the socket leaves nothing listening there,
        // so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The base url property is swapped for this test and put back in finally, so later tests
        // still reach the stub server.
        String url = System.getProperty(ICAClient.BASE_URL_PROPERTY);
        System.setProperty(ICAClient.BASE_URL_PROPERTY, "http://localhost:" + closedPort + "/");
        try {
            FeedbackActivity activity = submit("Hello");
            // A refused connection must read as the offline message and leave progress hidden.
            TestStore.waitFor(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(progressShown(activity));
        } finally {
            System.setProperty(ICAClient.BASE_URL_PROPERTY, url);
        }
    }

    @Test
    public void otherFailuresMapToTheirMessages() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The callback is called directly with a null call to cover failures the stub cannot
        // produce: a timeout and any other exception give the generic message, an SSL handshake
        // failure asks the user to check the device's date and time.
        FeedbackCallback callback = new FeedbackCallback(new FeedbackPresenter(activity));
        callback.onFailure(null, new SocketTimeoutException());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        callback.onFailure(null, new SSLHandshakeException("clock"));
        assertEquals("Please check the date and time of your device", ShadowToast.getTextOfLatestToast());
        callback.onFailure(null, new IllegalStateException());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}

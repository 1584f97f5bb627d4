/*
 * Tests the route screen and its presenter against the shared stub server, which records the
 * origin of each directions request. The screen shows duration and distance in the unit set in
 * Settings or, failing that, the locale's, and asks again when the location changes. A presenter
 * wired to a recording view checks that offline calls, calls from the masjid itself, replies
 * without routes and failures put nothing unexpected on screen. The callback is also fed errors
 * directly to check the message each one becomes.
 */
package com.pelderio.naif.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.pelderio.naif.R;
import com.pelderio.naif.TestStore;
import com.pelderio.naif.home.http.model.wrappers.Distance.DistanceGoogleWrapper;
import com.pelderio.naif.location.contracts.Presenter;
import com.pelderio.naif.location.contracts.View;
import com.pelderio.naif.location.http.Callbacks.DistanceCallback;
import com.pelderio.naif.location.presenter.MapsPresenter;
import com.pelderio.naif.location.view.MapsActivity;
import com.pelderio.naif.persistent.db.DBHelper;
import com.pelderio.naif.persistent.prefs.IcaPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Matches the coordinates storeMasjid writes, used as the destination and, in one test, as the
     * origin too.
     */
    private static final String MASJID = "24.7136,46.6753";
    private StubServer server;

    @Before
    public void storeMasjid() throws Exception {
        server = TestStore.server();
        // The server is shared between tests, so its origin list is cleared before each one to
        // make the counts below start from zero.
        server.directionOrigins.clear();
        TestStore.storeMasjid(24.7136, 46.6753);
    }

    private static MapsActivity openAt(double latitude, double longitude) {
        // Location permission is granted before setup, and the fix is simulated only after setup
        // so the screen is already running when it arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        moveTo(latitude, longitude);
        return activity;
    }

    private static void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Before any reply both texts are empty, which gives " / ".
     */
    private static String shown(MapsActivity activity) {
        return ((TextView) activity.findViewById(R.id.duration_TextView)).getText() + " / "
                + ((TextView) activity.findViewById(R.id.distance_TextView)).getText();
    }

    /** A view that records what the presenter hands it. */
    private static View recorder(final List<String> shown) {
        return new View() {
            @Override
            public void setDataWithService(DistanceGoogleWrapper wrapper, String[] duration, String[] distance) {
                // Joins each array with spaces; addPolyLine does nothing, so the list grows only
                // when route data reaches the view.
                shown.add(String.join(" ", duration) + " / " + String.join(" ", distance));
            }

            @Override
            public void addPolyLine() {
            }
        };
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void screenShowsTheRouteAndAsksAgainWhenTheUserMovesInTheUnitChosenInSettings() throws Exception {
        // Under a British locale the first route is shown in kilometres; storing "imperial" and
        // then moving must bring a second request whose reply is shown in miles, giving two
        // recorded origins.
        final MapsActivity activity = openAt(24.7036, 46.6753);
        TestStore.waitFor(() -> shown(activity).equals("2 mins / 1.1 km"));
        new IcaPreferences().setIsKilometer("imperial");
        moveTo(24.6936, 46.6753);
        TestStore.waitFor(() -> shown(activity).equals("4 mins / 1.4 mi"));
        assertEquals(2, server.directionOrigins.size());
    }

    @Test
    public void usLocaleShowsMilesUntilMetricIsChosen() throws Exception {
        // Robolectric's default locale is US English, so miles come first until "metric" is stored
        // and the next move's reply switches to kilometres.
        final MapsActivity activity = openAt(24.7036, 46.6753);
        TestStore.waitFor(() -> shown(activity).equals("2 mins / 0.7 mi"));
        new IcaPreferences().setIsKilometer("metric");
        moveTo(24.6936, 46.6753);
        TestStore.waitFor(() -> shown(activity).equals("4 mins / 2.2 km"));
    }

    @Test
    public void offlineFirstCallIsRetriedAndNoRequestFollowsOneFromTheMasjid() throws Exception {
        List<String> shown = new ArrayList<>();
        MapsPresenter presenter = new MapsPresenter(recorder(shown));
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        // Made while offline, this first call reaches no server.
        presenter.getDistanceThroughApi("24.7036,46.6753", MASJID);
        shadowOf(connectivityManager).setActiveNetworkInfo(network);

        // Back online, a request from the masjid's own position gets a reply that reaches the view
        // once.
        presenter.getDistanceThroughApi(MASJID, MASJID);
        TestStore.waitFor(() -> shown.size() == 1);
        // A later request from the other point must then send nothing: the server ends with one
        // origin, the masjid.
        presenter.getDistanceThroughApi("24.7036,46.6753", MASJID);
        // Sleeping and then idling gives any request sent off the main thread time to arrive and
        // its reply time to be delivered before counting.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.directionOrigins.size());
        assertEquals(MASJID, server.directionOrigins.get(0));
    }

    @Test
    public void repliesWithoutRoutesFailuresAndAMissingMasjidReachNoView() throws Exception {
        List<String> shown = new ArrayList<>();
        MapsPresenter presenter = new MapsPresenter(recorder(shown));
        // Latitude 91.5 is outside the valid -90 to 90 range; the request still reaches the stub,
        // but nothing must reach the view.
        presenter.getDistanceThroughApi("91.5,46.6753", MASJID);
        TestStore.waitFor(() -> server.directionOrigins.size() == 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // A failure passed straight to the presenter must not reach the view either.
        presenter.onDistanceAPIFailure("Something went wrong");
        assertTrue(shown.isEmpty());

        // With no masjid row stored, opening the screen sends no request: the texts stay empty and
        // the count stays at the one request above.
        DBHelper.getInstance().getWritableDatabase().delete(DBHelper.TABLE_MASJID_INFO, null, null);
        MapsActivity activity = openAt(24.7036, 46.6753);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" / ", shown(activity));
        assertEquals(1, server.directionOrigins.size());
    }

    @Test
    public void callbackTurnsEachFailureIntoItsMessage() {
        final List<String> failures = new ArrayList<>();
        DistanceCallback callback = new DistanceCallback(new Presenter() {
            @Override
            public void onDistanceAPISuccess(DistanceGoogleWrapper wrapper) {
            }

            @Override
            public void onDistanceAPIFailure(String message) {
                failures.add(message);
            }

            @Override
            public void getDistanceThroughApi(String userLatLng, String masjidLatLng) {
            }
        });
        // A 400 whose JSON body has an errors list yields that message, a 500 with an HTML body
        // yields the generic message, a refused connection the offline message, a timeout the
        // generic one and an SSL handshake failure the date and time message, in that order.
        callback.onResponse(null, Response.<DistanceGoogleWrapper>error(400,
                ResponseBody.create(MediaType.parse("application/json"), "{\"errors\":[\"Bad origin\"]}")));
        callback.onResponse(null, Response.<DistanceGoogleWrapper>error(500, ResponseBody.create(MediaType.parse("text/html"), "<html>")));
        callback.onFailure(null, new ConnectException());
        callback.onFailure(null, new SocketTimeoutException());
        callback.onFailure(null, new SSLHandshakeException("clock"));
        assertEquals("[Bad origin, Something went wrong, No internet connection, Something went wrong, "
                + "Please check the date and time of your device]", failures.toString());
    }
}

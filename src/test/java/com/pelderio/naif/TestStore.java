package com.pelderio.naif;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.pelderio.naif.commons.http.ICAClient;
import com.pelderio.naif.location.http.client.DistanceGoogleClient;
import com.pelderio.naif.persistent.db.DBHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helpers: rows the app's other screens would have stored, the stub server, and waiting for
 * replies that arrive on the main looper.
 */
public class TestStore {

    private static StubServer server;

    /** The stub server, started once on a free port; both API settings point at it. */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            String url = "http://localhost:" + server.getPort() + "/";
            System.setProperty(ICAClient.BASE_URL_PROPERTY, url);
            System.setProperty(DistanceGoogleClient.BASE_URL_PROPERTY, url);
        }
        return server;
    }

    /** Stores a payload row from its JSON text, as the app's other screens would. */
    public static void storeJson(String table, String json) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_PAYLOAD, json);
        DBHelper.getInstance().getWritableDatabase().insert(table, null, values);
    }

    /** Stores the chosen masjid, with its logo on the stub server. */
    public static void storeMasjid(double latitude, double longitude) throws IOException {
        storeJson(DBHelper.TABLE_MASJID_INFO, "{\"success\":{\"logo\":{\"url\":\"http://localhost:" + server().getPort() + "/attachments/logo.png\"},"
                + "\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}}");
    }

    /** Runs the main looper and its clock until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}

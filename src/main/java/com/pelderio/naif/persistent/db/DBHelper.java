/*
 * Writes go through insertPayload, which serialises a payload with one shared Gson. Reads go
 * through getPayloads, which queries in _id order and turns each row back into the requested
 * class. The typed getters wrap those results in DAOs or take the first row. All six tables share
 * one schema; they are created together and, on a version change, dropped and recreated together,
 * losing cached data.
 */
package com.pelderio.naif.persistent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.pelderio.naif.changeislamiccenter.http.models.wrappers.MasjidWrapper;
import com.pelderio.naif.home.http.model.daos.NotificationsDao;
import com.pelderio.naif.home.http.model.daos.SliderImagesDao;
import com.pelderio.naif.home.http.model.wrappers.notifcations.NotificationsSuccess;
import com.pelderio.naif.home.http.model.wrappers.sliderimages.SliderImagesSuccess;
import com.pelderio.naif.services.context.ContextService;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.friday.FridayPrayerTimingsSuccess;
import com.pelderio.naif.services.prayertimings.http.model.wrappers.month.PrayerTimingsSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's cache. Every table keeps one server payload a row, as Gson JSON in its payload
 * column, in the order the rows were inserted.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "naif.db";
    /**
     * Raising this runs onUpgrade on open, which drops every table and its rows.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_NOTIFICATIONS = "tbl_notifications";
    public static final String TABLE_SLIDER_IMAGES = "home_slider_images";
    public static final String TABLE_MASJID_INFO = "tbl_masjid_info";
    public static final String TABLE_TOKEN = "tbl_token";
    public static final String TABLE_PRAYER_TIMINGS_MONTH = "tbl_prayer_timings_month";
    public static final String TABLE_FRIDAY_PRAYER_TIMINGS = "tbl_friday_prayer_timings";
    public static final String COLUMN_PAYLOAD = "payload";

    /**
     * onCreate and onUpgrade both walk this array, so a new table with the same schema needs only
     * its name here.
     */
    private static final String[] TABLES = {TABLE_NOTIFICATIONS, TABLE_SLIDER_IMAGES, TABLE_MASJID_INFO,
            TABLE_TOKEN, TABLE_PRAYER_TIMINGS_MONTH, TABLE_FRIDAY_PRAYER_TIMINGS};

    private static DBHelper instance;
    private final Context context;
    /**
     * One Gson serves both directions, so JSON written by insertPayload reads back with the same
     * field mapping.
     */
    private final Gson gson = new Gson();

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * One helper per application context, so a restarted application opens its own database.
     */
    public static synchronized DBHelper getInstance() {
        Context context = ContextService.getInstance().getContext();
        // Compared by reference: any other context object makes a fresh helper.
        if (instance == null || instance.context != context) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // AUTOINCREMENT ids only grow, so ordering by _id keeps insertion order even after
            // deletes.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_PAYLOAD + " TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Recreating right after the drop leaves the same empty schema as a fresh install.
        onCreate(db);
    }

    public void insertNotifications(NotificationsSuccess success) {
        insertPayload(TABLE_NOTIFICATIONS, success);
    }

    /**
     * Each stored payload becomes its own NotificationsDao, so an empty table gives an empty list,
     * never null.
     */
    public List<NotificationsDao> getNotificationsData(String table, String[] projection, String selection, String[] selectionArgs) {
        List<NotificationsDao> notifications = new ArrayList<>();
        for (NotificationsSuccess success : getPayloads(table, projection, selection, selectionArgs, NotificationsSuccess.class)) {
            NotificationsDao dao = new NotificationsDao();
            dao.setSuccess(success);
            notifications.add(dao);
        }
        return notifications;
    }

    public void deleteNotificationsData() {
        // A null where-clause deletes every row, and AUTOINCREMENT ids keep counting from where
        // they were.
        getWritableDatabase().delete(TABLE_NOTIFICATIONS, null, null);
    }

    public void insertSliderImages(SliderImagesSuccess success) {
        insertPayload(TABLE_SLIDER_IMAGES, success);
    }

    public List<SliderImagesDao> getSliderImages(String table, String[] projection, String selection, String[] selectionArgs) {
        List<SliderImagesDao> sliderImages = new ArrayList<>();
        for (SliderImagesSuccess success : getPayloads(table, projection, selection, selectionArgs, SliderImagesSuccess.class)) {
            SliderImagesDao dao = new SliderImagesDao();
            dao.setSuccess(success);
            sliderImages.add(dao);
        }
        return sliderImages;
    }

    public void deleteSliderImagesData() {
        getWritableDatabase().delete(TABLE_SLIDER_IMAGES, null, null);
    }

    /**
     * Returns the oldest stored row when several exist, or null when the table is empty.
     */
    public MasjidWrapper getMasjidInfo() {
        return first(getPayloads(TABLE_MASJID_INFO, null, null, null, MasjidWrapper.class));
    }

    public String getAuthenticationToken() {
        // Each row is parsed as a JSON string, and the first one is returned, or null when there
        // is no row.
        return first(getPayloads(TABLE_TOKEN, null, null, null, String.class));
    }

    public List<PrayerTimingsSuccess> getPrayerTimingsMonth() {
        // Returns every stored row in insertion order, unwrapped, unlike the notification and
        // slider reads.
        return getPayloads(TABLE_PRAYER_TIMINGS_MONTH, null, null, null, PrayerTimingsSuccess.class);
    }

    public FridayPrayerTimingsSuccess getFridayPrayerTimings() {
        return first(getPayloads(TABLE_FRIDAY_PRAYER_TIMINGS, null, null, null, FridayPrayerTimingsSuccess.class));
    }

    private void insertPayload(String table, Object payload) {
        ContentValues values = new ContentValues();
        // Gson writes a null payload as the text null, which reads back as null.
        values.put(COLUMN_PAYLOAD, gson.toJson(payload));
        getWritableDatabase().insert(table, null, values);
    }

    private <T> List<T> getPayloads(String table, String[] projection, String selection, String[] selectionArgs, Class<T> type) {
        List<T> payloads = new ArrayList<>();
        // A projection must include the payload column, or getColumnIndexOrThrow throws
        // IllegalArgumentException.
        Cursor cursor = getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                payloads.add(gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PAYLOAD)), type));
            }
        } finally {
            cursor.close();
        }
        return payloads;
    }

    private static <T> T first(List<T> rows) {
        // An empty list gives null, so callers must check for null; otherwise the earliest
        // inserted row is returned.
        return rows.isEmpty() ? null : rows.get(0);
    }
}

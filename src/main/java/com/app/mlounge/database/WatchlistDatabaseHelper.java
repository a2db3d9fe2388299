/*
 * Keeps the adult watchlist in one SQLite table keyed by video id, with a lookup, an insert and a
 * delete that each answer a boolean. The first database call creates the file and runs onCreate.
 */
package com.app.mlounge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The watchlist database. Adult videos are kept by their video id.
 */
public class WatchlistDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "watchlist.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_ADULT = "adult_watchlist";
    private static final String COLUMN_VIDEO_ID = "video_id";

    public WatchlistDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // video_id is the primary key, so a second insert of the same id fails. views is the only
        // integer column; the rest are stored as text.
        db.execSQL("CREATE TABLE " + TABLE_ADULT + " ("
                + COLUMN_VIDEO_ID + " TEXT PRIMARY KEY, "
                + "title TEXT, poster_url TEXT, rate TEXT, length_min TEXT, views INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    public boolean isAdultVideoInWatchlist(String videoId) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_ADULT,
                COLUMN_VIDEO_ID + " = ?", new String[]{videoId}) > 0;
    }

    /**
     * insert returns -1 rather than throwing when a row fails, such as on a duplicate id. So
     * re-adding a listed video answers false and keeps the stored row.
     */
    public boolean addAdultVideoToWatchlist(String videoId, String title, String posterUrl,
                                            String rate, String lengthMin, long views) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_VIDEO_ID, videoId);
        values.put("title", title);
        values.put("poster_url", posterUrl);
        values.put("rate", rate);
        values.put("length_min", lengthMin);
        values.put("views", views);
        return getWritableDatabase().insert(TABLE_ADULT, null, values) != -1;
    }

    /**
     * delete returns the number of rows removed, so removing an id that is not listed answers
     * false.
     */
    public boolean removeAdultVideoFromWatchlist(String videoId) {
        return getWritableDatabase().delete(TABLE_ADULT, COLUMN_VIDEO_ID + " = ?",
                new String[]{videoId}) > 0;
    }
}

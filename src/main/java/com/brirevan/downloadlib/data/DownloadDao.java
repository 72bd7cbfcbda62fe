/*
 * A SQLiteOpenHelper for downloadlib.db at version 1, holding a single downloads table that
 * records each started download's file, sizes, state and last change time. Every update goes
 * through the private update, which writes the new status and stamps last_modified. Every read
 * goes through query, which maps columns to DownloadInfo in a fixed order. queryExpired finds rows
 * by that timestamp.
 */
package com.brirevan.downloadlib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirevan.downloadlib.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The download table: one row per started download, kept until it completes, is cancelled or
 * expires.
 */
public class DownloadDao extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "downloadlib.db";

    private static final String TABLE = "downloads";

    /**
     * Milliseconds in one day. Being a long, it makes days * DAY_MILLIS long arithmetic, so the
     * product does not overflow int.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public DownloadDao(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key and matches the request's download id. Sizes are in bytes, and
        // last_modified is in milliseconds since the epoch.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, dir_path TEXT, file_name TEXT,"
                + " total_size INTEGER, downloaded_size INTEGER, status TEXT, last_modified INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the row, replacing one with the same id. */
    public void insert(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("dir_path", info.getDirPath());
        values.put("file_name", info.getFileName());
        values.put("total_size", info.getTotalSize());
        values.put("downloaded_size", info.getDownloadedSize());
        values.put("status", info.getStatus());
        values.put("last_modified", info.getLastModified());
        // Replacing on conflict means that inserting an id again overwrites its old row instead of
        // failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Null when the id has no row. */
    public DownloadInfo getInfo(int id) {
        // id is the primary key, so the list holds at most one row.
        List<DownloadInfo> infos = query("id = ?", String.valueOf(id));
        return infos.isEmpty() ? null : infos.get(0);
    }

    public void update(int id, long downloadedSize, long totalSize, String status) {
        ContentValues values = new ContentValues();
        values.put("downloaded_size", downloadedSize);
        values.put("total_size", totalSize);
        update(id, status, values);
    }

    public void updateStatus(int id, String status) {
        update(id, status, new ContentValues());
    }

    /** Rows not touched for the given number of days. */
    public List<DownloadInfo> queryExpired(int days) {
        // For example, with 30 days the cutoff is the current time minus 2,592,000,000 ms. Rows
        // stamped before that are returned.
        return query("last_modified < ?", String.valueOf(System.currentTimeMillis() - days * DAY_MILLIS));
    }

    public void deleteById(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Every change of status or sizes refreshes last_modified, which postpones the row's expiry.
     */
    private void update(int id, String status, ContentValues values) {
        values.put("status", status);
        values.put("last_modified", System.currentTimeMillis());
        // An id with no row changes nothing and raises no error.
        getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    private List<DownloadInfo> query(String selection, String argument) {
        List<DownloadInfo> infos = new ArrayList<>();
        // The column order here must match the indexes used below. try-with-resources closes the
        // cursor even if reading a row throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "dir_path", "file_name",
                "total_size", "downloaded_size", "status", "last_modified"},
                selection, new String[]{argument}, null, null, null)) {
            while (cursor.moveToNext()) {
                infos.add(new DownloadInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getLong(4), cursor.getString(5), cursor.getLong(6)));
            }
        }
        return infos;
    }
}

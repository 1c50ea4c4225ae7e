package com.ixroria.stubs;

/*
 * Stands in for the device's media store, for tests and the start under Robolectric only; it is
 * never compiled into the app. A run registers it with
 * `Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY)`.
 * It serves the real files under the run's external storage folder, one row per file. On each
 * query the rows are loaded into an in-memory SQLite table and the caller's projection,
 * selection, selection arguments and sort order run there. The images, video and audio URIs give
 * the files of that MIME family, the files URI gives all. `delete` removes the matching rows and,
 * as the device's store does for the rows it owns, their files. `call` answers the delete request
 * with a PendingIntent, which the run answers by delivering the activity result.
 */

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreStub extends ContentProvider {

    // URI kinds; each of the first three keeps only the files whose MIME type starts with its prefix
    private static final int IMAGES = 1, VIDEO = 2, AUDIO = 3, FILES = 4;
    private static final String[] FAMILY = {null, "image/", "video/", "audio/", null};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/images/media", IMAGES);
        MATCHER.addURI("media", "*/video/media", VIDEO);
        MATCHER.addURI("media", "*/audio/media", AUDIO);
        MATCHER.addURI("media", "*/file", FILES);
    }

    // The method and the result key MediaStore.createDeleteRequest uses with ContentResolver.call
    private static final String CREATE_DELETE_REQUEST = "create_delete_request";
    private static final String EXTRA_RESULT = "result";

    // _id and date_added (seconds) of each path, fixed the first time the path is seen
    private final Map<String, long[]> seen = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = load(uri);
        try (Cursor c = db.query("files", projection, selection, selectionArgs, null, null, sortOrder)) {
            // Copied out so the cursor outlives the table
            MatrixCursor result = new MatrixCursor(c.getColumnNames());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: row[i] = c.getLong(i); break;
                        case Cursor.FIELD_TYPE_STRING: row[i] = c.getString(i); break;
                        default: row[i] = null;
                    }
                }
                result.addRow(row);
            }
            return result;
        } finally {
            db.close();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = load(uri);
        int count = 0;
        try (Cursor c = db.query("files", new String[]{"_data"}, selection, selectionArgs, null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
                count++;
            }
        } finally {
            db.close();
        }
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!CREATE_DELETE_REQUEST.equals(method)) {
            return super.call(method, arg, extras);
        }
        // The system's confirmation screen is not here; the intent carries the request's URIs
        Intent intent = new Intent(method).putExtras(extras);
        Bundle result = new Bundle();
        result.putParcelable(EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }

    /** Fills a new in-memory table with the files under the root that the URI's kind covers. */
    private SQLiteDatabase load(Uri uri) {
        int kind = MATCHER.match(uri);
        if (kind == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER)");
        addFiles(db, Environment.getExternalStorageDirectory(), FAMILY[kind]);
        return db;
    }

    private void addFiles(SQLiteDatabase db, File dir, String family) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File f : children) {
            if (f.isDirectory()) {
                addFiles(db, f, family);
                continue;
            }
            String name = f.getName();
            String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            if (family != null && (mime == null || !mime.startsWith(family))) {
                continue;
            }
            String path = f.getAbsolutePath();
            long[] idAndAdded = seen.get(path);
            if (idAndAdded == null) {
                idAndAdded = new long[]{seen.size() + 1, System.currentTimeMillis() / 1000};
                seen.put(path, idAndAdded);
            }
            ContentValues row = new ContentValues();
            row.put("_id", idAndAdded[0]);
            row.put("_data", path);
            row.put("_display_name", name);
            row.put("mime_type", mime);
            row.put("_size", f.length());
            row.put("date_added", idAndAdded[1]);
            row.put("date_modified", f.lastModified() / 1000);
            db.insert("files", null, row);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    // Nothing in the app adds or changes rows
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }
}

package com.ixroria;

/*
 * Checks that the media store stand-in (stubs/com/ixroria/stubs/MediaStoreStub) serves the files
 * under the run's external storage folder: a MIME-family URI with a selection and a sort order,
 * a delete by _data, and the delete request's PendingIntent.
 */

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixroria.stubs.MediaStoreStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreStubTest {

    private static File write(String relativePath, int size) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), relativePath);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void servesQueriesDeletesAndDeleteRequests() throws IOException {
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File small = write("DCIM/a/small.jpg", 10);
        File big = write("Pictures/b/big.png", 30);
        write("DCIM/c/skipped.gif", 20);
        write("Movies/clip.mp4", 40);
        File doc = write("Documents/notes.txt", 5);

        // Images of two MIME types, largest first; the gif and the video are left out
        List<String> paths = new ArrayList<>();
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID},
                MediaStore.MediaColumns.MIME_TYPE + "=? OR " + MediaStore.MediaColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.MediaColumns.SIZE + " DESC")) {
            assertArrayEquals(new String[]{"_data", "_id"}, c.getColumnNames());
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        assertEquals(List.of(big.getAbsolutePath(), small.getAbsolutePath()), paths);

        // The files URI covers every family; the delete paths look up _ID by DATA and delete by DATA
        Uri files = MediaStore.Files.getContentUri("external");
        long id;
        try (Cursor c = resolver.query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + " = ?", new String[]{doc.getAbsolutePath()}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            id = c.getLong(0);
        }
        PendingIntent request = MediaStore.createDeleteRequest(resolver,
                Collections.singletonList(ContentUris.withAppendedId(files, id)));
        assertNotNull(request);
        assertEquals(1, resolver.delete(files, MediaStore.MediaColumns.DATA + "=?", new String[]{doc.getAbsolutePath()}));
        assertFalse(doc.exists());
        try (Cursor c = resolver.query(files, null, null, null, null)) {
            assertEquals(4, c.getCount());
        }
    }
}

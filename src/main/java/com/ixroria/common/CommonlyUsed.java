/*
 * Small static helpers used across the app: an error-level debug log, a toast that may be asked
 * for from any thread, the root of a removable SD card, and the check that a folder picked through
 * the Storage Access Framework is that SD card's root, and the keeping of that folder's grant.
 */
package com.ixroria.common;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class CommonlyUsed {
    private static final String TAG = "DuplicateFileRemover";

    /** Writes msg to the log at error level. */
    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Shows msg as a short toast. It is posted to the main looper, so background threads
     * (the scan tasks) may call it too.
     */
    public static void showToastMsg(Context ctx, final String msg) {
        final Context appContext = ctx.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the root of a removable SD card, e.g. "/storage/1234-5678", or null when the
     * device has none. The root is the app's external files dir on that volume, cut before
     * "/Android/".
     */
    public static String getSDCardPath(Context ctx) {
        for (File dir : ctx.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getAbsolutePath();
                int cut = path.indexOf("/Android/");
                return cut > 0 ? path.substring(0, cut) : path;
            }
        }
        return null;
    }

    /**
     * True when pickedTreeName (the name of the picked SAF tree root) is the SD card's root
     * folder, i.e. the last segment of getSDCardPath.
     */
    public static boolean isSelectedStorageAccessFrameWorkPathIsProper(Context ctx, String pickedTreeName) {
        String sdCardPath = getSDCardPath(ctx);
        return sdCardPath != null && pickedTreeName != null
                && pickedTreeName.equals(new File(sdCardPath).getName());
    }

    /**
     * Makes the read and write grant that result (from ACTION_OPEN_DOCUMENT_TREE) carries for its
     * tree persistable, so the tree URI saved for later deletions still works after a restart.
     */
    public static void keepTreeGrant(Context ctx, Intent result) {
        ctx.getContentResolver().takePersistableUriPermission(result.getData(),
                result.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }
}

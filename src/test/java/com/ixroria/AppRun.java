package com.ixroria;

/*
 * Base of the job tests: does the host's part under Robolectric (Picasso's provider, the
 * media-store stand-in over the run's external storage folder, the permissions, storage and
 * all-files access a user grants), writes duplicate files, and follows the activities the app
 * starts, as a device would.
 */

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixroria.model.SingleTonDbHandler;
import com.ixroria.stubs.MediaStoreStub;
import com.ixroria.ui.DisplayDuplicateMediaActivity;
import com.ixroria.ui.DuplicateAudios;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.DuplicateImages;
import com.ixroria.ui.DuplicateOthers;
import com.ixroria.ui.DuplicateVideos;
import com.ixroria.ui.MainActivity;
import com.ixroria.ui.ScanningActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected Application app;

    @Before
    public void host() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The shared DBHandler outlives a test's application; a new process would start without it
        Field handler = SingleTonDbHandler.class.getDeclaredField("dbHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("storage");
        // The file provider as the manifest declares it (the host's manifest reader drops its
        // grant flag), over this run's storage: a new process starts without its cached roots
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ProviderInfo files = new ProviderInfo();
        files.authority = "com.ixroria.provider";
        files.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(files);
        allFilesAccess(true);
    }

    /** The user's switch for all-files access (app op MANAGE_EXTERNAL_STORAGE) in the settings. */
    protected void allFilesAccess(boolean allowed) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Writes a file under the external storage folder with the given content and date. */
    protected static File write(String relativePath, String content, long modified) throws IOException {
        return write(relativePath, content.getBytes(StandardCharsets.UTF_8), modified);
    }

    protected static File write(String relativePath, byte[] content, long modified) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), relativePath);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        f.setLastModified(modified);
        return f;
    }

    /** The colours of the photos writeDuplicates writes: set one, set two, the unique one. */
    protected static final int[] PHOTO_COLOURS = {Color.RED, Color.BLUE, Color.GREEN};

    /** A small photo of one solid colour, compressed as its extension says. */
    private static byte[] photo(int colour, String extension) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(extension.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Per category two sets of identical copies (one of three, one of two, with different
     * names, folders, dates and extensions) and one unique file; the photos are real pictures.
     */
    protected static void writeDuplicates() throws IOException {
        String[][] categories = {
                {"DCIM", "jpg", "png"}, {"Movies", "mp4", "3gp"}, {"Music", "mp3", "wav"},
                {"Documents", "pdf", "txt"}, {"Download", "zip", "apk"}};
        long day = 24L * 3600 * 1000;
        long base = 1_600_000_000_000L;
        for (String[] c : categories) {
            String folder = c[0];
            byte[][] content = folder.equals("DCIM")
                    ? new byte[][]{photo(PHOTO_COLOURS[0], c[1]), photo(PHOTO_COLOURS[1], c[2]), photo(PHOTO_COLOURS[2], c[1])}
                    : new byte[][]{(folder + " set one").getBytes(StandardCharsets.UTF_8),
                            (folder + " set two, longer").getBytes(StandardCharsets.UTF_8),
                            (folder + " only once").getBytes(StandardCharsets.UTF_8)};
            write(folder + "/b_first." + c[1], content[0], base + day);
            write(folder + "/copies/c_second." + c[1], content[0], base + 3 * day);
            write(folder + "/more/a_third." + c[1], content[0], base + 2 * day);
            write(folder + "/y_pair." + c[2], content[1], base + 4 * day);
            write(folder + "/copies/x_pair." + c[2], content[1], base + 5 * day);
            write(folder + "/unique." + c[1], content[2], base);
        }
    }

    /** Runs the main looper, letting background tasks work, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity from an intent and brings it to the resumed state. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the activity the given one asked for last. */
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return start(next);
    }

    /** The home screen's scan control, to the scanning screen. */
    protected ScanningActivity scanningFromHome() {
        MainActivity home = start(new Intent(app, MainActivity.class));
        home.findViewById(R.id.scan).performClick();
        return follow(home);
    }

    /** The home screen's scan control, through the scan, to the results screen. */
    protected DisplayDuplicateMediaActivity scanFromHome() {
        return resultsOf(scanningFromHome());
    }

    /** Waits for the scan to open the results screen and starts it. */
    protected static DisplayDuplicateMediaActivity resultsOf(ScanningActivity scanning) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(scanning).getNextStartedActivity()) != null);
        DisplayDuplicateMediaActivity results = start(next[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /** The root view of the results screen's tab (0 images .. 4 others). */
    protected static View tabView(int tab) {
        return new View[]{DuplicateImages.view, DuplicateVideos.view, DuplicateAudios.view,
                DuplicateDocuments.view, DuplicateOthers.view}[tab];
    }

    /** The group list of the results screen's tab (0 images .. 4 others). */
    protected static RecyclerView list(int tab) {
        return new RecyclerView[]{DuplicateImages.recyclerViewForIndividualGrp, DuplicateVideos.recyclerViewForIndividualGrp,
                DuplicateAudios.recyclerViewForIndividualGrp, DuplicateDocuments.recyclerViewForIndividualGrp,
                DuplicateOthers.recyclerViewForIndividualGrp}[tab];
    }

    /** Waits until every tab shows its groups or its empty message. */
    protected static void settleTabs() {
        idleUntil(() -> {
            for (int tab = 0; tab < 5; tab++) {
                if (list(tab).getAdapter() == null && tabView(tab).findViewById(R.id.ll_no_duplicate).getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
    }
}

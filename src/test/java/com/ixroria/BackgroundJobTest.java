/*
 * Checks three background paths of the app under Robolectric: the scan's notifications, the
 * device-lock monitor's broadcast receiver, and the rate dialog that follows a documents delete.
 * Each test steps the main looper by hand, so posted work runs only when the test asks for it. The
 * first test also sends AsyncTask work to a paused executor. The scan's background steps then run
 * one at a time, and the test reads the notification manager's shadow between them.
 */
package com.ixroria;

/*
 * Jobs 13 and 14: the scan's progress notification posts and clears; the first launch starts the
 * device-lock monitor, whose receiver reacts to screen on, unlock and screen off; OK on the
 * space-regained popup after a bulk delete offers the rate dialog, which opens the store.
 */

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.service.DeviceLockMonitorService;
import com.ixroria.ui.DisplayDuplicateMediaActivity;
import com.ixroria.ui.DuplicateDocuments;
import com.ixroria.ui.ScanningActivity;
import com.ixroria.ui.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class BackgroundJobTest extends AppRun {

    /**
     * Builds the intent a home-screen launcher sends and aims it at the splash screen, so each
     * launch below enters the app where a user's would.
     */
    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashScreen.class.getName());
    }

    @Test
    public void scanPostsItsProgressNotificationAndClearsIt() throws Exception {
        writeDuplicates();
        // Every AsyncTask is queued on this paused pool and runs only when the test calls runNext
        // or runAll.
        PausedExecutorService pool = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(pool);
        ScanningActivity scanning = scanningFromHome();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Only the first queued task runs, so the scan is still under way when the progress
        // notification is checked.
        pool.runNext();
        // The search's first update, posted to the main thread, shows the progress
        while (notifications.getNotification(2) == null && !shadowOf(Looper.getMainLooper()).isIdle()) {
            // The loop runs one task at a time and stops once notification id 2 exists or the
            // looper is empty. If the id never appears, the test fails on the next line and does
            // not loop forever.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The progress notification must use channel "2", and its tap must lead back to the
        // scanning screen, read from the PendingIntent's saved intent.
        Notification progress = notifications.getNotification(2);
        assertEquals("2", progress.getChannelId());
        assertEquals(ScanningActivity.class.getName(),
                shadowOf(progress.contentIntent).getSavedIntent().getComponent().getClassName());
        // The override is cleared before the pool is drained below.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Draining the pool ends the scan, and idling runs what it posted: id 2 must be gone and a
        // "Scan completed" notification must be posted under id 3.
        pool.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(2));
        assertEquals("Scan completed", shadowOf(notifications.getNotification(3)).getContentTitle());
        // Reaching the results screen must clear the completion notification as well, so none are
        // left.
        resultsOf(scanning);
        assertEquals(0, notifications.size());
    }

    @Test
    public void firstLaunchStartsTheMonitorWhichClearsThePendingFlagOnScreenOff() {
        // Both flags are static, so they are set to false first; the receiver's change to true is
        // then visible below.
        GlobalVarsAndFunctions.IS_DEVICE_ACTIVE = false;
        GlobalVarsAndFunctions.DEVICE_UNLOCK = false;
        start(launcher());
        // The first launch must start the monitor service, and the second launch must start
        // nothing.
        assertEquals(DeviceLockMonitorService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        start(launcher());
        assertNull("a later launch started it again", shadowOf(app).getNextStartedService());
        // A scan from home must set the stored flag that only the screen-off broadcast clears.
        scanFromHome();
        assertTrue(DuplicateFileRemoverSharedPreferences.isScannigStopForNotification(app));
        // The shadow only records the service that the launch started, without creating it. The
        // service is therefore created here so that its receiver is registered for the broadcasts
        // below.
        Robolectric.buildService(DeviceLockMonitorService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Broadcasts are delivered through the main looper, so it is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GlobalVarsAndFunctions.IS_DEVICE_ACTIVE);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GlobalVarsAndFunctions.DEVICE_UNLOCK);
        // Unlocking sets DEVICE_UNLOCK but leaves the pending flag set.
        assertTrue(DuplicateFileRemoverSharedPreferences.isScannigStopForNotification(app));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DuplicateFileRemoverSharedPreferences.isScannigStopForNotification(app));
    }

    @Test
    public void okOnTheSpaceRegainedPopupOffersTheRateDialogWhichOpensTheStore() throws Exception {
        writeDuplicates();
        start(launcher());
        DisplayDuplicateMediaActivity results = scanFromHome();
        ((TabLayout) results.findViewById(R.id._tabs)).getTabAt(3).select();
        // Selecting tab index 3 builds the documents tab, whose marked copies the delete below
        // acts on.
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing marked, the delete control would only show a refusal toast, so the scan's
        // marks are checked first.
        assertFalse(GlobalVarsAndFunctions.file_to_be_deleted_documents.isEmpty());
        DuplicateDocuments.view.findViewById(R.id.delete).performClick();
        // After the app's own confirmation the deletion runs through posted work, so the test
        // waits until the space-regained popup's OK button exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.beforeDeleteYes).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonok).performClick();
        // OK on that popup must show the rate dialog as the latest dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rateUsOk).performClick();
        Intent store = shadowOf(results).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}

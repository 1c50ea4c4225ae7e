/*
 * Watches screen on and off broadcasts and, when a duplicate search reports it has finished, posts
 * a notification summarising how many duplicates were found. onReceive stores the context and
 * records screen-on in a global flag. A screen-off while the global unlock and active flags are
 * both set clears the stored stop-scan preference. As a SearchListener, checkScanFinish uses that
 * stored context to stop the lock monitor service, total the per-category duplicate counts, round
 * the total down to a display figure and post a high-priority notification that opens the splash
 * screen. onReceive must run on the same instance before checkScanFinish.
 */
package com.ixroria.broadcastreceivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ixroria.common.CommonlyUsed;
import com.ixroria.common.DuplicateFileRemoverSharedPreferences;
import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.listeners.SearchListener;
import com.ixroria.model.DuplicateFoundAndSize;
import com.ixroria.service.DeviceLockMonitorService;
import com.ixroria.ui.SplashScreen;
import com.ixroria.utility.notification;

public class NotificationDuplicates extends BroadcastReceiver implements SearchListener {
    /**
     * Context saved by the latest onReceive; checkScanFinish has no other way to reach system
     * services, so it is null until a broadcast arrives.
     */
    private Context nContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.nContext = context;
        CommonlyUsed.logError("Enter receiver----" + intent.getAction());
        // Screen-on only sets the active flag. Screen-off acts only when the unlock and active
        // flags are both already true, so a screen-off without an earlier screen-on does nothing.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
            GlobalVarsAndFunctions.IS_DEVICE_ACTIVE = true;
        else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
            if (GlobalVarsAndFunctions.DEVICE_UNLOCK && GlobalVarsAndFunctions.IS_DEVICE_ACTIVE) {
                scanForDuplicates(this.nContext);
            }

    }

    /**
     * Changes state only when the stop flag is set: it resets the flag to false so the stored
     * preference no longer reports the scan as stopped. Otherwise it returns without effect.
     */
    private void scanForDuplicates(Context context) {
        if (DuplicateFileRemoverSharedPreferences.isScannigStopForNotification(context)) {
            DuplicateFileRemoverSharedPreferences.setStopScanForNotification(context, false);
            CommonlyUsed.logError("Notifiiiicationj-----bcrnoti");
        }
    }

    @Override
    public void checkScanFinish() {
        Intent stopMonitorServiceI = new Intent(nContext, DeviceLockMonitorService.class);
        nContext.stopService(stopMonitorServiceI);

        NotificationManager notificationManager = (NotificationManager) nContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is the same id used by notify below, so any earlier result notification is removed
        // before the new count is computed.
        notificationManager.cancel(0);
        int notiDupCount=0;
        // Sums the notification counters of the five categories; the bucketing below works on this
        // total alone.
        int dupCount = DuplicateFoundAndSize.getNotificationTotalDuplicatePhotos() + DuplicateFoundAndSize.getNotificationTotalDuplicateVideos() +
                DuplicateFoundAndSize.getNotificationTotalDuplicateAudios() +
                DuplicateFoundAndSize.getNotificationTotalDuplicateDocuments() +
                DuplicateFoundAndSize.getNotificationTotalDuplicateOthers();
        // Map the duplicate count to the figure shown in the notification text
        if (dupCount == 2)
            notiDupCount = 2;
        else if (dupCount == 3)
            notiDupCount = 3;
        else if (dupCount == 4)
            notiDupCount = 4;
        else if (dupCount == 5)
            notiDupCount = 5;
        else if (dupCount == 6)
            notiDupCount = 6;
        else if (dupCount == 7)
            notiDupCount = 7;
        else if (dupCount == 8)
            notiDupCount = 8;
        else if (dupCount == 9)
            notiDupCount = 9;
        else if (10 <= dupCount && dupCount < 15)
            notiDupCount = 10;
        else if (dupCount == 15)
            notiDupCount = 15;
        else if (15 < dupCount && dupCount < 20)
            notiDupCount = 15;
        else if (20 <= dupCount && dupCount < 40)
            notiDupCount = 20;
        else if (40 <= dupCount && dupCount < 60)
            notiDupCount = 40;
        else if (60 <= dupCount && dupCount < 80)
            notiDupCount = 60;
        else if (80 <= dupCount && dupCount < 100)
            notiDupCount = 80;
        else if (100 <= dupCount && dupCount < 500)
            notiDupCount = 100;
        else if (500 <= dupCount && dupCount < 1000)
            notiDupCount = 500;
        else if (1000 <= dupCount && dupCount < 1500)
            notiDupCount = 1000;
        else if (1500 <= dupCount && dupCount < 2000)
            notiDupCount = 1500;
        else if (2000 <= dupCount && dupCount < 3000)
            notiDupCount = 2000;
        else if (dupCount >= 3000)
            notiDupCount = 3000;

        // Totals 0 and 1 fall through every branch and leave 0, and a total of 2 maps to 2, so
        // only totals of 3 or more post anything. Example: 37 falls in the 20 to 39 range and the
        // text reads 20; 2500 reads 2000.
        if (notiDupCount > 2) {

            Intent intent = new Intent(nContext, SplashScreen.class);
            // With CLEAR_TOP and SINGLE_TOP, tapping reuses a SplashScreen already on top of the
            // task instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(nContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);


            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(nContext, "2")
                            .setContentTitle("Remo Duplicate File Remover")
                            .setContentText("We found more than " + notiDupCount + " duplicate files in your mobile.")
                            .setSmallIcon(GlobalVarsAndFunctions.getNotificationIcon())
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .setContentIntent(contentIntent);

            // The builder posts on the scan notifications' channel, registered here too.
            new notification(nContext).createNotificationChannel();
            NotificationManager mNotificationManager = (NotificationManager) nContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting under id 0 replaces rather than adds, so repeated finishes show a single
            // notification.
            mNotificationManager.notify(0, mBuilder.build());

        }
    }

    /**
     * This receiver reacts only to the finish callback; count and progress updates are ignored.
     */
    @Override
    public void updateUi(String... counts) {
    }

    @Override
    public void updateProgress(int max, int progress, String message, String from) {

    }
}

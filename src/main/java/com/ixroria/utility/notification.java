/*
 * Manages the scan notifications. createNotificationChannel registers channel "2" on Android 8 and
 * higher. initAndShowScanningProgressNotification builds an ongoing builder whose tap opens
 * ScanningActivity. showNotification and showNotificationafterscan post that builder under ids 2
 * and 3, and the cancel methods remove those same ids. The init method must run before either show
 * method, because sBuilder and notificationManager stay null until it does. Both show methods
 * reuse the one builder, so the id 3 notification is also ongoing, does not auto-cancel and opens
 * ScanningActivity.
 */
package com.ixroria.utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ixroria.common.GlobalVarsAndFunctions;
import com.ixroria.ui.ScanningActivity;

public class notification {

    // notification builder
    private NotificationCompat.Builder sBuilder;
    // notification manager
    private NotificationManagerCompat notificationManager;
    // notification context
    private Context notificationContext;
    public notification(Context context)
    {
        notificationContext=context;
    }
    public void cancelNotification()
    {
        NotificationManager notificationManager = (NotificationManager) notificationContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 2 matches showNotification, so this removes the progress notification.
        notificationManager.cancel(2);

    }
    public void cancelNotificationafterscan()
    {
        NotificationManager notificationManager = (NotificationManager) notificationContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 3 matches showNotificationafterscan.
        notificationManager.cancel(3);

    }


    public void createNotificationChannel()
    {

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            // Must equal the channel id passed to the builder in
            // initAndShowScanningProgressNotification. Below API 26 no channel is created, and the
            // builder's channel id has no effect.
            String id = "2";

            CharSequence name = "RDPR";


            String description = "";

            int importance = NotificationManager.IMPORTANCE_DEFAULT ;

            // call the NotificationChannel constructor by passing the id, name and

            // importance as parameters
            NotificationChannel channel = new NotificationChannel(id, name,  importance);

            // setting the description of the channel
            channel.setDescription(description);

            // set (sound=null,audio=null) to the channel to mute it

            channel.setSound(null,null);

            // create the channel
            NotificationManager notificationManager = notificationContext .getSystemService(NotificationManager.class);

            // Registering an id that already exists does not recreate the channel, so the muted
            // sound applies only from the first creation.
            notificationManager.createNotificationChannel(channel);
        }

    }
    public void initAndShowScanningProgressNotification()
    {


        //-----------------------------------------------------------------------------------
        Intent intent = new Intent(notificationContext, ScanningActivity.class);
        // NEW_TASK is needed because the stored context may not be an activity.
        // RESET_TASK_IF_NEEDED brings an existing task to its proper state when opened from the
        // notification.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Immutable, with request code 0, so repeated init calls with an equal intent get the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(notificationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        //-----------------------------------------------------------------------------------

        sBuilder = new NotificationCompat.Builder(notificationContext, "2")
                .setSmallIcon(GlobalVarsAndFunctions.getNotificationIcon())
                .setPriority(
                        NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(true);


        notificationManager = NotificationManagerCompat.from(notificationContext);
    }

    public void showNotification(String title, String text)
    {

        sBuilder.setContentTitle(title);
        sBuilder.setContentText(text);
        // Posting again under id 2 replaces the shown notification in place, which is how the
        // progress text is updated.
        notificationManager.notify(2, sBuilder.build());

    }

    public void showNotificationafterscan(String title, String text)
    {

        sBuilder.setContentTitle(title);
        sBuilder.setContentText(text);
        notificationManager.notify(3, sBuilder.build());

    }


}

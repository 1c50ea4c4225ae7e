/*
 * Keeps a NotificationDuplicates receiver registered for screen on/off while it runs (those
 * broadcasts reach only receivers registered at run time), and marks the device as unlocked
 * when the user unlocks it.
 */
package com.ixroria.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ixroria.broadcastreceivers.NotificationDuplicates;
import com.ixroria.common.GlobalVarsAndFunctions;

public class DeviceLockMonitorService extends Service {
    // Reacts to screen on/off
    private final NotificationDuplicates screenReceiver = new NotificationDuplicates();
    // Sets DEVICE_UNLOCK on ACTION_USER_PRESENT
    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GlobalVarsAndFunctions.DEVICE_UNLOCK = true;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);
        registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        unregisterReceiver(unlockReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

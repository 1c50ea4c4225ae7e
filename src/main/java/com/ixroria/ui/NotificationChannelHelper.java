/*
 * Builds an Android NotificationChannel from an id, name and importance; the class needs API 26.
 */
package com.ixroria.ui;

import android.app.NotificationChannel;

public final class NotificationChannelHelper {
    private NotificationChannelHelper() {}

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}

/*
 * Holds the one DBHandler the app shares. Constructing a SingleTonDbHandler creates it from the
 * application context the first time; getInstance() returns it.
 */
package com.ixroria.model;

import android.content.Context;

import com.ixroria.db.DBHandler;

public class SingleTonDbHandler {
    private static DBHandler dbHandler;

    public SingleTonDbHandler(Context context) {
        synchronized (SingleTonDbHandler.class) {
            if (dbHandler == null) {
                dbHandler = new DBHandler(context.getApplicationContext());
            }
        }
    }

    /** The shared handler; null until a SingleTonDbHandler was constructed. */
    public static DBHandler getInstance() {
        return dbHandler;
    }
}

package com.cysaNix.cplan.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cysaNix.cplan.ScheduleTODO;

/**
 * Registers one repeating broadcast to ScheduleTODO every 300000 ms (5 minutes).
 */
public final class SyncScheduler {

    private static SyncScheduler instance = null;
    private static Context appContext;
    private final int intervalMillis = 300000;
    private AlarmManager alarmManager;

    protected SyncScheduler() {

        // Reads the static appContext, which getInstance must set before calling here.
        try {
            Intent serviceIntent = new Intent(appContext, ScheduleTODO.class);

            // Schedule the repeating alarm only if it is not already set
            if (null == PendingIntent.getBroadcast(appContext, 0, serviceIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE)) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast( appContext, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
                alarmManager = (AlarmManager)appContext.getSystemService( Context.ALARM_SERVICE );
                // First delivery about 100 ms from now; the inexact schedule lets the system batch
                // wakeups.
                alarmManager.setInexactRepeating( AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100, intervalMillis, pendingIntent );
            }

        }
        catch (Exception error){
            // No alarm is set: the pending intent that marks one goes, and getInstance logs the
            // error and keeps no instance, so a later call registers the alarm again.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, new Intent(appContext, ScheduleTODO.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pendingIntent != null) pendingIntent.cancel();
            throw error;
        }
    }

    public static SyncScheduler getInstance(Context context) {
        try {
            if (instance == null) {
                // The context has to be stored before construction, because the constructor uses
                // it.
                appContext = context;
                instance = new SyncScheduler();
            }
        }
        catch (Exception error){

            ErrorLogger.logException(error, "Service");
        }

        // If construction throws, this returns null.
        return instance;
    }
}

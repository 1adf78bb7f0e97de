/*
 * Keeps mobile traffic samples in the shared usage database. New samples are added as rows, the
 * newest row can be overwritten in place, and getLatestTraffic reports the newest row's
 * elapsedtime.
 */
package com.cysaNix.cplan.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Mobile traffic samples: the MobileTraffic table. A row holds the bytes received and sent since
 * the phone booted, and elapsedtime, the time since boot, when it was taken.
 */
public class TrafficStore extends UsageStore {

    public TrafficStore(Context context) {
        super(context);
    }

    /** The elapsedtime of the newest row; -1 when there is no row, -2 without a cursor. */
    public long getLatestTraffic() {
        // The newest row is chosen by date, not by elapsedtime, and only one row is read.
        Cursor cursor = database.query("MobileTraffic", new String[]{"elapsedtime"}, null, null, null, null, "date DESC", "1");
        if (cursor == null) {
            return -2;
        }
        long elapsedTime = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        cursor.close();
        return elapsedTime;
    }

    public void insertTraffic(long elapsedTime, long date, long received, long sent) {
        // MobileTraffic has no UNIQUE column, so every call adds a row, even for a date already
        // stored.
        database.insert("MobileTraffic", null, sample(elapsedTime, date, received, sent));
    }

    /** Sets the newest row to these values. */
    public void updateTraffic(long elapsedTime, long date, long received, long sent) {
        // The subquery finds the largest date and every row with that date is overwritten. On an
        // empty table MAX is NULL, so nothing changes.
        database.update("MobileTraffic", sample(elapsedTime, date, received, sent),
                "date = (SELECT MAX(date) FROM MobileTraffic)", null);
    }

    public void deleteOldTraffic(long before) {
        deleteBefore("MobileTraffic", before);
    }

    public String[] getTrafficLog() {
        return rows("MobileTraffic");
    }

    /**
     * Used by both insert and update, so both write the same four columns.
     */
    private static ContentValues sample(long elapsedTime, long date, long received, long sent) {
        ContentValues row = new ContentValues();
        row.put("date", date);
        row.put("elapsedtime", elapsedTime);
        row.put("received", received);
        row.put("sent", sent);
        return row;
    }
}

/*
 * Stores sent MMS rows and summarizes them per month, using UsageStore's helpers on the shared
 * database.
 */
package com.cysaNix.cplan.data;

import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The sent MMS copied from the phone: the sentMMS table.
 */
public class MmsLogStore extends UsageStore {

    public MmsLogStore(Context context) {
        super(context);
    }

    public void insertMms(long date, String address) {
        insertMessage("sentMMS", date, address);
    }

    public void deleteOldMms(long before) {
        deleteBefore("sentMMS", before);
    }

    public String[] getMmsLog() {
        return rows("sentMMS");
    }

    /**
     * Index 0 holds the month count. Each later entry reads count, ym, then date for one local
     * year-month, newest first.
     */
    public String[] getMmsSummary() {
        List<String> summary = new ArrayList<String>();
        // Groups rows by the local-time year-month of each epoch-millisecond date. The bare date
        // column takes its value from one row of each group, so only its month and year are
        // printed.
        Cursor cursor = database.query("sentMMS", new String[]{"count(*) AS count",
                "strftime('%Y-%m',date/1000,'unixepoch','localtime') AS ym", "date"}, null, null, "ym", null, "ym DESC");
        while (cursor.moveToNext()) {
            summary.add("count:" + cursor.getString(0) + "\nym:" + cursor.getString(1) + "\ndate :"
                    + new SimpleDateFormat("MMM-yyyy ").format(new Date(cursor.getLong(2))));
        }
        cursor.close();
        // The count is added at the front after the loop: rows from two months give three entries,
        // with "2" first.
        summary.add(0, Integer.toString(summary.size()));
        return summary.toArray(new String[0]);
    }
}

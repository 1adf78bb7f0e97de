/*
 * Estimates how many SMS are sent over a period of days and lists counts per month from the
 * sentSMS table of the inherited database. estimateSmsCount reads the oldest record date. A
 * history shorter than the period is counted in full and extrapolated; a longer one is counted
 * only inside the window. countSmsSince reports a null cursor as -2. getMonthlySummary groups rows
 * by local year-month, newest first, and places the number of months before the per-month texts.
 */
package com.cysaNix.cplan.usage;

import android.content.Context;
import android.database.Cursor;

import com.cysaNix.cplan.data.SmsLogStore;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class SmsSentStats extends SmsLogStore {
    public SmsSentStats(Context context) {
        super(context);
    }

    /**
     * count(*) always yields one row, zero when no message is on or after timestamp.
     */
    private int countSmsSince(long timestamp) {
        Cursor cursor = this.database.query("sentSMS", new String[]{"count(*) as amaunt"}, "date>=" + timestamp, null, null, null, null);
        if (cursor == null) {
            return -2;
        }
        cursor.moveToFirst();
        if (cursor.getString(cursor.getColumnIndex("amaunt")) != null) {
            int amount = cursor.getInt(cursor.getColumnIndex("amaunt"));
            cursor.close();
            return amount;
        }
        cursor.close();
        return -1;
    }

    /**
     * monthPeriod counts days. With no history or a failed query the result is 0.
     */
    public final int estimateSmsCount(int monthPeriod) {
        int sumSent;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1 * monthPeriod);
        long startTime = calendar.getTimeInMillis();

        long date = 0;
        // MIN(date) over an empty table is NULL, which becomes the -1 sentinel.
        Cursor cursor = this.database.query("sentSMS", new String[]{"MIN(date) as date"}, null, null, null, null, null);
        if (cursor == null) {
            date = -2;
        } else {
            cursor.moveToFirst();
            if (cursor.getString(cursor.getColumnIndex("date")) != null) {
                date = cursor.getLong(cursor.getColumnIndex("date"));
            } else {
                date = -1;
            }
            cursor.close();
        }
        if (date < 0) {
            sumSent = 0;
        } else if (date > startTime) {
            sumSent = countSmsSince(date);
            if (sumSent < 0) {
                sumSent = 0;
            } else {
                // scale the count to the period by the days elapsed (86,400,000 ms per day)
                sumSent = (int)Math.ceil(sumSent / ((System.currentTimeMillis() - date) / 8.64E07F) * monthPeriod);
            }
        } else {
            // The whole period lies inside the history, so the count is returned unscaled.
            sumSent = countSmsSince(startTime);
        }
        return sumSent;
    }

    public final String[] getMonthlySummary() {
        List<String> summary = new ArrayList<String>();
        // date in this grouped query gives one row's timestamp per month for the printed month
        // name.
        Cursor cursor = this.database.query("sentSMS", new String[]{"count(*) as count","strftime('%Y-%m',date/1000,'unixepoch','localtime') AS ym "," strftime('%m',date/1000,'unixepoch','localtime') as m ","date"}, null, null, "ym", null, " ym DESC");
        int i = 0;
        String log = "";
        while (cursor.moveToNext()) {
            for (int j = 0; j < cursor.getColumnCount(); j++) {
                if (cursor.getColumnName(j).equals("count")) {
                    log += cursor.getColumnName(j) + ":" + cursor.getString(j);
                }
                if (cursor.getColumnName(j).equals("ym")) {
                    log += "\n" + cursor.getColumnName(j) + ":" + cursor.getString(j);
                }
                if (cursor.getColumnName(j).equals("date")) {
                    log += "\ndate :" + new SimpleDateFormat("MMM-yyyy ").format(new Date(Long.valueOf(cursor.getString(j)).longValue()));
                    // i grows once per month row, as each has one date column.
                    i++;
                }
            }
            summary.add(log);
            log = "";
        }
        cursor.close();
        // The month count goes to index 0, ahead of the blocks.
        summary.add(0, Integer.toString(i));
        String[] ret = new String[summary.size()];
        summary.toArray(ret);
        return ret;
    }
}

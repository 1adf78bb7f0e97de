/*
 * Estimates call duration over a period of days and lists totals per month, reading the inherited
 * database and tableName of CallLogStore. estimateDuration reads the oldest record date. It then
 * either sums the whole window through sumDurationSince, or, when the history is shorter than the
 * window, sums everything and extrapolates it to the period. sumDurationSince signals a null
 * cursor with -2 and an empty sum with -1, and estimateDuration turns both into 0.
 * getMonthlySummary returns one text block per year-month, newest first, behind a leading count.
 */
package com.cysaNix.cplan.usage;

import android.content.Context;
import android.database.Cursor;

import com.cysaNix.cplan.data.CallLogStore;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CallDurationStats extends CallLogStore {
    public CallDurationStats(Context context, String table) {
        super(context, table);
    }

    /**
     * SQL SUM over no matching rows yields NULL rather than 0, so the getString null check tells
     * "no calls" (-1) apart from a real total.
     */
    private int sumDurationSince(long timestamp) {
        Cursor cursor = this.database.query(this.tableName, new String[]{"SUM(duration) as amaunt"}, "date>=" + timestamp, null, null, null, null);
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
    public final int estimateDuration(int monthPeriod) {
        int sumDuration;
        Calendar calendar = Calendar.getInstance();
        // startTime is the moment monthPeriod days before now, e.g. 30 gives now minus 30 calendar
        // days.
        calendar.add(Calendar.DATE, -1 * monthPeriod);
        long startTime = calendar.getTimeInMillis();

        long date = 0;
        Cursor cursor = this.database.query(this.tableName, new String[]{"MIN(date) as date"}, null, null, null, null, null);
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
        // Both sentinels land here: -2 for a null cursor and -1 for an empty table.
        if (date < 0) {
            sumDuration = 0;
        } else if (date > startTime) {
            sumDuration = sumDurationSince(date);
            if (sumDuration < 0) {
                sumDuration = 0;
            } else {
                // scale the total to the period by the days elapsed (86,400,000 ms per day)
                sumDuration = (int)Math.ceil(sumDuration / ((System.currentTimeMillis() - date) / 8.64E07F) * monthPeriod);
            }
        } else {
            // When the full window is covered, the plain sum returns unscaled, and no calls in it
            // give 0.
            sumDuration = sumDurationSince(startTime);
            if (sumDuration < 0) {
                sumDuration = 0;
            }
        }
        return sumDuration;
    }

    public final String[] getMonthlySummary() {
        List<String> summary = new ArrayList<String>();
        // Rows group by local year-month; the bare date column takes a value from one row of each
        // group and only feeds the printed month name.
        Cursor cursor = this.database.query(this.tableName, new String[]{"count(*) as count","sum(duration) as duration","strftime('%Y-%m',date/1000,'unixepoch','localtime') AS ym "," strftime('%m',date/1000,'unixepoch','localtime') as m ","date"}, null, null, "ym", null, " ym DESC");
        int i = 0;
        String log = "";
        while (cursor.moveToNext()) {
            // Columns are matched by name, so their order in the projection does not matter.
            for (int j = 0; j < cursor.getColumnCount(); j++) {
                if (cursor.getColumnName(j).equals("count")) {
                    log += cursor.getColumnName(j) + ":" + cursor.getString(j);
                }
                if (cursor.getColumnName(j).equals("duration")) {
                    // Integer division truncates, e.g. 150 gives "2 min".
                    log += "\n" + cursor.getColumnName(j) + ":" + Long.valueOf(cursor.getString(j)) / 60 + " min";
                }
                if (cursor.getColumnName(j).equals("ym")) {
                    log += "\n" + cursor.getColumnName(j) + ":" + cursor.getString(j);
                }
                if (cursor.getColumnName(j).equals("date")) {
                    log += "\ndate :" + new SimpleDateFormat("MMM-yyyy ").format(new Date(Long.valueOf(cursor.getString(j)).longValue()));
                    // i is raised once per row, since each row carries one date column.
                    i++;
                }
            }
            summary.add(log);
            log = "";
        }
        cursor.close();
        // The count goes first, so three months yield four elements with "3" at index 0.
        summary.add(0, Integer.toString(i));
        String[] ret = new String[summary.size()];
        summary.toArray(ret);
        return ret;
    }
}

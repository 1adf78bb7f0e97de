/*
 * Estimates received mobile traffic over a period of days and lists per-month traffic totals from
 * the MobileTraffic table of the inherited database. Each record's start is taken as date minus
 * elapsedtime. estimateTraffic counts days from that start, using the oldest record or the first
 * record inside the window as the reference. sumReceivedSince supplies the received total since a
 * time, with -2 for a null cursor and -1 for no rows. estimateTraffic returns a pair of
 * extrapolated usage and hours covered, and falls back to two zeros when a step finds no data.
 */
package com.cysaNix.cplan.usage;

import android.content.Context;
import android.database.Cursor;

import com.cysaNix.cplan.data.TrafficStore;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MobileTrafficStats extends TrafficStore {
    public MobileTrafficStats(Context context) {
        super(context);
    }

    /**
     * SUM over no rows is NULL, which the null check maps to -1.
     */
    private long sumReceivedSince(long timestamp) {
        Cursor cursor = this.database.query("MobileTraffic", new String[]{"SUM(received) as amount"}, "date>=" + timestamp, null, null, null, null);
        if (cursor == null) {
            return -2;
        }
        cursor.moveToFirst();
        if (cursor.getString(cursor.getColumnIndex("amount")) != null) {
            long amount = cursor.getLong(cursor.getColumnIndex("amount"));
            cursor.close();
            return amount;
        }
        cursor.close();
        return -1;
    }

    public final long[] estimateTraffic(int monthPeriod) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1 * monthPeriod);
        long startTime = calendar.getTimeInMillis();
        long nowTime = System.currentTimeMillis();
        // The projection is one string holding two columns; SQLite takes the bare elapsedtime from
        // the row that holds MIN(date).
        Cursor cursor = this.database.query("MobileTraffic", new String[]{"MIN(date) as date,elapsedtime"}, null, null, null, null, null);
        long date = 0;
        if (cursor == null) {
            date = -2;
        } else {
            cursor.moveToFirst();
            if (cursor.getString(cursor.getColumnIndex("date")) != null) {
                // Subtracting elapsedtime moves back to when that record's measured interval
                // began.
                date = cursor.getLong(cursor.getColumnIndex("date")) - cursor.getLong(cursor.getColumnIndex("elapsedtime"));
            } else {
                date = -1;
            }
            cursor.close();
        }
        if (date < 0) {
            // A fresh long[2] holds zeros, so no data reads as no usage over zero hours.
            return new long[2];
        }
        long referenceTime;
        long sumReceived;
        Cursor cursor2;
        if (date > startTime) {
            sumReceived = sumReceivedSince(date);
            if (sumReceived < 0) {
                return new long[2];
            }
            referenceTime = date;
        } else {
            sumReceived = sumReceivedSince(startTime);
            if (sumReceived < 0) {
                return new long[2];
            }
            // Only records after startTime qualify, so the reference is the start of the first
            // record inside the window.
            cursor2 = this.database.query("MobileTraffic", new String[]{"MIN(date) as date,elapsedtime"}, "date>" + startTime, null, null, null, null);
            if (cursor2 != null) {
                cursor2.moveToFirst();
                if (cursor2.getString(cursor2.getColumnIndex("date")) != null) {
                    referenceTime = cursor2.getLong(cursor2.getColumnIndex("date")) - cursor2.getLong(cursor2.getColumnIndex("elapsedtime"));
                } else {
                    // A reference of 0 counts days from the epoch, which makes the estimate close
                    // to 0.
                    referenceTime = 0;
                }
                cursor2.close();
            } else {
                referenceTime = 0;
            }
        }
        // days elapsed since the reference record (86,400,000 ms per day)
        float daysPassed = (nowTime - referenceTime) / 8.64E07F;
        // E.g. 300 received over 2 days with a 30-day period gives ceil(300 / 2 * 30) = 4500.
        long estimatedUsage = (long)Math.ceil(sumReceived / daysPassed * monthPeriod);
        long estimatedUsage1 = estimatedUsage;
        // Below 0.6 day (14.4 hours) the extrapolation is halved, e.g. 4500 becomes 2250.
        if (daysPassed <= 0.6) {
            estimatedUsage1 = estimatedUsage / 2;
        }
        // The second element is the covered time in whole hours, truncated, e.g. 1.5 days gives
        // 36.
        return new long[]{estimatedUsage1, (long)(daysPassed * 24.0)};
    }

    public final String[] getMonthlySummary() {
        List<String> summary = new ArrayList<String>();
        // received, sent and elapsedtime are summed per local year-month, newest first.
        Cursor cursor = this.database.query("MobileTraffic", new String[]{"count(*) as count","sum(received) as received","sum(sent) as sent","sum(elapsedtime) as elapsedtime","strftime('%Y-%m',date/1000,'unixepoch','localtime') AS ym "," strftime('%m',date/1000,'unixepoch','localtime') as m ","date"}, null, null, "ym", null, " ym DESC");
        int i = 0;
        String log = "";
        DecimalFormat df = new DecimalFormat("#.##");
        while (cursor.moveToNext()) {
            for (int j = 0; j < cursor.getColumnCount(); j++) {
                if (cursor.getColumnName(j).equals("count")) {
                    log += cursor.getColumnName(j) + ": " + cursor.getString(j);
                }
                if (cursor.getColumnName(j).equals("ym")) {
                    log += "\n" + cursor.getColumnName(j) + ": " + cursor.getString(j);
                }
                if (cursor.getColumnName(j).equals("received")) {
                    // Divides by 1,000,000 and shows at most two decimals, e.g. 2,345,678 prints
                    // "2.35 MB".
                    log += "\n" + cursor.getColumnName(j) + ": " + df.format(cursor.getLong(j) / 1000000.0) + " MB";
                }
                if (cursor.getColumnName(j).equals("sent")) {
                    log += "\n" + cursor.getColumnName(j) + ": " + df.format(cursor.getLong(j) / 1000000.0) + " MB";
                }
                if (cursor.getColumnName(j).equals("elapsedtime")) {
                    // Milliseconds become days, e.g. 43,200,000 prints "0.5 days".
                    log += "\n" + cursor.getColumnName(j) + ": " + df.format(cursor.getLong(j) / 86400000.0) + " days";
                }
                if (cursor.getColumnName(j).equals("date")) {
                    log += "\ndate : " + new SimpleDateFormat("MMM-yyyy ").format(new Date(Long.valueOf(cursor.getString(j)).longValue()));
                    i++;
                }
            }
            summary.add(log);
            log = "";
        }
        cursor.close();
        // Index 0 holds the number of months listed.
        summary.add(0, Integer.toString(i));
        String[] ret = new String[summary.size()];
        summary.toArray(ret);
        return ret;
    }
}

/*
 * Stores the call records of one call type in that type's own table, using UsageStore's shared
 * insert, prune and listing helpers.
 */
package com.cysaNix.cplan.data;

import android.content.ContentValues;
import android.content.Context;

/**
 * The calls of one type copied from the phone's call log, in the table named after the type:
 * "incoming", "Outgoing" or "Missed".
 */
public class CallLogStore extends UsageStore {

    /**
     * Must name one of the three call tables that UsageDatabase creates.
     */
    protected final String tableName;

    public CallLogStore(Context context, String table) {
        super(context);
        tableName = table;
    }

    public void insertCall(String number, long date, int duration) {
        ContentValues row = new ContentValues();
        row.put("number", number);
        row.put("date", date);
        row.put("duration", duration);
        // The table's date column is UNIQUE, so a call whose date is already stored is dropped.
        insertOnce(tableName, row);
    }

    public void deleteOldCalls(long before) {
        deleteBefore(tableName, before);
    }

    public String[] getCallLog() {
        return rows(tableName);
    }
}

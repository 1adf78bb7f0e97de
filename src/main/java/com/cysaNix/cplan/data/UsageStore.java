/*
 * Base for the per-kind usage stores. It owns one SQLite helper over usage.db, creates every table
 * on first use, and gives subclasses shared insert, delete and listing helpers. open() must run
 * before any helper, since they all use database, which stays null until then.
 */
package com.cysaNix.cplan.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The local usage store: one database file with a table per kind of usage. Dates are epoch
 * milliseconds. Callers open() it, work on database, then close helper.
 */
public abstract class UsageStore {

    /**
     * Public so that callers can close the database through it when they are done.
     */
    public final SQLiteOpenHelper helper;
    protected SQLiteDatabase database;

    UsageStore(Context context) {
        helper = new UsageDatabase(context);
    }

    public void open() {
        // Opens or creates usage.db; the first open runs UsageDatabase.onCreate.
        database = helper.getWritableDatabase();
    }

    /** Stores the row unless its date is already stored in the table. */
    final void insertOnce(String table, ContentValues row) {
        // CONFLICT_IGNORE silently drops the row when a UNIQUE column, here date, already holds
        // its value.
        database.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** A sent message: when, and to whom. */
    final void insertMessage(String table, long date, String address) {
        ContentValues row = new ContentValues();
        row.put("date", date);
        row.put("address", address);
        insertOnce(table, row);
    }

    final void deleteBefore(String table, long before) {
        // Strictly less than: a row dated exactly at before is kept.
        database.delete(table, "date < ?", new String[]{Long.toString(before)});
    }

    /** One readable line per stored row, oldest first. */
    final String[] rows(String table) {
        Cursor cursor = database.query(table, null, null, null, null, null, "date");
        // The array is sized from the cursor and filled by cursor position, so index 0 holds the
        // oldest row.
        String[] rows = new String[cursor.getCount()];
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int j = 0; j < cursor.getColumnCount(); j++) {
                String name = cursor.getColumnName(j);
                // The date column is shown as dd-MM-yyyy HH:mm:ss in local time and other columns
                // as text, so a sentSMS row reads "date: <time> | address: <address>".
                row.append(j == 0 ? "" : " | ").append(name).append(": ").append(name.equals("date")
                        ? dateFormat.format(new Date(cursor.getLong(j))) : cursor.getString(j));
            }
            rows[cursor.getPosition()] = row.toString();
        }
        cursor.close();
        return rows;
    }

    private static final class UsageDatabase extends SQLiteOpenHelper {

        UsageDatabase(Context context) {
            // Tables are created only when the file is first made, and onUpgrade does nothing, so
            // an existing file keeps its schema.
            super(context, "usage.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE sentSMS (date INTEGER UNIQUE, address TEXT)");
            db.execSQL("CREATE TABLE sentMMS (date INTEGER UNIQUE, address TEXT)");
            db.execSQL("CREATE TABLE MobileTraffic (date INTEGER, elapsedtime INTEGER, received INTEGER, sent INTEGER)");
            for (String calls : new String[]{"incoming", "Outgoing", "Missed"}) {
                // Each call type gets its own table with the same columns; date is UNIQUE here, as
                // in the message tables.
                db.execSQL("CREATE TABLE " + calls + " (number TEXT, date INTEGER UNIQUE, duration INTEGER)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

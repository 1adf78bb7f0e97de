/*
 * Serves the phone's SMS, MMS and call-log content to the app from one in-memory SQLite database
 * that tests fill through static helpers. install must run first: it replaces the database with
 * empty tables and registers this provider under the sms, mms and call_log authorities. sms, mms
 * and call then add rows. query maps each content URI onto a table and runs the caller's
 * projection, selection and sort order there. Every write that comes through the provider itself
 * is ignored.
 */
package com.cysaNix.cplan;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's sent SMS, MMS and call-log providers, over rows that a test puts in.
 */
public class PhoneProviders extends ContentProvider {

    /**
     * Shared by every registered instance and by the static helpers; it stays null until install
     * runs, so the helpers and query need install first.
     */
    static SQLiteDatabase rows;

    static void install() {
        // Closing the previous database drops every row from an earlier install, so each install
        // starts with empty tables.
        if (rows != null) {
            rows.close();
        }
        rows = SQLiteDatabase.create(null);
        rows.execSQL("CREATE TABLE sms (date INTEGER, address TEXT)");
        rows.execSQL("CREATE TABLE mms (_id INTEGER PRIMARY KEY, date INTEGER, msg_box INTEGER, read INTEGER, sub TEXT, thread_id INTEGER, m_id TEXT)");
        rows.execSQL("CREATE TABLE addr (msg_id INTEGER, address TEXT)");
        rows.execSQL("CREATE TABLE calls (type INTEGER, duration INTEGER, date INTEGER, number TEXT, name TEXT)");
        for (String authority : new String[]{"sms", "mms", "call_log"}) {
            Robolectric.setupContentProvider(PhoneProviders.class, authority);
        }
    }

    static void sms(long date, String address) {
        rows.execSQL("INSERT INTO sms VALUES (?, ?)", new Object[]{date, address});
    }

    /** An MMS sent at that time, in seconds as the MMS provider keeps it, to these addresses. */
    static void mms(long dateSeconds, String... addresses) {
        ContentValues mms = new ContentValues();
        mms.put("date", dateSeconds);
        mms.put("msg_box", 2);
        // The returned rowid is the new _id, and each addr row stores it as msg_id to link the
        // address to this message.
        long id = rows.insert("mms", null, mms);
        for (String address : addresses) {
            rows.execSQL("INSERT INTO addr VALUES (?, ?)", new Object[]{id, address});
        }
    }

    static void call(int type, long date, int seconds, String number) {
        // Values follow the table's column order, so seconds lands in duration and name is always
        // an empty string.
        rows.execSQL("INSERT INTO calls VALUES (?, ?, ?, ?, '')", new Object[]{type, seconds, date, number});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = uri.getAuthority().equals("call_log") ? "calls"
                : uri.getPathSegments().contains("addr") ? "addr" : uri.getAuthority();
        return rows.query(table, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

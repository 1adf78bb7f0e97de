// Stand-in for the analytics library's tracker (not served by any registry): one per process,
// it writes each hit with its fields to the log and sends it nowhere else. Only the members this
// app calls. See README, "Stand-ins".
package com.google.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class p implements bh {

    static final String TAG = "Analytics";

    /** Gives the time in milliseconds. */
    public interface Clock {
        long a();
    }

    private static p instance;

    /** Activities started and not yet stopped. */
    public int a;
    /** When the last activity stopped. */
    public long b;
    public Clock c = new Clock() {
        @Override
        public long a() {
            return System.currentTimeMillis();
        }
    };
    public Timer d;
    public TimerTask e;

    private final Map<String, String> fields = new HashMap<String, String>();

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** Cancels a pending timer. */
    public synchronized void a() {
        if (d != null) {
            d.cancel();
            d = null;
        }
        e = null;
    }

    @Override
    public synchronized void a(String key, String value) {
        fields.put(key, value);
    }

    @Override
    public synchronized void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(fields);
        sent.putAll(hit);
        Log.i(TAG, "hit " + sent);
    }
}

// Stand-in for the analytics library's timer task (not served by any registry):
// it runs when no activity has started again since the last one stopped. See README, "Stand-ins".
package com.google.a.a.a;

import android.util.Log;

import java.util.TimerTask;

public final class r extends TimerTask {

    private final p tracker;

    public r(p tracker, byte unused) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        synchronized (tracker) {
            if (tracker.e != this) {
                return;
            }
            Log.i(p.TAG, "no activity left since " + tracker.b);
            // ends this timer's thread
            tracker.a();
        }
    }
}

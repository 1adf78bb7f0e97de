/*
 * Reports app usage through the imported library classes. For a screen view or an event, fields
 * are set as key/value pairs on an au object and its result is passed to the tracker from p.a.
 * activityStopped decrements the tracker's field a, clamped at zero. When a reaches zero, it
 * schedules a task one second later on a new timer.
 */
package com.cysaNix.cplan.system;

import android.content.Context;

import com.google.a.a.a.am;
import com.google.a.a.a.an;
import com.google.a.a.a.au;
import com.google.a.a.a.bh;
import com.google.a.a.a.p;
import com.google.a.a.a.r;

import java.util.Timer;

public final class Analytics {

    public static void trackAppView(Context appContext, String screenName) {

        // Creates the DeviceInfo singleton on the first call, and the returned instance is not
        // used here.
        DeviceInfo.getInstance(appContext);

        bh tracker = p.a(appContext);

        tracker.a("&cd", screenName);

        am.a().a(an.CONSTRUCT_APP_VIEW);

        au trackBuilder = new au();
        trackBuilder.a("&t", "appview");

        tracker.a(trackBuilder.a());
    }

    public static void trackEvent(Context appContext,  String EventCategory, String EventAction, String EventLabel, Long EventValue) {

        p tracker = p.a(appContext);

        am.a().a(an.CONSTRUCT_EVENT);

        au trackBuilder = new au();
        trackBuilder.a("&t", "event");
        trackBuilder.a("&ec", EventCategory);
        trackBuilder.a("&ea", EventAction);
        trackBuilder.a("&el", EventLabel);
        // A null value leaves "&ev" null, and 42 becomes "42".
        trackBuilder.a("&ev", EventValue == null ? null : Long.toString(EventValue));

        tracker.a(trackBuilder.a());
    }

    public static void activityStopped(Context appContext) {

        p tracker = p.a(appContext);

        am.a().a(an.EASY_TRACKER_ACTIVITY_STOP);

        tracker.a--;
        // Clamping keeps the field at zero when stops outnumber starts.
        tracker.a = Math.max(0, tracker.a);
        tracker.b = tracker.c.a();

        // No active activity left: wait a moment for another one to start
        if (tracker.a == 0) {
            tracker.a();
            tracker.e = new r(tracker, (byte) 0);
            tracker.d = new Timer("waitForActivityStart");
            tracker.d.schedule(tracker.e, 1000L);
        }
    }
}

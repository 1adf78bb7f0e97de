/*
 * Tests the launch paths: first and later runs through StartApp, the splash screen with the server
 * stopped, and SyncScheduler creation when the alarm service is missing.
 */
package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.cysaNix.cplan.system.SyncScheduler;
import com.privebex.GUI.DataUsageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void firstRunRegistersInitializesAndOpensUsage() throws Exception {
        Activity screen = StartApp.launch("first run");

        assertTrue(screen instanceof DataUsageActivity);
        SharedPreferences prefs = app.getSharedPreferences("LamaNetPref", Context.MODE_PRIVATE);
        // The local server answers registration with id 1, which the app stores under DID.
        assertEquals("1", prefs.getString("DID", null));
        assertTrue(prefs.getBoolean("init", false));
    }

    @Test
    public void laterRunOpensUsageAfterTheSplashWithoutAnAlarm() throws Exception {
        // A stored init flag makes the launch take the later-run path.
        app.getSharedPreferences("LamaNetPref", Context.MODE_PRIVATE).edit().putBoolean("init", true).commit();

        Activity screen = StartApp.launch("later run");

        assertTrue(screen instanceof DataUsageActivity);
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void serverDownExitsAfterNineSeconds() throws Exception {
        // With the server stopped, every request fails.
        server.stop();
        long launched = SystemClock.uptimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // Waits until some task is scheduled on the main looper.
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);

        long exit = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // The exit task must be due 9000 ms after a point between creating the splash and now.
        assertTrue(exit >= launched + 9000 && exit <= SystemClock.uptimeMillis() + 9000);
        assertNull(started());
        // Nothing is started, and the splash stays open until that delayed task runs.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aFailedAlarmRegistrationKeepsNoSchedulerAndIsTriedAgain() {
        Context noAlarms = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Only the alarm service is hidden; every other lookup reaches the real app.
                return Context.ALARM_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        assertNull(SyncScheduler.getInstance(noAlarms));

        // A non-null scheduler with an alarm, right after the null result, shows that the failed
        // attempt left nothing cached.
        assertNotNull(SyncScheduler.getInstance(app));
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}

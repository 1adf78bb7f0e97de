/*
 * Runs the whole app from its launcher intent against a local PlansServer, following every
 * activity the app starts and printing what each screen shows. start points the app at the server
 * through the plans.server system property. It launches twice and stops the server even when a
 * launch throws. launch lets real time pass for the background threads and simulated time for the
 * main looper. It fires alarms that are due and opens each started intent until one screen stays
 * up.
 */
package com.cysaNix.cplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import plans.PlansServer;

/**
 * Starts the app as a person would, against the plans server stand-in: the host part that
 * Robolectric leaves to a test. Run with: mvn -q test -Dtest=StartApp
 * It launches the app by its launcher intent twice, a first and a later run, and prints the title
 * and texts of each screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is asked for port 0, and the app is pointed at whatever port() reports.
        PlansServer server = new PlansServer(0, Paths.get("stubs", "server"), false, 0);
        System.setProperty("plans.server", "http://127.0.0.1:" + server.port());
        try {
            launch("first run");
            launch("later run");
        } finally {
            server.stop();
        }
    }

    /** Launches the app and follows the screens it opens until one stays. */
    static Activity launch(String run) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== " + run + ": " + intent.getComponent().getShortClassName());
        Activity screen = open(intent);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The loop runs at most 300 rounds of 20 ms real sleep and 100 ms of looper time, which is
        // at least 6 s of sleeping and 30 s of simulated main-thread time.
        for (int tick = 0; tick < 300; tick++) {
            Thread.sleep(20); // the background tasks run on their own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // An alarm is fired only once its trigger time has passed.
            if (alarms.peekNextScheduledAlarm() != null && alarms.peekNextScheduledAlarm().getTriggerAtMs() <= System.currentTimeMillis()) {
                alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                show(screen);
                screen = open(next);
            } else if (tick > 50 && !screen.isFinishing()) {
                break;
            }
        }
        show(screen);
        return screen;
    }

    static Activity open(Intent intent) throws Exception {
        // asSubclass throws if the component class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void show(Activity screen) {
        System.out.println("-- " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        for (String text : AppTest.texts(screen.getWindow().getDecorView())) {
            // Empty texts are skipped so that only visible content is printed.
            if (!text.isEmpty()) {
                System.out.println("   " + text);
            }
        }
    }
}

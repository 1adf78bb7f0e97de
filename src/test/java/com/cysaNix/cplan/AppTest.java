/*
 * Base class for the Robolectric tests. Before each test it clears the DeviceInfo and
 * SyncScheduler singletons, installs PhoneProviders and drops queued Crouton alerts. It then
 * starts a local PlansServer and publishes its address through the plans.server system property,
 * and it stops the server after each test. The static helpers drive the main looper, read started
 * intents and find views by their text.
 */
package com.cysaNix.cplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaNix.cplan.system.DeviceInfo;
import com.cysaNix.cplan.system.SyncScheduler;
import com.cysaNix.cplan.test.MessageActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plans.PlansServer;

/**
 * The host of every test: a fresh app process as far as the app's singletons go, the phone's
 * providers over the test's rows, and the plans server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Milliseconds per day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 86400000L;

    protected Application app;
    protected PlansServer server;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each class must declare a static field named instance, or getDeclaredField throws;
        // setting it to null makes the app's singletons start empty.
        for (Class<?> singleton : new Class<?>[]{DeviceInfo.class, SyncScheduler.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PhoneProviders.install();
        Crouton.cancelAllCroutons(); // alerts left queued by an earlier test's screens
        serve(false, 0);
    }

    @After
    public void stopServer() {
        // Stops whichever server serve started last, including one that a test restarted.
        server.stop();
    }

    /** Starts the plans server stand-in, switched off or with a minimum app version. */
    void serve(boolean disabled, int minimumVersion) throws Exception {
        // Stopping the previous server first lets a test call serve again with other settings.
        if (server != null) {
            server.stop();
        }
        // Serves files under stubs/server; 0 is passed as the port, and the port actually bound is
        // read back from port().
        server = new PlansServer(0, Paths.get("stubs", "server"), disabled, minimumVersion);
        System.setProperty("plans.server", "http://127.0.0.1:" + server.port());
    }

    static <T extends Activity> T open(Class<T> screen, String extra, String value) {
        return Robolectric.buildActivity(screen, new Intent().putExtra(extra, value)).setup().get();
    }

    /** Runs the looper while the background tasks work, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 ticks of 10 ms, about five seconds. If the condition still fails, it
        // returns without error and leaves the test's assertions to fail.
        for (int tick = 0; tick < 500 && !condition.getAsBoolean(); tick++) {
            Thread.sleep(10);
            // Idling the main looper runs what the background tasks posted, such as onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    Intent started() {
        // Each call consumes one started intent, so successive calls return successive starts, and
        // null once none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    Intent awaitStarted() throws InterruptedException {
        final Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it found, since captured locals must be
        // effectively final.
        await(() -> (next[0] = started()) != null);
        return next[0];
    }

    /** The rows of the MessageActivity that the app opened last. */
    List<String> listed() {
        Intent message = started();
        // Takes the next started intent, which must target MessageActivity, and builds that screen
        // from it to read its list.
        ListView rows = (ListView) Robolectric.buildActivity(MessageActivity.class, message).setup().get().findViewById(R.id.mylist02);
        List<String> listed = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            listed.add((String) rows.getAdapter().getItem(i));
        }
        return listed;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view that shows this label. */
    static void click(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            // Every matching view in the tree is clicked, not just the first one.
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), label);
        }
    }

    /** The texts a person sees on the screen. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // An invisible or gone view hides its whole subtree; the visible texts come out depth
        // first.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

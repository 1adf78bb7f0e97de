/*
 * Drives DataUsageActivity under Robolectric through the helpers of AppTest and checks what the
 * usage screen shows for a given history. One test seeds the SMS, MMS, call and traffic stores
 * with rows dated from a single instant. It then idles the main looper so the screen can load
 * them, and reads the monthly figures off the bar labels. The other tests start from an empty
 * history. The rate-dialog test writes a launch count and first-launch date into the LamaNetPref
 * preferences before each open, then reads back what the dialog's buttons stored there.
 */
package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.cysaNix.cplan.data.CallLogStore;
import com.cysaNix.cplan.data.MmsLogStore;
import com.cysaNix.cplan.data.SmsLogStore;
import com.cysaNix.cplan.data.TrafficStore;
import com.cysaNix.cplan.system.DeviceInfo;
import com.privebex.GUI.DataUsageActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The usage screen: estimates, customizing the bars, and the rate dialog. */
public class UsageScreenTest extends AppTest {

    /**
     * Setting progress in code still fires the bar's change listener, with fromUser false. That
     * listener is what updates the labels these tests read.
     */
    private static void seek(DataUsageActivity usage, int bar, int progress) {
        ((SeekBar) usage.findViewById(bar)).setProgress(progress);
    }

    private DataUsageActivity openUsage() {
        return open(DataUsageActivity.class, "calling-activity", "Splash");
    }

    @Test
    public void monthlyAveragesFromTheStoreFillTheBars() throws Exception {
        // One instant for every row, so each row's age in days is exact, whatever time the test
        // runs.
        long now = System.currentTimeMillis();
        SmsLogStore sms = new SmsLogStore(app);
        MmsLogStore mms = new MmsLogStore(app);
        CallLogStore calls = new CallLogStore(app, "Outgoing");
        TrafficStore traffic = new TrafficStore(app);
        sms.open();
        mms.open();
        calls.open();
        traffic.open();
        // These rows are 100 days old, outside the 90-day window, so they must not count. If they
        // did, SMS would average 46/3 and MMS 10/3 instead of 15 and 3.
        sms.insertSms(now - 100 * DAY, "050");
        mms.insertMms(now - 100 * DAY, "050");
        calls.insertCall("050", now - 100 * DAY, 600);
        for (int i = 1; i <= 45; i++) {
            sms.insertSms(now - i * DAY, "050");
        }
        for (int i = 1; i <= 9; i++) {
            mms.insertMms(now - i * DAY, "050");
            calls.insertCall("050", now - i * DAY, 600);
        }
        // 100 MiB in bytes, 10 days old. Scaled to 30 days, that gives the 300 asserted below.
        traffic.insertTraffic(0, now - 10 * DAY, 100 * 1048576L, 0);
        sms.helper.close();

        DataUsageActivity usage = openUsage();
        // Runs main-looper tasks posted up to six seconds ahead, so the screen's delayed loading
        // has finished before the labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // over 90 days, per 30: 45 SMS + 9 MMS -> 15 + 3; 5400 s of calls -> 30 min; 100 MB over 10 days -> 300 MB
        assertEquals("300", text(usage, R.id.textView_mobile_traffic_data));
        // Nine calls of 600 s make 5400 s, or 90 minutes over 90 days, which is 30 per month.
        assertEquals("30", text(usage, R.id.textView_calls_data));
        assertEquals("18", text(usage, R.id.textView_sms_data));
        // The basis matches the age of the single traffic row, not the 45-day-old SMS.
        assertEquals("Based on 10 days", text(usage, R.id.textView_below_text));
        // The traffic estimate is also stored, as text, on the DeviceInfo singleton.
        assertEquals("300", DeviceInfo.getInstance(app).getMobileTrafficBytes());
        assertTrue(usage.findViewById(R.id.btn_main).isEnabled());
        // the bars are the user's now: a move snaps to the step of 25 minutes
        seek(usage, R.id.seekBar_calls, 137);
        // 137 lies between 125 and 150 and shows as 125.
        assertEquals("125", text(usage, R.id.textView_calls_data));
    }

    @Test
    public void noUsageOpensTheCustomizeSection() {
        // Robolectric gives each test a fresh application, so the stores are empty here and
        // nothing is estimated.
        DataUsageActivity usage = openUsage();

        assertEquals(View.VISIBLE, usage.findViewById(R.id.linearLayout_checkboxes).getVisibility());
        assertEquals(View.VISIBLE, usage.findViewById(R.id.seekBar_sms).getVisibility());
        assertTrue(usage.findViewById(R.id.btn_main).isEnabled());
        assertEquals("Based on 0 hours", text(usage, R.id.textView_below_text));
    }

    @Test
    public void customizingTogglesTheControlsAndLabelsTheBars() {
        DataUsageActivity usage = openUsage();

        // Progress 1580 shows as 1.5 GB and 530 as 512 MB. So the label is not the raw progress,
        // and the unit label changes with the value.
        seek(usage, R.id.seekBar_mobileTraffic, 1580);
        assertEquals("1.5", text(usage, R.id.textView_mobile_traffic_data));
        assertEquals("GB", text(usage, R.id.textViewSizeDataIn_mobileData));
        seek(usage, R.id.seekBar_mobileTraffic, 530);
        assertEquals("512", text(usage, R.id.textView_mobile_traffic_data));
        assertEquals("MB", text(usage, R.id.textViewSizeDataIn_mobileData));
        seek(usage, R.id.seekBar_calls, 1000);
        assertEquals("Unlimited", text(usage, R.id.textView_calls_data));
        // An unlimited value hides its unit label entirely rather than leaving it blank.
        assertEquals(View.GONE, usage.findViewById(R.id.textViewSizeDataIn_ofCalls).getVisibility());
        seek(usage, R.id.seekBar_sms, 500);
        assertEquals("Unlimited", text(usage, R.id.textView_sms_data));
        seek(usage, R.id.seekBar_sms, 47);
        // 47 shows as 50. Once the value is finite again, the SMS unit label is visible.
        assertEquals("50", text(usage, R.id.textView_sms_data));
        assertEquals(View.VISIBLE, usage.findViewById(R.id.textViewSizeDataIn_ofSMS).getVisibility());

        usage.findViewById(R.id.linearLayout_customize).performClick();
        // The customize row toggles the controls between INVISIBLE and VISIBLE, so they keep their
        // layout space while hidden.
        assertEquals(View.INVISIBLE, usage.findViewById(R.id.linearLayout_checkboxes).getVisibility());
        assertEquals(View.INVISIBLE, usage.findViewById(R.id.seekBar_calls).getVisibility());
        usage.findViewById(R.id.linearLayout_customize).performClick();
        assertEquals(View.VISIBLE, usage.findViewById(R.id.seekBar_calls).getVisibility());
    }

    /**
     * Writes the counters the rate dialog is based on. firstDaysAgo counts whole days back from
     * now, and commit() stores them before the activity reads them.
     */
    private SharedPreferences launched(long times, long firstDaysAgo) {
        SharedPreferences prefs = app.getSharedPreferences("LamaNetPref", Context.MODE_PRIVATE);
        prefs.edit().putLong("launch_count", times)
                .putLong("date_firstlaunch", System.currentTimeMillis() - firstDaysAgo * DAY).commit();
        return prefs;
    }

    @Test
    public void rateDialogAfterTheFourthLaunchThreeDaysOn() {
        // Three earlier launches, the first only two days ago: too soon for the dialog.
        SharedPreferences prefs = launched(3, 2);
        openUsage();
        assertNull(ShadowDialog.getLatestDialog());
        // Opening the screen counted a fourth launch, even though no dialog was shown.
        assertEquals(4, prefs.getLong("launch_count", 0));

        // The same three launches, but now four days back: this open shows the dialog.
        launched(3, 4);
        openUsage();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        click(rate.getWindow().getDecorView(), "Rate Plans App Now");
        // Rating opens the app's store page with ACTION_VIEW and closes the dialog.
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cysaNix.cplan", store.getDataString());
        assertFalse(rate.isShowing());

        // Rating did not set dontshowagain, so the next open shows the dialog again.
        openUsage();
        Dialog later = ShadowDialog.getLatestDialog();
        click(later.getWindow().getDecorView(), "Remind me later");
        assertFalse(later.isShowing());
        // Remind me later only closes the dialog and leaves the flag false.
        assertFalse(prefs.getBoolean("dontshowagain", false));

        openUsage();
        Dialog never = ShadowDialog.getLatestDialog();
        click(never.getWindow().getDecorView(), "No, thanks");
        assertFalse(never.isShowing());
        assertTrue(prefs.getBoolean("dontshowagain", false));
        openUsage();
        // After No, thanks no new dialog appears, so the latest one is still the one that was
        // dismissed.
        assertEquals(never, ShadowDialog.getLatestDialog());
    }
}

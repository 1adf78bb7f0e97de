/*
 * Checks the test screen's buttons. An insert button copies rows from the phone's providers into
 * the app's own store, a listing button shows that store through listed, and a delete button
 * removes old rows. Provider rows come from PhoneProviders, while store rows are added directly to
 * reach the delete rules. A fresh TestActivity is built before each test.
 */
package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.CallLog;

import com.cysaNix.cplan.data.CallLogStore;
import com.cysaNix.cplan.data.MmsLogStore;
import com.cysaNix.cplan.data.SmsLogStore;
import com.cysaNix.cplan.data.TrafficStore;
import com.cysaNix.cplan.test.StatisticsActivity;
import com.cysaNix.cplan.test.TestActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTrafficStats;

/** The test screen: copying the phone's usage into the store, listing and deleting it. */
public class TestScreenTest extends AppTest {

    private TestActivity screen;
    /**
     * Fixed once per test so that every seeded date is measured from the same instant.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void openTestScreen() {
        screen = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    private void tap(int button) {
        screen.findViewById(button).performClick();
    }

    @Test
    public void sentSmsOfNinetyDaysAreCopiedOnceListedAndDeletedAfter180Days() {
        // The 95-day row lies outside the 90 days that are copied.
        PhoneProviders.sms(now - 95 * DAY, "0500000000");
        PhoneProviders.sms(now - 2 * DAY, "0501111111");
        PhoneProviders.sms(now - DAY, "0502222222");

        tap(R.id.btn_insertSentSMS);
        // Tapping insert twice must not duplicate rows, so two SMS are copied and the 2-day-old
        // one is listed first.
        tap(R.id.btn_insertSentSMS);
        tap(R.id.btn_SentSMS_DB);
        List<String> rows = listed();
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).endsWith("address: 0501111111"));

        SmsLogStore store = new SmsLogStore(app);
        store.open();
        // A 181-day row is past the 180-day cut, so delete leaves only the two recent rows.
        store.insertSms(now - 181 * DAY, "0503333333");
        store.helper.close();
        tap(R.id.btn_del_SentSMS_DB);
        tap(R.id.btn_SentSMS_DB);
        assertEquals(2, listed().size());
    }

    @Test
    public void sentMmsAreCopiedWithTheirPhoneNumberListedAndDeleted() {
        // MMS dates are in seconds. One message is an hour old, with a phone number and an e-mail
        // address, and its copy keeps the phone number. The other is 95 days old and is not
        // copied.
        PhoneProviders.mms(now / 1000 - 3600, "050-1234567", "me@example.com");
        PhoneProviders.mms(now / 1000 - 95 * DAY / 1000, "0509999999");

        tap(R.id.btn_insertSentMMS);
        tap(R.id.btn_insertSentMMS);
        tap(R.id.btn_SentMMS_DB);
        List<String> rows = listed();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).endsWith("address: 050-1234567"));

        MmsLogStore store = new MmsLogStore(app);
        store.open();
        // A 200-day row is added, then removed by delete.
        store.insertMms(now - 200 * DAY, "0503333333");
        store.helper.close();
        tap(R.id.btn_del_SentMMS_DB);
        tap(R.id.btn_SentMMS_DB);
        assertEquals(1, listed().size());
    }

    @Test
    public void callsOfEachTypeAreCopiedIntoTheirOwnTableListedAndDeleted() {
        PhoneProviders.call(CallLog.Calls.OUTGOING_TYPE, now - DAY, 120, "0501111111");
        PhoneProviders.call(CallLog.Calls.INCOMING_TYPE, now - 2 * DAY, 30, "0502222222");
        PhoneProviders.call(CallLog.Calls.INCOMING_TYPE, now - 3 * DAY, 45, "0503333333");

        // Each call type goes to its own store, and the second incoming tap adds nothing, which
        // leaves one outgoing row and two incoming rows.
        tap(R.id.btn_insertOutgoingCalls);
        tap(R.id.btn_insertIncomeCalls);
        tap(R.id.btn_insertIncomeCalls);
        tap(R.id.btn_outCalls_DB);
        List<String> outgoing = listed();
        assertEquals(1, outgoing.size());
        assertTrue(outgoing.get(0), outgoing.get(0).startsWith("number: 0501111111 | date: "));
        assertTrue(outgoing.get(0), outgoing.get(0).endsWith("duration: 120"));
        tap(R.id.btn_inCalls_DB);
        assertEquals(2, listed().size());

        for (String type : new String[]{"Outgoing", "incoming"}) {
            CallLogStore store = new CallLogStore(app, type);
            store.open();
            // Both stores get a 200-day row that delete then removes.
            store.insertCall("0509999999", now - 200 * DAY, 60);
            store.helper.close();
        }
        tap(R.id.btn_del_outCalls_DB);
        tap(R.id.btn_del_inCalls_DB);
        tap(R.id.btn_outCalls_DB);
        assertEquals(1, listed().size());
        tap(R.id.btn_inCalls_DB);
        assertEquals(2, listed().size());
    }

    @Test
    public void trafficSamplesAddARowThenUpdateItListedAndDeleted() {
        ShadowTrafficStats.setMobileRxBytes(5000000);
        ShadowTrafficStats.setMobileTxBytes(200000);
        // The two samples, taken 10 minutes apart, share one row, which is updated to the later
        // 7,000,000 received bytes and 200,000 sent bytes.
        tap(R.id.btn_insertMobileTraffic);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        ShadowTrafficStats.setMobileRxBytes(7000000);
        tap(R.id.btn_insertMobileTraffic);
        tap(R.id.btn_mobileTraffic);
        List<String> rows = listed();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).endsWith(" | received: 7000000 | sent: 200000"));

        TrafficStore store = new TrafficStore(app);
        store.open();
        // The 200-day row makes two rows, and delete leaves only the current one.
        store.insertTraffic(1000, now - 200 * DAY, 1, 1);
        store.helper.close();
        tap(R.id.btn_mobileTraffic);
        assertEquals(2, listed().size());
        tap(R.id.btn_del_MobileTraffic);
        tap(R.id.btn_mobileTraffic);
        assertEquals(1, listed().size());
    }

    @Test
    public void openStatisticsOpensTheStatisticsScreen() {
        tap(R.id.btn_stat_activity);
        // Only the intent is checked; the statistics screen itself is not built.
        assertEquals(StatisticsActivity.class.getName(), started().getComponent().getClassName());
    }
}

/*
 * Checks the statistics screen against stored rows. storeTwoMonths fills each store before the
 * screen is built. grouped taps a group-by button and reads the listed rows, and used taps a usage
 * button and reads the toast it shows. The grouping gives one entry per month, and the usage
 * counts only rows inside the default 90-day period.
 */
package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysaNix.cplan.data.CallLogStore;
import com.cysaNix.cplan.data.MmsLogStore;
import com.cysaNix.cplan.data.SmsLogStore;
import com.cysaNix.cplan.data.TrafficStore;
import com.cysaNix.cplan.test.StatisticsActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The statistics screen: the stored rows by month, and the usage over the configured days. */
public class StatisticsTest extends AppTest {

    private StatisticsActivity screen;

    /** Per kind, one row 100 days ago and two at noon on the 1st of this month. */
    @Before
    public void storeTwoMonths() {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 12);
        // The 100-day row falls outside the 90-day window and in an earlier month. The two rows on
        // the 1st, an hour apart, make one month with two entries.
        long[] dates = {System.currentTimeMillis() - 100 * DAY, first.getTimeInMillis(), first.getTimeInMillis() + 3600000};
        SmsLogStore sms = new SmsLogStore(app);
        MmsLogStore mms = new MmsLogStore(app);
        CallLogStore outgoing = new CallLogStore(app, "Outgoing");
        CallLogStore incoming = new CallLogStore(app, "incoming");
        sms.open();
        mms.open();
        outgoing.open();
        incoming.open();
        for (int i = 0; i < dates.length; i++) {
            sms.insertSms(dates[i], "0501111111");
            mms.insertMms(dates[i], "0501111111");
            // Outgoing durations are 60, 120 and 180 seconds, and incoming ones are 120, 240 and
            // 360. This month's outgoing total is therefore 120 + 180 = 300 s, or 5 min, and the
            // incoming total is 240 + 360 = 600 s, or 10 min.
            outgoing.insertCall("0501111111", dates[i], 60 * (i + 1));
            incoming.insertCall("0501111111", dates[i], 120 * (i + 1));
        }
        TrafficStore traffic = new TrafficStore(app);
        traffic.open();
        // One traffic row, 10 days old, with 1,000,000 bytes received and 500,000 sent, which are
        // listed as 1 MB and 0.5 MB.
        traffic.insertTraffic(0, System.currentTimeMillis() - 10 * DAY, 1000000, 500000);
        traffic.helper.close();
        sms.helper.close();
        // The screen is built only after every row is stored.
        screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
    }

    private List<String> grouped(int button) {
        screen.findViewById(button).performClick();
        return listed();
    }

    private String used(int button) {
        screen.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachKindIsGroupedByMonthNewestFirst() {
        List<String> sms = grouped(R.id.btn_stat_GroupBy_SentSMS);
        // The first entry is the number of month groups, and the rest follow with the newest month
        // first.
        assertEquals("2", sms.get(0));
        assertTrue(sms.get(1), sms.get(1).startsWith("count:2\nym:"));
        assertTrue(sms.get(2), sms.get(2).startsWith("count:1\nym:"));
        // MMS rows share the SMS dates, so their grouping is identical.
        assertEquals(sms, grouped(R.id.btn_stat_GroupBy_SentMMS));
        List<String> outgoing = grouped(R.id.btn_stat_GroupBy_outCalls);
        assertTrue(outgoing.get(1), outgoing.get(1).startsWith("count:2\nduration:5 min\nym:"));
        List<String> incoming = grouped(R.id.btn_stat_GroupBy_inCalls);
        assertTrue(incoming.get(1), incoming.get(1).startsWith("count:2\nduration:10 min\nym:"));
        List<String> traffic = grouped(R.id.btn_stat_GroupBy_mobileTraffic);
        assertEquals("1", traffic.get(0));
        assertTrue(traffic.get(1), traffic.get(1).startsWith("count: 1\nreceived: 1 MB\nsent: 0.5 MB\nelapsedtime: 0 days\nym: "));
    }

    @Test
    public void usageOverTheConfiguredDays() {
        assertEquals("Used in the last 90 days:", text(screen, R.id.textView2));
        assertEquals("2", used(R.id.btn_used_SentSMS));
        // MMS are given per 30 days: 2 in 90 days
        assertEquals("1", used(R.id.btn_used_SentMMS));
        // Only the two rows inside 90 days count, giving 300 s outgoing and 600 s incoming.
        assertEquals("300", used(R.id.btn_used_outCalls));
        assertEquals("600", used(R.id.btn_used_inCalls));
        // 1 MB received over 10 days
        assertEquals("9MB", used(R.id.btn_used_mobileTraffic));
    }
}

/*
 * Checks that each preference's summary follows its value, and that the sync_frequency usage
 * period sets the window the statistics and usage screens count over. choose acts like a user's
 * pick: it calls the preference's change listener. For a list preference it stores the value only
 * when the listener accepts it, while other preferences just get their summary from the listener.
 * openHeader covers the two-pane layout that a large landscape screen gets, where the headers and
 * a preference group show side by side.
 */
package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.cysaNix.cplan.data.SmsLogStore;
import com.cysaNix.cplan.menu.SettingsActivity;
import com.cysaNix.cplan.test.StatisticsActivity;
import com.privebex.GUI.DataUsageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class SettingsTest extends AppTest {

    /**
     * Only a ListPreference has its value set here, so for text and ringtone preferences the
     * listener's summary update is the whole effect.
     */
    private static void choose(Preference preference, String value) {
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value) && preference instanceof ListPreference) {
            ((ListPreference) preference).setValue(value);
        }
    }

    @Test
    public void summariesFollowTheValuesAndTheUsagePeriodSetsTheWindow() {
        SmsLogStore sms = new SmsLogStore(app);
        sms.open();
        // One SMS 100 days ago falls outside both windows, and twenty fall on the last 20 days, so
        // 20 are counted whichever period is set.
        sms.insertSms(System.currentTimeMillis() - 100 * DAY, "0501111111");
        for (int i = 1; i <= 20; i++) {
            sms.insertSms(System.currentTimeMillis() - i * DAY, "0501111111");
        }
        // Closes the store's database before the activities open their own.
        sms.helper.close();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference period = settings.findPreference("sync_frequency");
        assertEquals("90 days", period.getSummary());
        assertEquals("Always", settings.findPreference("example_list").getSummary().toString());
        choose(settings.findPreference("example_text"), "Dana");
        assertEquals("Dana", settings.findPreference("example_text").getSummary());
        // An empty ringtone value is summarised as Silent.
        choose(settings.findPreference("notifications_new_message_ringtone"), "");
        assertEquals("Silent", settings.findPreference("notifications_new_message_ringtone").getSummary());

        choose(period, "30");

        assertEquals("30 days", period.getSummary());
        // Over 90 days the 20 SMS would scale to 20×30/90 ≈ 6.7, shown as 7; with the 30-day
        // period they stay at 20.
        assertEquals("Used in the last 30 days:", text(Robolectric.buildActivity(StatisticsActivity.class).setup().get(), R.id.textView2));
        // 20 SMS in 30 days, per 30 days; over 90 days it would be 7
        assertEquals("20", text(open(DataUsageActivity.class, "calling-activity", "Splash"), R.id.textView_sms_data));
    }

    /** Taps the header with this title and returns the preference group that it opens. */
    private static PreferenceFragment openHeader(SettingsActivity settings, String title) {
        ListView headers = settings.getListView();
        for (int i = 0; i < headers.getAdapter().getCount(); i++) {
            // Compares each header's resolved title and clicks every match. The click only queues
            // the fragment change.
            if (title.equals(((PreferenceActivity.Header) headers.getAdapter().getItem(i)).getTitle(settings.getResources()))) {
                headers.performItemClick(null, i, i);
            }
        }
        // Idling the main looper runs the pending fragment transaction, so the group is in place
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void eachHeaderOpensItsGroupWithItsSummariesOnALargeScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The large screen lists three headers.
        assertEquals(3, settings.getListView().getAdapter().getCount());

        Preference period = openHeader(settings, "Data & sync").findPreference("sync_frequency");
        assertEquals("Usage period", period.getTitle());
        assertEquals("90 days", period.getSummary());
        // Choosing 30 writes the string "30" to the default shared preferences and updates the
        // summary.
        choose(period, "30");
        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(app).getString("sync_frequency", null));
        assertEquals("30 days", period.getSummary());

        PreferenceFragment general = openHeader(settings, "General");
        assertEquals("Display name", general.findPreference("example_text").getTitle());
        Preference operators = general.findPreference("example_list");
        assertEquals("Show plans from all operators", operators.getTitle());
        assertEquals("Always", operators.getSummary().toString());
    }
}

package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;
import android.preference.Preference;

import com.cysaNix.cplan.data.SmsLogStore;
import com.cysaNix.cplan.menu.SettingsActivity;
import com.cysaNix.cplan.test.StatisticsActivity;
import com.privebex.GUI.DataUsageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    private static void choose(Preference preference, String value) {
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value) && preference instanceof ListPreference) {
            ((ListPreference) preference).setValue(value);
        }
    }

    @Test
    public void summariesFollowTheValuesAndTheUsagePeriodSetsTheWindow() {
        SmsLogStore sms = new SmsLogStore(app);
        sms.open();
        sms.insertSms(System.currentTimeMillis() - 100 * DAY, "0501111111");
        for (int i = 1; i <= 20; i++) {
            sms.insertSms(System.currentTimeMillis() - i * DAY, "0501111111");
        }
        sms.helper.close();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference period = settings.findPreference("sync_frequency");
        assertEquals("90 days", period.getSummary());
        assertEquals("Always", settings.findPreference("example_list").getSummary().toString());
        choose(settings.findPreference("example_text"), "Dana");
        assertEquals("Dana", settings.findPreference("example_text").getSummary());
        choose(settings.findPreference("notifications_new_message_ringtone"), "");
        assertEquals("Silent", settings.findPreference("notifications_new_message_ringtone").getSummary());

        choose(period, "30");

        assertEquals("30 days", period.getSummary());
        assertEquals("Used in the last 30 days:", text(Robolectric.buildActivity(StatisticsActivity.class).setup().get(), R.id.textView2));
        // 20 SMS in 30 days, per 30 days; over 90 days it would be 7
        assertEquals("20", text(open(DataUsageActivity.class, "calling-activity", "Splash"), R.id.textView_sms_data));
    }
}

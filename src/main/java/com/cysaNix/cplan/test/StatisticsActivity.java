/*
 * Test screen for usage statistics. Its buttons either open MessageActivity with grouped rows for
 * one usage type, or toast a usage total over a window of days. The window comes from the
 * "sync_frequency" setting, which is read once in onCreate and shown in the header text. The
 * helper methods parse that value on each call, so they depend on onCreate having run. Click
 * listeners are separate classes that hold this activity.
 */
package com.cysaNix.cplan.test;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cysaNix.cplan.R;
import com.cysaNix.cplan.menu.SettingsActivity;
import com.cysaNix.cplan.usage2.MobileTraffic;
import com.cysaNix.cplan.usage2.MyCalls;
import com.cysaNix.cplan.usage2.SentMms;
import com.cysaNix.cplan.usage2.SentSms;

public class StatisticsActivity extends android.app.Activity {

    /**
     * Holds the stored day count as text, which is "90" if never set, and a non-numeric value
     * makes Integer.parseInt throw.
     */
    private String syncFrequency;

    void groupCalls(String type) {
        MessageActivity.show(this, MyCalls.getGroupedRows(getApplicationContext(), type));
    }

    // Serves btn_stat_GroupBy_mobileTraffic.
    void groupMobileTraffic() {
        MessageActivity.show(this, MobileTraffic.getGroupedRows(getApplicationContext()));
    }

    void showUsedSms() {
        showUsage(SentSms.getUsage(getApplicationContext(), Integer.parseInt(syncFrequency)));
    }

    void showUsedMms() {
        showUsage(SentMms.getUsage(getApplicationContext(), Integer.parseInt(syncFrequency)));
    }

    void showUsedCalls(String type) {
        showUsage(MyCalls.getUsage(getApplicationContext(), type, Integer.parseInt(syncFrequency)));
    }

    void showUsedMobileTraffic() {
        // Reuses the listener's click code, and passing null works because that handler never
        // reads its view.
        new UsedMobileTrafficListener(this).onClick(null);
    }

    private void showUsage(int usage) {
        Toast.makeText(getBaseContext(), Integer.toString(usage), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);

        Button button = (Button) findViewById(R.id.btn_stat_GroupBy_SentSMS);
        button.setOnClickListener(new GroupBySentSmsListener(this));

        Button button2 = (Button) findViewById(R.id.btn_stat_GroupBy_SentMMS);
        button2.setOnClickListener(new GroupBySentMmsListener(this));

        Button button3 = (Button) findViewById(R.id.btn_stat_GroupBy_outCalls);
        button3.setOnClickListener(new GroupByOutgoingCallsListener(this));

        Button button4 = (Button) findViewById(R.id.btn_stat_GroupBy_inCalls);
        button4.setOnClickListener(new GroupByIncomingCallsListener(this));

        Button button5 = (Button) findViewById(R.id.btn_stat_GroupBy_mobileTraffic);
        button5.setOnClickListener(new GroupByMobileTrafficListener(this));

        Button button6 = (Button) findViewById(R.id.btn_used_SentSMS);
        button6.setOnClickListener(new UsedSmsListener(this));

        Button button7 = (Button) findViewById(R.id.btn_used_SentMMS);
        button7.setOnClickListener(new UsedMmsListener(this));

        Button button8 = (Button) findViewById(R.id.btn_used_outCalls);
        button8.setOnClickListener(new UsedOutgoingCallsListener(this));

        Button button9 = (Button) findViewById(R.id.btn_used_mobileTraffic);
        button9.setOnClickListener(new UsedMobileTrafficListener2(this));

        // button3 is reused here as a plain variable, and its earlier listener stays on its own
        // button.
        button3 = (Button) findViewById(R.id.btn_used_inCalls);
        button3.setOnClickListener(new UsedIncomingCallsListener(this));

        // This second setOnClickListener on the mobile-traffic button replaces the one set through
        // button9, so UsedMobileTrafficListener handles its clicks.
        button3 = (Button) findViewById(R.id.btn_used_mobileTraffic);
        button3.setOnClickListener(new UsedMobileTrafficListener(this));


        // Read after the listeners are attached but before any click can arrive, since clicks are
        // delivered only after onCreate returns.
        syncFrequency = SettingsActivity.getPreferenceString("sync_frequency", this.getApplicationContext());

        TextView textView = (TextView)findViewById(R.id.textView2);
        // With the default value this reads "Used in the last 90 days:".
        textView.setText("Used in the last " + syncFrequency + " days:");
    }
}

/*
 * Test screen that wires sixteen buttons to listener classes: five for inserting usage records,
 * five for listing stored rows, five for deleting them and one for statistics. The kinds covered
 * are sent SMS, sent MMS, outgoing calls, incoming calls and mobile traffic. Each listener is
 * constructed with this activity. On start, the screen toasts the current "sync_frequency"
 * setting.
 */
package com.cysaNix.cplan.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.cysaNix.cplan.R;
import com.cysaNix.cplan.menu.SettingsActivity;
import com.cysaNix.cplan.usage2.MobileTraffic;
import com.cysaNix.cplan.usage2.MyCalls;
import com.cysaNix.cplan.usage2.SentMms;
import com.cysaNix.cplan.usage2.SentSms;

public class TestActivity extends Activity {
    // The four list buttons' listeners forward here: each lists its stored rows.
    void listSentSms() {
        // The rows are fetched before show is called, so an exception from the query falls outside
        // show's catch and reaches the caller.
        MessageActivity.show(this, SentSms.getAllRows(getApplicationContext()));
    }

    void listSentMms() {
        MessageActivity.show(this, SentMms.getAllRows(getApplicationContext()));
    }

    void listOutgoingCalls() {
        MessageActivity.show(this, MyCalls.getAllRows(getApplicationContext(), "Outgoing"));
    }

    void listMobileTraffic() {
        MessageActivity.show(this, MobileTraffic.getAllRows(getApplicationContext()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which otherwise finds none of these buttons.
        setContentView(R.layout.activity_test);

        // One insert button for each usage kind, each bound to a listener built with this
        // activity.
        Button button = (Button) findViewById(R.id.btn_insertSentSMS);
        button.setOnClickListener(new InsertSentSmsListener(this));

        button = (Button) findViewById(R.id.btn_insertSentMMS);
        button.setOnClickListener(new InsertSentMmsListener(this));

        button = (Button) findViewById(R.id.btn_insertOutgoingCalls);
        button.setOnClickListener(new InsertOutgoingCallsListener(this));

        button = (Button) findViewById(R.id.btn_insertIncomeCalls);
        button.setOnClickListener(new InsertIncomingCallsListener(this));

        button = (Button) findViewById(R.id.btn_insertMobileTraffic);
        button.setOnClickListener(new InsertMobileTrafficListener(this));


        // The listing buttons follow, in the same order of usage kinds.
        button = (Button) findViewById(R.id.btn_SentSMS_DB);
        button.setOnClickListener(new ListSentSmsListener(this));

        button = (Button) findViewById(R.id.btn_SentMMS_DB);
        button.setOnClickListener(new ListSentMmsListener(this));

        button = (Button) findViewById(R.id.btn_outCalls_DB);
        button.setOnClickListener(new ListOutgoingCallsListener(this));

        button = (Button) findViewById(R.id.btn_inCalls_DB);
        button.setOnClickListener(new ListIncomingCallsListener(this));

        button = (Button) findViewById(R.id.btn_mobileTraffic);
        button.setOnClickListener(new ListMobileTrafficListener(this));

        // Then the delete buttons, again one for each usage kind.
        button = (Button) findViewById(R.id.btn_del_SentSMS_DB);
        button.setOnClickListener(new DeleteSentSmsListener(this));

        button = (Button) findViewById(R.id.btn_del_SentMMS_DB);
        button.setOnClickListener(new DeleteSentMmsListener(this));

        button = (Button) findViewById(R.id.btn_del_outCalls_DB);
        button.setOnClickListener(new DeleteOutgoingCallsListener(this));

        button = (Button) findViewById(R.id.btn_del_inCalls_DB);
        button.setOnClickListener(new DeleteIncomingCallsListener(this));

        button = (Button) findViewById(R.id.btn_del_MobileTraffic);
        button.setOnClickListener(new DeleteMobileTrafficListener(this));


        button = (Button) findViewById(R.id.btn_stat_activity);
        button.setOnClickListener(new OpenStatisticsListener(this));


        // Shows the raw stored text, so an unset setting appears as "90".
        Toast.makeText(getBaseContext() , SettingsActivity.getPreferenceString("sync_frequency", this.getApplicationContext()), Toast.LENGTH_SHORT).show();

    }
}

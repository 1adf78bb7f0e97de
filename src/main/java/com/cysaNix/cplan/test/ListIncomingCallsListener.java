/*
 * Test-screen button handler that loads every stored incoming-call row through MyCalls.getAllRows
 * and shows the rows in MessageActivity.
 */
package com.cysaNix.cplan.test;

import android.content.Intent;
import android.view.View;

import com.cysaNix.cplan.usage2.MyCalls;
import com.cysaNix.cplan.system.ErrorLogger;

/**
 * Opens MessageActivity with all rows of the "incoming" call type.
 */
final class ListIncomingCallsListener implements View.OnClickListener
{
    final TestActivity activity;

    ListIncomingCallsListener(TestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        try {

            // The rows are read on the main thread before the intent starts. Any failure in
            // reading or starting is logged, and no screen opens.
            Intent message = new Intent(activity, MessageActivity.class);
            // Uses the MESSAGE key that MessageActivity reads.
            message.putExtra("com.example.myfirstapp.MESSAGE", MyCalls.getAllRows(activity.getApplicationContext(), "incoming"));
            activity.startActivity(message);
        }
        catch (Exception error) {

            ErrorLogger.logException(error, "Test");
        }
    }
}

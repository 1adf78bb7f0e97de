/*
 * On a click in StatisticsActivity, reads the "sync_frequency" day count fresh from settings, asks
 * MyCalls for incoming-call usage over that many days, and toasts the number.
 */
package com.cysaNix.cplan.test;

import android.view.View;
import android.widget.Toast;

import com.cysaNix.cplan.usage2.MyCalls;
import com.cysaNix.cplan.menu.SettingsActivity;
import com.cysaNix.cplan.system.ErrorLogger;

final class UsedIncomingCallsListener implements View.OnClickListener
{
    final StatisticsActivity activity;

    UsedIncomingCallsListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        try {

            // A non-numeric setting throws here and is passed to ErrorLogger by the catch, so no
            // toast appears.
            int numberOfDays = Integer.parseInt(SettingsActivity.getPreferenceString("sync_frequency", activity.getApplicationContext()));
            int calls = MyCalls.getUsage(activity.getApplicationContext(), "incoming", numberOfDays);

            Toast.makeText(activity.getBaseContext(), Integer.toString(calls), Toast.LENGTH_SHORT).show();
        }
        catch (Exception error) {

            ErrorLogger.logException(error, "UsedSentSMS-Test");
        }
    }
}

/*
 * On a click, reads the day window from settings and toasts the mobile traffic used within it, in
 * megabytes.
 */
package com.cysaNix.cplan.test;

import android.view.View;
import android.widget.Toast;

import com.cysaNix.cplan.usage2.MobileTraffic;
import com.cysaNix.cplan.menu.SettingsActivity;
import com.cysaNix.cplan.system.ErrorLogger;

import java.text.DecimalFormat;

final class UsedMobileTrafficListener implements View.OnClickListener
{
    final StatisticsActivity activity;

    UsedMobileTrafficListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        try {

            int numberOfDays = Integer.parseInt(SettingsActivity.getPreferenceString("sync_frequency", activity.getApplicationContext()));
            DecimalFormat df = new DecimalFormat("#.##");
            // Divides by one million and keeps up to two decimals, so 12,345,678 becomes "12.35MB"
            // and 1,500,000 becomes "1.5MB".
            String traffic = df.format(MobileTraffic.getUsage(activity.getApplicationContext(), numberOfDays) / 1000000.0) + "MB";
            Toast.makeText(activity.getBaseContext(), traffic, Toast.LENGTH_SHORT).show();
        }
        catch (Exception error) {

            // Any failure, including a bad day count, is passed to ErrorLogger, and no toast is
            // shown.
            ErrorLogger.logException(error, "UsedSentSMS-Test");
        }
    }
}

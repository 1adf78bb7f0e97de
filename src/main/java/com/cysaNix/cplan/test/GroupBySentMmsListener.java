/*
 * Handles a click on the grouped-MMS button of StatisticsActivity. It shows a short toast, then
 * opens MessageActivity with the rows from SentMms.getGroupedRows under the key that screen reads.
 */
package com.cysaNix.cplan.test;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cysaNix.cplan.usage2.SentMms;
import com.cysaNix.cplan.system.ErrorLogger;

final class GroupBySentMmsListener implements View.OnClickListener
{
    final StatisticsActivity activity;

    GroupBySentMmsListener(StatisticsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        try {

            Toast.makeText(activity.getApplicationContext(), "GroupBy MMS", Toast.LENGTH_SHORT).show();
            Intent message = new Intent(activity, MessageActivity.class);
            message.putExtra("com.example.myfirstapp.MESSAGE", SentMms.getGroupedRows(activity.getApplicationContext()));
            activity.startActivity(message);
        }
        catch (Exception error) {

            // Any exception, from the query or from starting the screen, is passed to ErrorLogger
            // with this tag, and the click ends without further effect.
            ErrorLogger.logException(error, "GroupBySentMMS-Test");
        }
    }
}

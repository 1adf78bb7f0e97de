/*
 * Statistics-screen click handler that shows a "Used MMS" toast and then asks the activity to
 * display the used MMS. Exceptions are logged under a test tag and never reach the caller.
 */
package com.cysaNix.cplan.test;

import android.view.View;
import android.widget.Toast;
import com.cysaNix.cplan.system.ErrorLogger;

final class UsedMmsListener implements View.OnClickListener {

	final StatisticsActivity activity;
	
	UsedMmsListener(StatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			// The toast comes first, so it still appears if showUsedMms throws.
			Toast.makeText(activity.getApplicationContext(), "Used MMS", Toast.LENGTH_SHORT).show();
			activity.showUsedMms();
		} catch (Exception e) {ErrorLogger.logException(e, "Used-Test");}
	}

}

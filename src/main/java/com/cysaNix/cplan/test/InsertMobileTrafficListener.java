/*
 * Test button handler that has MobileTraffic insert a record using the application context and
 * then confirms with a toast. The toast runs after the insert, so it is skipped when the insert
 * throws, and the exception is logged instead.
 */
package com.cysaNix.cplan.test;

import android.view.View;
import android.widget.Toast;
import com.cysaNix.cplan.system.ErrorLogger;
import com.cysaNix.cplan.usage2.MobileTraffic;

final class InsertMobileTrafficListener implements View.OnClickListener {

	final TestActivity activity;
	
	InsertMobileTrafficListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			MobileTraffic.insertRecord(activity.getApplicationContext());
			Toast.makeText(activity.getApplicationContext(), "insert mobile traffic to DB", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {ErrorLogger.logException(e, "mobTraffic-Test");}
	}
}

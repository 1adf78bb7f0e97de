/*
 * Test-screen button handler that passes the application context to
 * MobileTraffic.deleteOldRecords, running on the main thread during the click.
 */
package com.cysaNix.cplan.test;

import android.view.View;
import com.cysaNix.cplan.usage2.MobileTraffic;

/**
 * Deletes old mobile traffic records. Exceptions are not caught in this handler.
 */
final class DeleteMobileTrafficListener implements View.OnClickListener {

	final TestActivity activity;
	
	DeleteMobileTrafficListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		MobileTraffic.deleteOldRecords(activity.getApplicationContext());
	}
}

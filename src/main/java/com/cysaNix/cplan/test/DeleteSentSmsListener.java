/*
 * Deletes sent-SMS log entries older than 180 days when a test button is clicked. It opens an
 * SmsLogStore, deletes everything before a cutoff time and closes the store's helper. Failures are
 * logged, with SQLite errors under their own tag.
 */
package com.cysaNix.cplan.test;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.view.View;
import com.cysaNix.cplan.data.SmsLogStore;
import com.cysaNix.cplan.system.ErrorLogger;

final class DeleteSentSmsListener implements View.OnClickListener {

	final TestActivity activity;
	
	DeleteSentSmsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		final Context context = activity.getApplicationContext();
		try {
			SmsLogStore sentSmsStore = new SmsLogStore(context);
			final long del_period = 15552000000l; //180 days
			// The cutoff is now minus 15,552,000,000 ms (180 × 86,400,000 ms per day), so an entry
			// stamped 181 days ago is older than the cutoff.
			long delEntriesBefore = System.currentTimeMillis() - del_period;
			sentSmsStore.open();
			sentSmsStore.deleteOldSms(delEntriesBefore);
			sentSmsStore.helper.close();
		} catch (SQLiteException e) {ErrorLogger.logException(e, "sql deleteInDB-sentSMS");}
		  catch (Exception e) {ErrorLogger.logException(e, "deleteInDB-sentSMS");}
	}
}

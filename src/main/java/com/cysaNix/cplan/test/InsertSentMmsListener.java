/*
 * Test button handler that builds a SentMms from the content resolver and the context, then shows
 * a confirmation toast.
 */
package com.cysaNix.cplan.test;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.Toast;
import com.cysaNix.cplan.system.ErrorLogger;
import com.cysaNix.cplan.usage2.SentMms;

final class InsertSentMmsListener implements View.OnClickListener {

	final TestActivity activity;
	
	InsertSentMmsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			final Context context = activity.getApplicationContext();
			// The inner try catches failures of the SentMms constructor, so the toast below still
			// appears. SQLite errors get their own log tag, and only the toast itself can reach
			// the outer catch.
			try {
				new SentMms(context.getContentResolver(), context);
			} catch (SQLiteException e) {ErrorLogger.logException(e, "sql insert2DB-sentMMS");}
			  catch (Exception e) {ErrorLogger.logException(e, "insert2DB-sentMMS");}
			
			Toast.makeText(activity.getApplicationContext(), "insert sent MMS's to DB", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {ErrorLogger.logException(e, "SentSMS-Test");}
	}
}

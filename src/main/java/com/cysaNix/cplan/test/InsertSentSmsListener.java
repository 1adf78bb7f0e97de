/*
 * Copies sent SMS from the last 90 days out of the system SMS provider into SmsLogStore when a
 * test button is clicked. It queries date and address sorted by date, opens the store, inserts one
 * row per cursor row, closes both and shows a toast.
 */
package com.cysaNix.cplan.test;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;
import com.cysaNix.cplan.data.SmsLogStore;
import com.cysaNix.cplan.system.ErrorLogger;

final class InsertSentSmsListener implements View.OnClickListener {
	
	final TestActivity activity;
	
	InsertSentSmsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			final Context context = activity.getApplicationContext();
		
			final ContentResolver contentResolver = context.getContentResolver();
			
			final Uri smsUri = Uri.parse("content://sms/sent");
			// 7,776,000,000 ms is 90 × 86,400,000 ms, so the filter keeps only rows whose date is
			// later than now minus 90 days.
			final long del_period = 7776000000l; //90 days (3months)
			final String smsWhere = "date > "	+	(System.currentTimeMillis() - del_period);
			
			String[] projection = {"date", "address"};
			try {
				Cursor cursor = contentResolver.query(smsUri, projection, smsWhere, null, "date");	//cursor can be null if the provider fails
				SmsLogStore sentSmsStore = new SmsLogStore(context);
				sentSmsStore.open();
				// Column indexes are looked up once before the loop rather than for every row.
				int COL_DATE_IDX = cursor.getColumnIndex("date");
				int COL_ADDRESS_IDX = cursor.getColumnIndex("address");
				// moveToFirst returns false for an empty result, so no insert runs, but the store
				// and the cursor are still closed.
				if(cursor.moveToFirst()) {
					do {
							long date_ = cursor.getLong(COL_DATE_IDX);
							String adress = cursor.getString(COL_ADDRESS_IDX);
							
							
							sentSmsStore.insertSms(date_, adress);
								
					} while(cursor.moveToNext());
				}
				
					sentSmsStore.helper.close();
					cursor.close();
				}
				catch (SQLiteException e) {ErrorLogger.logException(e, "sql insert2DB-sentSMS");}
				catch (Exception e) {ErrorLogger.logException(e, "insert2DB-sentSMS");}
			
			// This runs even after a failed copy, because the inner catch has already logged that
			// failure.
			Toast.makeText(activity.getApplicationContext(), "insert sent SMS's to DB", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {ErrorLogger.logException(e, "insertSentSMS-Test");}
	}
}

package com.cysaNix.cplan.usage2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.cysaNix.cplan.data.MmsLogStore;
import com.cysaNix.cplan.system.ErrorLogger;
import com.cysaNix.cplan.usage.MmsSentStats;

import java.text.MessageFormat;

/**
 * Copies sent MMS from the last 90 days into MmsLogStore, one row per message with its recipient,
 * and reads usage back from that store.
 */
public final class SentMms {

	public SentMms(ContentResolver cr, Context context) {

		// The MMS provider stores date in seconds, so the 90-day cutoff is divided by 1000 to
		// match.
		long beforeTime = (System.currentTimeMillis() - (86400000L * 90))/1000;
		String WHERE_CLAUSE = " date > " + beforeTime;
		String queryUri = "content://mms/sent";
		Uri mUri = Uri.parse(queryUri);

		String[] columns = { "date", "m_id" //SentMMS.m_id - an MID managed by Android.
		};

		try {
			Cursor mycursor = cr.query(mUri, columns, WHERE_CLAUSE, null,
					"date");

			MmsLogStore store = new MmsLogStore(context);
			store.open();
			long date;
			String recipient;
			if (mycursor.moveToFirst()) {
				do {
					date = mycursor.getLong(mycursor.getColumnIndex("date")); // unix time in sec		
					// The lookup must use the provider's seconds value, so the conversion to
					// milliseconds comes after it.
					recipient = getRecipientByDate(cr, date);
					date *= 1000;
					store.insertMms(date, recipient);
				} while (mycursor.moveToNext());

			}
			store.helper.close();

			mycursor.close();
		} catch (SQLiteException e) {
			ErrorLogger.logException(e,
					"SQLiteException -> create-sentMMS");
		} catch (Exception e) {
			ErrorLogger.logException(e,
					"create-sentMMS");
		}
	}

	// Gets the mms sent the same date.
	// Can be used to retrieve the address-recipient associated with a single
	// MMS
	// Usually, there should be only 1 msg per date stamp
	private static String getRecipientByDate(ContentResolver cr, long date) {
		String recipient = null;
		// we don't really want to know much about the message itself
		// just need the _id to enable retrieve the Address
		String params[] = { "_id", "date", "msg_box", "read", "sub",
				"thread_id" };

		Uri mURI = Uri.parse("content://mms");
		String WHERE_CLAUSE = "date=" + date;

		Cursor cursor = null;
		try {

			cursor = cr.query(mURI, params, WHERE_CLAUSE, null, null);
			// When several MMS share the same second, the address from the last row wins; no match
			// leaves null.
			if (cursor.moveToFirst()) {
				do {
					recipient = getAddress(cursor.getString(cursor
							.getColumnIndex("_id")), cr);

				} while (cursor.moveToNext());
			} 
			cursor.close();
		} catch (Exception e) {
			e.toString();
			if (cursor != null)
				cursor.close();
			recipient = null;
		}
		return recipient;
	}

	
	// According to the message id, get the last address that looks like a
	// phone number
	private static String getAddress(String id, ContentResolver cr) {

		String address = null;
		String WHERE_CLAUSE = "msg_id=" + id;
		Uri uri = Uri.parse(MessageFormat.format("content://mms/{0}/addr", id));
		Cursor cursor = cr.query(uri, null, WHERE_CLAUSE, null, null);
		if (cursor.moveToFirst()) {
			String previous = null;
			do {
				address = cursor.getString(cursor
						.getColumnIndex("address"));
			if(address != null){
				try{
					// Only hyphens are stripped, so an address passes only if the rest is a plain,
					// optionally signed number. A non-numeric or null address is replaced by the
					// previous one when there is one. The result is the last numeric address, or
					// else the earliest non-null one.
					Long.parseLong(address.replace("-", ""));
				}catch (NumberFormatException e) {
					// Not a Phone Number, keep the previous address
					if (previous != null)
						address = previous;
				}
			} else {
				address = previous;
			}
			previous = address;
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
			return address;
	}
	
	// Estimate the monthly average of MMS sent, based on the last
	// 'numOfDays' days
		public static int getUsage(Context context, int numOfDays) {
			int val = 0;
			MmsSentStats stats;
			try {
				stats = new MmsSentStats(context);
				stats.open();
				val = stats.estimateMmsCount(numOfDays);
				stats.helper.close();
			} catch (SQLiteException e) {
				ErrorLogger.logException(
						e,
						"sql monthlyUsageAverage-sentSMS");
			} catch (Exception e) {
				ErrorLogger.logException(
						e,
						"monthlyUsageAverage-sentSMS");
			}
			// Scales the count to 30 days: 12 MMS over 20 days gives 12 / 20 * 30 = 18.
			val = Math.round((float) val / numOfDays * 30.0F);
			return val;
		}
		
	// get all the data as text
	public static String[] getAllRows(Context context){
		MmsLogStore store;
		String[] data=null;
		try{
			store = new MmsLogStore(context);
			store.open();
			data = store.getMmsLog();
			store.helper.close();
		}catch (SQLiteException e) {
			ErrorLogger.logException(
					e, 
					"sql getAllRows-sentMMS");
		} catch (Exception e) {
			ErrorLogger.logException(
					e, 
					"getAllRows-sentMMS");
		}
		return data;
	}

	public static String[] getGroupedRows(Context context) {
		MmsLogStore store;
		String[] data=null;
		try{
			store = new MmsLogStore(context);
			store.open();
			data = store.getMmsSummary();
			store.helper.close();
		}catch (SQLiteException e) {
			ErrorLogger.logException(e, 
					"sql GroupBy-sentMMS");
		} catch (Exception e) {
			ErrorLogger.logException(e, 
					"GroupBy-sentMMS");
		}
		return data;
	}
}

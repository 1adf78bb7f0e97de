/*
 * Copies the device call log for one call type into the app's own store and reads usage figures
 * back from it. insertRecord builds a throwaway instance whose constructor queries the last 90
 * days of calls of that type and hands each row to a CallLogStore opened with the same callType
 * string. The other static methods open CallLogStore or CallDurationStats for that string, read
 * one result and close the helper. Each public method logs SQLite and other exceptions through
 * ErrorLogger and returns its default (nothing, 0 or null) instead of throwing.
 */
package com.cysaNix.cplan.usage2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.CallLog;

import com.cysaNix.cplan.data.CallLogStore;
import com.cysaNix.cplan.system.ErrorLogger;
import com.cysaNix.cplan.usage.CallDurationStats;

public final class MyCalls {

	private MyCalls(Context context, String callType) {
		ContentResolver cr = context.getContentResolver();
		Cursor myCursor;
		String[] columns = { CallLog.Calls.TYPE, CallLog.Calls.DURATION,
				CallLog.Calls.DATE, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME};
	
		try {
			// The cutoff is 90 × 86,400,000 ms before now; the call log DATE column is in
			// milliseconds, so the cutoff stays in milliseconds too.
			long beforeTime = System.currentTimeMillis() - (86400000L * 90);

			// an unknown call type matches no calls
			int type = 0;

			// String.equals is case-sensitive and the three spellings differ in case, so callers
			// must pass "incoming", "Outgoing" or "Missed" exactly; anything else keeps type 0.
			if (callType.equals("incoming")) {
				type = CallLog.Calls.INCOMING_TYPE;
			}else if (callType.equals("Outgoing")) {
				type = CallLog.Calls.OUTGOING_TYPE;
			}else if(callType.equals("Missed")){
				type = CallLog.Calls.MISSED_TYPE;
			}

			// Only an int and a long are concatenated into the clause, so no selection arguments
			// are passed.
			String WHERE_CLAUSE = CallLog.Calls.TYPE + "=" + type + " AND "
					+ CallLog.Calls.DATE + " >" + beforeTime;

			// Ordering by DATE hands the rows to the store oldest first.
			myCursor = cr.query(CallLog.Calls.CONTENT_URI, columns, WHERE_CLAUSE,
					null, CallLog.Calls.DATE);

			CallLogStore store = new CallLogStore(context, callType);
			store.open();
			String number;
			long date;
			int duration;
			
			// moveToFirst is false for an empty result, so nothing is inserted, but the store
			// helper and cursor are still closed below.
			if (myCursor.moveToFirst()) {
				// for each row in the table
				do {
					// inspect one element at a time
					number = myCursor.getString(myCursor
							.getColumnIndex(CallLog.Calls.NUMBER));
					// get each column
					date = myCursor.getLong(myCursor
							.getColumnIndex(CallLog.Calls.DATE)); // milli
					duration = myCursor.getInt(myCursor
							.getColumnIndex(CallLog.Calls.DURATION)); // sec
					
					// The date goes in as milliseconds and the duration as seconds, exactly as the
					// call log holds them.
					store.insertCall(number, date, duration);
				} while (myCursor.moveToNext());
			}
			store.helper.close();

			myCursor.close();
		} 
		catch (SQLiteException e) {
			// On failure here the constructor only logs; the caller gets no signal that nothing
			// was stored.
			ErrorLogger.logException(
					e,
					"create-" + this.getClass().getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(
					e,
					"create-" + this.getClass().getSimpleName());
		}
	}

	// Estimate how much was the usage of callType calls during the last
	// 'numOfDays' days
	public static int getUsage(Context context, String callType,
			int numOfDays) {
		// Stays 0 if opening the stats object or the estimate throws.
		int val = 0;
		try {
			CallDurationStats stats = new CallDurationStats(context, callType);
			stats.open();
			val = stats.estimateDuration(numOfDays);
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
		// Returns the estimate unscaled, unlike getMonthlyAverage.
		return val;
	}

	// retrieves the latest callType Calls: incoming, outgoing or missed
	public static void insertRecord(Context context, String callType) {
		// The constructor catches its own failures; these handlers cover what is thrown before its
		// try, such as from getContentResolver.
		try {
			new MyCalls(context, callType); // creating this object inserts to
											// db
		} catch (SQLiteException e) {
			ErrorLogger.logException(e,
					"sql insert2DB-" + MyCalls.class.getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(e,
					"insert2DB-" + MyCalls.class.getSimpleName());
		}
	}

	public static int getMonthlyAverage(Context context,
			String callType, int numOfDays) {
		// get average usage for last numOfDays of calls
		int minutes = 0;
		try {
			CallDurationStats stats = new CallDurationStats(context, callType);
			stats.open();
			minutes = stats.estimateDuration(numOfDays);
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
		// Divides by 60 × numOfDays and scales to 30 days: an estimate of 36000 over 10 days gives
		// 36000 / 600 = 60, times 30 = 1800. With numOfDays 0 a positive estimate becomes Infinity
		// and rounds to Integer.MAX_VALUE, while 0 becomes NaN and rounds to 0.
		minutes = Math.round((float) minutes / (60 * numOfDays)
				* 30.0F);
		return minutes;
	}

	// delete all db records that are older than 180 days
	public static void deleteOldRecords(Context context, String callType) {
		CallLogStore store;
		try {
			store = new CallLogStore(context, callType);
			// 15,552,000,000 ms is 180 × 86,400,000 ms.
			long past_date = System.currentTimeMillis() - 15552000000L;// 180 days ago
			store.open();
			store.deleteOldCalls(past_date);
			store.helper.close();
		} catch (SQLiteException e) {
			ErrorLogger.logException(e,
					"sql deleteInDB-sentSMS");
		} catch (Exception e) {
			ErrorLogger.logException(e,
					"deleteInDB-sentSMS");
		}
	}

	// get all the data as text
	public static String[] getAllRows(Context context, String callType) {
		String[] data = null;
		CallLogStore store;
		try {
			store = new CallLogStore(context, callType);
			store.open();
			data = store.getCallLog();
			store.helper.close();
		} catch (SQLiteException e) {
			ErrorLogger
					.logException(e, "sql getAllRows-"
							+ MyCalls.class.getSimpleName());
		} catch (Exception e) {
			ErrorLogger
					.logException(e, "getAllRows-"
							+ MyCalls.class.getSimpleName());
		}
		// Null when the store could not be opened or read.
		return data;
	}

	public static String[] getGroupedRows(Context context, String callType) {
		String[] data = null;
		CallDurationStats stats;
		try {
			stats = new CallDurationStats(context, callType);
			stats.open();
			data = stats.getMonthlySummary();
			stats.helper.close();
		} catch (SQLiteException e) {
			ErrorLogger.logException(
					e,
					"sql GroupBy-"
							+ MyCalls.class.getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(
					e,
					"GroupBy-"
							+ MyCalls.class.getSimpleName());
		}
		// Null on failure, so callers must check before using the array.
		return data;
	}
}

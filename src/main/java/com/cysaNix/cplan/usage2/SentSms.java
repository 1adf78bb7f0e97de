/*
 * Reads sent-SMS figures from the app's stores: SmsSentStats supplies the count estimate and the
 * monthly summary, and SmsLogStore supplies the raw log. Each method opens its object, reads one
 * result, closes its helper, and on any exception logs it and returns 0 or null.
 */
package com.cysaNix.cplan.usage2;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.cysaNix.cplan.data.SmsLogStore;
import com.cysaNix.cplan.system.ErrorLogger;
import com.cysaNix.cplan.usage.SmsSentStats;

public final class SentSms {


	// Estimate how much SMS were sent during the last 'numOfDays' days
	public static int getUsage(Context context, int numOfDays) {
		int val = 0;
		SmsSentStats stats;
		try {
			stats = new SmsSentStats(context);
			stats.open();
			val = stats.estimateSmsCount(numOfDays);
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
		// The count is returned unscaled; 0 if the stats object failed.
		return val;
	}

	// get all the data as text
	public static String[] getAllRows(Context context){
		SmsLogStore store;
		String[] data=null;
		try{
			store = new SmsLogStore(context);
			store.open();
			data = store.getSmsLog();
			store.helper.close();
		}catch (SQLiteException e) {
			ErrorLogger.logException(e, "sql getAllRows-sentSMS");
		} catch (Exception e) {
			ErrorLogger.logException(e, "getAllRows-sentSMS");
		}
		// Null when the log could not be read.
		return data;
	}

	public static int getMonthlyAverage(Context context, int numOfDays) {
		int val = 0;
		SmsSentStats stats;
		try {
			stats = new SmsSentStats(context);
			stats.open();
			val = stats.estimateSmsCount(numOfDays);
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
		// Scales the count to a 30-day month: 20 messages over 14 days gives 20 / 14 ≈ 1.43, times
		// 30 ≈ 42.9, rounded to 43. With numOfDays 0 a positive count becomes Infinity and rounds
		// to Integer.MAX_VALUE, while 0 becomes NaN and rounds to 0.
		val = Math.round((float) val / numOfDays * 30.0F);
		return val;
	}
	public static String[] getGroupedRows(Context context) {
		SmsSentStats stats;
		String[] data=null;
		try{
			stats = new SmsSentStats(context);
			stats.open();
			data = stats.getMonthlySummary();
			stats.helper.close();
		}catch (SQLiteException e) {
			ErrorLogger.logException(e, "sql GroupBy-sentSMS");
		} catch (Exception e) {
			ErrorLogger.logException(e, "GroupBy-sentSMS");
		}
		// Null on failure, so callers must check before using the array.
		return data;
	}
}

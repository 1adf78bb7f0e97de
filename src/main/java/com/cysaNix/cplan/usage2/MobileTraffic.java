package com.cysaNix.cplan.usage2;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.net.TrafficStats;
import android.os.SystemClock;

import com.cysaNix.cplan.data.TrafficStore;
import com.cysaNix.cplan.system.ErrorLogger;
import com.cysaNix.cplan.usage.MobileTrafficStats;

/**
 * Static entry points over the mobile traffic tables. The private constructor exists only for its
 * side effect: it samples the counters and writes or updates one record.
 */
public final class MobileTraffic {

	/**
	 * The hours of traffic history behind the estimate. Set only by getMonthlyAverage, from element
	 * 1 of the estimate. It keeps its previous value when that estimate fails.
	 */
	public static long basedOnHours = 0;
	private long receivedBytes = 0, sentBytes = 0;

	// retrieve the Received and Sent Bytes from the system,
	// Encapsulate a database record
	private MobileTraffic(Context context) {
		try {
			try {
				// Both counters are cumulative since boot, or UNSUPPORTED where the device cannot
				// report them.
				receivedBytes = TrafficStats.getMobileRxBytes();
				sentBytes = TrafficStats.getMobileTxBytes();

				if (receivedBytes == TrafficStats.UNSUPPORTED
						|| sentBytes == TrafficStats.UNSUPPORTED) {
					AlertDialog.Builder alert;
					
					alert = new AlertDialog.Builder(context);
					
					alert.setTitle("Uh Oh!");
					alert.setMessage("Your device does not support traffic stat monitoring.");
					alert.show();
					// Zeroing both makes the check below skip the database write entirely.
					receivedBytes = sentBytes = 0;
				} 
			} catch (SQLiteException e) {
				ErrorLogger.logException(
						e,
						"sql getMobileTraffic-"
								+ this.getClass().getSimpleName());
			} catch (Exception e) {
				ErrorLogger.logException(
						e,
						"getMobileTraffic-"
								+ this.getClass().getSimpleName());
			}
		
			if (receivedBytes != 0 || sentBytes != 0) {

				TrafficStore tstore = new TrafficStore(context);
				tstore.open();
				
				// if a value was retrieved, add a db record
				long date = System.currentTimeMillis(), //now (unix time)
					elapsedTime= SystemClock.elapsedRealtime(),
					last_elapsedTime = tstore.getLatestTraffic();
				
				
				// Compares uptime with the uptime stored in the latest row. Uptime still growing
				// past a positive stored value means no reboot since, so that row gets the new
				// totals through updateTraffic. Otherwise, with a stored value above -2, nothing
				// is written if uptime is behind it by under 30,000 ms or is already past
				// 3,700,000 ms. Every other case inserts a row, including a stored 0 or -1 and
				// equal values. A stored value of -2 or less writes nothing. Example: stored
				// 5,000,000 and now 600,000 inserts; now 4,990,000 writes nothing.
				if(last_elapsedTime>0 && elapsedTime > last_elapsedTime){
					tstore.updateTraffic(elapsedTime, date, receivedBytes, sentBytes);
				}else if(last_elapsedTime > -2){
					// this is the case where phone reboot occured, so elapsedTime has started all over again
					if(last_elapsedTime>elapsedTime && ((last_elapsedTime - elapsedTime<30000) 
							|| (elapsedTime>3700000))) //the elapsedTime is past about 1 hour
					{
						// nothing is written
					}else{
						tstore.insertTraffic(elapsedTime, date, receivedBytes, sentBytes);
					}
				}
				tstore.helper.close();

			}
		} catch (SQLiteException e) {
			ErrorLogger.logException(
					e,
					"sql create-"
							+ this.getClass().getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(
					e,
					"create-" + this.getClass().getSimpleName());
		}
	}

	// Estimate how much was the traffic during the last 'numOfDays' days
	// returns the usage values in bytes
	public static long getUsage(Context context, int numOfDays) {
		long val = 0;
		MobileTrafficStats ts;
		try {
			ts = new MobileTrafficStats(context);
			ts.open();
			val = ts.estimateTraffic(numOfDays)[0];
			ts.helper.close();
		} catch (SQLiteException e) {
			ErrorLogger.logException(
					e,
					"sql monthlyUsageAverage-" + MobileTraffic.class.getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(
					e,
					"monthlyUsageAverage-" + MobileTraffic.class.getSimpleName());
		}
		return val;
	}

	// create a record with the latest mTraffic
	public static void insertRecord(Context context) {
		try {
			new MobileTraffic(context); // creating this object inserts to db
		} catch (SQLiteException e) {
			ErrorLogger.logException(e,
					"sql insert2DB-" + MyCalls.class.getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(e,
					"insert2DB-" + MyCalls.class.getSimpleName());
		}
	}

	public static int getMonthlyAverage(Context context,
			int numOfDays) {
		long megabytes = 0;
		MobileTrafficStats ts;
		try {
			ts = new MobileTrafficStats(context);
			ts.open();
			long[] est = ts.estimateTraffic(numOfDays);
			// Element 0 is the byte total used below; element 1 is kept in basedOnHours.
			megabytes = est[0];
			basedOnHours = est[1];
			
			ts.helper.close();
		} catch (SQLiteException e) {
			ErrorLogger.logException(
					e,
					"sql monthlyUsageAverage-" + MobileTraffic.class.getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(
					e,
					"monthlyUsageAverage-" + MobileTraffic.class.getSimpleName());
		}
		// Scales the byte total to MB per 30 days: 524,288,000 bytes over 10 days is 500 / 10 * 30
		// = 1500. The divisor is int arithmetic, so numOfDays must stay below 2048. With numOfDays
		// 0, a nonzero total rounds to Integer.MAX_VALUE and a zero total to 0.
		megabytes = Math.round((float) megabytes / (1024 * 1024 * numOfDays)
				* 30.0F);
		return (int) megabytes;
	}

	// delete all db records that are older than 180 days
	public static void deleteOldRecords(Context context) {
		TrafficStore store;
		try {
			store = new TrafficStore(context);
			// 180 days in ms: 180 * 86,400,000.
			long past_date = System.currentTimeMillis() - 15552000000L;// 180 days ago
			store.open();
			store.deleteOldTraffic(past_date);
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
	public static String[] getAllRows(Context context) {
		TrafficStore store;
		String[] data=null;
		try {
			store = new TrafficStore(context);
			store.open();
			data = store.getTrafficLog();
			store.helper.close();
		} catch (SQLiteException e) {
			ErrorLogger.logException(
					e,
					"sql getAllRows-" + MobileTraffic.class.getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(
					e,
					"getAllRows-" + MobileTraffic.class.getSimpleName());
		}
		// Null when the store could not be read.
		return data;
	}

	public static String[] getGroupedRows(Context context) {
		String[] data=null;
		MobileTrafficStats stats;
		
		try{
			stats = new MobileTrafficStats(context);
			stats.open();
			data = stats.getMonthlySummary();
			stats.helper.close();
		}catch (SQLiteException e) {
			ErrorLogger.logException(
					e,
					"sql GroupBy-" + MobileTraffic.class.getSimpleName());
		} catch (Exception e) {
			ErrorLogger.logException(
					e,
					"GroupBy-" + MobileTraffic.class.getSimpleName());
		}	
		return data;
	}

}

/*
 * Receiver that, on any broadcast it gets, hands the context to ScheduleTodoTask, which relays it
 * as a local scheduleTODO broadcast.
 */
package com.cysaNix.cplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleTODO extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		new ScheduleTodoTask(this).execute(context);
	}
}

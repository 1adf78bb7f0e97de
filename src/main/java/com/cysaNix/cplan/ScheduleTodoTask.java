/*
 * Relays a scheduleTODO local broadcast. doInBackground only keeps the Context passed to execute,
 * and onPostExecute, on the main thread, sends the intent that SplashScreen's InitReceiver listens
 * for.
 */
package com.cysaNix.cplan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

final class ScheduleTodoTask extends AsyncTask{
	Context context;
	final ScheduleTODO todo; 
    ScheduleTodoTask(ScheduleTODO receiver) {
        this.todo = receiver;
    }
    @Override
    protected final Object doInBackground(Object... params) {
    	// The first execute argument must be a Context; onPostExecute needs it set here.
    	context=(Context)params[0];
    	return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
    	Intent intent=new Intent("scheduleTODO");
    	intent.putExtra("message", "data");
    	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);    	
    }
}

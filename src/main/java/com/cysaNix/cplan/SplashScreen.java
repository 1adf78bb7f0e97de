/*
 * Launch screen that starts a DeviceRegistrationTask and reacts through onResult. A null result
 * schedules process exit after maxSplashDelay. Otherwise, a first launch shows a progress message,
 * touches SyncScheduler and stores the init flag, then waits for InitReceiver to open
 * DataUsageActivity. A repeat launch posts OpenDataUsageRunnable so the splash lasts at least
 * minSplashDelay in total. Pending handler tasks and the receiver are released in onDestroy.
 */
package com.cysaNix.cplan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysaNix.cplan.GUI.network.DeviceRegistrationTask;
import com.cysaNix.cplan.GUI.network.ResultListener;
import com.cysaNix.cplan.system.SyncScheduler;

public class SplashScreen extends Activity implements ResultListener{
	/**
	 * Milliseconds; onResult turns this into the time still left to show the splash.
	 */
	private long minSplashDelay=3000;
	private long maxSplashDelay=9000;
    /**
     * Set on several paths: InitReceiver and OpenDataUsageRunnable store whole seconds, while
     * onResult stores milliseconds.
     */
    long elapsedSeconds=0;
    long startTime=0;
    SharedPreferences prefs;
    boolean initialized;
    /** Holds the timed exit or opening, which onDestroy cancels. */
    private final Handler handler = new Handler();

    private BroadcastReceiver initReceiver = new InitReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime=System.currentTimeMillis();
        setContentView(R.layout.activity_splash_screen);
		prefs=this.getSharedPreferences("LamaNetPref",Context.MODE_PRIVATE);
		// False until the first non-null result stores init=true in the LamaNetPref file.
		initialized=prefs.getBoolean("init", false);
        DeviceRegistrationTask add = new DeviceRegistrationTask(this);
        add.listener = this;
        add.execute();
    }
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }    
    @Override
    public void onResume() {
        super.onResume();
        // Registered once: a second registration of the same receiver would deliver twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(initReceiver, new IntentFilter("scheduleTODO"));
    }
	@Override
	public final void onResult(String value) {
		if (value==null)
		{
			handler.postDelayed(new ExitRunnable(this), maxSplashDelay);
			
		}
		else
		{
	        elapsedSeconds = System.currentTimeMillis()-startTime;
	        
	        // Remaining wait: a result after 1200 ms leaves 3000-1200 = 1800 ms, and one after
	        // 3500 ms leaves 0.
	        if(minSplashDelay>elapsedSeconds)
	    		minSplashDelay=minSplashDelay-elapsedSeconds;
	    	else
	    		minSplashDelay=0;
	        if(!initialized)
	        {
				final Editor edit=prefs.edit();
				final TextView initmsg=(TextView)findViewById(R.id.text_init); 
				initmsg.setText("Initialization...");
				final ProgressBar pb=(ProgressBar)findViewById(R.id.ProgressBar01);
				pb.setVisibility(View.VISIBLE);
				SyncScheduler.getInstance(this.getBaseContext());

				// commit writes synchronously, so the flag is stored before the next launch reads
				// it.
				edit.putBoolean("init",true);
				edit.commit();
	    	}
	        else
	        {
	    		handler.postDelayed(new OpenDataUsageRunnable(this), minSplashDelay);
	        }
		}
	}
}

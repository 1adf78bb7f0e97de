/*
 * Common base for the app's screens. onCreate replaces the system action bar with a custom layout,
 * wires its back and share images, and hides the menu or back image depending on the concrete
 * subclass. Options menu items and the popup menu from showPopup lead to the same about, share,
 * rate and finish actions. onStart and onStop report each screen to Analytics under its simple
 * class name, and onDestroy drops pending Crouton messages.
 */
package com.cysaNix.cplan;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.privebex.GUI.AboutActivity;
import com.cysaNix.cplan.system.Analytics;
import com.cysaNix.cplan.system.FontManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class BaseActivity extends Activity {
	private ActionBar actionBar;
	private String className;
	/**
	 * Opens the system chooser with a plain-text send intent carrying the share text resource. Any
	 * Context that can start activities works, which lets click listeners pass a view's context.
	 */
	public static void shareApp(Context context)
	{
		Intent share_it=new Intent();
		share_it.setAction(Intent.ACTION_SEND);
		share_it.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.base_activity_share_text));
		share_it.setType("text/plain");
		context.startActivity(Intent.createChooser(share_it, context.getResources().getText(R.string.base_activity_send_to)));  
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		// Simple class name of the runtime subclass, so the checks below and the Analytics screen
		// name follow whichever screen extends this class.
		className =this.getClass().getSimpleName();			
		actionBar = this.getActionBar();
		// Custom view only: the home icon and title are turned off so the inflated
		// actionbar_layout supplies the back, share and menu images and the title.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_layout);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
        ImageView back = (ImageView) findViewById(R.id.action_bar_back_btn);
        back.setOnClickListener(new BackButtonListener(this));		
        ImageView share_btn=(ImageView) findViewById(R.id.action_share_btn);
        share_btn.setOnClickListener(new ShareClickListener(this));
        // Compares by string, so renaming a subclass stops these checks from matching it.
        if(className.equals("AboutActivity"))
        {
        	ImageView settings=(ImageView)findViewById(R.id.action_my_menu);
        	settings.setVisibility(ImageView.INVISIBLE);
        	
        }
        if(className.equals("DataUsageActivity"))
        {
        	back.setVisibility(View.INVISIBLE);
        }
        actionBar.show();
		final FontManager fm=FontManager.getInstance();
		TextView title=(TextView)findViewById(R.id.actionbar_title);
		title.setTypeface(fm.regularTypeface);		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes queued Crouton messages so none is shown after this screen is gone.
		Crouton.cancelAllCroutons();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        finish();
	        return true;
	    case R.id.menuabout:
			final Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
	        return true;
	    case R.id.menushare:
	    	BaseActivity.shareApp(this);
	    	return true;
	    case R.id.menurate:
	    	startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.cysaNix.cplan")));
	    	return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with activityStopped in onStop; the name sent is the className set in onCreate.
		Analytics.trackAppView(this,this.className);
	}
	@Override
	protected void onStop() {
		super.onStop();			
		Analytics.activityStopped(this);
	}
	public void showPopup(final View v) {
	    PopupMenu popup = new PopupMenu(this, v);
	    MenuInflater inflater = popup.getMenuInflater();
	    inflater.inflate(R.menu.activity_main, popup.getMenu());
	    popup.setOnMenuItemClickListener(new BaseActivityMenuListener(this, v));
	    popup.show();
	}

}

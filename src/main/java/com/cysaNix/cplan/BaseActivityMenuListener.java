/*
 * Handles item clicks from the popup built by BaseActivity.showPopup. It gives the same about,
 * share, rate and back actions as the activity's options menu. The anchor view's context is used
 * to build the about intent and the share chooser.
 */
package com.cysaNix.cplan;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.privebex.GUI.AboutActivity;

final class BaseActivityMenuListener implements PopupMenu.OnMenuItemClickListener {
	private final View anchorView; 
	final BaseActivity activity; 
	BaseActivityMenuListener(BaseActivity activity, View anchorView){ 
		this.activity = activity;
		this.anchorView = anchorView;
	} 

	@Override 
	public final boolean onMenuItemClick(MenuItem item) { 
		switch (item.getItemId()) {

	    	case R.id.menuabout:
		    	activity.startActivity(new Intent(anchorView.getContext(), AboutActivity.class));
		        return true;
		    case R.id.menushare:
		    	BaseActivity.shareApp(anchorView.getContext());
		    	return true;
		    case R.id.menurate:
		    	activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.cysaNix.cplan")));
		    	return true;
		    case android.R.id.home:
		        activity.finish();
		        return true;
	        default:
	        	// Unknown items return false so the popup treats them as not handled.
	        	return false;
	    } 
	} 
}

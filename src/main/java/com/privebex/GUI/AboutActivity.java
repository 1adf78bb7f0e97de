/*
 * About screen built on BaseActivity. It swaps in its own layout, sets the custom action bar
 * title, shows the version code from DeviceInfo, and applies regular and light fonts after loading
 * them. BaseActivity hides the menu image for this class by matching its simple name.
 */
package com.privebex.GUI;

import android.os.Bundle;
import android.widget.TextView;

import com.cysaNix.cplan.BaseActivity;
import com.cysaNix.cplan.R;
import com.cysaNix.cplan.system.DeviceInfo;
import com.cysaNix.cplan.system.FontManager;

public class AboutActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		final TextView title=(TextView)findViewById(R.id.actionbar_title);
		title.setText("About");		
		final DeviceInfo instance = DeviceInfo.getInstance(this);
		final TextView myVersion=(TextView)findViewById(R.id.versionName);
		myVersion.setText("Version : "+instance.getVersionCode());
		final FontManager fm=FontManager.getInstance();
		fm.loadFonts(this);
		TextView txt = (TextView) findViewById(R.id.our_website);
		txt.setTypeface(fm.regularTypeface);
		txt = (TextView) findViewById(R.id.versionName);
		txt.setTypeface(fm.regularTypeface);
		txt = (TextView) findViewById(R.id.rightsReserved);
		txt.setTypeface(fm.lightTypeface);
		
	}
}

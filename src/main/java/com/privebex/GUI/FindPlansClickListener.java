/*
 * Copies the usage chosen on the data-usage screen into the DeviceInfo returned by getInstance
 * when Find Plans is tapped, then constructs an XmlLoader with the view's context and tracks the
 * tap. Roaming is set from whether the checkbox panel is visible.
 */
package com.privebex.GUI;

import android.content.Context;
import android.view.View;

import com.cysaNix.cplan.GUI.network.XmlLoader;
import com.cysaNix.cplan.system.Analytics;
import com.cysaNix.cplan.system.DeviceInfo;

final class FindPlansClickListener implements View.OnClickListener {
    final DataUsageActivity activity;
    private final Context context;

    FindPlansClickListener(DataUsageActivity activity, Context context) {
	this.activity = activity;
	this.context = context;
    }

    @Override
    public final void onClick(View view) {
	final DeviceInfo info = DeviceInfo.getInstance(context);

	// Sms
	if (this.activity.smsSeekBar.getProgress() == this.activity.smsSeekBar.getMax()) {
	    info.setSentSmsCount(999999);
	} else {
	    info.setSentSmsCount(Integer.parseInt(this.activity.smsDataText.getText().toString()));
	}

	// Calls
	if (this.activity.callsSeekBar.getProgress() == this.activity.callsSeekBar.getMax()) {
	    info.setOutCallsCount(999999);
	} else {
	    info.setOutCallsCount(Integer.parseInt(this.activity.callsDataText.getText().toString()));
	}

	// Traffic
	float mobileValue = Float.parseFloat(this.activity.mobileTrafficDataText.getText().toString());
	// DataSizeSeekListener writes whole MB up to 900 and GB with one decimal above it, so 500 is
	// stored as 500 while 1.5 becomes Math.round(1536.0) = 1536; a value of 100 or less is also
	// multiplied by 1024.
	if (mobileValue > 100f && mobileValue <= 900f) {
	    info.setMobileTrafficBytes(Math.round(mobileValue));
	} else {
	    info.setMobileTrafficBytes(Math.round(mobileValue * 1024f));
	}

	// Roaming
	if (this.activity.checkboxesLayout.getVisibility() == View.VISIBLE) {
	    info.setRoaming(true);
	} else {
	    info.setRoaming(false);
	}

	new XmlLoader(view.getContext());

	Analytics.trackEvent(this.activity.getApplicationContext(), "PushButton", "Find Plans", null, null);
    }
}

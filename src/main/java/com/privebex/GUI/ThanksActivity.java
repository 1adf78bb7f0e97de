/*
 * Shows a closing message chosen by the 'calling-activity' extra: 'disable' and 'update' each show
 * their own notice with the headline and share box hidden, and any other value shows the
 * contact-shortly text after a company name. That name is the one FullPlanDetailsActivity last
 * stored in DeviceInfo. Back returns to DataUsageActivity with 'Thanks', which makes that screen
 * close itself, and start and stop are both reported to Analytics.
 */
package com.privebex.GUI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaNix.cplan.R;
import com.cysaNix.cplan.system.Analytics;
import com.cysaNix.cplan.system.DeviceInfo;
import com.cysaNix.cplan.system.FontManager;

public class ThanksActivity extends Activity {
	private RelativeLayout shareBox;

	@Override
	public void onBackPressed() {
		/* Back button analytics logged. */
		Analytics.trackEvent(getApplicationContext(), "PushButton", "Close-backBTN",
				null, null);
		/* Back button functionality. */
		Intent i = new Intent(this, DataUsageActivity.class);
		// CLEAR_TOP removes any activities above an existing DataUsageActivity; the 'Thanks' extra
		// then makes its onCreate call finish() straight away.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("calling-activity", "Thanks");
		startActivity(i);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thanks);

		shareBox = (RelativeLayout) findViewById(R.id.thanks_share_box);
		shareBox.setOnClickListener(new ThanksClickListener(this));

		FontManager.getInstance().loadFonts(this);
		FontManager fm = FontManager.getInstance();
		((TextView) findViewById(R.id.tnaks_share_plans))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.textView_thanks_contact_you_shortly))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.textView_thanks_you_did_it))
				.setTypeface(fm.regularTypeface);

		TextView smsdetails = (TextView) findViewById(R.id.textView_thanks_contact_you_shortly);

		// Must be present: a missing extra makes the equals call below throw.
		final String callingActivity = getIntent().getStringExtra("calling-activity");

		String text;
		if (callingActivity.equals("disable")) {
			text = getResources().getString(R.string.thankyou_unavailable);
			((TextView) findViewById(R.id.textView_thanks_you_did_it))
					.setVisibility(View.INVISIBLE);
			((RelativeLayout) findViewById(R.id.thanks_share_box))
					.setVisibility(View.INVISIBLE);
		} else if (callingActivity.equals("update")) {
			text = getResources().getString(R.string.thankyou_please_update);
			((TextView) findViewById(R.id.textView_thanks_you_did_it))
					.setVisibility(View.INVISIBLE);
			((RelativeLayout) findViewById(R.id.thanks_share_box))
					.setVisibility(View.INVISIBLE);
		} else {
			// Any other value shows the company name last stored in DeviceInfo, e.g. by
			// FullPlanDetailsActivity.
			final String provider = DeviceInfo.getInstance(this)
					.getCompanyName();
			text = provider
					+ " "
					+ getResources().getString(R.string.thankyou_contact_shortly);
		}

		smsdetails.setText(text);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.trackAppView(this, "Thanks");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with the trackAppView call in onStart.
		Analytics.activityStopped(this);
	}
}

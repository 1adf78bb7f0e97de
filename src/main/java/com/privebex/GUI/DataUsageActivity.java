/*
 * Estimates the user's monthly usage and shows it on three seek bars the user can then adjust.
 * onCreate gets monthly averages for mobile traffic, outgoing calls and SMS plus MMS from the
 * usage2 helpers, stores them in the shared DeviceInfo instance and reports them to Analytics. It
 * then reads them back and either animates each bar from zero to its value or, when all three are
 * zero, opens the customize section at once. The seek listeners and markDefaultsApplied share the
 * defaultsApplied flag through this activity. onCreate also counts launches for a rate-the-app
 * dialog, and onStart sets typefaces and builds the 'based on' caption from the hours
 * MobileTraffic reported.
 */
package com.privebex.GUI;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysaNix.cplan.BaseActivity;
import com.cysaNix.cplan.R;
import com.cysaNix.cplan.menu.SettingsActivity;
import com.cysaNix.cplan.system.Analytics;
import com.cysaNix.cplan.system.DeviceInfo;
import com.cysaNix.cplan.system.DismissClickListener;
import com.cysaNix.cplan.system.DontShowAgainListener;
import com.cysaNix.cplan.system.FontManager;
import com.cysaNix.cplan.system.RateNowListener;
import com.cysaNix.cplan.usage2.MobileTraffic;
import com.cysaNix.cplan.usage2.MyCalls;
import com.cysaNix.cplan.usage2.SentMms;
import com.cysaNix.cplan.usage2.SentSms;

import java.text.SimpleDateFormat;

public class DataUsageActivity extends BaseActivity {
	SeekBar mobileTrafficSeekBar, callsSeekBar,
			smsSeekBar;
	Button mainButton;
	DeviceInfo planSettings;
	TextView callsDataText, smsDataText, mobileTrafficDataText, callsSizeText,
			smsSizeText, mobileSizeText;
	LinearLayout customizeLayout, checkboxesLayout;
	String megabyteUnit, gigabyteUnit;
	/**
	 * False while the fill animations run; set true directly on the all-zero path, or by
	 * markDefaultsApplied once an animation ends.
	 */
	boolean defaultsApplied = false;

	/**
	 * Hours of history the averages cover, copied from MobileTraffic in onCreate and turned into
	 * the caption text in onStart.
	 */
	private long basedOnHours = 0;

	/**
	 * Drives progress from 0 to value over 5000 ms: SeekBarAnimationListener applies each frame to
	 * the bar and DataUsageAnimationAdapter handles the end. A value above the bar's max shows as
	 * a full bar, since SeekBar clamps progress to its max.
	 */
	private void animateSeekBar(SeekBar seekBar, int value) {
		ValueAnimator animator = ValueAnimator.ofInt(0, value);
		animator.setDuration(5000);
		animator.addUpdateListener(new SeekBarAnimationListener(this, seekBar));
		animator.addListener(new DataUsageAnimationAdapter(this));
		animator.start();
	}

	/**
	 * Called when a bar's fill animation ends: the bars are the user's to set from then on, so
	 * their moves snap to the steps, as on the all-zero path. It takes effect after the current
	 * frame, so the other bars, which end in the same frame, keep their exact values.
	 */
	static void markDefaultsApplied(final DataUsageActivity activity) {
		activity.mainButton.post(new Runnable() {
			@Override
			public void run() {
				activity.defaultsApplied = true;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_usage);

		planSettings = DeviceInfo.getInstance(this);

		TextView actionBarTitle = (TextView) findViewById(R.id.actionbar_title);
		actionBarTitle.setText(getResources().getString(
				R.string.title_activity_data_usage));

		// In debug mode the screen closes at once; Android skips onStart when finish() is called
		// inside onCreate, so the view lookups there never run on this path.
		if (DeviceInfo.isDebugEnabled()) {
			finish();
		} else {

			customizeLayout = (LinearLayout) findViewById(R.id.linearLayout_customize);
			// The customize section and main button both start disabled; only the all-zero branch
			// below enables them in this method.
			customizeLayout.setEnabled(false);
			mainButton = (Button) findViewById(R.id.btn_main);
			mainButton.setEnabled(false);
			checkboxesLayout = (LinearLayout) findViewById(R.id.linearLayout_checkboxes);
			// Callers must supply extras with a 'calling-activity' string, or this throws.
			// ThanksActivity's back handler sends 'Thanks', which, like 'disable', closes the
			// screen before any usage is read.
			Bundle extras = getIntent().getExtras();
			String callingActivity = extras.getString("calling-activity");
			if (callingActivity.equals("Thanks") || callingActivity.equals("disable")) {
				finish();
				return;
			}

			// Per-bar maximums and step sizes come from integer resources; each step goes to its
			// seek listener, and the calls and SMS listeners also get their maximum.
			int max_mb = getResources().getInteger(
					R.integer.seekBar_Mobiletraffic_maximum), max_calls = getResources()
					.getInteger(R.integer.seekBar_Calls_maximum), max_sms = getResources()
					.getInteger(R.integer.seekBar_SMS_and_MMS_maximum), mbstep = getResources()
					.getInteger(R.integer.seekBar_Mobiletraffic_interval), callsStep = getResources()
					.getInteger(R.integer.seekBar_Calls_interval), smsStep = getResources()
					.getInteger(R.integer.seekBar_SMS_and_MMS_interval);

			mobileTrafficSeekBar = (SeekBar) findViewById(R.id.seekBar_mobileTraffic);
			mobileTrafficDataText = (TextView) findViewById(R.id.textView_mobile_traffic_data);
			mobileSizeText = (TextView) findViewById(R.id.textViewSizeDataIn_mobileData);
			megabyteUnit = getResources().getString(R.string.cellular_data_mb);
			gigabyteUnit = getResources().getString(R.string.cellular_data_gb);

			mobileTrafficSeekBar.setMax(max_mb);
			mobileTrafficSeekBar.setOnSeekBarChangeListener(new DataSizeSeekListener(
					this, mbstep));

			callsSeekBar = (SeekBar) findViewById(R.id.seekBar_calls);
			callsDataText = (TextView) findViewById(R.id.textView_calls_data);
			callsSizeText = (TextView) findViewById(R.id.textViewSizeDataIn_ofCalls);

			callsSeekBar.setMax(max_calls);
			callsSeekBar.setOnSeekBarChangeListener(new TalkSeekListener(this,
					callsStep, max_calls));

			smsSeekBar = (SeekBar) findViewById(R.id.seekBar_sms);
			smsDataText = (TextView) findViewById(R.id.textView_sms_data);
			smsSizeText = (TextView) findViewById(R.id.textViewSizeDataIn_ofSMS);

			smsSeekBar.setMax(max_sms);
			smsSeekBar.setOnSeekBarChangeListener(new SmsSeekListener(this,
					smsStep, max_sms));

			TextView custText = (TextView) findViewById(R.id.textView_customize);
			customizeLayout
					.setOnClickListener(new DataUsageToggleListener(this, custText));

			mainButton.setOnClickListener(new FindPlansClickListener(this, this));

			DeviceInfo dev = DeviceInfo.getInstance(this);

			// sync_frequency is stored as a string and must parse as an int; the same freq goes to
			// all four usage readers.
			int freq = Integer.parseInt(SettingsActivity.getPreferenceString(
					"sync_frequency", this));

			// MobileTraffic.getMonthlyAverage must run before basedOnHours is copied below, since
			// the copy reads a static field of MobileTraffic.
			int smsSent = SentSms.getMonthlyAverage(this, freq), mmsSent = SentMms
					.getUsage(this, freq), outCalls = MyCalls.getMonthlyAverage(
					this, "Outgoing", freq), dataIn = MobileTraffic
					.getMonthlyAverage(this, freq);
			// Last 'Calculating based on' time, kept by MobileTraffic.
			basedOnHours = MobileTraffic.basedOnHours;

			// The stored SMS count is the sum of both kinds, e.g. 40 SMS and 2 MMS store 42.
			dev.setSentSmsCount(mmsSent + smsSent);
			dev.setOutCallsCount(outCalls);
			dev.setMobileTrafficBytes(dataIn);
			dev.setBasedOnHours(basedOnHours);

			// Each usage event is labelled model-installId and carries the raw count as its value;
			// the SentSMS event sends smsSent alone, without MMS.
			Analytics.trackEvent(this, "DataUsage", "MobileTraffic", dev.getModel()
					+ "-" + dev.getInstallId(), (long) dataIn);
			Analytics.trackEvent(this, "DataUsage", "OutgoingCalls", dev.getModel()
					+ "-" + dev.getInstallId(), (long) outCalls);
			Analytics.trackEvent(this, "DataUsage", "SentSMS", dev.getModel() + "-"
					+ dev.getInstallId(), (long) smsSent);
			// This event passes the device string third, the current time formatted in the default
			// locale and zone fourth, and basedOnHours as the value.
			Analytics.trackEvent(
					this,
					"DataUsageBasedOnHours",
					dev.getModel() + "-" + dev.getInstallId(),
					new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss z")
							.format(System.currentTimeMillis()), basedOnHours);

			DeviceInfo info = DeviceInfo.getInstance(this);

			// The values are read back as strings from DeviceInfo. The calls bar shows the outgoing
			// call count and the SMS bar the SMS+MMS total.
			int data = Integer.parseInt(info.getMobileTrafficBytes());
			int calls = Integer.parseInt(info.getOutCallsCount()), messages = Integer
					.parseInt(info.getSentSmsCount());

			/*
			 * If no records were found for the days selected, then all data values
			 * will be zero.
			 * 
			 * In that case the GUI is forced to show the customizable segment.
			 */
			if (data == 0 && calls == 0 && messages == 0) {
				// No animation runs on this path, so defaultsApplied is set at once; performClick
				// then fires DataUsageToggleListener as if the user had tapped customize.
				customizeLayout.setEnabled(true);
				mainButton.setEnabled(true);
				defaultsApplied = true;
				customizeLayout.performClick();
			} else {
				// The three bars fill together, each from 0 to its own value.
				animateSeekBar(mobileTrafficSeekBar, data);
				animateSeekBar(callsSeekBar, calls);
				animateSeekBar(smsSeekBar, messages);
			}

			final SharedPreferences prefs = getSharedPreferences("LamaNetPref",
					MODE_PRIVATE);
			// Once dontshowagain is true, this whole block is skipped and launches are no longer
			// counted.
			Boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
			if (!dontShowAgain) {

				SharedPreferences.Editor editor = prefs.edit();
				// Counts each onCreate that gets this far, e.g. the fourth such launch stores 4
				// and may show the dialog.
				long launch_count = prefs.getLong("launch_count", 0) + 1;
				editor.putLong("launch_count", launch_count);

				// Get date of first launch
				Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
				// 0 is the default for a missing key, so it means no first-launch time yet; the
				// current time is stored only that once.
				if (date_firstLaunch == 0) {
					date_firstLaunch = System.currentTimeMillis();
					editor.putLong("date_firstlaunch", date_firstLaunch);
				}

				// Show after at least 4 launches and 3 days since the first launch
				if (launch_count >= 4) {
					// 86400000 ms is one day, so 86400000 * 3 = 259200000 ms; that product fits in
					// an int and is widened to long when added to the stored time.
					if (System.currentTimeMillis() >= date_firstLaunch + (86400000 * 3)) {
						// Built in code instead of from a layout: a vertical LinearLayout with the
						// message and three buttons, each of whose listeners gets this dialog.
						Dialog dialog = new Dialog(this);
						dialog.setTitle(getResources().getString(
								R.string.apprate_activity_titel));

						LinearLayout ll = new LinearLayout(this);
						ll.setOrientation(LinearLayout.VERTICAL);

						TextView tv = new TextView(this);
						tv.setText(getResources().getString(
								R.string.apprate_activity_rate_us));
						tv.setWidth(240);
						tv.setPadding(4, 0, 4, 10);
						ll.addView(tv);

						Button b1 = new Button(this);
						b1.setText("Rate Plans App Now");
						b1.setOnClickListener(new RateNowListener(this, dialog));
						ll.addView(b1);

						Button b2 = new Button(this);
						b2.setText("Remind me later");
						b2.setOnClickListener(new DismissClickListener(dialog));
						ll.addView(b2);

						Button b3 = new Button(this);
						b3.setText("No, thanks");
						// Only this button's listener also gets the preferences editor.
						b3.setOnClickListener(new DontShowAgainListener(editor, dialog));
						ll.addView(b3);

						dialog.setContentView(ll);
						dialog.show();
					}
				}
				// Commits the launch count and first-launch time whether or not the dialog was
				// shown; commit() writes synchronously.
				editor.commit();
			}
		}
	}

	/**
	 * Runs on each start, so the caption always reflects basedOnHours from the latest onCreate.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FontManager.getInstance().loadFonts(this);
		FontManager fm = FontManager.getInstance();
		((TextView) findViewById(R.id.textViewLabel_OfCellelarData))
				.setTypeface(fm.lightTypeface);
		((TextView) findViewById(R.id.textViewSizeDataIn_mobileData))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.textView_mobile_traffic_data))
				.setTypeface(fm.boldTypeface);
		((TextView) findViewById(R.id.textViewLabel_calls))
				.setTypeface(fm.lightTypeface);
		((TextView) findViewById(R.id.textViewSizeDataIn_ofCalls))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.textView_calls_data))
				.setTypeface(fm.boldTypeface);
		((TextView) findViewById(R.id.textViewLabel_sms_mms))
				.setTypeface(fm.lightTypeface);
		((TextView) findViewById(R.id.textViewSizeDataIn_ofSMS))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.textView_sms_data))
				.setTypeface(fm.boldTypeface);
		((TextView) findViewById(R.id.textView_customize))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.chkLongDistCalls))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.chkRoaming))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.chkLTE))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.textView_below_text))
				.setTypeface(fm.regularTypeface);
		((TextView) findViewById(R.id.btn_main)).setTypeface(fm.regularTypeface);

		String day = getResources().getString(R.string.basedOn_day), days = getResources()
				.getString(R.string.basedOn_days);

		String hour = getResources().getString(R.string.basedOn_hour), hours = getResources()
				.getString(R.string.basedOn_hours);

		// Starts with a space to follow the basedOn string. 24 hours or more are shown as whole
		// days by integer division: 50 gives ' 2 ' plus the days string, 30 gives ' 1 ' plus the
		// day string. Under 24 shows hours, singular only for exactly 1, so 0 uses the plural.
		String basedOn = " ";
		if (basedOnHours >= 24) {
			if (basedOnHours / 24 == 1) {
				basedOn += (basedOnHours / 24) + " " + day;
			} else {
				basedOn += (basedOnHours / 24) + " " + days;
			}
		} else {
			if (basedOnHours == 1) {
				basedOn += basedOnHours + " " + hour;
			} else {
				basedOn += basedOnHours + " " + hours;
			}
		}

		((TextView) findViewById(R.id.textView_below_text)).setText(
				getResources().getString(R.string.basedOn) + basedOn);
	}

}

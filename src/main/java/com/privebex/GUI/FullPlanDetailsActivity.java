/*
 * Shows one chosen plan in full and records it as the current selection. onCreate reads the plan
 * fields from intent extras, writes company and program details into the shared DeviceInfo
 * instance and sets the currency on DeviceInfo, then fills in the logo, price and three allowance
 * lines. Sentinel amounts turn into the unlimited, per-unit-price or no-internet strings. The
 * '##'-separated short details become bullet rows, aligned right for operators OperatorLogos marks
 * as Israeli, and the choose button hands this activity to FullPlanClickListener.
 */
package com.privebex.GUI;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaNix.cplan.BaseActivity;
import com.cysaNix.cplan.R;
import com.cysaNix.cplan.GUI.util.OperatorLogos;
import com.cysaNix.cplan.system.DeviceInfo;
import com.cysaNix.cplan.system.FontManager;

public class FullPlanDetailsActivity extends BaseActivity {
	/**
	 * The only extra kept as a field, set before the click listener that receives this activity is
	 * attached.
	 */
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_plan_details);

		// The allowance amounts arrive as strings and are parsed with Integer.parseInt below, so
		// Package3d, PackageCalls and PackageSMS must hold whole numbers; missing extras make this
		// method throw.
		Bundle extras = getIntent().getExtras();
		int comID = extras.getInt("CompanyID");
		String compName = extras.getString("CompanyName");
		String progName = extras.getString("ProgramName");
		String progID = extras.getString("ProgramID");
		String progPrice = extras.getString("ProgramPrice");
		String talksAmount = extras.getString("PackageCalls");
		String smsAmount = extras.getString("PackageSMS");
		String inetAmount = extras.getString("Package3d");
		String priceTalks = extras.getString("PriceTalks");
		String priceSms = extras.getString("PriceSMS");
		String price3d = extras.getString("Price3d");
		String shortDetails = extras.getString("ShortDetails");
		String currency = extras.getString("Currency");
		url = extras.getString("URL");

		/**
		 * Fill in the DeviceInfo instance with the chosen plan's data.
		 */
		DeviceInfo dev = DeviceInfo.getInstance(this);
		// ThanksActivity later reads the company name back as the provider name.
		dev.setCompanyName(compName);
		// Stored as a string, e.g. ID 7 becomes "7".
		dev.setCompanyId(comID + "");
		dev.setProgramName(progName);
		dev.setProgramId(progID);
		dev.setProgramPrice(progPrice);

		DeviceInfo.setCurrency(currency);

		/* Set operator logo. */
		ImageView im = (ImageView) findViewById(R.id.imageView1);

		// A resource id of 0 means no bundled logo, so OperatorLogos loads one into the view
		// instead.
		if (OperatorLogos.getLogoResId(comID) == 0) {
			OperatorLogos ol = new OperatorLogos();
			ol.loadLogo(im, comID);
		} else {
			im.setImageResource(OperatorLogos.getLogoResId(comID));
		}

		TextView actionBarTitle = (TextView) findViewById(R.id.actionbar_title);
		actionBarTitle.setText(getResources().getString(
				R.string.title_activity_full_plan));
		((TextView) findViewById(R.id.textView_company_name)).setText(compName);
		((TextView) findViewById(R.id.textView_program_name)).setText(progName);
		((TextView) findViewById(R.id.textViewPrice)).setText(progPrice);
		((TextView) findViewById(R.id.textViewCurrency)).setText(currency);

		String internet = "";
		int packageInternet = Integer.parseInt(inetAmount);
		// 999999 marks unlimited data. Other amounts are in MB, and 1024 or more is shown in GB
		// with a fraction only when there is one, e.g. 1536 gives 1.5 and 2048 gives 2.
		if (packageInternet == 999999) {
			internet = getResources().getString(R.string.full_plan_3d_unlimited);
		} else if (packageInternet >= 1024) {
			float gigabytes = (float) (packageInternet / 1024.0);
			int gigabytesInteger = packageInternet / 1024;
			if (gigabytes > gigabytesInteger) {
				internet = gigabytes
						+ getResources().getString(R.string.full_plan_3d);
			} else {
				internet = gigabytesInteger
						+ getResources().getString(R.string.full_plan_3d);
			}
		} else if (packageInternet == 0) {
			// With no data in the package, a price3d of "99999" selects the no-internet string;
			// otherwise the per-MB price is multiplied by 100 and truncated, e.g. "0.5" gives 50,
			// followed by the operator name and the per-MB string.
			if (price3d.equals("99999"))
				internet = getResources().getString(R.string.full_plan_no_internet);
			else
				internet = ((int) (Float.parseFloat(price3d) * 100.0f))
						+ OperatorLogos.getOperatorName(this, comID)
						+ getResources().getString(R.string.full_plan_3d_per_mb);
		} else
			internet = packageInternet
					+ getResources().getString(R.string.full_plan_3d_mb_in_package);
		((TextView) findViewById(R.id.internet_text)).setText(internet);

		String calls = "";
		int packageTalks = Integer.parseInt(talksAmount);
		// Calls treat anything at or above 999999 as unlimited, where data needs an exact match; 0
		// minutes shows the per-minute price times 100, e.g. "0.25" gives 25, else the minutes in
		// the package.
		if (packageTalks < 999999) {
			if (packageTalks == 0) {
				calls = ((int) (Float.parseFloat(priceTalks) * 100.0f))
						+ OperatorLogos.getOperatorName(this, comID)
						+ getResources().getString(R.string.full_plan_calls_per_min);
			} else {
				calls = packageTalks
						+ getResources().getString(R.string.full_plan_calls_min_in_package);
			}
		} else {
			calls = getResources().getString(R.string.full_plan_calls_unlimited);
		}
		((TextView) findViewById(R.id.calls_text)).setText(calls);

		String sms = "";
		int packageSms = Integer.parseInt(smsAmount);
		// Same three cases as calls, using the SMS amount and priceSms.
		if (packageSms < 999999) {
			if (packageSms == 0) {
				sms = ((int) (Float.parseFloat(priceSms) * 100.0f))
						+ OperatorLogos.getOperatorName(this, comID)
						+ getResources().getString(R.string.full_plan_sms_per_unit);
			} else {
				sms = packageSms
						+ getResources().getString(R.string.full_plan_sms_unints_inpackage);
			}
		} else {
			sms = getResources().getString(R.string.full_plan_sms_unlimited);
		}
		((TextView) findViewById(R.id.sms_text)).setText(sms);

		// e.g. "Free SIM##No contract" gives two rows; an empty string gives one empty row.
		final String[] detailsArray = shortDetails.split("##");
		// Israeli operators get right-aligned rows.
		int alignRule = RelativeLayout.ALIGN_PARENT_LEFT;
		if (OperatorLogos.isIsraeliOperator(comID))
			alignRule = RelativeLayout.ALIGN_PARENT_RIGHT;
		LinearLayout ll = (LinearLayout) findViewById(R.id.ListLayout);
		TextView[] bullet = null;
		TextView[] bulletText = new TextView[detailsArray.length];
		for (int i = 0; i < detailsArray.length; ++i) {
			RelativeLayout rl = new RelativeLayout(this);
			ViewGroup.LayoutParams r1 = new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			rl.setLayoutParams(r1); /* Layout parameters for base R.L. */

			bulletText[i] = new TextView(this);
			bullet = new TextView[detailsArray.length];
			bulletText[i].setText(detailsArray[i]);
			bullet[i] = new TextView(this);
			bullet[i].setText(" * ");
			// Each bullet's view id is its row index.
			bullet[i].setId(i);
			android.widget.RelativeLayout.LayoutParams s1 = new android.widget.RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			android.widget.RelativeLayout.LayoutParams s2 = new android.widget.RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// Text and bullet are pinned to the same top corner of their row; the 40-pixel margin
			// on that side keeps the text clear of the ' * ' drawn at the edge.
			s1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			s1.addRule(alignRule);
			if (OperatorLogos.isIsraeliOperator(comID))
				s1.setMargins(0, 0, 40, 0);
			else
				s1.setMargins(40, 0, 0, 0);

			s2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			s2.addRule(alignRule);
			bulletText[i].setLayoutParams(s1);
			bullet[i].setLayoutParams(s2);

			rl.addView(bulletText[i]);
			rl.addView(bullet[i]);
			ll.addView(rl);

			// Typefaces are applied inside the loop, so they are set once per row, and not at all
			// when the split yields no rows.
			FontManager.getInstance().loadFonts(this);
			FontManager fm = FontManager.getInstance();

			((TextView) findViewById(R.id.textView_company))
					.setTypeface(fm.regularTypeface);
			((TextView) findViewById(R.id.textView_program))
					.setTypeface(fm.regularTypeface);
			((TextView) findViewById(R.id.textView_company_name))
					.setTypeface(fm.boldTypeface);
			((TextView) findViewById(R.id.textView_program_name))
					.setTypeface(fm.boldTypeface);
			((TextView) findViewById(R.id.textViewPrice)).setTypeface(fm.boldTypeface);
			((TextView) findViewById(R.id.textViewCurrency))
					.setTypeface(fm.boldTypeface);
			((TextView) findViewById(R.id.perMonth)).setTypeface(fm.regularTypeface);
			((TextView) findViewById(R.id.calls_text))
					.setTypeface(fm.regularTypeface);
			((TextView) findViewById(R.id.sms_text)).setTypeface(fm.regularTypeface);
			((TextView) findViewById(R.id.internet_text))
					.setTypeface(fm.regularTypeface);
			((TextView) findViewById(R.id.choose_plan_btn))
					.setTypeface(fm.regularTypeface);
		}

		Button makePlan = (Button) findViewById(R.id.choose_plan_btn);
		makePlan.setOnClickListener(new FullPlanClickListener(this));
	}

}

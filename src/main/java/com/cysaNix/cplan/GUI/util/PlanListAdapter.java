/*
 * Turns a list of plan maps into list rows; each map is keyed by tags such as com_id, compName,
 * progName, amount and currency. getView reuses rows and asks OperatorLogos for either a bundled
 * logo or a download.
 */
package com.cysaNix.cplan.GUI.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaNix.cplan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per plan: the operator's logo, company, program, and the monthly amount with its
 * currency.
 */
public final class PlanListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Held by reference, so changes to the list appear only after the adapter is told its data
	 * changed.
	 */
	private final ArrayList<HashMap<String, String>> plans;

	public PlanListAdapter(Context context, ArrayList<HashMap<String, String>> plans) {
		this.context = context;
		this.plans = plans;
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return plans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with parent but with attach set to false gives the row its layout params
		// without adding it to the list.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.plan_list_row, parent, false);
		HashMap<String, String> plan = plans.get(position);
		// Throws NumberFormatException when com_id is missing or is not a whole number.
		int comID = Integer.parseInt(plan.get("com_id"));
		ImageView logo = (ImageView) row.findViewById(R.id.plan_logo);
		if (OperatorLogos.getLogoResId(comID) == 0) {
			new OperatorLogos().loadLogo(logo, comID);
		} else {
			logo.setImageResource(OperatorLogos.getLogoResId(comID));
		}
		((TextView) row.findViewById(R.id.plan_company)).setText(plan.get("compName"));
		((TextView) row.findViewById(R.id.plan_program)).setText(plan.get("progName"));
		((TextView) row.findViewById(R.id.plan_amount)).setText(plan.get("amount") + " " + plan.get("currency"));
		return row;
	}
}

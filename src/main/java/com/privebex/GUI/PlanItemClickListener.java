/*
 * Opens FullPlanDetailsActivity for a tapped plan row. Each field of the matching XML element is
 * read through PlanXmlReader and passed as an intent extra, and the choice is tracked in analytics
 * before the screen starts. The row position indexes the NodeList directly, so the list's rows
 * must be in the same order as the nodes.
 */
package com.privebex.GUI;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysaNix.cplan.GUI.util.PlanXmlReader;
import com.cysaNix.cplan.system.Analytics;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class PlanItemClickListener implements AdapterView.OnItemClickListener {
    final ListViewActivity activity;
    private final NodeList nodes;
    private final PlanXmlReader planXmlReader;

    PlanItemClickListener(ListViewActivity activity, NodeList nodes, PlanXmlReader planXmlReader) {
        this.activity = activity;
        this.nodes = nodes;
        this.planXmlReader = planXmlReader;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Selecting Plan

        Element e = (Element) this.nodes.item(position);

        // read data

        final int companyID = Integer.parseInt(this.planXmlReader.getElementValue(e, "com_id"));
        // Every value except the company id stays a string exactly as getElementValue returns it;
        // prices and counts are not parsed here.
        final String companyName = this.planXmlReader.getElementValue(e, "compName");
        final String programName = this.planXmlReader.getElementValue(e, "progName");
        final String programId = this.planXmlReader.getElementValue(e, "prog_id");
        final String programPrice = this.planXmlReader.getElementValue(e, "progPrice");
        final String programCurrency = this.planXmlReader.getElementValue(e, "currency");
        final String programCallsNumber = this.planXmlReader.getElementValue(e, "InPackageTalks");
        final String programSmsNumber = this.planXmlReader.getElementValue(e, "InPackageSMS");
        final String programData = this.planXmlReader.getElementValue(e, "InPackage3d");

        final String price3d = this.planXmlReader.getElementValue(e, "internetPrice");
        final String priceTalks = this.planXmlReader.getElementValue(e, "talkPrice");
        final String priceSMS = this.planXmlReader.getElementValue(e, "SMSPrice");

        final String shortDetails = this.planXmlReader.getElementValue(e, "shortDescription");
        final String url = this.planXmlReader.getElementValue(e, "url");

        final Intent fullPlanActivityIntent = new Intent(v.getContext(), FullPlanDetailsActivity.class);

        // Extra keys differ from the XML tag names: InPackageTalks goes out as PackageCalls and
        // internetPrice as Price3d. CompanyID is an int extra while ProgramID is a string, so the
        // receiving screen must read them with matching keys and types.
        fullPlanActivityIntent.putExtra("CompanyID", companyID);
        fullPlanActivityIntent.putExtra("CompanyName", companyName);
        fullPlanActivityIntent.putExtra("ProgramName", programName);
        fullPlanActivityIntent.putExtra("ProgramID", programId);
        fullPlanActivityIntent.putExtra("ProgramPrice", programPrice);
        fullPlanActivityIntent.putExtra("PackageCalls", programCallsNumber);
        fullPlanActivityIntent.putExtra("PackageSMS", programSmsNumber);
        fullPlanActivityIntent.putExtra("Package3d", programData);
        fullPlanActivityIntent.putExtra("ShortDetails", shortDetails);
        fullPlanActivityIntent.putExtra("Price3d", price3d);
        fullPlanActivityIntent.putExtra("PriceTalks", priceTalks);
        fullPlanActivityIntent.putExtra("PriceSMS", priceSMS);
        fullPlanActivityIntent.putExtra("Currency", programCurrency);
        fullPlanActivityIntent.putExtra("URL", url);

        // The program id is parsed to a long only for the analytics call. This runs before
        // startActivity, so a prog_id that is not a whole number throws NumberFormatException and
        // the details screen never opens.
        Analytics.trackEvent(this.activity.getApplicationContext(), "ItemClicked", companyName, programName, Long.parseLong(programId));

        this.activity.startActivity(fullPlanActivityIntent);
    }
}

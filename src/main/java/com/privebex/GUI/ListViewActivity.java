/*
 * Lists the plans found in an XML string passed as the 'xml' extra. Each comp element becomes a
 * map of its child values under the same keys, plus a 1-based run_number, and PlanListAdapter
 * renders the maps. The raw NodeList and a PlanXmlReader go to PlanItemClickListener together with
 * this activity. With no xml extra, the list gets no adapter and stays empty.
 */
package com.privebex.GUI;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.cysaNix.cplan.BaseActivity;
import com.cysaNix.cplan.R;
import com.cysaNix.cplan.GUI.util.PlanListAdapter;
import com.cysaNix.cplan.GUI.util.PlanXmlReader;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListViewActivity extends BaseActivity {
	ListView listView;
	PlanListAdapter planAdapter;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		TextView actionBarTitle = (TextView) findViewById(R.id.actionbar_title);
		actionBarTitle.setText(getResources().getString(
				R.string.title_activity_listview));
		ArrayList<HashMap<String, String>> planResultList = new ArrayList<HashMap<String, String>>();

		PlanXmlReader readerObject = new PlanXmlReader();

		Bundle extras = getIntent().getExtras();
		// The extras bundle itself must be non-null; only the xml value is checked.
		String xml = extras.getString("xml");

		if (xml != null) {
			Document doc = PlanXmlReader.parseXml(xml);
			NodeList items = doc.getElementsByTagName("comp");

			for (int i = 0; i < items.getLength(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) items.item(i);
				map.put("com_id", PlanXmlReader.getValue(e, "com_id"));
				map.put("compName", PlanXmlReader.getValue(e, "compName"));
				map.put("prog_id", PlanXmlReader.getValue(e, "prog_id"));
				map.put("progName", PlanXmlReader.getValue(e, "progName"));
				map.put("amount", PlanXmlReader.getValue(e, "amount"));
				map.put("progPrice", PlanXmlReader.getValue(e, "progPrice"));
				map.put("currency", PlanXmlReader.getValue(e, "currency"));
				map.put("talkPrice", PlanXmlReader.getValue(e, "talkPrice"));
				map.put("SMSPrice", PlanXmlReader.getValue(e, "SMSPrice"));
				map.put("internetPrice", PlanXmlReader.getValue(e, "internetPrice"));
				map.put("freeSim", PlanXmlReader.getValue(e, "freeSim"));
				map.put("InterCalls", PlanXmlReader.getValue(e, "InterCalls"));
				map.put("InPackageTalks", PlanXmlReader.getValue(e, "InPackageTalks"));
				map.put("InPackageSMS", PlanXmlReader.getValue(e, "InPackageSMS"));
				map.put("InPackage3d", PlanXmlReader.getValue(e, "InPackage3d"));
				map.put("url", PlanXmlReader.getValue(e, "url"));
				// Position in the XML, 1-based: the third comp element gets "3".
				map.put("run_number", Integer.toString(i + 1));
				planResultList.add(map);
			}

			listView = (ListView) findViewById(R.id.list);
			planAdapter = new PlanListAdapter(this, planResultList);
			listView.setAdapter(planAdapter);
			// planResultList is built in NodeList order, so entry i comes from items.item(i).
			listView.setOnItemClickListener(new PlanItemClickListener(this,
					items, readerObject));
		} else {
		}
	}
}

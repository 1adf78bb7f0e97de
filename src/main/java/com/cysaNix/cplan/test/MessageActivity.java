/*
 * Shows a plain list of text rows passed in the starting intent. The static show helper opens the
 * screen with rows, and onCreate reads them back under the same extra key.
 */
package com.cysaNix.cplan.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cysaNix.cplan.R;
import com.cysaNix.cplan.system.ErrorLogger;

public class MessageActivity extends Activity {

    /**
     * Opens this screen with the rows under the MESSAGE key. Errors are logged.
     */
    static void show(Context context, String[] rows) {
        try {
            Intent message = new Intent(context, MessageActivity.class);
            // The key must match the one onCreate reads, and the grouping listeners put their rows
            // under it too.
            message.putExtra("com.example.myfirstapp.MESSAGE", rows);
            context.startActivity(message);
        }
        catch (Exception error) {
            ErrorLogger.logException(error, "Test");
        }
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);

        Intent dataIntent = getIntent();
        // This is null when the intent carries no such extra.
        String[] rowList = dataIntent.getStringArrayExtra("com.example.myfirstapp.MESSAGE");

        ListView listView = (ListView) findViewById(R.id.mylist02);
        // Each string becomes one row in the platform's single-line item layout.
        ListAdapter adapterU = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,android.R.id.text1, rowList);

        listView.setAdapter(adapterU);
    }
}

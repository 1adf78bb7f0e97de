package com.cysaNix.cplan.data;

import android.content.ContentValues;
import android.content.Context;

/**
 * The sent SMS copied from the phone: the sentSMS table.
 */
public class SmsLogStore extends UsageStore {

    public SmsLogStore(Context context) {
        super(context);
    }

    public void insertSms(long date, String address) {
        ContentValues row = new ContentValues();
        row.put("date", date);
        row.put("address", address);
        insertOnce("sentSMS", row);
    }

    public void deleteOldSms(long before) {
        deleteBefore("sentSMS", before);
    }

    public String[] getSmsLog() {
        return rows("sentSMS");
    }
}

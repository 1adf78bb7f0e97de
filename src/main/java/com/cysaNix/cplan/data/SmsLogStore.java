/*
 * Stores sent SMS rows in the shared usage database; insertMessage ignores a row whose date is
 * already stored.
 */
package com.cysaNix.cplan.data;

import android.content.Context;

/**
 * The sent SMS copied from the phone: the sentSMS table.
 */
public class SmsLogStore extends UsageStore {

    public SmsLogStore(Context context) {
        super(context);
    }

    public void insertSms(long date, String address) {
        insertMessage("sentSMS", date, address);
    }

    public void deleteOldSms(long before) {
        deleteBefore("sentSMS", before);
    }

    public String[] getSmsLog() {
        return rows("sentSMS");
    }
}

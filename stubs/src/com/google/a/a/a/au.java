// Stand-in for the analytics library's hit builder (not served by any registry):
// only the members this app calls. See README, "Stand-ins".
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class au {

    private final Map<String, String> fields = new HashMap<String, String>();

    public au a(String key, String value) {
        fields.put(key, value);
        return this;
    }

    /** The hit's fields. */
    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}

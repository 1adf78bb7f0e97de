// Stand-in for the analytics library's tracker interface (not served by any registry):
// only the members this app calls. See README, "Stand-ins".
package com.google.a.a.a;

import java.util.Map;

public interface bh {

    /** Keeps a field that every later hit carries. */
    void a(String key, String value);

    /** Sends one hit. */
    void a(Map<String, String> hit);
}

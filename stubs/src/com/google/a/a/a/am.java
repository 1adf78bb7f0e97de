// Stand-in for the analytics library's usage recorder (not served by any registry):
// only the members this app calls. See README, "Stand-ins".
package com.google.a.a.a;

import java.util.EnumSet;
import java.util.Set;

public final class am {

    private static final am instance = new am();
    private final Set<an> used = EnumSet.noneOf(an.class);

    public static am a() {
        return instance;
    }

    /** Notes that a feature of the library was used. */
    public synchronized void a(an use) {
        used.add(use);
    }
}

// Stand-in for the analytics library's usage markers (not served by any registry):
// only the constants this app uses. See README, "Stand-ins".
package com.google.a.a.a;

public enum an {
    CONSTRUCT_APP_VIEW,
    CONSTRUCT_EVENT,
    EASY_TRACKER_ACTIVITY_STOP
}

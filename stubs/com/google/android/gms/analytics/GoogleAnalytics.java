/*
 * Stand-in for Google's analytics, which no registry here serves: one instance per process that
 * makes trackers and logs activity starts and stops; nothing leaves the machine.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * Only prints here; the library reports this to Analytics.
     */
    public void reportActivityStart(Activity activity) {
        System.out.println("analytics> start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        System.out.println("analytics> stop " + activity.getClass().getSimpleName());
    }
}

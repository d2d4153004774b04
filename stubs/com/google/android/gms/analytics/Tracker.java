/*
 * Stand-in for Google's analytics tracker, which no registry here serves: each hit it is sent
 * gets the current screen name, is printed and kept in memory.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Kept and printed here; the library's Tracker dispatches hits to Analytics.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) {
            hit.put("screen", screenName);
        }
        hits.add(hit);
        System.out.println("analytics> " + trackingId + " " + hit);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}

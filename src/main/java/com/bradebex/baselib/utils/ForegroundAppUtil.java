/*
 * Finds the package that most recently reached the front. It scans the last minute of usage events
 * and keeps the last resume it sees.
 */
package com.bradebex.baselib.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

/**
 * The package of the app in front, from the usage events of the last minute.
 */
public class ForegroundAppUtil {
    public static String getForegroundActivityName(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Only the last 60 000 ms are queried. An app that came to the front earlier, with no
        // resume since, yields null.
        UsageEvents events = manager.queryEvents(now - 60 * 1000, now);
        // One Event object is reused for every getNextEvent call, so the package name is copied
        // out before the next call overwrites the object.
        UsageEvents.Event event = new UsageEvents.Event();
        String name = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Events are read in order, so the latest ACTIVITY_RESUMED wins. If none is found the
            // method returns null.
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                name = event.getPackageName();
            }
        }
        return name;
    }
}

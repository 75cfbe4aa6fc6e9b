// Stand-in for the analytics SDK's event builder (the real SDK is not served by any registry).
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: its category, action and label.
 */
public final class MapBuilder {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public static MapBuilder createEvent(final String category, final String action, final String label) {
        final MapBuilder event = new MapBuilder();
        event.fields.put("category", category);
        event.fields.put("action", action);
        event.fields.put("label", label);
        return event;
    }

    /**
     * The event's fields, ready for Tracker.send.
     */
    public Map<String, String> build() {
        return fields;
    }
}

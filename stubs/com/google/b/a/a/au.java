// Stand-in for the analytics SDK's event builder (the real SDK is not served by any registry).
package com.google.b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: its category, action and label.
 */
public final class au {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public static au a(final String category, final String action, final String label) {
        final au event = new au();
        event.fields.put("category", category);
        event.fields.put("action", action);
        event.fields.put("label", label);
        return event;
    }

    /**
     * The event's fields, ready for Tracker.a.
     */
    public Map<String, String> a() {
        return fields;
    }
}

/*
 * Forwards analytics events to an EventLogger built from the given context. The single-value form
 * files its value under the fixed key "value", while logEventWithParam lets the caller pick the
 * key.
 */
package ads;

import android.content.Context;
import android.os.Bundle;

import ads.provider.EventLogger;

public class EventTracker {
    private EventLogger logger = null;

    public EventTracker(Context context) {
        logger = new EventLogger(context);
    }

    public void logEvent(String eventType) {
        logger.logEvent(eventType);
    }

    public void logEventWithParams(String eventType, Bundle params) {
        logger.logEvent(eventType, params);
    }

    public void logEventWithValue(String eventType, String value) {
        logger.logEvent(eventType, "value", value);
    }

    public void logEventWithParam(String eventType, String key, String value) {
        logger.logEvent(eventType, key, value);
    }
}

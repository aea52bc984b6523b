/*
 * Takes one FirebaseAnalytics instance from the constructor's context, and all three logEvent
 * overloads send through it. They send with no parameters (a null bundle), with the caller's
 * Bundle, or with one string key and value put into a new Bundle.
 */
package ads.provider;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends analytics events through Firebase Analytics.
 */
public class EventLogger {
    private FirebaseAnalytics analytics;

    public EventLogger(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String type) {
        analytics.logEvent(type, null);
    }

    public void logEvent(String type, Bundle params) {
        analytics.logEvent(type, params);
    }

    public void logEvent(String type, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        analytics.logEvent(type, params);
    }
}

/*
 * Static helpers over one private preferences file that holds a single string. getUserId creates
 * and stores an id on its first call and returns that same id afterwards; resetUserId removes it,
 * so the next getUserId makes a new one.
 */
package ads.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Keeps the install's user id (a random UUID made on first use) in SharedPreferences, and tells
 * Firebase Test Lab devices apart.
 */
public class UserIdUtils {
    private static final String PREFS = "user_id";
    private static final String KEY_USER_ID = "user_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUserId(Context context) {
        String id = prefs(context).getString(KEY_USER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences hold the id at
            // once, so a second call right away returns the same value.
            prefs(context).edit().putString(KEY_USER_ID, id).apply();
        }
        return id;
    }

    public static void resetUserId(Context context) {
        prefs(context).edit().remove(KEY_USER_ID).apply();
    }

    /**
     * True on a Firebase Test Lab device, which sets the system setting "firebase.test.lab".
     */
    public static boolean isTestDevice(Context context) {
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }
}

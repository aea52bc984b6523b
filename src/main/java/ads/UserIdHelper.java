/*
 * Static pass-throughs that read or reset the user id kept by UserIdUtils.
 */
package ads;

import android.content.Context;

import ads.provider.UserIdUtils;

public class UserIdHelper {
    public static String getUserId(Context context) {
        return UserIdUtils.getUserId(context);
    }

    public static void resetUserId(Context context) {
        UserIdUtils.resetUserId(context);
    }
}

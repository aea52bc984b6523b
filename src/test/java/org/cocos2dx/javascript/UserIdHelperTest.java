/*
 * Checks that UserIdHelper returns the same id on repeated calls with one context and a different
 * one after resetUserId; it runs without AppTestBase, so no process statics are reset first.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import ads.UserIdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserIdHelperTest {

    @Test
    public void idIsStableUntilReset() {
        Context context = RuntimeEnvironment.getApplication();
        String id = UserIdHelper.getUserId(context);
        assertEquals(id, UserIdHelper.getUserId(context));
        UserIdHelper.resetUserId(context);
        assertNotEquals(id, UserIdHelper.getUserId(context));
    }
}

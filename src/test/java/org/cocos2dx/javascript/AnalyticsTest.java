/*
 * Checks FirebaseManage's analytics calls by reading the lines logged under the FirebaseAnalytics
 * tag, each an event name and its Bundle. The single-string overload puts its argument under the
 * key value. The JSON form sends integer fields and drops the whole event when any value is not an
 * integer, and an empty object sends nothing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import ads.AdLogger;

import org.junit.Test;
import java.util.List;

public class AnalyticsTest extends AppTestBase {

    private static List<String> sent() {
        return logs("FirebaseAnalytics");
    }

    @Test
    public void eachOverloadSendsItsParams() {
        start();
        Bundle bundle = new Bundle();
        bundle.putInt("stars", 3);
        FirebaseManage.logEventCustom("level_start");
        FirebaseManage.logEventCustom("level_end", "win");
        FirebaseManage.logEventCustom("shop", "item", "coins");
        FirebaseManage.logEventCustom("level_done", bundle);

        List<String> sent = sent();
        assertEquals("level_start null", sent.get(0));
        assertEquals("level_end Bundle[{value=win}]", sent.get(1));
        assertEquals("shop Bundle[{item=coins}]", sent.get(2));
        assertEquals("level_done Bundle[{stars=3}]", sent.get(3));
    }

    @Test
    public void jsonSendsIntsAndDropsWholeEventOnOneBadValue() {
        start();
        // coins is a string, so the whole event is dropped, level included.
        FirebaseManage.logEventCustomJson("bad", "{\"level\":3,\"coins\":\"x\"}");
        FirebaseManage.logEventCustomJson("empty", "{}");
        FirebaseManage.logEventCustomJson("good", "{\"level\":3}");

        assertEquals(1, sent().size());
        assertEquals("good Bundle[{level=3}]", sent().get(0));
    }

    @Test
    public void debugModeSendsNothing() {
        // Debug is switched on before start(), and then neither the plain nor the JSON event
        // reaches the log.
        AdLogger.setDebug(true);
        start();
        FirebaseManage.logEventCustom("level_start");
        FirebaseManage.logEventCustomJson("good", "{\"level\":3}");
        assertTrue(sent().isEmpty());
    }
}

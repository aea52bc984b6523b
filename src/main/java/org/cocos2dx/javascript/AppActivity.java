/*
 * super.onCreate comes first, so the game view exists before the three helpers get the activity.
 * onDestroy passes billing teardown to BillingUtil after the base class has run.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the game view with the splash logo over it. It starts analytics, the ad
 * start-up path and billing.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashImg.init(this);
        FirebaseManage.init(this);
        BillingUtil.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillingUtil.onDestroy();
    }
}

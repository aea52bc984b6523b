/*
 * Turns off AdLogger debug mode right after the base application starts.
 */
package org.cocos2dx.javascript;

import common.app.BaseApplication;

import ads.AdLogger;

public class ZhiyuApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AdLogger.setDebug(false);
    }
}

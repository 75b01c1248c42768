package com.quavozo.android;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric (robolectric.properties): the real WenChuangApp, with Fresco's native
 * loader put in test mode first, since the JVM host has no native libraries to load.
 */
public class TestApp extends WenChuangApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

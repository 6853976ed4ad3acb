/*
 * Keeps a static handle to the running Application and starts the Audience Network SDK when the
 * application is created.
 */
package com.jalvivik.creditscore.helper;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class ExcelApplication extends Application {

    public static ExcelApplication myapp;

    public static synchronized ExcelApplication getInstance() {
        return myapp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this assignment runs in onCreate, getInstance returns null.
        myapp = this;
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            AudienceNetworkAds.initialize(this);
        }
    }
}

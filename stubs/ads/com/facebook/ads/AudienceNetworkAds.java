// Stand-in for the Audience Network SDK's AudienceNetworkAds (com.facebook.ads), which runs its code
// from a .dex file and cannot run on the JVM. Ad services are not rebuilt; nothing is initialized.
package com.facebook.ads;

import android.app.Application;
import android.content.Context;

public final class AudienceNetworkAds {

    /** The SDK's own process is named after the app's with ":adnw"; this app runs none. */
    public static boolean isInAdsProcess(Context context) {
        String name = Application.getProcessName();
        return name != null && name.endsWith(":adnw");
    }

    public static void initialize(Context context) {
    }
}

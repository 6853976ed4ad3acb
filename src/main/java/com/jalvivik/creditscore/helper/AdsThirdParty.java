package com.jalvivik.creditscore.helper;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.jalvivik.creditscore.R;

public class AdsThirdParty {

    // Filled by Screen_Splash from the settings server, or from SharedPref when it is down.
    public static String ads_display;
    public static String FacebookbannerAds_id;
    public static String FacebookinstrialAds_id;
    public static String FacebooknativeAds_id;
    public static String admobbannerAds_id;
    public static String admobinstrialAds_id;
    public static String admobnativeAds_id;
    public static String admobvideoadAds_id;
    public static String FacebookvideoadAds_id;
    public static String dolarrate;

    private final Activity activity;

    public AdsThirdParty(Activity activity) {
        this.activity = activity;
    }

    public static void setStatusBarGradiant(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar));
    }

    public static void setStatusBarGradiantsplash(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_splash));
    }

    /**
     * Adds a banner of the network that ads_display names to the layout and loads it: "Facebook"
     * (SharedPref's default type) an Audience Network banner, any other an AdMob banner.
     */
    public void showbannerads(LinearLayout layout) {
        if ("Facebook".equalsIgnoreCase(ads_display)) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, FacebookbannerAds_id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);
            adView.loadAd();
        } else {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(admobbannerAds_id);
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}

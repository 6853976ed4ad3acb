/*
 * Tests of the detail screen, each opened with a "position" extra the way the main screen sends
 * it. For each position they check the title and the asset page the WebView loads. They check that
 * a link is loaded in place and that back walks the WebView history before finishing. They also
 * check which network's banner appears for a given AdsThirdParty.ads_display; the ad views here
 * are the stub ones, which show their id as text.
 */
package com.jalvivik.creditscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivik.creditscore.activity.ShowDetailActivity;
import com.jalvivik.creditscore.helper.AdsThirdParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailActivityTest {

    /**
     * Builds the intent and runs the activity through create, start and resume with the extra
     * already in place.
     */
    private static ShowDetailActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(ShowDetailActivity.class, intent).setup().get();
    }

    @Test
    public void eachGuideShowsItsTitleAndAssetPageAndKeepsLinksWithBackThroughHistory() throws Exception {
        String[] titles = {"Excel Formula", "Excel ShortCut", "Excel Function"};
        String[] pages = {"www/excelformulas/index.html", "www/excelshortcut/index.html", "www/excelfunctions/index.html"};
        for (int position = 0; position < titles.length; position++) {
            ShowDetailActivity detail = open(position);
            WebView webView = detail.findViewById(R.id.webView);
            assertEquals(titles[position], ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("file:///android_asset/" + pages[position], shadowOf(webView).getLastLoadedUrl());
            // AssetManager.open throws IOException when the file is missing, so this also fails
            // the test if the page is not packaged.
            detail.getAssets().open(pages[position]).close();
        }

        ShowDetailActivity detail = open(1);
        WebView webView = detail.findViewById(R.id.webView);
        // Robolectric's WebView keeps a history only of the pages that it is told have loaded.
        shadowOf(webView).pushEntryToHistory(webView.getUrl());
        String link = "file:///android_asset/www/excelformulas/index.html";
        // Returning true means the app's client handles the link itself, and the next line checks
        // that it loaded the link into the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory(link);
        // With two history entries, the first back should return to the shortcut page and keep the
        // activity open; the second, with nothing left to go back to, should finish it.
        detail.onBackPressed();
        assertEquals("file:///android_asset/www/excelshortcut/index.html", webView.getUrl());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    private static View banner(String network) {
        // The static fields are set before open, because the activity reads them when it builds
        // the banner during setup.
        AdsThirdParty.ads_display = network;
        AdsThirdParty.FacebookbannerAds_id = "fb-banner-id";
        AdsThirdParty.admobbannerAds_id = "admob-banner-id";
        LinearLayout banner = open(0).findViewById(R.id.lly_banner);
        // Exactly one child is expected, so a banner added twice or not at all fails here.
        assertEquals(1, banner.getChildCount());
        return banner.getChildAt(0);
    }

    @Test
    public void facebookShowsAnAudienceNetworkBannerWithItsId() {
        View ad = banner("Facebook");
        assertTrue(ad instanceof com.facebook.ads.AdView);
        // The stub AdView sets its text to the placement id only in loadAd, so seeing the id
        // proves both that the id was passed and that the ad was loaded.
        assertEquals("fb-banner-id", ((TextView) ad).getText().toString());
    }

    @Test
    public void anotherNetworkShowsAnAdMobBannerWithItsId() {
        // Any value other than "Facebook" (case ignored) takes the AdMob branch of showbannerads.
        View ad = banner("Admob");
        assertTrue(ad instanceof com.google.android.gms.ads.AdView);
        assertEquals("admob-banner-id", ((TextView) ad).getText().toString());
    }
}

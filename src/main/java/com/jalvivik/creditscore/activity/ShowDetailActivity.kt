/*
 * Shows one of three bundled HTML pages from the app's assets in a WebView, chosen by the
 * "position" int extra that MainActivity sets, along with a matching title and a banner placed
 * through AdsThirdParty. Links inside the page load in the same WebView, and the back key steps
 * through its history before leaving the activity.
 */
package com.jalvivik.creditscore.activity

import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalvivik.creditscore.R
import com.jalvivik.creditscore.helper.AdsThirdParty

class ShowDetailActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate by the position branch, then passed to loadUrl.
     */
    lateinit var url: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        AdsThirdParty.setStatusBarGradiant(this)
        setContentView(R.layout.activity_show_detail)
        val adsThirdParty = AdsThirdParty(this)
        adsThirdParty.showbannerads(findViewById<LinearLayout>(R.id.lly_banner))

        // Defaults to 0, so an intent without the extra shows the formulas page.
        val position: Int = intent.getIntExtra("position", 0)

        if (position == 0) {
            url = "file:///android_asset/www/excelformulas/index.html"
            findViewById<TextView>(R.id.tv_title).setText("Excel Formula")
        } else if (position == 1) {
            url = "file:///android_asset/www/excelshortcut/index.html"
            findViewById<TextView>(R.id.tv_title).setText("Excel ShortCut")
        } else if (position == 2) {
            url = "file:///android_asset/www/excelfunctions/index.html"
            findViewById<TextView>(R.id.tv_title).setText("Excel Function")
        }

        findViewById<WebView>(R.id.webView).setWebViewClient(MyBrowser())
        findViewById<WebView>(R.id.webView).getSettings().setJavaScriptEnabled(true)
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    // Keeps link navigation inside the WebView instead of opening a browser
    inner class MyBrowser : WebViewClient() {
        /**
         * Loading the URL in the same view and returning true marks the navigation as handled, so
         * no browser is started.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun onBackPressed() {
        // Walks the WebView's history first; for example, after following two links, two back
        // presses return to the start page and a third leaves the activity.
        if (findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
        } else {
            super.onBackPressed()
        }
    }
}

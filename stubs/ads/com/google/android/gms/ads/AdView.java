// Stand-in for the Google Mobile Ads SDK's banner AdView (com.google.android.gms.ads). No network:
// once loaded it shows a solid amber placeholder with its ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0xFB, 0xC0, 0x2D));
        setTextColor(Color.BLACK);
        setText(adUnitId);
    }
}

/*
 * Callback that receives the placement ID of a clicked video ad.
 */
package com.jalvivik.creditscore.helper;

public interface ExcelVideoAd {
    void videoAdClick(String placementID);
}

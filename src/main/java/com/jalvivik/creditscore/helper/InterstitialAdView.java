/*
 * Callback taking an int named random, an ad Type and an AdPlacement string.
 */
package com.jalvivik.creditscore.helper;

public interface InterstitialAdView {
   public void  position(int random, String Type,String AdPlacement);
}

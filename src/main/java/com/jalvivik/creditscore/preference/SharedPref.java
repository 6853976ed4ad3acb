/*
 * Stores ad unit IDs, an ad-type choice, a daily-bonus flag and numeric settings in a
 * SharedPreferences file named after the app's package. Each setter writes one key through a fresh
 * Editor and calls apply. That call updates memory at once and writes to disk in the background,
 * so a getter called right after sees the new value. Each getter supplies its own default when the
 * key is absent: an empty string for most IDs, and fixed numbers or strings for the rest.
 */
package com.jalvivik.creditscore.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPref {

    SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        // The file is chosen by the app's package name, so every SharedPref built from any Context
        // of the same app reads and writes the same data.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public final void setAdmobBanner(String ID) {
        sharedPreferences.edit().putString("banner", ID).apply();
    }

    /**
     * Returns an empty string until setAdmobBanner has stored an ID.
     */
    public final String getAdmobBanner() {
        return sharedPreferences.getString("banner", "");
    }

    public final void setadmobnative(String ID) {
        sharedPreferences.edit().putString("native_key", ID).apply();
    }

    public final String getadmobnative() {
        return sharedPreferences.getString("native_key", "");
    }

    public final void setadmobvideo_id(String ID) {
        sharedPreferences.edit().putString("Admob_Video_ID", ID).apply();
    }

    public final String getadmobvideo_id() {
        return sharedPreferences.getString("Admob_Video_ID", "");
    }

    public final void setFBvideo_id(String ID) {
        sharedPreferences.edit().putString("FB_Video_ID", ID).apply();
    }

    public final String getFBvideo_id() {
        return sharedPreferences.getString("FB_Video_ID", "");
    }

    public final void setFBNative(String ID) {
        sharedPreferences.edit().putString("FBNativeId", ID).apply();
    }

    public final String getFBNative() {
        // Unlike the other ID getters, this falls back to a fixed non-empty literal instead of an
        // empty string.
        return sharedPreferences.getString("FBNativeId", "YOUR_PLACEMENT_ID1");
    }

    public final void setDailyBonus(boolean dailyBonus) {
        sharedPreferences.edit().putBoolean("daily_bouns", dailyBonus).apply();
    }

    public final boolean getdailyBonus() {
        // Returns false until setDailyBonus(true) is applied.
        return sharedPreferences.getBoolean("daily_bouns",false);
    }
    public final void setadmobInter(String ID) {
        sharedPreferences.edit().putString("intertitaial", ID).apply();
    }

    public final String getadmobInter() {
        return sharedPreferences.getString("intertitaial", "");
    }
    public final void setFBInter(String ID) {
        sharedPreferences.edit().putString("intertitaial_fb", ID).apply();
    }

    public final String getFBInter() {
        return sharedPreferences.getString("intertitaial_fb", "");
    }

    public final void setFBBanner(String ID) {
        sharedPreferences.edit().putString("banner_fb", ID).apply();
    }

    public final String getFBBanner() {
        return sharedPreferences.getString("banner_fb", "");
    }

    public final void setshow_video_count(int count) {
        sharedPreferences.edit().putInt("show_video_count", count).apply();
    }

    public final int getshow_video_count() {
        // Defaults to 10 when unset; getvideo_earning and getTotal_creatch share that default.
        return sharedPreferences.getInt("show_video_count", 10);
    }

    public final void setvideo_earning(int count) {
        sharedPreferences.edit().putInt("video_earning", count).apply();
    }

    public final int getvideo_earning() {
        return sharedPreferences.getInt("video_earning", 10);
    }
    public final void setdolarprice(int count) {
        sharedPreferences.edit().putInt("Dolar_price", count).apply();
    }

    public final int getdolarprice() {
        // Defaults to 60 when unset.
        return sharedPreferences.getInt("Dolar_price", 60);
    }
    public final void setTotal_creatch(int count) {
        sharedPreferences.edit().putInt("Total_creatch", count).apply();
    }

    public final int getTotal_creatch() {
        return sharedPreferences.getInt("Total_creatch", 10);
    }
    public final void setMinimum_Amt(int count) {
        sharedPreferences.edit().putInt("Minimum_Amt", count).apply();
    }

    public final int getMinimum_Amt() {
        // Defaults to 5000 when no minimum amount has been saved.
        return sharedPreferences.getInt("Minimum_Amt", 5000);
    }
    public final void setCoinRate(int rate) {
        sharedPreferences.edit().putInt("coin_rate", rate).apply();
    }

    public final int getCoinRate() {
        // Defaults to 35 when unset.
        return sharedPreferences.getInt("coin_rate", 35);
    }
    public final void setAdsTYpe(String adsType) {
        sharedPreferences.edit().putString("AdsTYpe", adsType).apply();
    }

    public final String getAdsTYpe() {
        // Returns a fixed non-empty default name until setAdsTYpe stores another type.
        return sharedPreferences.getString("AdsTYpe", "Facebook");
    }

}

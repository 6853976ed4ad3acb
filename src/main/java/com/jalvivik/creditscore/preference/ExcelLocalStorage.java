/*
 * Wraps one private SharedPreferences file that holds a date-check flag, current and past date
 * strings, and several integer counters. The constructor opens the file and creates a single
 * Editor that every setter reuses. Each setter writes one key and calls commit, so the value is
 * saved synchronously before the setter returns. Getters read straight from the preferences, each
 * with its own default.
 */
package com.jalvivik.creditscore.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public final class ExcelLocalStorage
{

    private Context mContext;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private static final String IS_SECONDTIME = "IsSecondTime";
    private static final String IS_DATECHECK = "Isdatecheck";

    public ExcelLocalStorage(Context context) {
        mContext = context;
        pref = mContext.getSharedPreferences("ScratchtoeinPref", Context.MODE_PRIVATE);
        editor = pref.edit();

    }

    public final void setDateCheck(boolean dateCheck) {
        editor.putBoolean(IS_DATECHECK, dateCheck);
        editor.commit();
    }

    public final boolean isdateCheck() {
        return pref.getBoolean(IS_DATECHECK, false);
    }
    /**
     * When no date is stored, this returns the current Date's toString form, so the result changes
     * on each call until setCurrentDate saves a value.
     */
    public final String getCurrentDate() {
        return pref.getString("currdate", new Date()+"");
    }

    public final void setCurrentDate(String currdate) {
        editor.putString("currdate", currdate);
        editor.commit();
    }
    /**
     * Returns an empty string when no past date was saved.
     */
    public final String getpastdate() {
        return pref.getString("pastdate", "");
    }

    public final void setpastdate(String pastdate) {
        editor.putString("pastdate", pastdate);
        editor.commit();
    }
    public final void setcoupan(int count) {
        editor.putInt("coupan", count);
        editor.commit();
    }
    public final void settotalSpin(int totalSpin) {
        editor.putInt("Spin", totalSpin);
        editor.commit();
    }
    public final void setscratchvideocount(int count) {
        editor.putInt("scratchvideo_count",count );
        editor.commit();
    }
    public final void setvideocount(int videocount) {
        editor.putInt("video_count", videocount);
        editor.commit();
    }
    /**
     * Defaults to 5 until setSharecount stores a value.
     */
    public final int getShareCount() {
        return pref.getInt("share_ccount", 5);
    }

    public final void setSharecount(int sharecot) {
        editor.putInt("share_ccount", sharecot);
        editor.commit();
    }


    public final int getSharePlusCount() {
        return pref.getInt("sharepluse_count", 5);
    }

    public final void setSharePlusCount(int sharecot) {
        editor.putInt("sharepluse_count", sharecot);
        editor.commit();
    }
}

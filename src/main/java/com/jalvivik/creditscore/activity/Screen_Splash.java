/*
 * Runs the launch screen, which loads remote settings, refreshes daily counters and checks for a
 * newer published version before opening MainActivity. onCreate reads the installed versionName
 * into currentVersion and calls getSettingData, which POSTs the package name to a settings
 * endpoint. A good reply is stored in SharedPref and copied into static AdsThirdParty fields,
 * while any failure restores those fields from the stored values. Either path sets dateToday and
 * calls getCommonData, which resets the counters in ExcelLocalStorage when the date has moved
 * forward and then starts GetVersionCode. GetVersionCode's onPostExecute either shows an update
 * dialog or moves on to MainActivity, so the screen only advances after the whole chain has run.
 */
package com.jalvivik.creditscore.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalvivik.creditscore.R;
import com.jalvivik.creditscore.helper.AdsThirdParty;
import com.jalvivik.creditscore.preference.ExcelLocalStorage;
import com.jalvivik.creditscore.preference.SharedPref;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Screen_Splash extends AppCompatActivity {
    private SharedPref sharedPref;
    private ExcelLocalStorage excelLocalStorage;
    /**
     * Installed versionName, compared against the scraped store version in onPostExecute; it stays
     * null if the package lookup fails.
     */
    private String currentVersion;
    /**
     * Date string for the current launch, set by both the success and error callbacks before
     * getCommonData reads it.
     */
    String dateToday;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the splash layout is laid out without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsThirdParty.setStatusBarGradiantsplash(Screen_Splash.this);
        setContentView(R.layout.screen_splash);
        sharedPref = new SharedPref(this);
        excelLocalStorage = new ExcelLocalStorage(Screen_Splash.this);
        try {


            // The application context's PackageManager looks up this app's own package with flags
            // 0, and only versionName is kept.
            Context context = getApplicationContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            currentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The request is asynchronous, so the offline dialog below can appear while getSettingData
        // runs its own connectivity check.
        getSettingData();


        if (!isInternetConnected()) {
            final Dialog dialog = new Dialog(Screen_Splash.this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_network);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView yesBtn = dialog.findViewById(R.id.tv_save);
            yesBtn.setText("Retry\uD83D\uDD04");
            TextView tvNoInternet = dialog.findViewById(R.id.tv_exit);
            tvNoInternet.setText("please check your \ninternet connection");
            dialog.show();

            // Retry here only closes the dialog; the retrying branch is in getSettingData's
            // offline path.
            yesBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }


    }

    /**
     * Returns false when there is no active network, so a null NetworkInfo never reaches the
     * connected check. A network that is still connecting counts as connected.
     */
    private boolean isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    // Compares version names part by part ("1.10" is after "1.9"); a name that is not all numbers is never older
    private static boolean isOlderVersion(String current, String online) {
        // Missing parts count as 0, so "2" and "2.0" compare equal and give false. For "1.2"
        // against "1.2.1", the third parts are 0 and 1, so it returns true.
        String[] mine = current.split("\\."), theirs = online.split("\\.");
        try {
            for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
                int a = i < mine.length ? Integer.parseInt(mine[i]) : 0;
                int b = i < theirs.length ? Integer.parseInt(theirs[i]) : 0;
                if (a != b) {
                    return a < b;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Entry point of the settings chain, and it must end in getCommonData on every path so that
     * navigation happens. When offline, it shows a dialog whose Retry button calls this method
     * again.
     */
    public final void getSettingData() {
        if (isInternetConnected()) {

            // A new request queue is created on each call. Volley delivers both listeners on the
            // main thread, so they can touch views and start the Toast.
            RequestQueue queue = Volley.newRequestQueue(Screen_Splash.this);
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Fall back to the values stored from the last successful fetch
                    AdsThirdParty.FacebookbannerAds_id = sharedPref.getFBBanner();
                    // Every ad ID is reloaded from SharedPref, so a failed fetch keeps the last
                    // stored IDs, or whatever SharedPref returns by default before any fetch has
                    // succeeded.
                    AdsThirdParty.FacebookinstrialAds_id = sharedPref.getFBInter();
                    AdsThirdParty.FacebooknativeAds_id = sharedPref.getFBNative();
                    AdsThirdParty.admobbannerAds_id = sharedPref.getAdmobBanner();
                    AdsThirdParty.admobinstrialAds_id = sharedPref.getadmobInter();
                    AdsThirdParty.admobnativeAds_id = sharedPref.getadmobnative();
                    AdsThirdParty.admobvideoadAds_id = sharedPref.getadmobvideo_id();
                    AdsThirdParty.FacebookvideoadAds_id = sharedPref.getFBvideo_id();
                    AdsThirdParty.ads_display = sharedPref.getAdsTYpe();
                    // dolarrate is set only on this fallback path, from the integer stored as
                    // Dolar_price.
                    AdsThirdParty.dolarrate = String.valueOf(sharedPref.getdolarprice());
                    Date currentDate = new Date();
                    // On failure the date comes from the device clock in MM/dd/yyyy form, which is
                    // the form that new Date(String) in getCommonData parses.
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

                    dateToday = formatter.format(currentDate);
                    // "error" makes getCommonData reset the stored total to its fixed fallback
                    // when a new day starts.
                    getCommonData("error");


                }
            };
            // The endpoint comes from the creditscore.settings.url system property, with a
            // built-in default when the property is unset.
            StringRequest postRequest = new StringRequest(Request.Method.POST, System.getProperty("creditscore.settings.url", "http://203.0.113.10:45623/APIGetData.php"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // "data" goes through String.valueOf and is parsed again, so it
                                // works whether the server sends a nested object or a string that
                                // holds JSON.
                                JSONObject jsonObjectData = new JSONObject(String.valueOf(jsonObject.get("data")));
                                sharedPref.setAdmobBanner(jsonObjectData.getString("banner_ads"));
                                sharedPref.setFBBanner(jsonObjectData.getString("fb_banner_ads"));
                                sharedPref.setadmobInter(jsonObjectData.getString("interstitial_key"));
                                sharedPref.setFBInter(jsonObjectData.getString("fb_interstitial_key"));
                                sharedPref.setadmobvideo_id(jsonObjectData.getString("Admob_Video_ID"));
                                sharedPref.setFBvideo_id(jsonObjectData.getString("FB_Video_ID"));
                                sharedPref.setadmobnative(jsonObjectData.getString("g_native_key"));
                                // These numeric fields arrive as strings and go through
                                // Integer.parseInt. A non-numeric value throws
                                // NumberFormatException, which the catch below handles like a
                                // network error. Setters that ran before the bad key keep their
                                // new values.
                                sharedPref.setshow_video_count(Integer.parseInt(jsonObjectData.getString("show_video_count")));
                                sharedPref.setdolarprice(Integer.parseInt(jsonObjectData.getString("Dolar_price")));

                                sharedPref.setvideo_earning(Integer.parseInt(jsonObjectData.getString("video_earning")));

                                // ads_display is set straight from the reply, while the ID fields
                                // are copied back from SharedPref after all setters have run.
                                AdsThirdParty.ads_display = jsonObjectData.getString("display_ad");


                                sharedPref.setAdsTYpe(jsonObjectData.getString("display_ad"));

                                // On success the day comes from the server's cdate field, not from
                                // the device clock.
                                dateToday = jsonObjectData.getString("cdate");
                                // json_data is optional and holds a JSON string, so it is parsed a
                                // second time. Without it, the card total, minimum amount and coin
                                // rate keep their stored values.
                                if (jsonObjectData.has("json_data")) {
                                    JSONObject json = new JSONObject(jsonObjectData.getString("json_data"));
                                    sharedPref.setTotal_creatch(Integer.parseInt(json.getString("total_card")));
                                    sharedPref.setMinimum_Amt(Integer.parseInt(json.getString("minimum_Amt")));
                                    sharedPref.setCoinRate(Integer.parseInt(json.getString("coin_rate")));
                                }
                                sharedPref.setFBNative(jsonObjectData.getString("native_key"));

                                AdsThirdParty.FacebookbannerAds_id = sharedPref.getFBBanner();
                                AdsThirdParty.FacebookinstrialAds_id = sharedPref.getFBInter();
                                AdsThirdParty.FacebooknativeAds_id = sharedPref.getFBNative();
                                AdsThirdParty.admobbannerAds_id = sharedPref.getAdmobBanner();
                                AdsThirdParty.admobinstrialAds_id = sharedPref.getadmobInter();
                                AdsThirdParty.admobnativeAds_id = sharedPref.getadmobnative();
                                AdsThirdParty.admobvideoadAds_id = sharedPref.getadmobvideo_id();
                                AdsThirdParty.FacebookvideoadAds_id = sharedPref.getFBvideo_id();
                                // Any value other than "error" takes the normal branch in
                                // getCommonData.
                                getCommonData("right");


                            } catch (JSONException | NumberFormatException e) {

                                Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                                Log.e("errprrr", "" + e.getMessage());

                                e.printStackTrace();
                                // A parse failure is wrapped in a VolleyError and sent to the same
                                // fallback, so the chain still reaches getCommonData and
                                // navigation.
                                errorListener.onErrorResponse(new VolleyError(e));
                            }
                        }
                    }, errorListener
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // The request body is sent form-encoded with the single key packege_name,
                    // spelled exactly as the server reads it.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("packege_name", getPackageName());

                    return params;
                }
            };
            queue.add(postRequest);
        } else {

            final Dialog dialog = new Dialog(Screen_Splash.this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_network);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView yesBtn = dialog.findViewById(R.id.tv_save);
            yesBtn.setText("Retry\uD83D\uDD04");
            TextView tvNoInternet = dialog.findViewById(R.id.tv_exit);
            tvNoInternet.setText("please check your internet connection");
            dialog.show();
            yesBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    getSettingData();
                }
            });

        }


    }

    /**
     * Requires dateToday to be set, and both callers set it first. The current date is saved
     * before the comparison so that getCurrentDate reflects this launch.
     */
    public final void getCommonData(String check) {

        excelLocalStorage.setCurrentDate(dateToday);
        // On first run the date-check flag is unset. The past date is seeded with today and all
        // daily counters are filled, then the flag is set so later launches take the else branch.
        if (!excelLocalStorage.isdateCheck()) {

            //first time only one time

            excelLocalStorage.setpastdate(dateToday);


            if (excelLocalStorage.getCurrentDate().contentEquals(excelLocalStorage.getpastdate())) {

                // Coupon and spin totals both come from the same card total, and both video
                // counters come from video_earning.
                excelLocalStorage.setcoupan(sharedPref.getTotal_creatch());
                excelLocalStorage.settotalSpin(sharedPref.getTotal_creatch());
                excelLocalStorage.setvideocount(sharedPref.getvideo_earning());
                excelLocalStorage.setscratchvideocount(sharedPref.getvideo_earning());
                excelLocalStorage.setSharecount(5);
                excelLocalStorage.setSharePlusCount(0);
                excelLocalStorage.setDateCheck(true);
                sharedPref.setDailyBonus(true);
            }
        } else {

            // Both stored strings are parsed with Date's legacy string constructor, so they must
            // be in a form it accepts. Only a strictly later current date triggers a reset, so a
            // repeat launch on the same day, or a clock that has gone back, leaves the counters
            // alone.
            Date d1 = new Date(excelLocalStorage.getCurrentDate());

            Date d2 = new Date(excelLocalStorage.getpastdate());

            // New day: reset the daily counters
            if (d1.after(d2)) {
                if (check.equalsIgnoreCase("error")) {
                    // After a failed fetch the stored card total is overwritten with 13 before it
                    // seeds today's counters.
                    sharedPref.setTotal_creatch(13);
                }
                excelLocalStorage.setcoupan(sharedPref.getTotal_creatch());
                excelLocalStorage.settotalSpin(sharedPref.getTotal_creatch());
                excelLocalStorage.setvideocount(sharedPref.getvideo_earning());
                excelLocalStorage.setscratchvideocount(sharedPref.getvideo_earning());
                excelLocalStorage.setSharecount(5);
                excelLocalStorage.setSharePlusCount(0);
                sharedPref.setDailyBonus(true);
                // Moving the past date forward makes the next launch on the same day skip this
                // reset.
                excelLocalStorage.setpastdate(excelLocalStorage.getCurrentDate());
            }
        }
        // The version check runs last on every path, because it is the only code that leaves the
        // splash.
        new GetVersionCode().execute();

    }

    /**
     * super is not called, so the back key is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Runs the page fetch off the main thread in doInBackground, and handles the result on the
     * main thread in onPostExecute.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        // Reads the published version from the Play Store page
        @Override
        protected String doInBackground(Void... voids) {
            // Stays null when the fetch throws IOException or no matching element is found, which
            // onPostExecute treats as "no update known".
            String newVersion = null;

            try {
                // The store URL prefix comes from the creditscore.store.url system property, and
                // the package name and an English locale parameter are appended. The timeout is
                // 30000 ms, which is 30 seconds.
                Document document = Jsoup.connect(System.getProperty("creditscore.store.url", "https://play.google.com/store/apps/details?id=") + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Finds elements whose own text contains "Current Version" and takes the text
                    // of their siblings. Each sibling overwrites newVersion, so the result is the
                    // last sibling of the last match.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result skips the comparison and opens MainActivity after the same
            // 1000 ms delay as the up-to-date case.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (isOlderVersion(currentVersion, onlineVersion)) {
                    LayoutInflater li = getLayoutInflater();
                    View promptsView = li.inflate(R.layout.alert_updateapp, null);


                    Button nobtn = promptsView.findViewById(R.id.btnno);
                    Button yesbtn = promptsView.findViewById(R.id.btnyes);


                    // The dialog cannot be cancelled, so the user must choose one of the two
                    // buttons.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Screen_Splash.this, R.style.styleTrans);


                    alertDialogBuilder.setView(promptsView);

                    alertDialogBuilder.setCancelable(false);

                    final AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    nobtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // finish closes this screen and finishAffinity also closes the
                            // activities below it in the task, which exits the app.
                            finish();
                            finishAffinity();
                        }
                    });
                    yesbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        }
                    });


                } else {
                    // The handler is created on the main thread, so MainActivity starts there one
                    // second later and the splash is finished so back cannot return to it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(Screen_Splash.this, MainActivity.class);
                            startActivity(intent);


                            finish();
                        }
                    }, 1000);
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(Screen_Splash.this, MainActivity.class);
                        startActivity(intent);


                        finish();
                    }
                }, 1000);
            }
        }
    }


}

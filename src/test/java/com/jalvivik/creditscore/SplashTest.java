/*
 * Launch tests of the app's first screen against StubServer. In @Before each test starts a fresh
 * server and points both of the app's addresses at it through system properties; in @After it
 * stops the server. A test then launches the manifest's launcher activity through StartApp and
 * runs the main looper until that activity starts MainActivity and finishes. The tests check how
 * the settings end up in SharedPref, in AdsThirdParty's static fields and in the day-counter
 * preferences. They cover a down server, a bad reply, a later day, no network, and store versions
 * that should or should not offer an update.
 */
package com.jalvivik.creditscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.jalvivik.creditscore.activity.MainActivity;
import com.jalvivik.creditscore.helper.AdsThirdParty;
import com.jalvivik.creditscore.preference.ExcelLocalStorage;
import com.jalvivik.creditscore.preference.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; port() then reports the one actually bound.
        server = new StubServer(0);
        StartApp.pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The server keeps running, but it registers no handler for these paths, so the JDK HttpServer
     * answers both with 404.
     */
    private void serverDown() {
        String base = "http://127.0.0.1:" + server.port();
        System.setProperty("creditscore.settings.url", base + "/down.php");
        System.setProperty("creditscore.store.url", base + "/down?id=");
    }

    /**
     * nextActivity keeps running the looper until the splash starts something; the splash must
     * also have called finish.
     */
    private static void assertMovesOnToMain(Activity splash) throws Exception {
        assertEquals(MainActivity.class.getName(), StartApp.nextActivity(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * The day counters (pastdate, coupan, video_count) live in this preference file, apart from
     * SharedPref's.
     */
    private SharedPreferences day() {
        return app.getSharedPreferences("ScratchtoeinPref", Context.MODE_PRIVATE);
    }

    private static String today() {
        // The same MM/dd/yyyy pattern the stub uses for cdate, so a stored date can be compared
        // with it as text.
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    }

    @Test
    public void settingsFromTheServerAreStoredAndStartTheDay() throws Exception {
        Activity splash = StartApp.launch();
        assertMovesOnToMain(splash);

        SharedPref pref = new SharedPref(app);
        assertEquals("stub-admob-banner", pref.getAdmobBanner());
        assertEquals("stub-fb-native", pref.getFBNative());
        assertEquals("stub-admob-native", pref.getadmobnative());
        // These numbers are the stub data for this package: dollar price 70, total 12, coin rate
        // 40.
        assertEquals(70, pref.getdolarprice());
        assertEquals(12, pref.getTotal_creatch());
        assertEquals(40, pref.getCoinRate());
        assertEquals("Admob", pref.getAdsTYpe());
        assertEquals("Admob", AdsThirdParty.ads_display);
        assertEquals("stub-fb-banner", AdsThirdParty.FacebookbannerAds_id);
        assertEquals("stub-admob-video", AdsThirdParty.admobvideoadAds_id);

        // The first launch sets the day to today and fills coupan from the server's total of 12,
        // with video_count 4 and the daily bonus on.
        assertEquals(today(), day().getString("pastdate", null));
        assertEquals(12, day().getInt("coupan", 0));
        assertEquals(4, day().getInt("video_count", 0));
        assertTrue(pref.getdailyBonus());
    }

    @Test
    public void serverDownFallsBackToTheStoredSettings() throws Exception {
        serverDown();
        SharedPref pref = new SharedPref(app);
        // Stored before launch so that, with the server down, these are the only values the splash
        // can use.
        pref.setFBBanner("stored-fb-banner");
        pref.setAdsTYpe("Admob");
        pref.setdolarprice(65);

        Activity splash = StartApp.launch();
        assertMovesOnToMain(splash);
        assertEquals("stored-fb-banner", AdsThirdParty.FacebookbannerAds_id);
        assertEquals("Admob", AdsThirdParty.ads_display);
        // The stored int 65 is expected back as the string "65".
        assertEquals("65", AdsThirdParty.dolarrate);
        assertEquals(today(), day().getString("pastdate", null));
    }

    @Test
    public void aLaterDayResetsTheDailyCountersAndAfterAnErrorGivesThirteenCards() throws Exception {
        ExcelLocalStorage storage = new ExcelLocalStorage(app);
        // A checked date from 2020 makes this launch count as a later day.
        storage.setDateCheck(true);
        storage.setpastdate("01/01/2020");
        storage.setcoupan(1);
        assertMovesOnToMain(StartApp.launch());
        // A later day resets coupan from 1 to the server's total of 12.
        assertEquals(12, day().getInt("coupan", 0));
        assertEquals(today(), day().getString("pastdate", null));

        storage.setcoupan(1);
        assertMovesOnToMain(StartApp.launch());
        // A second launch on the same day must leave the counter at 1.
        assertEquals("the same day keeps the counters", 1, day().getInt("coupan", 0));

        storage.setpastdate("01/01/2020");
        serverDown();
        // A later day with the server down is expected to give 13 both as the stored total and as
        // coupan.
        assertMovesOnToMain(StartApp.launch());
        assertEquals(13, new SharedPref(app).getTotal_creatch());
        assertEquals(13, day().getInt("coupan", 0));
    }

    @Test
    public void aBadReplyToastsAndFallsBackToTheStoredSettings() throws Exception {
        new SharedPref(app).setFBBanner("stored-fb-banner");
        // The stub still answers 200, but the reply now lacks the banner field, which the app must
        // treat as a bad reply.
        server.data.remove("com.jalvivik.creditscore.data.banner_ads");
        Activity splash = StartApp.launch();
        // The toast follows the background request, so the looper is run until it appears.
        StartApp.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sever problem Try After some Time", ShadowToast.getTextOfLatestToast());
        assertMovesOnToMain(splash);
        assertEquals("stored-fb-banner", AdsThirdParty.FacebookbannerAds_id);

        server.data.setProperty("com.jalvivik.creditscore.data.banner_ads", "stub-admob-banner");
        // A price with a fraction is expected to be handled without blocking the move to
        // MainActivity.
        server.data.setProperty("com.jalvivik.creditscore.data.Dolar_price", "70.5");
        assertMovesOnToMain(StartApp.launch());
    }

    @Test
    public void noNetworkAsksToRetryAndRetryTriesAgain() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The connected network info is kept so the retry step can restore it.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity splash = StartApp.launch();
        Dialog retry = null;
        // The loop picks the retry dialog by its message. If none matches, retry stays null and
        // the next line fails the test with a NullPointerException.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("please check your internet connection".equals(((TextView) dialog.findViewById(R.id.tv_exit)).getText().toString())) {
                retry = dialog;
            }
        }
        assertTrue(retry.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // With the network back, tv_save must close the dialog and let the splash go on.
        retry.findViewById(R.id.tv_save).performClick();
        assertFalse(retry.isShowing());
        assertMovesOnToMain(splash);
    }

    @Test
    public void aNewerStoreVersionOffersTheUpdate() throws Exception {
        // The test expects 1.1 to count as newer than the installed version, so an update dialog
        // appears.
        server.data.setProperty("com.jalvivik.creditscore.version", "1.1");
        Activity splash = StartApp.launch();
        StartApp.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // "Yes" opens the store but must keep the splash open.
        dialog.findViewById(R.id.btnyes).performClick();
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.jalvivik.creditscore", market.getDataString());
        assertFalse(splash.isFinishing());

        // "No" finishes the splash.
        dialog.findViewById(R.id.btnno).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void versionsWithTwoDotsOrWordsAreComparedWithoutACrash() throws Exception {
        // A version that is not a number must not offer an update; the splash moves straight on.
        server.data.setProperty("com.jalvivik.creditscore.version", "Varies with device");
        assertMovesOnToMain(StartApp.launch());

        // A three-part version must be parsed without a crash and, here, count as newer.
        server.data.setProperty("com.jalvivik.creditscore.version", "1.0.1");
        StartApp.launch();
        StartApp.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

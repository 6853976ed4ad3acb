/*
 * Robolectric tests of the main screen. Each test gets a MainActivity that has already been
 * created, started and resumed, clicks one of its views, and then reads what Robolectric recorded:
 * the next started intent from the activity's shadow, the latest toast, or the latest alert
 * dialog. Between them the tests cover the application class, the three guide buttons, rate, share
 * and the exit dialog on back.
 */
package com.jalvivik.creditscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivik.creditscore.activity.MainActivity;
import com.jalvivik.creditscore.activity.ShowDetailActivity;
import com.jalvivik.creditscore.helper.ExcelApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test-class instance for each test method, so this initializer gives every
     * test its own fresh activity.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void appStartsAsTheManifestsExcelApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ExcelApplication);
        // Checks that the static getInstance returns the very object Robolectric built from the
        // manifest, not some other instance.
        assertSame(RuntimeEnvironment.getApplication(), ExcelApplication.getInstance());
    }

    @Test
    public void eachGuideButtonOpensShowDetailActivityAtItsPosition() {
        // The array index is the expected "position" extra: tv_formula 0, tv_shortcut 1,
        // tv_function 2.
        int[] buttons = {R.id.tv_formula, R.id.tv_shortcut, R.id.tv_function};
        for (int position = 0; position < buttons.length; position++) {
            main.findViewById(buttons[position]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent from its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(ShowDetailActivity.class.getName(), started.getComponent().getClassName());
            // A default of -1 makes a missing extra fail here instead of passing for position 0.
            assertEquals(position, started.getIntExtra("position", -1));
        }
    }

    @Test
    public void rateOpensTheMarketOrToastsWithoutAStoreApp() {
        main.findViewById(R.id.tv_rate).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.jalvivik.creditscore", started.getDataString());

        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent, so this second click takes the app's no-store branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.tv_rate).performClick();
        // The expected text begins with a space, so it must match the app's string character for
        // character.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStoreLinkAsPlainText() {
        main.findViewById(R.id.tv_share).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("text/plain", started.getType());
        // The shared text is the app name, then a fixed sentence, then the store link.
        assertEquals(main.getString(R.string.app_name) + " Really Good App for known about Excel formula : "
                + "https://play.google.com/store/apps/details?id=com.jalvivik.creditscore",
                started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExiting() {
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The dialog must not be cancelable, so back or a touch outside cannot close it; only its
        // buttons can.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_exit)).getText().toString().startsWith("Sure Want to Exit App"));

        // "No" must close the dialog and leave the activity running.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The second back press opens a new dialog, and getLatestAlertDialog returns that one
        // rather than the one already closed.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }
}

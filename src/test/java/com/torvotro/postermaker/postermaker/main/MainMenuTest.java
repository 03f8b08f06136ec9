/*
 * Drives MainActivity's menu under Robolectric. Each control should start the next screen, a store
 * page or a share chooser; with no active network, each should show the same toast and start
 * nothing. Some clicks start their screen only after a posted ad callback runs, so tap waits for
 * the started intent before taking it. Purchase goes through SaleActivity and BillingService,
 * whose static paid flag tearDown resets together with the database.
 */
package com.torvotro.postermaker.postermaker.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.torvotro.postermaker.R;
import com.torvotro.postermaker.postermaker.newClass.MyPosterActivity;
import com.torvotro.postermaker.postermaker.newClass.SelectBGActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import billing.BillingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu's tiles, share, rate, more apps, suggestion, purchase and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Expected both as the rate intent's data and as the share text.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.torvotro.postermaker";

    @After
    public void tearDown() throws Exception {
        // paid is a static field, so a test that set it to true must not pass it on to the next
        // test.
        BillingService.setPaidForTest(false);
        AppHost.forgetDatabase();
    }

    /**
     * Taps a menu control and returns the screen it opened, once the interstitial has failed.
     */
    private static Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it;
        // getNextStartedActivity then removes it.
        AppHost.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreensOnlineAndAskForAConnectionOffline() {
        MainActivity main = AppHost.startMain();
        int[] tiles = {R.id.lay_poster, R.id.lay_template, R.id.lay_photos};
        Class<?>[] screens = {SelectBGActivity.class, PosterCatActivity.class, MyPosterActivity.class};
        // tiles and screens are paired by index: poster→SelectBGActivity,
        // template→PosterCatActivity, photos→MyPosterActivity.
        for (int i = 0; i < tiles.length; i++) {
            Intent opened = tap(main, tiles[i]);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // A non-null resolve means the target screen is declared in the manifest, not just
            // named in the intent.
            assertNotNull(main.getPackageManager().resolveActivity(opened, 0));
        }

        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how this test makes the device offline.
        shadowOf(network).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.lay_poster, R.id.lay_template, R.id.lay_photos, R.id.lay_more, R.id.iv_rate,
                R.id.iv_share, R.id.rl_purchase}) {
            // Reset first, so a toast left over from an earlier click cannot satisfy the check.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            // Runs work posted to the main looper, so a delayed start or toast would show up
            // before the assertions.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("internet connection required!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void rateAndMoreAppsOpenTheStorePages() {
        MainActivity main = AppHost.startMain();
        Intent rate = tap(main, R.id.iv_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE_PAGE), rate.getData());
        Intent more = tap(main, R.id.lay_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=exampledev", more.getDataString());
    }

    @Test
    public void shareSendsTheStoreLinkWithTheIconAndDeletesItWhenTheChooserReturns() {
        MainActivity main = AppHost.startMain();
        main.findViewById(R.id.iv_share).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Request code 1 is the one the menu's onActivityResult must handle for the icon clean-up
        // below.
        assertEquals(1, chooser.requestCode);
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        // The stream Uri's path is read as a file on disk; a length above zero shows the icon was
        // actually written there.
        File icon = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("appIcon.png", icon.getName());
        assertTrue(icon.length() > 0);

        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertFalse(icon.exists());

        // The chooser may come back to a new instance of the menu, made while it was open.
        main.findViewById(R.id.iv_share).performClick();
        assertTrue(icon.exists());
        // A fresh MainActivity must also delete the icon on request code 1, so the clean-up cannot
        // depend on fields of the instance that started the share.
        AppHost.startMain().onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertFalse(icon.exists());
    }

    @Test
    public void suggestionOpensItsScreen() {
        MainActivity main = AppHost.startMain();
        assertEquals(SugationActivity.class.getName(), tap(main, R.id.iv_sug).getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingAndYesStays() {
        MainActivity main = AppHost.startMain();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // Yes keeps the app open: the dialog closes and the activity is not finishing.
        assertFalse(main.isFinishing());
    }

    /**
     * Opens the purchase screen from the menu, taps buy and hands the answer back to the menu.
     */
    private static int buy(MainActivity main) {
        main.findViewById(R.id.rl_purchase).performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SaleActivity.class.getName(), purchase.intent.getComponent().getClassName());
        // SaleActivity is built from the intent the menu sent, so it sees the same extras.
        SaleActivity sale = Robolectric.buildActivity(SaleActivity.class, purchase.intent).setup().get();
        sale.findViewById(R.id.btn_buy).performClick();
        // The purchase screen finishes whether or not the purchase went through.
        assertTrue(sale.isFinishing());
        int result = shadowOf(sale).getResultCode();
        // The result code SaleActivity set is handed back to the menu, as the system would do on
        // return.
        shadowOf(main).receiveResult(purchase.intent, result, new Intent());
        return result;
    }

    @Test
    public void thePurchaseComesBackUnpaidFromTheBillingStandIn() {
        MainActivity main = AppHost.startMain();
        // The default is true, so a missing key would fail this check; the flag must be stored as
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(CheckBilling.KEY_PURCHASED, true));
        assertEquals(Activity.RESULT_CANCELED, buy(main));
        // An unpaid return must give RESULT_CANCELED and show the purchase_failed toast.
        assertEquals(main.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidPurchaseComesBackOk() {
        // With paid set, BillingService.purchase reports success and SaleActivity returns
        // RESULT_OK.
        BillingService.setPaidForTest(true);
        assertEquals(Activity.RESULT_OK, buy(AppHost.startMain()));
    }
}

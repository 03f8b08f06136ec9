/*
 * Checks MainActivity's first-run set-up under Robolectric. One start should copy seven sticker
 * images into the category1 folder, store one FREESTYLE template with its component and text rows,
 * set two flags in the default SharedPreferences, and repeat none of it on a later start. Other
 * tests walk the access dialog through asking, refusal, the app-details Settings screen and a late
 * grant. The last test checks how Constants scales template values to the screen.
 */
package com.torvotro.postermaker.postermaker.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.torvotro.postermaker.R;
import com.torvotro.postermaker.postermaker.create.DatabaseHandler;
import com.torvotro.postermaker.postermaker.create.TemplateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First-run set-up: access, the bundled stickers and the bundled template.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: the requested array is compared element by element, and the same array is
     * handed back with the results.
     */
    private static final String[] ACCESS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Every test's counts (one template, four components, eight texts) assume a first run, so
     * forgetDatabase is called after each one.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.forgetDatabase();
    }

    /**
     * Counts the rows of a table that match a WHERE clause with one ? placeholder. The argument is
     * bound as its String.valueOf text, whether it is a long id or a type name.
     */
    private static long count(MainActivity main, String table, String where, Object arg) {
        SQLiteDatabase db = DatabaseHandler.getDbHandler(main).getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, table, where, new String[]{String.valueOf(arg)});
    }

    @Test
    public void firstStartWritesTheStickersAndStoresTheTemplateOnce() {
        MainActivity main = AppHost.startMain();
        String[] stickers = Constants.getSaveFileLocation("category1").list();
        // File.list gives no fixed order, so the names are sorted before the array comparison.
        Arrays.sort(stickers);
        assertArrayEquals(new String[]{"bh1.png", "bh2.png", "bh3.png", "bh4.png", "bh5.png", "bh6.png", "bh7.png"},
                stickers);
        SQLiteDatabase db = DatabaseHandler.getDbHandler(main).getReadableDatabase();
        assertEquals("1:1", DatabaseUtils.stringForQuery(db, "SELECT RATIO FROM TEMPLATES WHERE TYPE = 'FREESTYLE'", null));
        // longForQuery reads the first row; with a single template stored, this is the FREESTYLE
        // id.
        long id = DatabaseUtils.longForQuery(db, "SELECT TEMPLATE_ID FROM TEMPLATES", null);
        assertEquals(4, count(main, "COMPONENT_INFO", "TEMPLATE_ID = ?", id));
        assertEquals(8, count(main, "TEXT_INFO", "TEMPLATE_ID = ?", id));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Both flags must be true after one start: the general data flag and the sale-and-sport
        // flag.
        assertTrue(prefs.getBoolean("isDataStored", false) && prefs.getBoolean("isSaleAndSportDataStored", false));
        // The menu's texts are compared as a list, so their on-screen order is part of the check.
        assertEquals(Arrays.asList("Poster Maker", "Poster", "Template", "My Photos", "More Apps", "Share", "Rate",
                "Suggestion", "Purchase", "Remove the ads"), AppHost.visibleTexts(main.getWindow().getDecorView()));

        // Second start with both flags set: every count must stay as it was, and the sticker
        // folder must still hold exactly 7 files.
        AppHost.startMain();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "TEMPLATES"));
        assertEquals(4, DatabaseUtils.queryNumEntries(db, "COMPONENT_INFO"));
        assertEquals(8, DatabaseUtils.queryNumEntries(db, "TEXT_INFO"));
        assertEquals(7, Constants.getSaveFileLocation("category1").list().length);
    }

    /**
     * Simulates an install that has the first flag but lacks isSaleAndSportDataStored. The next
     * start is expected to delete FRIDAY templates and their texts, keep the FREESTYLE template
     * with its eight texts, and then set the flag.
     */
    @Test
    public void aStartWithTheSecondFlagMissingRemovesTheFridayTemplatesOnce() {
        MainActivity main = AppHost.startMain();
        DatabaseHandler db = DatabaseHandler.getDbHandler(main);
        TemplateInfo friday = new TemplateInfo("raw_1", "b1", "1:1", "Background", "90", "FRIDAY", "", "", "o1", 72, 255);
        long fridayId = db.insertTemplateRow(friday);
        // This text row is tied to the FRIDAY id, so the test can see that a removed template's
        // texts go with it.
        db.getWritableDatabase().execSQL("INSERT INTO TEXT_INFO (TEMPLATE_ID, TEXT) VALUES (?, ?)",
                new Object[]{fridayId, "SALE"});
        // commit writes synchronously, so the next start reads preferences without the key.
        PreferenceManager.getDefaultSharedPreferences(main).edit().remove("isSaleAndSportDataStored").commit();

        AppHost.startMain();
        assertEquals(0, count(main, "TEMPLATES", "TYPE = ?", "FRIDAY"));
        assertEquals(0, count(main, "TEXT_INFO", "TEMPLATE_ID = ?", fridayId));
        assertEquals(1, count(main, "TEMPLATES", "TYPE = ?", "FREESTYLE"));
        // The eight rows whose TEXT is not SALE are the FREESTYLE texts; they must survive the
        // clean-up.
        assertEquals(8, count(main, "TEXT_INFO", "TEXT <> ?", "SALE"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("isSaleAndSportDataStored", false));

        // With the flag now set, a FRIDAY template added again survives the next start, so the
        // removal runs only once.
        db.insertTemplateRow(friday);
        AppHost.startMain();
        assertEquals(1, count(main, "TEMPLATES", "TYPE = ?", "FRIDAY"));
    }

    @Test
    public void withoutAccessTheDialogAsksAgainAndOffersSettingsAfterARefusal() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // On the first ask the settings button is hidden; only the ok button is offered.
        assertEquals(View.GONE, dialog.findViewById(R.id.settings).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(ACCESS, request.requestedPermissions);

        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Passing the request's own code routes the refusal to MainActivity's handler, as the
        // system would.
        main.onRequestPermissionsResult(request.requestCode, ACCESS, refused);
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog object is expected, not the first one shown again.
        assertNotSame(dialog, again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.settings).getVisibility());
        again.findViewById(R.id.settings).performClick();
        // The settings button must use startActivityForResult, so the return can be delivered
        // through receiveResult below.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // Back from Settings still without access: the dialog once more.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, new Intent());
        // The result code is RESULT_CANCELED and access is still missing, so a further dialog must
        // appear.
        assertNotSame(again, ShadowDialog.getLatestDialog());

        // Granted at last: the set-up runs.
        AppHost.grantAccess();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // grantAccess makes the permission checks pass; the granted results are then fed back
        // under the same request code.
        main.onRequestPermissionsResult(request.requestCode, ACCESS, granted);
        // The set-up may finish after the callback returns, so the test waits for layView to
        // become visible.
        assertTrue(AppHost.waitUntil(() -> main.layView.getVisibility() == View.VISIBLE));
        assertEquals(7, Constants.getSaveFileLocation("category1").list().length);
    }

    /**
     * Here access is granted while Settings is open and no permission result is ever delivered.
     * The return from Settings alone must start the set-up.
     */
    @Test
    public void accessGrantedInSettingsStartsTheSetUpOnReturn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, ACCESS, refused);
        ShadowDialog.getLatestDialog().findViewById(R.id.settings).performClick();
        AppHost.grantAccess();
        // RESULT_CANCELED again: the set-up has to follow the actual permission state, not the
        // result code.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertTrue(AppHost.waitUntil(() -> prefs.getBoolean("isDataStored", false)));
        assertEquals(7, Constants.getSaveFileLocation("category1").list().length);
        assertEquals(1, DatabaseUtils.queryNumEntries(DatabaseHandler.getDbHandler(main).getReadableDatabase(), "TEMPLATES"));
    }

    @Test
    public void templateValuesScaleToTheLargestPosterThatFitsTheScreen() {
        // Ratio 1:1 on a 540x900 screen: the width limits the poster to 540, so template units
        // scale by 540/1080 = 0.5, giving 1080→540 and 540→270.
        Constants.aspectRatioWidth = 1;
        Constants.aspectRatioHeight = 1;
        Constants.currentScreenWidth = 540;
        Constants.currentScreenHeight = 900;
        assertEquals(540f, Constants.getNewX(1080f), 0.01f);
        assertEquals(270f, Constants.getNewY(540f), 0.01f);

        // On 1000x600 the height limits a 1:1 poster to 600, a scale of 600/1080, giving 1080→600
        // and 540→300.
        Constants.currentScreenWidth = 1000;
        Constants.currentScreenHeight = 600;
        assertEquals(600f, Constants.getNewWidth(1080f), 0.01f);
        assertEquals(300f, Constants.getNewHeight(540f), 0.01f);

        // At 3:4 on 1000x600 the poster is 600 high and 450 wide. A 1080-wide by 1440-high
        // template scales by 5/12, giving 1080→450 and 1440→600.
        Constants.aspectRatioWidth = 3;
        Constants.aspectRatioHeight = 4;
        assertEquals(450f, Constants.getNewX(1080f), 0.01f);
        assertEquals(600f, Constants.getNewY(1440f), 0.01f);
    }
}

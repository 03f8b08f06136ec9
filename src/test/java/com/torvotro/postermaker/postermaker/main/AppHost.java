/*
 * Drives the app under Robolectric for the tests: it grants permissions, starts MainActivity, and
 * steps the main looper until a condition holds. startMain needs grantAccess first and then
 * waitUntil, because the first-run set-up finishes through main-looper callbacks. visibleTexts
 * collects what the screen shows, and forgetDatabase clears the database singleton so the next
 * test gets a fresh handler.
 */
package com.torvotro.postermaker.postermaker.main;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvotro.postermaker.postermaker.create.DatabaseHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's host does for the start and the tests: access, start-up, waiting on the main looper.
 */
final class AppHost {

    /**
     * Grants camera and storage permissions to the shadow application.
     */
    static void grantAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts MainActivity with access granted and waits for the first-run set-up to show the menu.
     */
    static MainActivity startMain() {
        grantAccess();
        // setup runs create, start and resume, so the first-run work has begun when this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu counts as shown once layView is visible and txt_load is gone.
        if (!waitUntil(() -> main.layView.getVisibility() == View.VISIBLE && main.txt_load.getVisibility() == View.GONE)) {
            throw new AssertionError("the menu did not show after the first-run set-up");
        }
        return main;
    }

    /**
     * Runs the main looper and its clock, where AsyncTask results, ad answers and server callbacks arrive, until
     * done or 10 s have passed.
     */
    static boolean waitUntil(BooleanSupplier done) {
        // Wall-clock time: the 10 s bound holds however far the looper clock is advanced.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // A frame is due every few milliseconds: this lets layouts happen too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                // Gives background threads real time to post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /**
     * The texts of the shown TextViews under root, in layout order.
     */
    static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so a hidden parent hides the whole subtree.
        if (!root.isShown()) {
            return texts;
        }
        if (root instanceof TextView) {
            // Newlines become spaces: a poster cell's "thumb\nratio" reads "thumb ratio".
            texts.add(((TextView) root).getText().toString().replace('\n', ' '));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The app keeps one database handler for its life; each test's app has a database of its own.
     */
    static void forgetDatabase() throws Exception {
        // Clears the static field through reflection, so the next getDbHandler builds a handler on
        // the new test application's context.
        Field handler = DatabaseHandler.class.getDeclaredField("dbHandler");
        handler.setAccessible(true);
        handler.set(null, null);
    }
}

/*
 * Runs the app's launcher activity under Robolectric as a demonstration rather than a check. With
 * the local PosterServer up and access granted, it builds whatever activity the launch intent
 * names and waits for txt_load to stop showing. It then prints the visible texts and writes a PNG
 * of the window to target/screen.png. NATIVE graphics mode makes draw produce real pixels, and the
 * xhdpi 411x731dp qualifier fixes the picture's size.
 */
package com.torvotro.postermaker.postermaker.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvotro.postermaker.postermaker.callApi.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import posterserver.PosterServer;

/**
 * The README's start, not a test: the app's host part under Robolectric. It starts the poster
 * server stand-in, grants access, launches the launcher activity, lets its start-up finish, prints
 * the screen's texts and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        PosterServer server = new PosterServer("stubs/server/posters.json");
        System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
        AppHost.grantAccess();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The class is looked up from the launch intent, so the demonstration follows whatever
        // activity the manifest marks as launcher.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        View loading = activity.findViewById(com.torvotro.postermaker.R.id.txt_load);
        // The wait's outcome is ignored, so the texts and picture are produced even if loading
        // never finished.
        AppHost.waitUntil(() -> !loading.isShown());
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + AppHost.visibleTexts(screen));
        // The decor view's width and height come from the layout pass done by setup, so the bitmap
        // matches the screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
        server.stop();
    }
}

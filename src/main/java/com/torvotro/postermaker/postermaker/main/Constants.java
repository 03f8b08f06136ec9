/*
 * Holds the app's shared screen values and small helpers: asset fonts, design-to-screen scaling
 * for bundled templates, and the sticker folder path. The four static fields must be set before
 * any getNew call. The scaling fits a poster of the set ratio into the screen and scales the
 * 1080-pixel design canvas to that poster's width.
 */
package com.torvotro.postermaker.postermaker.main;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;

public class Constants {
    /**
     * The bundled templates are laid out on a design canvas this many pixels wide.
     */
    private static final float DESIGN_WIDTH = 1080f;

    /**
     * Written by outside code, read by getPosterWidth; a zero screen height or ratio height turns
     * the scale into Infinity or NaN.
     */
    public static int currentScreenWidth;
    public static int currentScreenHeight;
    public static float aspectRatioWidth;
    public static float aspectRatioHeight;

    public static Typeface getHeaderTypeface(Context context) {
        // Loads the font again from assets on every call.
        return Typeface.createFromAsset(context.getAssets(), "fonts/header.ttf");
    }

    public static Typeface getTextTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/text.ttf");
    }

    /**
     * Width of the largest aspectRatioWidth:aspectRatioHeight box that fits the current screen.
     */
    private static float getPosterWidth() {
        float posterRatio = aspectRatioWidth / aspectRatioHeight;
        // Screen wider than the poster ratio: height limits. Example: a 1920×1080 screen with a
        // 1:1 poster gives 1.78 > 1, so width = 1080 × 1 = 1080.
        if ((float) currentScreenWidth / currentScreenHeight > posterRatio) {
            return currentScreenHeight * posterRatio;
        }
        // Otherwise width limits: a 720×1280 screen with a 1:1 poster gives a poster 720 wide.
        return currentScreenWidth;
    }

    /**
     * Design canvas pixels to screen pixels; the poster keeps its ratio, so both ways scale alike.
     */
    public static float getNewX(float x) {
        // Example: on that 720-wide poster, x = 540 gives 540 × 720 / 1080 = 360.
        return x * getPosterWidth() / DESIGN_WIDTH;
    }

    public static float getNewY(float y) {
        // Uses the poster width as well, so x and y scale by the same factor.
        return y * getPosterWidth() / DESIGN_WIDTH;
    }

    public static float getNewWidth(float width) {
        return getNewX(width);
    }

    public static float getNewHeight(float height) {
        return getNewY(height);
    }

    /**
     * The sticker folder that MainActivity counts: DCIM/.Poster Maker Stickers/name.
     */
    public static File getSaveFileLocation(String name) {
        // Under the public DCIM directory; the leading dot marks the folder as hidden on most file
        // browsers.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".Poster Maker Stickers" + "/" + name);
    }
}

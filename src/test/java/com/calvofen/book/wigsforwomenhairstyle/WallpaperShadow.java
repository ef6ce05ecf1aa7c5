/*
 * Robolectric shadow that intercepts WallpaperManager.setBitmap, so tests can read the last bitmap
 * passed to it.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's wallpaper service, which Robolectric's own WallpaperManager shadow
 * cannot load on this android-all: it keeps the bitmap it is given.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /**
     * Static so tests can read it without a shadow instance; nothing here clears it between tests.
     */
    static Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }
}

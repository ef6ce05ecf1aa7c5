/*
 * Passes one saved file's absolute path to the platform media scanner.
 */
package com.calvofen.book.wigsforwomenhairstyle.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Makes files the app writes visible to the gallery.
 */
public class MediaUtils {
    /**
     * Hands the file to the media scanner, which adds it to the media store.
     */
    public static void scanFile(Context context, File file) {
        // Null MIME types leave the type to the file extension; with no callback, the scan
        // finishes after this returns.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}

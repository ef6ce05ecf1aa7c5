/*
 * Lets tests decode images from files by turning ImageDecoder's file-descriptor source into the
 * stream source that Robolectric's ShadowImageDecoder already handles.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stands in for the device's image decoder on files: Robolectric's legacy ImageDecoder shadow
 * lacks the SDK 35 file-descriptor source, which ImageView.setImageURI and
 * MediaStore.Images.Media.insertImage open. It decodes the file as a stream instead.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileImageDecoderShadow extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) throws IOException {
        // The descriptor is read through a FileInputStream with a 16 KiB buffer, so the length
        // argument goes unused and decoding starts at the descriptor's current offset.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }
}

/*
 * Drives the launcher screen under Robolectric by tapping its buttons, reading the Intents it
 * starts from the activity shadow and feeding a picked-photo result back in. The static helpers
 * writeJpeg, imageBounds and sharedImage are reused by the other screens' tests. They write real
 * JPEG files, read image sizes without decoding pixels, and check share choosers.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.blackbox.wigsforwomen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Writes a real JPEG of the given size, as a camera or the editor would.
     */
    static File writeJpeg(File file, int width, int height) throws Exception {
        // Missing parent folders are created first, because callers write into folders that may
        // not exist yet, such as the image folder on external storage.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A blank ARGB bitmap of width by height is compressed at quality 90, so a call with 40
        // and 30 yields a JPEG whose decoded bounds read 40 by 30.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    static BitmapFactory.Options imageBounds(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, which is all the size checks need.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return bounds;
    }

    /**
     * Taps a share button and returns the image send that its chooser carries.
     */
    static Intent sharedImage(Activity activity, int buttonId, String packageName) {
        activity.findViewById(buttonId).performClick();
        // The started Intent is the chooser, and the actual send rides inside it as EXTRA_INTENT.
        // A null packageName means the send must name no target app.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(packageName, send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Wigs For Women"));
        return send;
    }

    @Test
    public void pickedPhotoOpensTheEditorOnACopy() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File picked = writeJpeg(new File(activity.getExternalFilesDir(null), "picked.jpg"), 40, 30);

        activity.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The pick goes out through startActivityForResult, so it is read from the for-result
        // queue and later handed back to receiveResult.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());

        // Delivers a successful pick carrying a file URI. The editor that follows must point at a
        // byte-identical copy rather than at the picked file itself.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("file", editor.getData().getScheme());
        File copy = new File(editor.getData().getPath());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void cancelledPickOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // A cancelled result with no data Intent must be ignored, without starting anything and
        // without failing.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Only the pick request itself was started.
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void myImagesButtonOpensMyImages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_my_images).performClick();
        assertEquals(MyImagesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

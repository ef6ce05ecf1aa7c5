/*
 * Exercises the photo editor end to end: opening it on a small JPEG, placing every kind of sticker
 * from its picker dialogs, dragging and resizing stickers by touch, recolouring and fading a hair,
 * and saving the canvas. openEditor and saveFromEditor are shared with the saved-image tests, and
 * pick is the one path by which stickers are placed. The main looper is idled after clicks and
 * touches, so anything they posted has run before the canvas is read.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blackbox.wigsforwomen.R;
import com.calvofen.book.wigsforwomenhairstyle.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileImageDecoderShadow.class)
public class ResultActivityTest {

    /**
     * Opens the editor on a 40x30 JPEG as MainActivity does, through ResultActivity.start.
     */
    static ResultActivity openEditor() throws Exception {
        // Save and storage checks need mounted storage, so it is set before the launcher is even
        // built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File photo = MainActivityTest.writeJpeg(new File(main.getCacheDir(), "photo.jpg"), 40, 30);
        // Going through the editor's own start method lets the test see the Intent it builds.
        // FileImageDecoderShadow, set on this class, lets the file image decode under Robolectric.
        ResultActivity.start(main, Uri.fromFile(photo));
        return Robolectric.buildActivity(ResultActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Saves the editor's canvas with one cap on it and returns the Intent it starts.
     */
    static Intent saveFromEditor() throws Exception {
        ResultActivity editor = openEditor();
        pick(editor, R.id.linear_cap_sticker, 0);
        // menu_right is the save action, and the saved-image screen's Intent is the next one
        // started.
        shadowOf(editor).clickMenuItem(R.id.menu_right);
        return shadowOf(editor).getNextStartedActivity();
    }

    /**
     * Opens a picker with its button and taps the item at position.
     */
    static void pick(ResultActivity editor, int buttonId, int position) {
        editor.findViewById(buttonId).performClick();
        // Idling runs whatever the click posted to the main thread before the latest dialog is
        // looked up.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.card_recycler_category_list);
        // Tapping a row must close the dialog. The second idle lets the choice reach the canvas
        // before callers inspect it.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertFalse(dialog.isShowing());
        shadowOf(getMainLooper()).idle();
    }

    private static FrameLayout canvas(ResultActivity editor) {
        return editor.findViewById(R.id.flMain);
    }

    private static StickerView topSticker(ResultActivity editor) {
        FrameLayout canvas = canvas(editor);
        // The sticker placed or raised most recently is the canvas's last child, drawn on top.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static int shownResource(ImageView view) {
        // Robolectric records which resource a drawable was created from, which identifies the
        // sticker image without comparing pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingShowsThePhotoAndAsksForStorage() throws Exception {
        ResultActivity editor = openEditor();
        assertNotNull(((ImageView) editor.findViewById(R.id.image_crop)).getDrawable());
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void storageAlreadyGrantedIsNotAskedAgain() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(openEditor()).getLastRequestedPermission());
    }

    @Test
    public void eachPickerPlacesItsKindAndPairedKindsAlternate() throws Exception {
        // Each row holds the picker button, the drawable name prefix, the number of that kind's
        // first image, and whether the kind places two stickers in turn. Positions 0 to 2 map to
        // prefix plus start plus position. For example, frame0 with 7 gives frame07, frame08 and
        // frame09, and s with 271 gives s271 to s273.
        Object[][] kinds = {
                {R.id.linear_hair_sticker, "hr", 1, false},
                {R.id.linear_cap_sticker, "cap", 1, false},
                {R.id.linear_eye_lans_sticker, "eye_lans", 1, true},
                {R.id.linear_eye_shadow_sticker, "shadow0", 1, true},
                {R.id.linear_eyebrow_sticker, "eyebrow0", 1, true},
                {R.id.linear_eyebrow_color_sticker, "eyebrow_color", 1, true},
                {R.id.linear_eyebrow_liner_sticker, "el", 1, true},
                {R.id.linear_flower_crown_sticker, "fc", 1, false},
                {R.id.linear_frame_sticker, "frame0", 7, false},
                {R.id.linear_glitter_sticker, "glitter0", 1, true},
                {R.id.linear_lips_sticker, "lips0", 1, false},
                {R.id.linear_sticker_sticker, "s", 271, false},
                {R.id.linear_text_sticker, "text", 1, false},
                {R.id.linear_earring_sticker, "earring", 1, true},
                {R.id.linear_glass_sticker, "goggle", 1, false},
                {R.id.linear_band_sticker, "band", 1, false},
                {R.id.linear_crown_sticker, "crown", 1, false},
                {R.id.linear_necklace_sticker, "necklace", 1, false}};
        ResultActivity editor = openEditor();
        FrameLayout canvas = canvas(editor);
        for (Object[] kind : kinds) {
            int[] expected = new int[3];
            for (int position = 0; position < 3; position++) {
                expected[position] = editor.getResources().getIdentifier(
                        kind[1] + String.valueOf((int) kind[2] + position), "drawable", editor.getPackageName());
            }
            int before = canvas.getChildCount();
            pick(editor, (int) kind[0], 0);
            StickerView first = topSticker(editor);
            assertEquals(expected[0], shownResource(first));
            pick(editor, (int) kind[0], 1);
            StickerView second = topSticker(editor);
            assertEquals(expected[1], shownResource(second));
            // A third pick must land on the first sticker again and bring it back to the top, in
            // both the paired and the single case.
            pick(editor, (int) kind[0], 2);
            assertSame(first, topSticker(editor));
            assertEquals(expected[2], shownResource(first));
            // Paired kinds keep a second, separate sticker just below the first that still shows
            // its own image, so three picks leave two new children. Other kinds swap the image on
            // one sticker and add a single child.
            if ((boolean) kind[3]) {
                assertNotSame(first, second);
                assertEquals(second, canvas.getChildAt(canvas.getChildCount() - 2));
                assertEquals(expected[1], shownResource(second));
                assertEquals(before + 2, canvas.getChildCount());
            } else {
                assertSame(first, second);
                assertEquals(before + 1, canvas.getChildCount());
            }
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event goes to the given view's dispatchTouchEvent, so a touch on the canvas reaches
        // whichever child the canvas passes it to. It is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Two move steps, one halfway and one at the end, let a listener see the pointer travel.
        // With equal start and end points the gesture is a tap.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Taps the canvas at (x, y) with the opacity bar open: a tap that falls through to the photo
     * hides every control, the bar with them, while a tap that a sticker takes leaves it open.
     */
    private static boolean takenBySticker(ResultActivity editor, float x, float y) {
        // The bar starts hidden, and opening it here gives the tap something to hide. It opens
        // only once a hair is on the canvas, as the opacity test shows.
        SeekBar opacity = editor.findViewById(R.id.opacity);
        if (opacity.getVisibility() != View.VISIBLE) {
            editor.findViewById(R.id.linear_opacity).performClick();
        }
        drag(canvas(editor), x, y, x, y);
        return opacity.getVisibility() == View.VISIBLE;
    }

    @Test
    public void stickerIsDraggedResizedWithItsHandleAndShowsControlsOnATap() throws Exception {
        ResultActivity editor = openEditor();
        pick(editor, R.id.linear_hair_sticker, 0);
        FrameLayout canvas = canvas(editor);
        // The square hair placeholder starts centred at half the canvas's width.
        float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f, half = canvas.getWidth() / 4f;
        // With half set to a quarter of the canvas width, the sticker spans cx - half to cx + half
        // on each axis. So (5, 5) falls on the photo, and the centre falls on the sticker.
        assertFalse(takenBySticker(editor, 5, 5));
        assertTrue(takenBySticker(editor, cx, cy));

        drag(canvas, cx, cy, cx - 30, cy);
        // After the move of 30 to the left, the right edge sits at cx + half - 30, so a tap 10
        // inside the old edge now misses.
        assertFalse(takenBySticker(editor, cx + half - 10, cy));
        // This tap on the moved sticker shows its controls, and with them the handle.
        assertTrue(takenBySticker(editor, cx - half - 20, cy));

        // The drag starts at the moved sticker's lower-right corner, where the handle is, and
        // pulls it 40 right and 40 down.
        drag(canvas, cx + half - 30, cy + half, cx + half + 10, cy + half + 40);
        // The sticker grew past its old right edge, so a tap at cx + half, outside the moved
        // sticker a moment ago, is taken now.
        assertTrue(takenBySticker(editor, cx + half, cy));

        // A tap on the photo hides the controls: the handle's corner no longer resizes.
        assertFalse(takenBySticker(editor, 5, 5));
        // The drag starts 3 past the corner the resize reached, where only the handle could
        // answer. With the handle hidden the size stays the same, so cx + half + 20 stays outside
        // the sticker.
        drag(canvas, cx + half + 13, cy + half + 43, cx + half + 43, cy + half + 53);
        assertFalse(takenBySticker(editor, cx + half + 20, cy));
    }

    @Test
    public void recolouringNeedsAHairAndThenTintsIt() throws Exception {
        ResultActivity editor = openEditor();
        RecyclerView colors = editor.findViewById(R.id.recycler_view_color);
        // Before any hair is placed, the colour button only warns and leaves the swatch list
        // hidden.
        editor.findViewById(R.id.linear_color).performClick();
        assertEquals("Select Hair Style", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, colors.getVisibility());

        // Position 4 of the hair picker is hr plus (1 + 4), that is hr5, which is checked below.
        pick(editor, R.id.linear_hair_sticker, 4);
        editor.findViewById(R.id.linear_color).performClick();
        assertEquals(View.VISIBLE, colors.getVisibility());
        // Idling lets the now visible list lay out, so the row at position 1 has a view holder.
        shadowOf(getMainLooper()).idle();
        View swatchRow = colors.findViewHolderForAdapterPosition(1).itemView;
        // The swatch's own background colour is the one the hair must be tinted with.
        int color = ((ColorDrawable) swatchRow.findViewById(R.id.tv_country).getBackground()).getColor();
        swatchRow.performClick();

        ImageView hair = topSticker(editor);
        assertEquals(R.drawable.hr5, shownResource(hair));
        // The tint must be a MULTIPLY filter of that colour, compared by value on the hair's
        // drawable, which still shows hr5.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY), hair.getDrawable().getColorFilter());
    }

    @Test
    public void opacityBarTogglesOnceAHairIsPlacedAndFadesIt() throws Exception {
        ResultActivity editor = openEditor();
        SeekBar opacity = editor.findViewById(R.id.opacity);
        View opacityButton = editor.findViewById(R.id.linear_opacity);
        opacityButton.performClick();
        assertEquals("Select Hair Style", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, opacity.getVisibility());

        pick(editor, R.id.linear_hair_sticker, 0);
        opacityButton.performClick();
        assertEquals(View.VISIBLE, opacity.getVisibility());
        opacity.setProgress(50);
        // Progress 50 must give the top sticker an alpha of 0.7.
        assertEquals(0.7f, topSticker(editor).getAlpha(), 0.001f);
        opacityButton.performClick();
        assertEquals(View.INVISIBLE, opacity.getVisibility());
    }

    @Test
    public void saveWritesTheCanvasAsJpegAndOpensTheSavedImageScreen() throws Exception {
        ResultActivity editor = openEditor();
        pick(editor, R.id.linear_cap_sticker, 0);
        FrameLayout canvas = canvas(editor);
        shadowOf(editor).clickMenuItem(R.id.menu_right);

        Intent next = shadowOf(editor).getNextStartedActivity();
        // Saving starts ThiredScreen with the saved file given both as a file URI and, in string
        // form, in the url extra.
        assertEquals(ThiredScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("file", next.getData().getScheme());
        assertEquals(next.getData().toString(), next.getStringExtra("url"));
        File saved = new File(next.getData().getPath());
        // The JPEG goes straight into the external storage directory, not into a subfolder.
        assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file is a JPEG whatever its name.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        BitmapFactory.Options bounds = MainActivityTest.imageBounds(saved.getPath());
        // The saved bounds equal the canvas's size, so the canvas is written out at its own
        // dimensions.
        assertEquals(canvas.getWidth(), bounds.outWidth);
        assertEquals(canvas.getHeight(), bounds.outHeight);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void failedSaveShowsTheErrorAndKeepsTheEditorOpen() throws Exception {
        ResultActivity editor = openEditor();
        File notAFolder = new File(editor.getCacheDir(), "not-a-folder");
        assertTrue(notAFolder.createNewFile());
        // The storage directory now lies under a regular file, so no folder can be created there
        // and the save must fail.
        ShadowEnvironment.setExternalStorageDirectory(new File(notAFolder, "storage").toPath());
        // Drops anything started earlier, so the null check below sees only what the save starts.
        shadowOf(editor).clearNextStartedActivities();
        shadowOf(editor).clickMenuItem(R.id.menu_right);
        assertNull(shadowOf(editor).getNextStartedActivity());
        // The failure shows a toast beginning with ERROR, and the editor stays open for another
        // try.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR "));
        assertFalse(editor.isFinishing());
    }
}

/*
 * Checks the My Images grid and the ViewImage pager it opens, using real JPEGs written into the
 * "Wigs For Women" folder on the shadowed external storage. Each test reaches My Images through
 * the launcher's button, so the Intent under test is the one MainActivity builds. The viewer is
 * likewise built from the Intent the grid starts. The controller kept in myImages lets a test
 * pause and resume the grid after acting in the viewer.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blackbox.wigsforwomen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class MyImagesActivityTest {
    private File folder;
    /**
     * Set by openViewer and kept so that the delete test can drive the grid's lifecycle again
     * after the viewer closes.
     */
    private ActivityController<MyImagesActivity> myImages;

    @Before
    public void setUp() {
        // FileProvider roots cached by an earlier test would point at that test's storage folder,
        // so they are cleared before each run.
        ThiredScreenTest.forgetFileProviderRoots();
        // Storage starts mounted, and the unmounted test overrides this before opening the screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "Wigs For Women");
    }

    /**
     * Opens My Images from the launcher's button.
     */
    private ActivityController<MyImagesActivity> openMyImages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_my_images).performClick();
        // The started Intent, not a hand-made one, launches MyImagesActivity, and setup takes it
        // through create, start and resume.
        return Robolectric.buildActivity(MyImagesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private RecyclerView grid(MyImagesActivity activity) {
        return activity.findViewById(R.id.card_recycler_view);
    }

    /**
     * Saves two images, opens My Images and taps the row at position.
     */
    private ViewImage openViewer(int position) throws Exception {
        // Two files follow the digits, underscore, name pattern that downloads use, as
        // assertDownloaded checks in the saved-image tests.
        MainActivityTest.writeJpeg(new File(folder, "1_a.jpg"), 40, 30);
        MainActivityTest.writeJpeg(new File(folder, "2_b.jpg"), 30, 20);
        myImages = openMyImages();
        // The tap needs a bound view holder at that position, so both files must exist before the
        // grid opens.
        grid(myImages.get()).findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(ViewImage.class, shadowOf(myImages.get()).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void gridListsTheSavedImagesAndATapOpensTheViewerAtThatFile() throws Exception {
        ViewImage viewer = openViewer(1);
        assertEquals(View.GONE, myImages.get().findViewById(R.id.flNoFounds).getVisibility());
        List<String> listed = new ArrayList<>();
        for (File file : folder.listFiles()) {
            listed.add(file.getAbsolutePath());
        }
        // The viewer is expected to receive the paths in the reverse of the order listFiles
        // returns them here.
        Collections.reverse(listed);
        Intent launch = viewer.getIntent();
        assertEquals(listed, launch.getStringArrayListExtra("filePathStrings"));
        // The position travels as the string "1" under the key filPos, and the pager must open at
        // that page.
        assertEquals("1", launch.getStringExtra("filPos"));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void unmountedStorageShowsItsErrorAndTheScreenStaysOpen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MyImagesActivity myImages = openMyImages().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertFalse(myImages.isFinishing());
        assertEquals(View.VISIBLE, myImages.findViewById(R.id.flNoFounds).getVisibility());
    }

    @Test
    public void emptyFolderShowsThePlaceholder() {
        MyImagesActivity myImages = openMyImages().get();
        assertEquals(View.VISIBLE, myImages.findViewById(R.id.flNoFounds).getVisibility());
        assertEquals(0, grid(myImages).getAdapter().getItemCount());
    }

    @Test
    public void folderNameTakenByAFileShowsThePlaceholder() throws Exception {
        // A plain file now occupies the folder's path, so it cannot be listed as a directory, and
        // the grid must stay empty rather than fail.
        assertTrue(folder.createNewFile());
        MyImagesActivity myImages = openMyImages().get();
        assertEquals(View.VISIBLE, myImages.findViewById(R.id.flNoFounds).getVisibility());
        assertEquals(0, grid(myImages).getAdapter().getItemCount());
    }

    @Test
    public void viewerSharesThePageShownThroughTheFileProvider() throws Exception {
        ViewImage viewer = openViewer(0);
        ArrayList<String> paths = viewer.getIntent().getStringArrayListExtra("filePathStrings");
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The viewer opened at page 0 and was moved to page 1, so each share must carry the second
        // file's name. Sharing follows the page shown, not the launch position.
        int[] buttons = {R.id.tv_share_image, R.id.iv_whatsapp_image, R.id.iv_facebook_image};
        String[] packages = {null, "com.whatsapp", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            Uri stream = MainActivityTest.sharedImage(viewer, buttons[i], packages[i])
                    .getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            assertEquals("com.blackbox.wigsforwomen.provider", stream.getAuthority());
            assertEquals(new File(paths.get(1)).getName(), stream.getLastPathSegment());
        }
    }

    @Test
    public void deleteRemovesTheFileAndMyImagesNoLongerListsIt() throws Exception {
        ViewImage viewer = openViewer(0);
        // Opened at position 0, the viewer shows the first path in its list, which is the file the
        // delete button must remove.
        File shown = new File(viewer.getIntent().getStringArrayListExtra("filePathStrings").get(0));
        viewer.findViewById(R.id.iv_delete_image).performClick();
        assertFalse(shown.exists());
        assertTrue(viewer.isFinishing());
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MyImagesActivity.class.getName(), back.getComponent().getClassName());

        // CLEAR_TOP brings back the My Images screen below, which reloads as it resumes.
        myImages.pause().resume();
        // Two files were saved and one deleted, so the reloaded grid holds exactly one row.
        assertEquals(1, grid(myImages.get()).getAdapter().getItemCount());
    }

    @Test
    public void setAsWallpaperHandsTheShownImageToTheWallpaperService() throws Exception {
        // The shadow's static field outlives each test, so it is reset here to keep an earlier
        // test's bitmap from satisfying the checks.
        WallpaperShadow.wallpaper = null;
        ViewImage viewer = openViewer(0);
        File shown = new File(viewer.getIntent().getStringArrayListExtra("filePathStrings").get(0));
        viewer.findViewById(R.id.lin_setWallpaper).performClick();
        BitmapFactory.Options image = MainActivityTest.imageBounds(shown.getPath());
        // The bitmap handed over must have the file's full size, as read from its bounds.
        assertEquals(image.outWidth, WallpaperShadow.wallpaper.getWidth());
        assertEquals(image.outHeight, WallpaperShadow.wallpaper.getHeight());
    }
}

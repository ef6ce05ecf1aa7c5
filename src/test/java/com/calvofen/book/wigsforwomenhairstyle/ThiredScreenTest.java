/*
 * Tests the saved-image screen on real files. Each test saves through the editor with
 * ResultActivityTest.saveFromEditor and opens ThiredScreen on the Intent the editor started, which
 * is kept in saved. Download, share, wallpaper and back are then driven by taps, with permissions
 * granted through the application shadow. Outcomes are read from the file system, the media
 * scanner shadow, the notification shadow and the started Intents.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.blackbox.wigsforwomen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FileImageDecoderShadow.class, WallpaperShadow.class})
public class ThiredScreenTest {
    // Storage write, storage read and camera, the runtime permissions the tests grant together or
    // one at a time.
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    // The Intent the editor started. Its data path is the saved JPEG that downloads, shares and
    // wallpapers must match.
    private Intent saved;

    /**
     * FileProvider keeps the roots it has read in a static cache, while every test gets a new
     * external storage folder.
     */
    static void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Before
    public void setUp() {
        // Without this, a FileProvider root from an earlier test's storage folder could resolve
        // URIs against the wrong directory.
        forgetFileProviderRoots();
    }

    private ThiredScreen openSavedImage() throws Exception {
        saved = ResultActivityTest.saveFromEditor();
        return Robolectric.buildActivity(ThiredScreen.class, saved).setup().get();
    }

    private File downloadFolder() {
        // Downloads go into this app folder, apart from the external storage directory where the
        // editor saved the source.
        return new File(Environment.getExternalStorageDirectory(), "Wigs For Women");
    }

    private void assertDownloaded(ThiredScreen screen) throws Exception {
        File source = new File(saved.getData().getPath());
        File[] copies = downloadFolder().listFiles();
        assertEquals(1, copies.length);
        // The copy's name must be one or more digits, an underscore, then the source name, and its
        // bytes must equal the source's.
        assertTrue(copies[0].getName().matches("\\d+_" + source.getName()));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copies[0].toPath()));
        // The copy must have been passed to the media scanner, and notification 911 must have been
        // posted.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copies[0].getAbsolutePath()));
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(911));
    }

    @Test
    public void downloadCopiesTheImageIntoTheAppFolderAndNotifies() throws Exception {
        ThiredScreen screen = openSavedImage();
        // All three permissions are granted up front, so the tap downloads straight away with no
        // dialog.
        shadowOf(screen.getApplication()).grantPermissions(PERMISSIONS);
        screen.findViewById(R.id.linear_download).performClick();
        assertDownloaded(screen);
    }

    @Test
    public void downloadOnceDeniedExplainsThenAsksAgainAndSavesWhenGranted() throws Exception {
        ThiredScreen screen = openSavedImage();
        // Read is granted but write is not, and the package manager reports that a rationale is
        // due for write, so the tap must explain before asking.
        shadowOf(screen.getApplication()).grantPermissions(PERMISSIONS[1]);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        screen.findViewById(R.id.linear_download).performClick();

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // Accepting the rationale must request write alone, with request code 102.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{PERMISSIONS[0]}, request.requestedPermissions);

        // Nothing is written while the request is pending.
        assertFalse(downloadFolder().exists());

        // Storage alone is enough: the camera, still not granted, does not hold the download back.
        shadowOf(screen.getApplication()).grantPermissions(PERMISSIONS[0]);
        // The grant is delivered by hand, as the system would deliver it after its dialog, and it
        // must finish the download.
        screen.onRequestPermissionsResult(102, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertDownloaded(screen);
    }

    /**
     * The stream is the app's FileProvider URI, and it opens to exactly the saved JPEG.
     */
    private void assertStreamsTheSavedImage(ThiredScreen screen, Uri stream) throws Exception {
        assertEquals("content", stream.getScheme());
        assertEquals("com.blackbox.wigsforwomen.provider", stream.getAuthority());
        // The content resolver hands the URI to the FileProvider registered for that authority,
        // which reads the file behind it.
        InputStream in = screen.getContentResolver().openInputStream(stream);
        assertArrayEquals(Files.readAllBytes(new File(saved.getData().getPath()).toPath()), in.readAllBytes());
        in.close();
    }

    @Test
    public void shareButtonsStartChoosersWithTheImage() throws Exception {
        ThiredScreen screen = openSavedImage();
        int[] buttons = {R.id.tv_share, R.id.iv_whatsapp, R.id.iv_facebook};
        // A null entry is the generic share, which names no package.
        String[] packages = {null, "com.whatsapp", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            assertStreamsTheSavedImage(screen, MainActivityTest.sharedImage(screen, buttons[i], packages[i])
                    .getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void setAsWallpaperHandsTheImageOverOnEveryTapAndSharingStillWorks() throws Exception {
        ThiredScreen screen = openSavedImage();
        BitmapFactory.Options image = MainActivityTest.imageBounds(saved.getData().getPath());
        // Clearing the static field before each of the two taps proves that the second tap hands
        // the image over again, rather than the test relying on the first.
        for (int tap = 0; tap < 2; tap++) {
            WallpaperShadow.wallpaper = null;
            screen.findViewById(R.id.linear_setwallaper).performClick();
            assertEquals(image.outWidth, WallpaperShadow.wallpaper.getWidth());
            assertEquals(image.outHeight, WallpaperShadow.wallpaper.getHeight());
        }
        // Sharing after the wallpaper taps must still stream the same saved file.
        assertStreamsTheSavedImage(screen, MainActivityTest.sharedImage(screen, R.id.tv_share, null)
                .getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backReturnsToTheLauncher() throws Exception {
        ThiredScreen screen = openSavedImage();
        screen.onBackPressed();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking keeps only the CLEAR_TOP bit, so other flags on the Intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}

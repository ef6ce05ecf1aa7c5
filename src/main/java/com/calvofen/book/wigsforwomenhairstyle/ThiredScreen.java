/*
 * Shows one image, whose location arrives as the "url" string extra, and offers saving it, sharing
 * it and setting it as wallpaper. Saving runs checkPermissionsAndSave, then saveImage, then
 * showSavedNotification. The file-scheme data of the launching intent is copied into a folder
 * named after the app, scanned into the media index and announced with a notification that opens
 * the copy. From API 21 the share buttons rebuild a file path from imageUrl by splitting on ':'
 * and wrap it in a FileProvider URI; below that they pass the parsed URL unchanged. The wallpaper
 * button builds its own path by rejoining the '/'-separated parts and trimming them, and both the
 * back key and the toolbar return to MainActivity with CLEAR_TOP.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blackbox.wigsforwomen.R;
import com.bumptech.glide.Glide;
import com.calvofen.book.wigsforwomenhairstyle.util.ActivityUtil;
import com.calvofen.book.wigsforwomenhairstyle.util.MediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;

public class ThiredScreen extends PermissionActivity {
    private ImageView imageView;
    private Toolbar toolbar;
    private LinearLayout downloadButton, wallpaperButton;
    private String imageUrl;
    private TextView shareButton;
    private ImageView facebookButton, whatsappButton;

    /**
     * saveImage sets this to the destination before the copy starts, so it names the target file
     * even when the copy then fails.
     */
    File savedFile;

    /**
     * Checks whether the file decodes as an image without loading its pixels. With
     * inJustDecodeBounds set, decodeFile fills only outWidth and outHeight, and both are not
     * positive when the bytes can't be decoded. Directories and missing paths are rejected earlier
     * by the isFile check.
     */
    private static boolean isImageFile(File file) {
        if (!file.isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private void saveImage(Uri uri) throws IOException {
        // getCanonicalFile resolves '.', '..' and links in the URI path, so the image check and
        // the copy read the same resolved file.
        File sourceFile = new File(uri.getPath()).getCanonicalFile();
        if (!isImageFile(sourceFile)) {
            throw new FileNotFoundException(uri.toString());
        }

        //getting app name from Strings.xml
        String applicationName = getString(R.string.app_name);

        // The destination sits at the root of external storage and is named by the app_name string
        // resource, so changing that string changes where saves land.
        String _path = Environment.getExternalStorageDirectory() + "/" + applicationName + "/";

        File file = new File(_path);

        try {
            // mkdir returns false both when the folder already exists and when creating it fails,
            // and the code carries on in either case. If the folder really is missing, the
            // FileOutputStream below throws FileNotFoundException, which reaches the caller's
            // catch.
            boolean dirCreated = file.mkdir();
            if (dirCreated) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String root = String.valueOf(file);
        // The epoch-millisecond prefix keeps repeated saves of the same source from overwriting
        // each other. For example, a source whose last path segment is photo.jpg, saved at 1234
        // ms, becomes 1234_photo.jpg.
        savedFile = new File(root, (String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), uri.getLastPathSegment())));
        // Both streams are closed on leaving the block, also when the copy throws.
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(savedFile)) {
            FileChannel src = fis.getChannel();
            FileChannel dest = fos.getChannel();
            // Copies the whole source, from offset 0 for src.size() bytes, directly between the
            // two channels.
            src.transferTo(0, src.size(), dest);
        }

        // Scanning comes before the notification so the copy is registered with the media index
        // first. Both steps run only when the copy finished without throwing.
        MediaUtils.scanFile(this, savedFile);
        showSavedNotification(savedFile);
    }

    /**
     * Requests whichever permissions are missing. The save itself runs only once
     * WRITE_EXTERNAL_STORAGE is granted, and only for intent data with the file scheme. A result
     * for request code 102 re-enters this method; 101 and 1888 go to the superclass.
     */
    private void checkPermissionsAndSave() {
        // writeGranted is read once, before any request is made. A grant given in the dialog
        // therefore does not save on this call; the save runs when the result for 102 comes back
        // and re-enters this method.
        boolean writeGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!writeGranted) {
            requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.permission_write_storage_rationale),
                    102);
        }
        // The read and camera requests don't depend on the save and can be issued in the same call
        // as the write request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.permission_write_storage_rationale),
                    101);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.CAMERA, getString(R.string.permission_write_storage_rationale), 1888);
        }
        if (writeGranted) {
            Uri imageUri = getIntent().getData();
            Log.d("Tag==", "imageUri---" + imageUri);
            // No data, or any scheme other than "file", ends the call with no message to the user.
            if (imageUri != null && imageUri.getScheme().equals("file")) {
                try {
                    // Any exception, including the FileNotFoundException that saveImage throws for
                    // a file that isn't an image, is logged and shown as a failed-download toast.
                    saveImage(getIntent().getData());
                } catch (Exception e) {
                    Log.e("ThirdActivity", imageUri.toString(), e);
                    Toast.makeText(ThiredScreen.this, "File is not Downloaded", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    private void showSavedNotification(File imageFile) {

        // ActivityUtil.trigger runs before the success toast and before the notification is built.
        ActivityUtil.trigger(this);

        Toast.makeText(this, "File is Downloaded", Toast.LENGTH_SHORT).show();
        Intent viewImageIntent = new Intent(Intent.ACTION_VIEW);
        viewImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        viewImageIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        viewImageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // insertImage adds a further copy of the image to the system gallery and returns its
            // content URI string, or null, which is stored as EXTRA_STREAM. A
            // FileNotFoundException is only shown as a toast, and the notification is still built.
            viewImageIntent.putExtra(Intent.EXTRA_STREAM, MediaStore.Images.Media.insertImage(getContentResolver(), imageFile + "", "Title", null));
        } catch (FileNotFoundException e) {
            Toast.makeText(ThiredScreen.this, "Media Store : " + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // The data URI comes from the FileProvider whose authority is the package name plus
        // ".provider", the same authority the share buttons use. The read and write grant flags
        // set above apply to this URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
        viewImageIntent.setDataAndType(uri, "image/*");


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.notification_image_saved_click_to_preview));
        builder.setTicker(getString(R.string.notification_image_saved));
        builder.setSmallIcon(R.drawable.ic_done);
        // The large icon is the full image decoded at its original size. If decoding fails,
        // decodeFile returns null and the notification has no large icon.
        builder.setLargeIcon(BitmapFactory.decodeFile(imageFile + ""));
        builder.setOngoing(false);
        // With flags 0, an existing PendingIntent for an equal intent is reused as it stands. The
        // data URI differs for each saved file, which keeps the intents of separate saves apart.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, viewImageIntent, 0));
        builder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the notification id is fixed, each save replaces the previous save notification
        // instead of adding another one.
        notificationManager.notify(911, builder.build());
    }

    /**
     * Binds every control to imageUrl, which onCreate must set before calling this. The click
     * handlers read the field at the moment of the click, not when they are bound.
     */
    public void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_screen);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes every activity stacked above an existing MainActivity, this
                // one included, so no explicit finish is needed.
                Intent intent = new Intent(ThiredScreen.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        imageView = (ImageView) findViewById(R.id.imageViewThird);
        downloadButton = (LinearLayout) findViewById(R.id.linear_download);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap re-runs all the permission checks, so repeated taps can show the
                // request dialogs again.
                checkPermissionsAndSave();
            }
        });
        shareButton = findViewById(R.id.tv_share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 21 the URL is turned into a FileProvider URI for a file path. Below
                // that the parsed URL is shared directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String Latest_IMAGE_URL = "" + Uri.parse(imageUrl);
                    // Splits on every colon and keeps index 1, the text between the first and
                    // second colon. For "file:/sdcard/a.jpg" that gives "/sdcard/a.jpg", which is
                    // then wrapped by the provider.
                    String datas[] = Latest_IMAGE_URL.split(":");
                    String last = datas[1];
                    Uri uri = FileProvider.getUriForFile(ThiredScreen.this, getPackageName() + ".provider", new File(last));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Log.d("Tag===uriShare", String.valueOf(uri));
                    try {
                        // The stream is opened only for the log line, then closed. An IOException
                        // is printed and the share still goes ahead.
                        InputStream stream = getContentResolver().openInputStream(uri);
                        Log.d("Tag===stream", String.valueOf(stream));
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The text is the app name, a blank line, app_url followed directly by the
                    // package name, then a newline and the two "more" strings joined together.
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                                    + "\n\n" + getString(R.string.app_url)
                                    + getPackageName()
                                    + "\n" + getResources().getString(R.string.app_url_more)
                                    + getResources().getString(R.string.app_url_more_black));
                    // The type is always image/jpeg, whatever the real format of the file.
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                } else {
                    // Below API 21 the same text is built without the two "more" strings. The
                    // stream check works as in the branch above.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri uri = Uri.parse(imageUrl);
                    Log.d("Tag===uriShare", String.valueOf(uri));
                    try {
                        InputStream stream = getContentResolver().openInputStream(uri);
                        Log.d("Tag===stream", String.valueOf(stream));
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                                    + "\n\n" + getString(R.string.app_url)
                                    + getApplication().getPackageName());
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                }
            }
        });
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String Latest_IMAGE_URL = "" + Uri.parse(imageUrl);
                    String datas[] = Latest_IMAGE_URL.split(":");
                    String last = datas[1];
                    Uri uri = FileProvider.getUriForFile(ThiredScreen.this, getPackageName() + ".provider", new File(last));
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    // setPackage limits the chooser to that one app's targets. The text/plain type
                    // set here is replaced by the image/jpeg call a few lines down.
                    waIntent.setType("text/plain");
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(
                            Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                                    + "\n\n" + getString(R.string.app_url)
                                    + getApplication().getPackageName());
                    waIntent.setType("image/jpeg");
                    waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // In this branch there is no try/catch, unlike the branch for older versions
                    // below.
                    startActivity(Intent.createChooser(waIntent, "Share with"));
                } else {
                    // Any exception while building or starting the intent is only printed, and the
                    // user sees nothing.
                    try {
                        Uri uri = Uri.parse(imageUrl);
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(
                                Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                                        + "\n\n" + getString(R.string.app_url)
                                        + getApplication().getPackageName());
                        waIntent.setType("image/jpeg");
                        waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(waIntent, "Share with"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String Latest_IMAGE_URL = "" + Uri.parse(imageUrl);
                    String datas[] = Latest_IMAGE_URL.split(":");
                    String last = datas[1];
                    Uri uri = FileProvider.getUriForFile(ThiredScreen.this, getPackageName() + ".provider", new File(last));
                    // Same flow as the button above, aimed at a different app package, with the
                    // same overwritten type and the same extras.
                    Intent FbIntent = new Intent(Intent.ACTION_SEND);
                    FbIntent.setType("text/plain");
                    FbIntent.setPackage("com.facebook.katana");
                    FbIntent.putExtra(
                            Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                                    + "\n\n" + getString(R.string.app_url)
                                    + getApplication().getPackageName());
                    FbIntent.setType("image/jpeg");
                    FbIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(FbIntent, "Share with"));
                } else {
                    try {
                        Uri uri = Uri.parse(imageUrl);
                        Intent FbIntent = new Intent(Intent.ACTION_SEND);
                        FbIntent.setType("text/plain");
                        FbIntent.setPackage("com.facebook.katana");
                        FbIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                                + "\n\n" + getString(R.string.app_url)
                                + getApplication().getPackageName());
                        FbIntent.setType("image/jpeg");
                        FbIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(FbIntent, "Share with"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        wallpaperButton = findViewById(R.id.linear_setwallaper);
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path here comes from the '/'-based rebuild below, not from the ':' split
                // that the share buttons use.
                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(ThiredScreen.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                    try {
                        // Will Be The Array Of Strings
                        String[] strArray = imageUrl.split("/");

                        // Will Be The Final Output Path For Decoding Uri
                        String extraPath = "";

                        // Check If It Has More Than 1 Path
                        if (strArray.length > 1) {
                            // Building A Valid Path From Array
                            for (int i = 0; i < strArray.length; i++) {
                                // Puts a slash after every part, then the substring drops the
                                // first five characters and that trailing slash. For example,
                                // "abcde/x/y.jpg" becomes "abcde/x/y.jpg/" and then "/x/y.jpg". If
                                // there is only one part, extraPath stays empty.
                                extraPath += strArray[i] + "/";
                            }

                            // Shrink The String Path To Be Valid Path Only For Decoding
                            extraPath = extraPath.substring(5, extraPath.length() - 1);
                        }
                        Log.d("Tag==", "extraPath--->" + extraPath);
                        // The path is parsed as a Uri and turned back into a string before
                        // decoding. An IOException from setBitmap is printed and the success toast
                        // is skipped.
                        myWallpaperManager.setBitmap(BitmapFactory.decodeFile(String.valueOf(Uri.parse(extraPath))));
                        Toast.makeText(ThiredScreen.this, "wallpaper changed", Toast.LENGTH_SHORT).show();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // Glide loads imageUrl into the view in the background, and setupViews returns before the
        // image appears.
        Glide.with(this).load(imageUrl).into(imageView);

    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity with CLEAR_TOP, then the default back handling finishes this
        // activity.
        Intent intent = new Intent(ThiredScreen.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thired_screen);
        // imageUrl must be read before setupViews, because Glide and every click handler use it.
        imageUrl = getIntent().getStringExtra("url");
        Log.e("Tag===", "path--->" + imageUrl);
        setupViews();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 102:
                // If the permission is granted, then continue.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionsAndSave();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}

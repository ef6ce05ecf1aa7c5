/*
 * Starts the app's two paths: one button asks the system for any image through a content chooser,
 * the other opens MyImagesActivity. The picked image comes back in onActivityResult, which copies
 * its bytes into one file in the cache directory and passes that file's Uri to
 * ResultActivity.start. Each pick rewrites the same cached file, so only the latest picked photo
 * is kept there.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blackbox.wigsforwomen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Launcher: picks a photo for the editor, or opens the saved images.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Ties the picker's answer to this screen; onActivityResult drops any other request code.
     */
    private static final int REQUEST_PICK_IMAGE = 201;
    private Button pickPhotoButton, myImagesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
        pickPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        myImagesButton = (Button) findViewById(R.id.btn_my_images);
        myImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyImagesActivity.class));
            }
        });
    }

    /**
     * The editor opens its photo through a file path, so the picked content is first copied into
     * a file of the app's own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other requests and results with no intent stop here without touching
        // the cached file.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A fixed name, so a new pick replaces the previous copy instead of adding files to the
        // cache.
        File photoFile = new File(getCacheDir(), "photo.jpg");
        try {
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            FileOutputStream outputStream = new FileOutputStream(photoFile);
            // Copies in 8192-byte chunks and writes only the count read, e.g. a 20000-byte image
            // takes two full chunks and a last one of 3616 bytes; read returns -1 at the end.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            inputStream.close();
            outputStream.close();
            // The editor starts only after both streams are closed, so the file is complete when
            // it reads it.
            ResultActivity.start(this, Uri.fromFile(photoFile));
        } catch (Exception e) {
            // Any failure to open or copy is logged and shown as a toast, and the editor is not
            // started.
            Log.e("MainActivity", "pick", e);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}

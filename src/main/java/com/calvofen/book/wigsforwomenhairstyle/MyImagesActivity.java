/*
 * Lists every entry of a fixed folder on external storage in a two-column grid and opens ViewImage
 * at the tapped position. loadImages rebuilds the path and name lists from scratch, reverses both,
 * shows or hides the empty view and attaches a new adapter. It runs from onCreate and again from
 * every onResume, so the grid is refreshed each time the screen comes back into view. The two
 * lists stay index-aligned, and onFolderClick hands both to ViewImage with the position as a
 * string.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blackbox.wigsforwomen.R;
import com.calvofen.book.wigsforwomenhairstyle.b.FolderAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyImagesActivity extends AppCompatActivity implements FolderAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    private ArrayList<String> imagePaths;
    private ArrayList<String> imageNames;
    private File[] files;
    private File folder;
    private FrameLayout emptyView;
    private Toolbar toolbar;


    /**
     * When storage is not mounted this shows a toast and returns before touching the lists, so the
     * grid keeps whatever it showed last. mkdirs creates the folder on first use. Its result is
     * not looked at, so the isDirectory check below is what decides whether anything is listed.
     */
    private void loadImages() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            String noAvailableSD = "Error! No SDCARD Found!";

            Toast msg = Toast.makeText(this, noAvailableSD, Toast.LENGTH_LONG);
            msg.show();
            return;
        } else {
// Filepath to access the photo
            folder = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "Wigs For Women");

            Log.d("Tag===", "file--->" + folder);
            folder.mkdirs();
        }
        imagePaths = new ArrayList<>();
        imageNames = new ArrayList<>();
        if (folder.isDirectory()) {
            // Every entry is added, subfolders included, with no filter on file type. The path and
            // the name at the same index always describe the same file.
            files = folder.listFiles();
            for (int i = 0; i < files.length; i++) {

                imagePaths.add(files[i].getAbsolutePath());
                Log.d("Tag==", "FilePahtStrings--->" + imagePaths);
                imageNames.add(files[i].getName());
            }
        }
        if (imageNames.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Both lists are reversed the same way, so the indices stay paired. listFiles promises no
        // order, so this only flips whatever order the file system returned.
        Collections.reverse(imagePaths);
        Collections.reverse(imageNames);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // set up the RecyclerView
        recyclerView.setHasFixedSize(true);
        // A new adapter is built on each call over the lists just filled, so the grid always
        // matches the latest scan.
        FolderAdapter adapter = new FolderAdapter(MyImagesActivity.this, imagePaths, imageNames, this);
        RecyclerView.LayoutManager lm = new GridLayoutManager(this, 2);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(lm);
    }

    @Override
    public void onFolderClick(int position) {
        Intent intent = new Intent(MyImagesActivity.this, ViewImage.class);
        intent.putStringArrayListExtra("filePathStrings", imagePaths);
        intent.putStringArrayListExtra("fileNameStrings", imageNames);
        // The position travels as a string, and ViewImage turns it back into a number with
        // Integer.parseInt.
        intent.putExtra("filPos", "" + position);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_images);
        toolbar = (Toolbar) findViewById(R.id.toolbar_images);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emptyView = (FrameLayout) findViewById(R.id.flNoFounds);

        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);


        loadImages();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up files deleted from ViewImage, because the grid is rebuilt
        // whenever this activity returns to the foreground.
        loadImages();
    }
}

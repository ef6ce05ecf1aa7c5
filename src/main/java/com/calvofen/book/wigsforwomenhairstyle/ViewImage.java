/*
 * Pages through the image paths passed in by MyImagesActivity, showing each in a zoomable
 * SubsamplingScaleImageView, and offers share, delete and wallpaper actions for the image on
 * screen. onCreate reads the path list and the string position from the intent, attaches
 * ImagePagerAdapter and a page listener, then jumps to that position. Whenever a page is selected,
 * setupButtons rebinds every action button to that page's path. Delete removes the file and
 * returns to MyImagesActivity, which rebuilds its grid when it resumes.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blackbox.wigsforwomen.R;
import com.calvofen.book.wigsforwomenhairstyle.util.ActivityUtil;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ViewImage extends AppCompatActivity {

    ViewPager viewPager;
    ArrayList<String> imagePaths;
    /**
     * instantiateItem overwrites this for every page it builds, including neighbouring pages the
     * pager prepares in advance, so it does not follow the page on screen. The buttons use
     * setupButtons' argument instead.
     */
    String currentImagePath;
    private Intent launchIntent;
    /**
     * The starting index, parsed from the "filPos" extra in onCreate. It stays 0 until then.
     */
    private int position = 0;
    private Toolbar toolbar;
    ImagePagerAdapter pagerAdapter;
    private TextView shareButton;
    private ImageView facebookImageButton, whatsappImageButton, deleteButton;
    private LinearLayout wallpaperButton;

    /**
     * Of the three overrides, only onPageSelected does anything: it rebinds the buttons to the path at the
     * given position.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            showPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Looks up the path at the given index and rebinds the buttons. An index outside imagePaths
     * throws IndexOutOfBoundsException.
     */
    private void showPage(int int_position) {
        setupButtons(imagePaths.get(int_position));
    }

    private void setCurrentPage(int pagePos) {
        // Passing false jumps without animation. If the pager is already on the target page, no
        // onPageSelected fires, so the explicit showPage call binds the buttons in that case too.
        // showPage receives the position field, which onCreate sets to the same value it passes
        // here.
        viewPager.setCurrentItem(pagePos, false);
        showPage(position);
    }

    /**
     * Each call replaces the listeners on the same views, and each new listener keeps the
     * imagePath it was created with.
     */
    public void setupButtons(final String imagePath) {
        shareButton = (TextView) findViewById(R.id.tv_share_image);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Tag==", "shareImage---" + imagePath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                        + "\n\n" + getString(R.string.app_url)
                        + getPackageName() + "\n" + getResources().getString(R.string.app_url_more)
                        + getResources().getString(R.string.app_url_more_black));
                shareIntent.setType("image/jpeg");
                // The path is wrapped by the provider whose authority is the package name plus
                // ".provider", the same authority ThiredScreen uses.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ViewImage.this, getPackageName() + ".provider", new File((imagePath))));
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }
        });

        whatsappImageButton = (ImageView) findViewById(R.id.iv_whatsapp_image);
        whatsappImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Tag==", "whatsapp---" + imagePath);

                try {

                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    // setPackage limits the target to one app. The text/plain type is replaced by
                    // the image/jpeg call below, and any exception is only printed.
                    waIntent.setType("text/plain");
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(
                            Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                                    + "\n\n" + getString(R.string.app_url)
                                    + getPackageName());
                    waIntent.setType("image/jpeg");
                    waIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ViewImage.this, getPackageName() + ".provider", new File((imagePath))));
                    startActivity(Intent.createChooser(waIntent, "Share with"));

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        });
        facebookImageButton = (ImageView) findViewById(R.id.iv_facebook_image);
        facebookImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Tag==", "facebook---" + imagePath);

                try {

                    // Same flow as the button above, aimed at a different app package.
                    Intent FbIntent = new Intent(Intent.ACTION_SEND);
                    FbIntent.setType("text/plain");
                    FbIntent.setPackage("com.facebook.katana");
                    FbIntent.putExtra(
                            Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                                    + "\n\n" + getString(R.string.app_url)
                                    + getPackageName());
                    FbIntent.setType("image/jpeg");
                    FbIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ViewImage.this, getPackageName() + ".provider", new File((imagePath))));
                    startActivity(Intent.createChooser(FbIntent, "Share with"));

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }
        });
        deleteButton = (ImageView) findViewById(R.id.iv_delete_image);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Tag==", "deleteImage---" + imagePath);
                File imgFile = new File(imagePath);
                // The boolean returned by delete isn't checked; the toast and the return to the
                // list happen either way.
                imgFile.delete();
                Intent intent = new Intent(ViewImage.this, MyImagesActivity.class);
                Toast.makeText(ViewImage.this, "Image Deleted", Toast.LENGTH_SHORT).show();
                // CLEAR_TOP followed by finish returns to the list instead of stacking another
                // viewer. MyImagesActivity rescans its folder on resume, so the deleted file drops
                // out.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        wallpaperButton = findViewById(R.id.lin_setWallpaper);
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Tag==", "set wallpaper---" + imagePath);
                WallpaperManager myWallpaperManager
                        = WallpaperManager.getInstance(ViewImage.this);
                try {
                    // Decodes the whole image at full size in one step. An IOException from
                    // setBitmap is printed and the success toast is skipped.
                    myWallpaperManager.setBitmap(BitmapFactory.decodeFile(imagePath));
                    Toast.makeText(ViewImage.this, "wallpaper changed", Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        toolbar = (Toolbar) findViewById(R.id.toolbar_imageItem);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(R.string.app_name);
        launchIntent = getIntent();

        ActivityUtil.trigger(this);
        // The extra must be present and numeric, because parseInt throws NumberFormatException
        // otherwise.
        position = Integer.parseInt(launchIntent.getStringExtra("filPos"));
        imagePaths = launchIntent.getStringArrayListExtra("filePathStrings");
        launchIntent.getStringArrayListExtra("fileNameStrings");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The listener is added after setAdapter and before the jump, so moving to the start page
        // can fire onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        setCurrentPage(position);
    }

    /**
     * Creates one page per path, and the page count is read from imagePaths on each call.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are matched by their root view, because instantiateItem returns the inflated
            // layout itself as the key object.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is looked up again for every page. The view must be added to the
            // container here, because PagerAdapter leaves that step to instantiateItem.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imageLayout = inflater.inflate(R.layout.item, container, false);

            currentImagePath = imagePaths.get(position);

            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) imageLayout.findViewById(R.id.imageView);

            // The view is given the plain path and loads it itself, subsampling large images as
            // the user zooms.
            imageView.setImage(ImageSource.uri(currentImagePath));

            container.addView(imageLayout);

            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root view that instantiateItem returned, once the pager no longer keeps
            // that page.
            container.removeView(((View) object));
        }
    }
}

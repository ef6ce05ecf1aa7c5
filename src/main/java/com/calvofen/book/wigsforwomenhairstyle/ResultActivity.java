/*
 * Lets the user dress up a photo by layering picture stickers over it, then saves the result as an
 * image. The photo arrives as the intent data, which start() sets. onCreate runs initViews, which
 * finds the layout widgets, builds every StickerView in code, wires the buttons, loads the photo
 * and fills the hair-color strip. Each sticker button opens a grid picker dialog. The pick comes
 * back through one of the selection callbacks, which puts the chosen drawable on the matching
 * StickerView and re-attaches it to canvasLayout; some kinds alternate between two views. Hair can
 * be tinted from the color strip and faded with the opacity bar. The toolbar action hides all
 * sticker controls, captures canvasLayout to a JPEG and opens ThiredScreen with it.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blackbox.wigsforwomen.R;
import com.calvofen.book.wigsforwomenhairstyle.b.ColorAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.GalleryAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.CoverAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.ImageGridAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.WallpaperAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.PreviewAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.SelectionAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.StyleAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.HairstyleAdapter;
import com.calvofen.book.wigsforwomenhairstyle.adapter.FrameAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.GlassAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.GlitterAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.HairAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.LipsAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.NecklaceAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.StickerAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.TextAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.ThumbnailAdapter;
import com.calvofen.book.wigsforwomenhairstyle.b.PhotoAdapter;
import com.calvofen.book.wigsforwomenhairstyle.view.StickerView;
import com.calvofen.book.wigsforwomenhairstyle.util.ActivityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Receives each picker's result through the listener interfaces it implements. Every selection
 * callback below indexes the list built by the matching show...Dialog method, so a callback may
 * only run after its picker has been opened at least once.
 */
public class ResultActivity extends PermissionActivity implements ColorAdapter.ColorListener, HairAdapter.HairListener, ThumbnailAdapter.OnItemClickListener, ImageGridAdapter.OnItemClickListener, WallpaperAdapter.OnItemClickListener, StyleAdapter.OnItemClickListener, PreviewAdapter.OnItemClickListener, SelectionAdapter.OnItemClickListener, HairstyleAdapter.OnItemClickListener, FrameAdapter.OnItemClickListener, GlitterAdapter.GlitterListener, LipsAdapter.LipsListener, StickerAdapter.StickerListener, TextAdapter.TextListener, CoverAdapter.OnItemClickListener, GlassAdapter.GlassListener, PhotoAdapter.OnItemClickListener, GalleryAdapter.OnItemClickListener, NecklaceAdapter.NecklaceListener {
    /**
     * Request code that onRequestPermissionsResult matches on. Results carrying it stop there,
     * while any other code goes on to the superclass.
     */
    private static final int REQUEST_PERMISSION = 102;
    // Each toggle alternates between two sticker views so two items of a kind can be placed
    boolean eyeLansToggle = true,
            shadowToggle = true,
            eyebrowToggle = true,
            eyebrowColorToggle = true,
            linerToggle = true,
            glitterToggle = true,
            earringToggle = true;
    /**
     * Index into hairResIds of the hair now on hairView, or -1 while none has been picked.
     * onHairSelected sets it. The color and opacity buttons refuse to open their controls while it
     * is -1. onColorSelected uses it to reload the plain hair drawable before tinting.
     */
    private int selectedHairPosition = -1;
    /**
     * Overwritten by loadImage with the outHeight and outWidth read from the photo file header.
     * Here they are only logged.
     */
    private int imageHeight = 1,
            imageWidth = 1;
    /**
     * Shows the photo taken from the intent data. Tapping it ends editing on every sticker.
     */
    private ImageView cropImageView;
    /**
     * Container that receives each picked StickerView as a child. Children draw in the order they
     * were added, so the sticker added last sits on top. saveScreenshot captures this container.
     */
    private FrameLayout canvasLayout;
    /**
     * colorRecycler is the sideways hair-color strip from the activity layout. dialogRecycler is
     * the grid inside whichever picker was opened last, and it is replaced on every open.
     */
    private RecyclerView colorRecycler,
            dialogRecycler;
    private Toolbar toolbar;
    /**
     * Sticker views created in code by initViews rather than inflated. Each one is attached to
     * canvasLayout only when its kind is first picked, so a kind never picked is neither drawn nor
     * captured. Views with 1 and 2 suffixes form the pairs that the toggles above alternate
     * between.
     */
    private StickerView hairView,
            capView,
            eyeLansView1,
            eyeLansView2,
            shadowView1,
            shadowView2,
            eyebrowView1,
            eyebrowView2,
            eyebrowColorView1,
            eyebrowColorView2,
            linerView1,
            linerView2,
            flowerCrownView,
            frameView,
            glitterView1,
            glitterView2,
            lipsView,
            stickerView,
            textView,
            earringView1,
            earringView2,
            glassView,
            bandView,
            crownView,
            necklaceView;
    /**
     * Buttons from the activity layout. Each ...StickerLayout opens its picker dialog. colorLayout
     * shows or hides colorRecycler, and opacityLayout shows or hides opacitySeekBar; both do so
     * only once a hair has been picked.
     */
    private LinearLayout hairStickerLayout,
            capStickerLayout,
            eyeLansStickerLayout,
            eyeShadowStickerLayout,
            eyebrowStickerLayout,
            eyebrowColorStickerLayout,
            eyebrowLinerStickerLayout,
            flowerCrownStickerLayout,
            frameStickerLayout,
            glitterStickerLayout,
            lipsStickerLayout,
            stickerStickerLayout,
            textStickerLayout,
            earringStickerLayout,
            glassStickerLayout,
            bandStickerLayout,
            crownStickerLayout,
            necklaceStickerLayout,
            colorLayout,
            opacityLayout;
    /**
     * Sets hairView's alpha while the user drags it. hideAllControls makes it invisible again.
     */
    private SeekBar opacitySeekBar;
    private AlertDialog.Builder dialogBuilder;
    /**
     * The picker dialog shown last. Each selection callback dismisses it, which closes the grid
     * the pick came from, because that grid was the last one shown.
     */
    AlertDialog dialog;
    private GridLayoutManager gridLayoutManager;
    /**
     * Drawable resource ids for each picker, in display order. Each list stays null until its
     * show...Dialog first runs. Every open rebuilds it in the same order, so an adapter position
     * maps to the same drawable every time.
     */
    private ArrayList<Integer> capResIds,
            hairResIds,
            eyeLansResIds,
            shadowResIds,
            eyebrowResIds,
            eyebrowColorResIds,
            eyebrowLinerResIds,
            flowerCrownResIds,
            frameResIds,
            glitterResIds,
            lipsResIds,
            stickerResIds,
            textResIds,
            earringResIds,
            glassResIds,
            bandResIds,
            crownResIds,
            necklaceResIds;

    /**
     * Only delegates to the default back handling; the toolbar's navigation arrow routes here as
     * well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ActivityUtil.configure(this);
        // Must follow setContentView, because initViews looks up every widget in the
        // activity_result layout and would get null before that layout is inflated.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        // Returning true shows the menu_result items in the toolbar, which initViews installs as
        // the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_right) {
            // hairView is assigned in initViews, so this branch is the one taken after onCreate.
            // Controls are hidden first so the capture holds every sticker with its control items
            // hidden. Once the save succeeds the activity finishes, so going back from the next
            // screen skips this one.
            if (hairView != null) {
                hideAllControls();
                boolean saved = saveScreenshot();
                Log.d("activity==", "screenshot");
                if (saved) {
                    finish();
                }
            } else {
                // Without hairView there are no sticker controls to hide, so this captures
                // straight away, and the activity stays open whatever the result.
                saveScreenshot();
                Log.d("activity==", "screenshot");
            }
        }
        // Returns the superclass answer even after handling menu_right, so this method never
        // returns true for that item on its own.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results for REQUEST_PERMISSION return here with no further action; every other request
        // code is passed to the superclass handler.
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                int grantResult = grantResults[0];
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Places the picked cap on capView. hideAllControls runs first so that no sticker still shows
     * its controls once the picker closes.
     */
    @Override
    public void onCapSelected(int position) {
        hideAllControls();
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that already has one, so the view is detached first. Re-adding also moves it to the end
        // of the child list, so the view draws above every other sticker. On the first pick the
        // view is not attached yet, and removeView then does nothing.
        canvasLayout.removeView(capView);
        capView.setImageResource(capResIds.get(position));
        canvasLayout.addView(capView);
        // dialog holds the picker that was just shown, so this closes the grid the pick came from.
        dialog.dismiss();
    }

    /**
     * Same steps as onCapSelected, for the text sticker. Only one text image is kept, and a new
     * pick replaces the old one.
     */
    @Override
    public void onTextSelected(int position) {
        hideAllControls();
        canvasLayout.removeView(textView);
        textView.setImageResource(textResIds.get(position));
        canvasLayout.addView(textView);
        dialog.dismiss();
    }

    /**
     * The toggle sends picks to the two liner views in turn. With the toggle true, the first pick
     * goes to linerView1 and sets it false. The second pick goes to linerView2 and sets it true.
     * The third pick replaces linerView1 again. So at most two liners are on the canvas, and the
     * older of the two is replaced.
     */
    @Override
    public void onEyeLinerSelected(int position) {
        hideAllControls();
        if (linerToggle) {
            linerToggle = false;
            canvasLayout.removeView(linerView1);
            linerView1.setImageResource(eyebrowLinerResIds.get(position));
            canvasLayout.addView(linerView1);
        } else {
            linerToggle = true;
            canvasLayout.removeView(linerView2);
            linerView2.setImageResource(eyebrowLinerResIds.get(position));
            canvasLayout.addView(linerView2);
        }
        dialog.dismiss();
    }

    /**
     * Puts the picked hair on hairView and records its index, which later tinting and the color
     * and opacity buttons depend on.
     */
    @Override
    public void onHairSelected(int position) {
        hideAllControls();
        selectedHairPosition = position;
        canvasLayout.removeView(hairView);
        // setImageResource replaces any tinted drawable left by onColorSelected, so a new hair
        // starts untinted. The alpha set by the opacity bar lives on the view, so it carries over
        // to the new hair.
        hairView.setImageResource(hairResIds.get(position));
        canvasLayout.addView(hairView);
        dialog.dismiss();
    }

    /**
     * Only one frame is kept; a new pick swaps the image on the single frameView and brings it to
     * the top of the canvas.
     */
    @Override
    public void onFrameSelected(int position) {
        hideAllControls();
        canvasLayout.removeView(frameView);
        frameView.setImageResource(frameResIds.get(position));
        canvasLayout.addView(frameView);
        dialog.dismiss();
    }

    /**
     * Alternates glitter picks between glitterView1 and glitterView2, the same way
     * onEyeLinerSelected does. The toggle state survives closing and reopening the picker.
     */
    @Override
    public void onGlitterSelected(int position) {
        hideAllControls();
        if (glitterToggle) {
            glitterToggle = false;
            canvasLayout.removeView(glitterView1);
            glitterView1.setImageResource(glitterResIds.get(position));
            canvasLayout.addView(glitterView1);
        } else {
            glitterToggle = true;
            canvasLayout.removeView(glitterView2);
            glitterView2.setImageResource(glitterResIds.get(position));
            canvasLayout.addView(glitterView2);
        }
        dialog.dismiss();
    }

    /**
     * Alternates lens picks between eyeLansView1 and eyeLansView2. The first pick fills view 1,
     * the second view 2, and the third replaces view 1.
     */
    @Override
    public void onEyeLensSelected(int position) {
        hideAllControls();
        if (eyeLansToggle) {
            eyeLansToggle = false;
            canvasLayout.removeView(eyeLansView1);
            eyeLansView1.setImageResource(eyeLansResIds.get(position));
            canvasLayout.addView(eyeLansView1);
        } else {
            eyeLansToggle = true;
            canvasLayout.removeView(eyeLansView2);
            eyeLansView2.setImageResource(eyeLansResIds.get(position));
            canvasLayout.addView(eyeLansView2);
        }
        dialog.dismiss();
    }

    /**
     * Puts the entry of crownResIds at the picked position on crownView, following the same
     * remove, set and add steps as onCapSelected.
     */
    @Override
    public void onItemClick(int position) {
        hideAllControls();
        canvasLayout.removeView(crownView);
        crownView.setImageResource(crownResIds.get(position));
        canvasLayout.addView(crownView);
        dialog.dismiss();
    }

    @Override
    public void onColorSelected(String color) {
        // Starts from the hair resource, not from what hairView currently shows. setColorFilter
        // replaces the previous filter, so successive colors do not compound.
        // mutate gives this drawable its own state, so the filter does not reach other drawables
        // of the same resource, such as the picker's thumbnails or a re-selected hair.
        Drawable d = getResources().getDrawable(hairResIds.get(selectedHairPosition)).mutate();
        // MULTIPLY scales each channel of every hair pixel by the color's channel divided by 255.
        // With "#FF8000", a pixel (200, 200, 200) becomes (200, 100, 0): white takes the chosen
        // color exactly and black stays black. parseColor accepts forms such as "#RRGGBB" and
        // "#AARRGGBB", and throws IllegalArgumentException for a string it cannot parse.
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color),
                PorterDuff.Mode.MULTIPLY));
        hairView.setImageDrawable(d);
    }

    /**
     * Puts every sticker into its non-editing look and hides the opacity bar. It runs before a
     * sticker is placed, when the photo is tapped, and before the menu action captures, so control
     * items are hidden in that capture. It calls every sticker view, attached or not, so all of
     * them must already exist when it runs.
     */
    public void hideAllControls() {
        opacitySeekBar.setVisibility(View.INVISIBLE);
        hairView.setControlItemsHidden(true);
        capView.setControlItemsHidden(true);
        eyeLansView1.setControlItemsHidden(true);
        eyeLansView2.setControlItemsHidden(true);
        shadowView1.setControlItemsHidden(true);
        shadowView2.setControlItemsHidden(true);
        eyebrowView1.setControlItemsHidden(true);
        eyebrowView2.setControlItemsHidden(true);
        eyebrowColorView1.setControlItemsHidden(true);
        eyebrowColorView2.setControlItemsHidden(true);
        linerView1.setControlItemsHidden(true);
        linerView2.setControlItemsHidden(true);
        flowerCrownView.setControlItemsHidden(true);
        frameView.setControlItemsHidden(true);
        glitterView1.setControlItemsHidden(true);
        glitterView2.setControlItemsHidden(true);
        lipsView.setControlItemsHidden(true);
        stickerView.setControlItemsHidden(true);
        textView.setControlItemsHidden(true);
        earringView1.setControlItemsHidden(true);
        earringView2.setControlItemsHidden(true);
        glassView.setControlItemsHidden(true);
        bandView.setControlItemsHidden(true);
        crownView.setControlItemsHidden(true);
        necklaceView.setControlItemsHidden(true);
    }

    /**
     * Only one lips image is kept; a re-pick swaps the drawable on lipsView and brings it to the
     * top of the canvas.
     */
    @Override
    public void onLipsSelected(int position) {
        hideAllControls();
        canvasLayout.removeView(lipsView);
        lipsView.setImageResource(lipsResIds.get(position));
        canvasLayout.addView(lipsView);
        dialog.dismiss();
    }

    /**
     * Same steps as onCapSelected, for glasses on the single glassView.
     */
    @Override
    public void onGlassSelected(int position) {
        hideAllControls();
        canvasLayout.removeView(glassView);
        glassView.setImageResource(glassResIds.get(position));
        canvasLayout.addView(glassView);
        dialog.dismiss();
    }

    /**
     * Alternates eyebrow picks between eyebrowView1 and eyebrowView2. With the toggle true, a pick
     * fills view 1 and sets it false; the next pick fills view 2 and sets it true.
     */
    @Override
    public void onEyebrowSelected(int position) {
        hideAllControls();
        if (eyebrowToggle) {
            eyebrowToggle = false;
            canvasLayout.removeView(eyebrowView1);
            eyebrowView1.setImageResource(eyebrowResIds.get(position));
            canvasLayout.addView(eyebrowView1);
        } else {
            eyebrowToggle = true;
            canvasLayout.removeView(eyebrowView2);
            eyebrowView2.setImageResource(eyebrowResIds.get(position));
            canvasLayout.addView(eyebrowView2);
        }
        dialog.dismiss();
    }

    /**
     * Wires the whole screen in one pass: it looks up widgets, creates the sticker views, sets the
     * click listeners, installs the toolbar, loads the photo and fills the color strip. The
     * sticker views are created before any listener that calls hideAllControls can fire, because
     * that method touches all of them.
     */
    public void initViews() {
        opacitySeekBar = (SeekBar) findViewById(R.id.opacity);
        cropImageView = (ImageView) findViewById(R.id.image_crop);
        canvasLayout = (FrameLayout) findViewById(R.id.flMain);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        colorRecycler = (RecyclerView) findViewById(R.id.recycler_view_color);
        // Each sticker view is built here and not added to the layout. A selection callback
        // attaches it on first use.
        hairView = new StickerView(this);
        capView = new StickerView(this);
        eyeLansView1 = new StickerView(this);
        eyeLansView2 = new StickerView(this);
        shadowView1 = new StickerView(this);
        shadowView2 = new StickerView(this);
        eyebrowView1 = new StickerView(this);
        eyebrowView2 = new StickerView(this);
        eyebrowColorView1 = new StickerView(this);
        eyebrowColorView2 = new StickerView(this);
        linerView1 = new StickerView(this);
        linerView2 = new StickerView(this);
        flowerCrownView = new StickerView(this);
        frameView = new StickerView(this);
        glitterView1 = new StickerView(this);
        glitterView2 = new StickerView(this);
        lipsView = new StickerView(this);
        stickerView = new StickerView(this);
        textView = new StickerView(this);
        earringView1 = new StickerView(this);
        earringView2 = new StickerView(this);
        glassView = new StickerView(this);
        bandView = new StickerView(this);
        crownView = new StickerView(this);
        necklaceView = new StickerView(this);
        hairStickerLayout = (LinearLayout) findViewById(R.id.linear_hair_sticker);
        capStickerLayout = (LinearLayout) findViewById(R.id.linear_cap_sticker);
        eyeLansStickerLayout = (LinearLayout) findViewById(R.id.linear_eye_lans_sticker);
        eyeShadowStickerLayout = (LinearLayout) findViewById(R.id.linear_eye_shadow_sticker);
        eyebrowStickerLayout = (LinearLayout) findViewById(R.id.linear_eyebrow_sticker);
        eyebrowColorStickerLayout = (LinearLayout) findViewById(R.id.linear_eyebrow_color_sticker);
        eyebrowLinerStickerLayout = (LinearLayout) findViewById(R.id.linear_eyebrow_liner_sticker);
        flowerCrownStickerLayout = (LinearLayout) findViewById(R.id.linear_flower_crown_sticker);
        frameStickerLayout = (LinearLayout) findViewById(R.id.linear_frame_sticker);
        glitterStickerLayout = (LinearLayout) findViewById(R.id.linear_glitter_sticker);
        lipsStickerLayout = (LinearLayout) findViewById(R.id.linear_lips_sticker);
        stickerStickerLayout = (LinearLayout) findViewById(R.id.linear_sticker_sticker);
        textStickerLayout = (LinearLayout) findViewById(R.id.linear_text_sticker);
        earringStickerLayout = (LinearLayout) findViewById(R.id.linear_earring_sticker);
        glassStickerLayout = (LinearLayout) findViewById(R.id.linear_glass_sticker);
        bandStickerLayout = (LinearLayout) findViewById(R.id.linear_band_sticker);
        crownStickerLayout = (LinearLayout) findViewById(R.id.linear_crown_sticker);
        necklaceStickerLayout = (LinearLayout) findViewById(R.id.linear_necklace_sticker);
        colorLayout = (LinearLayout) findViewById(R.id.linear_color);
        // Tapping the photo ends editing on every sticker. The null check always passes here, as
        // hairView is assigned above and is never reset.
        cropImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hairView != null) {
                    hideAllControls();
                }
            }
        });
        // Tapping a sticker reveals only its own control items and leaves the others as they are.
        // Several stickers can show controls at once, until the next hideAllControls.
        hairView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hairView.setControlItemsHidden(false);
            }
        });
        capView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capView.setControlItemsHidden(false);
            }
        });
        eyeLansView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eyeLansView1.setControlItemsHidden(false);
            }
        });
        eyeLansView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eyeLansView2.setControlItemsHidden(false);
            }
        });
        shadowView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shadowView1.setControlItemsHidden(false);
            }
        });
        shadowView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shadowView2.setControlItemsHidden(false);
            }
        });
        eyebrowView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eyebrowView1.setControlItemsHidden(false);
            }
        });
        eyebrowView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eyebrowView2.setControlItemsHidden(false);
            }
        });
        eyebrowColorView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eyebrowColorView1.setControlItemsHidden(false);
            }
        });
        eyebrowColorView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eyebrowColorView2.setControlItemsHidden(false);
            }
        });
        linerView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linerView1.setControlItemsHidden(false);
            }
        });
        linerView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linerView2.setControlItemsHidden(false);
            }
        });
        flowerCrownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flowerCrownView.setControlItemsHidden(false);
            }
        });
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frameView.setControlItemsHidden(false);
            }
        });
        glitterView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glitterView1.setControlItemsHidden(false);
            }
        });
        glitterView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glitterView2.setControlItemsHidden(false);
            }
        });
        lipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lipsView.setControlItemsHidden(false);
            }
        });
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.setControlItemsHidden(false);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setControlItemsHidden(false);
            }
        });
        earringView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                earringView1.setControlItemsHidden(false);
            }
        });
        earringView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                earringView2.setControlItemsHidden(false);
            }
        });
        glassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glassView.setControlItemsHidden(false);
            }
        });
        bandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bandView.setControlItemsHidden(false);
            }
        });
        crownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crownView.setControlItemsHidden(false);
            }
        });
        necklaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                necklaceView.setControlItemsHidden(false);
            }
        });
        // setSupportActionBar makes this toolbar host the menu inflated in onCreateOptionsMenu, so
        // the save action appears in it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // The arrow drawable comes from resources and the tap goes to onBackPressed, giving the
        // same result as the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The alpha is progress divided by 100, plus 0.2. Progress 50 gives 0.5f and alpha
                // 0.7f. Progress 0 gives alpha 0.2f, so the bar cannot make the hair fully
                // invisible. Only hairView is changed; other stickers keep their alpha.
                float progr = progress / 100f;
                Log.d("Tag", "Progress=" + progr);
                hairView.setAlpha(progr + 0.2f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        opacityLayout = (LinearLayout) findViewById(R.id.linear_opacity);
        // Toggles the opacity bar. With no hair picked, selectedHairPosition is -1: a toast asks
        // for a hair style and the bar is forced hidden, and the second check then skips the
        // toggle. After a hair pick, each tap flips the bar between visible and invisible.
        opacityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hairView != null) {
                    if (selectedHairPosition < 0) {
                        Toast.makeText(ResultActivity.this, "Select Hair Style", Toast.LENGTH_SHORT).show();
                        opacitySeekBar.setVisibility(View.INVISIBLE);
                    }
                }
                if (selectedHairPosition != -1) {
                    if (opacitySeekBar.getVisibility() == View.VISIBLE) {
                        opacitySeekBar.setVisibility(View.INVISIBLE);
                    } else {
                        opacitySeekBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Each sticker button below opens its own picker, and the pick returns through the
        // matching selection callback above.
        hairStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHairDialog();
            }
        });
        capStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCapDialog();
            }
        });
        eyeLansStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEyeLansDialog();
            }
        });
        eyeShadowStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEyeShadowDialog();
            }
        });
        eyebrowStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEyebrowDialog();
            }
        });
        eyebrowColorStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEyebrowColorDialog();
            }
        });
        eyebrowLinerStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEyebrowLinerDialog();
            }
        });
        flowerCrownStickerLayout.setOnClickListener(new View.OnClickListener() {             @Override
        public void onClick(View v) {
            showFlowerCrownDialog();         }
        });
        frameStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrameDialog();
            }
        });
        lipsStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLipsDialog();
            }
        });
        stickerStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerDialog();
            }
        });
        textStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog();
            }
        });
        glitterStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGlitterDialog();
            }
        });
        earringStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEarringDialog();
            }
        });
        glassStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGlassDialog();
            }
        });
        bandStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBandDialog();
            }
        });
        crownStickerLayout.setOnClickListener(new View.OnClickListener() {             @Override
        public void onClick(View v) {
            showCrownDialog();
        }
        });
        necklaceStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNecklaceDialog();
            }
        });
        // Same gating as the opacity button, for the color strip. With no hair picked, the strip
        // is forced hidden and a toast is shown. Otherwise each tap flips its visibility, which
        // keeps onColorSelected from being reached without a hair.
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hairView != null) {
                    if (selectedHairPosition < 0) {
                        Toast.makeText(ResultActivity.this, "Select Hair Style", Toast.LENGTH_SHORT).show();
                        colorRecycler.setVisibility(View.INVISIBLE);
                    }
                }
                if (selectedHairPosition != -1) {
                    if (colorRecycler.getVisibility() == View.VISIBLE) {
                        colorRecycler.setVisibility(View.INVISIBLE);
                    } else {
                        colorRecycler.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A failing load is logged and its message shown in a toast instead of ending the
        // activity, so the editor still opens without a photo.
        try {
            loadImage(getIntent().getData());
        } catch (Exception e) {
            Log.e("ResultActivity", "setImageUri", e);
            Toast.makeText(ResultActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(getIntent().getData().getPath()).getAbsolutePath(), options);
        // The color strip scrolls sideways. Its picks reach onColorSelected, which this activity
        // implements as a ColorAdapter.ColorListener.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        colorRecycler.setLayoutManager(linearLayoutManager);
        ColorAdapter coloradapter = new ColorAdapter(this, this);
        colorRecycler.setAdapter(coloradapter);
    }

    /**
     * Only one necklace is kept; a re-pick swaps the image on necklaceView and brings it to the
     * top of the canvas.
     */
    @Override
    public void onNecklaceSelected(int position) {
        hideAllControls();
        canvasLayout.removeView(necklaceView);
        necklaceView.setImageResource(necklaceResIds.get(position));
        canvasLayout.addView(necklaceView);
        dialog.dismiss();
    }

    /**
     * Alternates shadow picks between shadowView1 and shadowView2, so two shadows can be on the
     * canvas and the third pick replaces the first.
     */
    @Override
    public void onEyeShadowSelected(int position) {
        hideAllControls();
        if (shadowToggle) {
            shadowToggle = false;
            canvasLayout.removeView(shadowView1);
            shadowView1.setImageResource(shadowResIds.get(position));
            canvasLayout.addView(shadowView1);
        } else {
            shadowToggle = true;
            canvasLayout.removeView(shadowView2);
            shadowView2.setImageResource(shadowResIds.get(position));
            canvasLayout.addView(shadowView2);
        }
        dialog.dismiss();
    }

    /**
     * Alternates earring picks between earringView1 and earringView2, so a second pick adds a
     * second earring instead of replacing the first.
     */
    @Override
    public void onEarringSelected(int position) {
        hideAllControls();
        if (earringToggle) {
            earringToggle = false;
            canvasLayout.removeView(earringView1);
            earringView1.setImageResource(earringResIds.get(position));
            canvasLayout.addView(earringView1);
        } else {
            earringToggle = true;
            canvasLayout.removeView(earringView2);
            earringView2.setImageResource(earringResIds.get(position));
            canvasLayout.addView(earringView2);
        }
        dialog.dismiss();
    }

    /**
     * Only one general sticker is kept on stickerView; a new pick replaces the previous image.
     */
    @Override
    public void onStickerSelected(int position) {
        hideAllControls();
        canvasLayout.removeView(stickerView);
        stickerView.setImageResource(stickerResIds.get(position));
        canvasLayout.addView(stickerView);
        dialog.dismiss();
    }

    /**
     * Same steps as onCapSelected, for the single flower crown view.
     */
    @Override
    public void onFlowerCrownSelected(int position) {
        hideAllControls();
        canvasLayout.removeView(flowerCrownView);
        flowerCrownView.setImageResource(flowerCrownResIds.get(position));
        canvasLayout.addView(flowerCrownView);
        dialog.dismiss();
    }

    /**
     * Same steps as onCapSelected, for the single band view.
     */
    @Override
    public void onBandSelected(int position) {
        hideAllControls();
        canvasLayout.removeView(bandView);
        bandView.setImageResource(bandResIds.get(position));
        canvasLayout.addView(bandView);
        dialog.dismiss();
    }

    /**
     * Alternates eyebrow color picks between eyebrowColorView1 and eyebrowColorView2, the same
     * pattern as the other paired kinds.
     */
    @Override
    public void onEyebrowColorSelected(int position) {
        hideAllControls();
        if (eyebrowColorToggle) {
            eyebrowColorToggle = false;
            canvasLayout.removeView(eyebrowColorView1);
            eyebrowColorView1.setImageResource(eyebrowColorResIds.get(position));
            canvasLayout.addView(eyebrowColorView1);
        } else {
            eyebrowColorToggle = true;
            canvasLayout.removeView(eyebrowColorView2);
            eyebrowColorView2.setImageResource(eyebrowColorResIds.get(position));
            canvasLayout.addView(eyebrowColorView2);
        }
        dialog.dismiss();
    }

    /**
     * Opens the band picker. Every show...Dialog method below follows the same steps with its own
     * list and adapter. It inflates the shared dialog layout, rebuilds the list, binds it to a
     * 2-column grid, and shows the dialog with a transparent window background. A pick comes back
     * through the adapter's listener, here onBandSelected via PhotoAdapter. The grid and dialog
     * fields are overwritten on each call.
     */
    private void showBandDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        bandResIds = new ArrayList<>();
        bandResIds.add(R.drawable.band1);
        bandResIds.add(R.drawable.band2);
        bandResIds.add(R.drawable.band3);
        bandResIds.add(R.drawable.band4);
        bandResIds.add(R.drawable.band5);
        bandResIds.add(R.drawable.band6);
        bandResIds.add(R.drawable.band7);
        bandResIds.add(R.drawable.band8);
        bandResIds.add(R.drawable.band9);
        bandResIds.add(R.drawable.band10);
        PhotoAdapter dialogRecyclerAdapter = new PhotoAdapter(this, this, bandResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Opens the cap picker; a pick reaches onCapSelected, which indexes capResIds.
     */
    private void showCapDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        capResIds = new ArrayList<>();
        capResIds.add(R.drawable.cap1);
        capResIds.add(R.drawable.cap2);
        capResIds.add(R.drawable.cap3);
        capResIds.add(R.drawable.cap4);
        capResIds.add(R.drawable.cap5);
        capResIds.add(R.drawable.cap6);
        capResIds.add(R.drawable.cap7);
        capResIds.add(R.drawable.cap8);
        capResIds.add(R.drawable.cap9);
        capResIds.add(R.drawable.cap10);
        ThumbnailAdapter dialogRecyclerAdapter = new ThumbnailAdapter(this, this, capResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Crown picker with 10 entries, crown1 to crown10, in a 2-column grid. onItemClick reads the
     * list and places the picked entry on crownView.
     */
    private void showCrownDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        crownResIds = new ArrayList<>();
        crownResIds.add(R.drawable.crown1);
        crownResIds.add(R.drawable.crown2);
        crownResIds.add(R.drawable.crown3);
        crownResIds.add(R.drawable.crown4);
        crownResIds.add(R.drawable.crown5);
        crownResIds.add(R.drawable.crown6);
        crownResIds.add(R.drawable.crown7);
        crownResIds.add(R.drawable.crown8);
        crownResIds.add(R.drawable.crown9);
        crownResIds.add(R.drawable.crown10);
        GalleryAdapter dialogRecyclerAdapter = new GalleryAdapter(this, this, crownResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Earring picker with 10 entries. onEarringSelected reads the list and alternates the picks
     * between the two earring views.
     */
    private void showEarringDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        earringResIds = new ArrayList<>();
        earringResIds.add(R.drawable.earring1);
        earringResIds.add(R.drawable.earring2);
        earringResIds.add(R.drawable.earring3);
        earringResIds.add(R.drawable.earring4);
        earringResIds.add(R.drawable.earring5);
        earringResIds.add(R.drawable.earring6);
        earringResIds.add(R.drawable.earring7);
        earringResIds.add(R.drawable.earring8);
        earringResIds.add(R.drawable.earring9);
        earringResIds.add(R.drawable.earring10);
        CoverAdapter dialogRecyclerAdapter = new CoverAdapter(this, this, earringResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Lens picker with 10 entries, eye_lans1 to eye_lans10. onEyeLensSelected indexes the list by
     * position, so position 0 is eye_lans1.
     */
    private void showEyeLansDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        eyeLansResIds = new ArrayList<>();
        eyeLansResIds.add(R.drawable.eye_lans1);
        eyeLansResIds.add(R.drawable.eye_lans2);
        eyeLansResIds.add(R.drawable.eye_lans3);
        eyeLansResIds.add(R.drawable.eye_lans4);
        eyeLansResIds.add(R.drawable.eye_lans5);
        eyeLansResIds.add(R.drawable.eye_lans6);
        eyeLansResIds.add(R.drawable.eye_lans7);
        eyeLansResIds.add(R.drawable.eye_lans8);
        eyeLansResIds.add(R.drawable.eye_lans9);
        eyeLansResIds.add(R.drawable.eye_lans10);
        ImageGridAdapter dialogRecyclerAdapter = new ImageGridAdapter(this, this, eyeLansResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Eye shadow picker with 20 entries, shadow01 to shadow020. onEyeShadowSelected indexes the
     * list, so position 9 maps to shadow010 and position 19 to shadow020.
     */
    private void showEyeShadowDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        shadowResIds = new ArrayList<>();
        shadowResIds.add(R.drawable.shadow01);
        shadowResIds.add(R.drawable.shadow02);
        shadowResIds.add(R.drawable.shadow03);
        shadowResIds.add(R.drawable.shadow04);
        shadowResIds.add(R.drawable.shadow05);
        shadowResIds.add(R.drawable.shadow06);
        shadowResIds.add(R.drawable.shadow07);
        shadowResIds.add(R.drawable.shadow08);
        shadowResIds.add(R.drawable.shadow09);
        shadowResIds.add(R.drawable.shadow010);
        shadowResIds.add(R.drawable.shadow011);
        shadowResIds.add(R.drawable.shadow012);
        shadowResIds.add(R.drawable.shadow013);
        shadowResIds.add(R.drawable.shadow014);
        shadowResIds.add(R.drawable.shadow015);
        shadowResIds.add(R.drawable.shadow016);
        shadowResIds.add(R.drawable.shadow017);
        shadowResIds.add(R.drawable.shadow018);
        shadowResIds.add(R.drawable.shadow019);
        shadowResIds.add(R.drawable.shadow020);
        WallpaperAdapter dialogRecyclerAdapter = new WallpaperAdapter(this, this, shadowResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Eyebrow color picker with 10 entries, eyebrow_color1 to eyebrow_color10.
     * onEyebrowColorSelected reads the list.
     */
    private void showEyebrowColorDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        eyebrowColorResIds = new ArrayList<>();
        eyebrowColorResIds.add(R.drawable.eyebrow_color1);
        eyebrowColorResIds.add(R.drawable.eyebrow_color2);
        eyebrowColorResIds.add(R.drawable.eyebrow_color3);
        eyebrowColorResIds.add(R.drawable.eyebrow_color4);
        eyebrowColorResIds.add(R.drawable.eyebrow_color5);
        eyebrowColorResIds.add(R.drawable.eyebrow_color6);
        eyebrowColorResIds.add(R.drawable.eyebrow_color7);
        eyebrowColorResIds.add(R.drawable.eyebrow_color8);
        eyebrowColorResIds.add(R.drawable.eyebrow_color9);
        eyebrowColorResIds.add(R.drawable.eyebrow_color10);
        PreviewAdapter dialogRecyclerAdapter = new PreviewAdapter(this, this, eyebrowColorResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Liner picker with 20 entries, read by onEyeLinerSelected. el19 is not in the list, so
     * positions 0 to 17 map to el1 to el18, position 18 maps to el20 and position 19 to el21.
     */
    private void showEyebrowLinerDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        eyebrowLinerResIds = new ArrayList<>();
        eyebrowLinerResIds.add(R.drawable.el1);
        eyebrowLinerResIds.add(R.drawable.el2);
        eyebrowLinerResIds.add(R.drawable.el3);
        eyebrowLinerResIds.add(R.drawable.el4);
        eyebrowLinerResIds.add(R.drawable.el5);
        eyebrowLinerResIds.add(R.drawable.el6);
        eyebrowLinerResIds.add(R.drawable.el7);
        eyebrowLinerResIds.add(R.drawable.el8);
        eyebrowLinerResIds.add(R.drawable.el9);
        eyebrowLinerResIds.add(R.drawable.el10);
        eyebrowLinerResIds.add(R.drawable.el11);
        eyebrowLinerResIds.add(R.drawable.el12);
        eyebrowLinerResIds.add(R.drawable.el13);
        eyebrowLinerResIds.add(R.drawable.el14);
        eyebrowLinerResIds.add(R.drawable.el15);
        eyebrowLinerResIds.add(R.drawable.el16);
        eyebrowLinerResIds.add(R.drawable.el17);
        eyebrowLinerResIds.add(R.drawable.el18);
        eyebrowLinerResIds.add(R.drawable.el20);
        eyebrowLinerResIds.add(R.drawable.el21);
        SelectionAdapter dialogRecyclerAdapter = new SelectionAdapter(this, this, eyebrowLinerResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Eyebrow picker with 14 entries, eyebrow01 to eyebrow014. onEyebrowSelected indexes the list,
     * so position 13 is eyebrow014.
     */
    private void showEyebrowDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        eyebrowResIds = new ArrayList<>();
        eyebrowResIds.add(R.drawable.eyebrow01);
        eyebrowResIds.add(R.drawable.eyebrow02);
        eyebrowResIds.add(R.drawable.eyebrow03);
        eyebrowResIds.add(R.drawable.eyebrow04);
        eyebrowResIds.add(R.drawable.eyebrow05);
        eyebrowResIds.add(R.drawable.eyebrow06);
        eyebrowResIds.add(R.drawable.eyebrow07);
        eyebrowResIds.add(R.drawable.eyebrow08);
        eyebrowResIds.add(R.drawable.eyebrow09);
        eyebrowResIds.add(R.drawable.eyebrow010);
        eyebrowResIds.add(R.drawable.eyebrow011);
        eyebrowResIds.add(R.drawable.eyebrow012);
        eyebrowResIds.add(R.drawable.eyebrow013);
        eyebrowResIds.add(R.drawable.eyebrow014);
        StyleAdapter dialogRecyclerAdapter = new StyleAdapter(this, this, eyebrowResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Flower crown picker with 10 entries, fc1 to fc10. onFlowerCrownSelected reads the list.
     */
    private void showFlowerCrownDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        flowerCrownResIds = new ArrayList<>();
        flowerCrownResIds.add(R.drawable.fc1);
        flowerCrownResIds.add(R.drawable.fc2);
        flowerCrownResIds.add(R.drawable.fc3);
        flowerCrownResIds.add(R.drawable.fc4);
        flowerCrownResIds.add(R.drawable.fc5);
        flowerCrownResIds.add(R.drawable.fc6);
        flowerCrownResIds.add(R.drawable.fc7);
        flowerCrownResIds.add(R.drawable.fc8);
        flowerCrownResIds.add(R.drawable.fc9);
        flowerCrownResIds.add(R.drawable.fc10);
        HairstyleAdapter dialogRecyclerAdapter = new HairstyleAdapter(this, this, flowerCrownResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Frame picker with 10 entries starting at frame07. onFrameSelected indexes the list, so
     * position 0 maps to frame07 and position 9 to frame016.
     */
    private void showFrameDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        frameResIds = new ArrayList<>();
        frameResIds.add(R.drawable.frame07);
        frameResIds.add(R.drawable.frame08);
        frameResIds.add(R.drawable.frame09);
        frameResIds.add(R.drawable.frame010);
        frameResIds.add(R.drawable.frame011);
        frameResIds.add(R.drawable.frame012);
        frameResIds.add(R.drawable.frame013);
        frameResIds.add(R.drawable.frame014);
        frameResIds.add(R.drawable.frame015);
        frameResIds.add(R.drawable.frame016);
        FrameAdapter dialogRecyclerAdapter = new FrameAdapter(this, this, frameResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Reads the photo's pixel size, treating uri.getPath() as a file path, and stores it in
     * imageHeight and imageWidth. It then shows the photo in cropImageView. initViews calls it
     * with the intent data, the same Uri that setImageURI shows below.
     */
    private void loadImage(Uri imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header: outWidth and outHeight are filled and no pixel memory is
        // allocated. decodeFile then returns null, so its result is not kept.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(imagePath.getPath()).getAbsolutePath(), options);
        // Filled by the bounds-only decode above. They are logged for debugging and also used for
        // the layout params built below.
        imageHeight = options.outHeight;
        imageWidth = options.outWidth;
        Log.d("TAG=======", "HEIGHT=" + imageHeight);
        Log.d("TAG=======", "WIDTH=" + imageWidth);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        // setImageURI loads from the Uri itself, so the photo display does not depend on the
        // file-path size read above.
        cropImageView.setImageURI(getIntent().getData());
        layoutParams.gravity = Gravity.CENTER;
    }

    /**
     * Glasses picker with 10 entries, goggle1 to goggle10. onGlassSelected reads the list.
     */
    private void showGlassDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        glassResIds = new ArrayList<>();
        glassResIds.add(R.drawable.goggle1);
        glassResIds.add(R.drawable.goggle2);
        glassResIds.add(R.drawable.goggle3);
        glassResIds.add(R.drawable.goggle4);
        glassResIds.add(R.drawable.goggle5);
        glassResIds.add(R.drawable.goggle6);
        glassResIds.add(R.drawable.goggle7);
        glassResIds.add(R.drawable.goggle8);
        glassResIds.add(R.drawable.goggle9);
        glassResIds.add(R.drawable.goggle10);
        GlassAdapter dialogRecyclerAdapter = new GlassAdapter(this, this, glassResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Glitter picker with 20 entries, glitter01 to glitter020. onGlitterSelected reads the list
     * and alternates the picks between the two glitter views.
     */
    private void showGlitterDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        glitterResIds = new ArrayList<>();
        glitterResIds.add(R.drawable.glitter01);
        glitterResIds.add(R.drawable.glitter02);
        glitterResIds.add(R.drawable.glitter03);
        glitterResIds.add(R.drawable.glitter04);
        glitterResIds.add(R.drawable.glitter05);
        glitterResIds.add(R.drawable.glitter06);
        glitterResIds.add(R.drawable.glitter07);
        glitterResIds.add(R.drawable.glitter08);
        glitterResIds.add(R.drawable.glitter09);
        glitterResIds.add(R.drawable.glitter010);
        glitterResIds.add(R.drawable.glitter011);
        glitterResIds.add(R.drawable.glitter012);
        glitterResIds.add(R.drawable.glitter013);
        glitterResIds.add(R.drawable.glitter014);
        glitterResIds.add(R.drawable.glitter015);
        glitterResIds.add(R.drawable.glitter016);
        glitterResIds.add(R.drawable.glitter017);
        glitterResIds.add(R.drawable.glitter018);
        glitterResIds.add(R.drawable.glitter019);
        glitterResIds.add(R.drawable.glitter020);
        GlitterAdapter dialogRecyclerAdapter = new GlitterAdapter(this, this, glitterResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Hair picker with 30 entries, hr1 to hr30. onHairSelected indexes the list, and
     * onColorSelected later reuses the stored index. The order is fixed, so the index still
     * matches after the picker is reopened.
     */
    private void showHairDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        // Three columns instead of the two used by the other pickers, so the 30 hair entries fill
        // 10 rows.
        gridLayoutManager = new GridLayoutManager(this, 3);
        dialogRecycler.setHasFixedSize(true);
        hairResIds = new ArrayList<>();
        hairResIds.add(R.drawable.hr1);
        hairResIds.add(R.drawable.hr2);
        hairResIds.add(R.drawable.hr3);
        hairResIds.add(R.drawable.hr4);
        hairResIds.add(R.drawable.hr5);
        hairResIds.add(R.drawable.hr6);
        hairResIds.add(R.drawable.hr7);
        hairResIds.add(R.drawable.hr8);
        hairResIds.add(R.drawable.hr9);
        hairResIds.add(R.drawable.hr10);
        hairResIds.add(R.drawable.hr11);
        hairResIds.add(R.drawable.hr12);
        hairResIds.add(R.drawable.hr13);
        hairResIds.add(R.drawable.hr14);
        hairResIds.add(R.drawable.hr15);
        hairResIds.add(R.drawable.hr16);
        hairResIds.add(R.drawable.hr17);
        hairResIds.add(R.drawable.hr18);
        hairResIds.add(R.drawable.hr19);
        hairResIds.add(R.drawable.hr20);
        hairResIds.add(R.drawable.hr21);
        hairResIds.add(R.drawable.hr22);
        hairResIds.add(R.drawable.hr23);
        hairResIds.add(R.drawable.hr24);
        hairResIds.add(R.drawable.hr25);
        hairResIds.add(R.drawable.hr26);
        hairResIds.add(R.drawable.hr27);
        hairResIds.add(R.drawable.hr28);
        hairResIds.add(R.drawable.hr29);
        hairResIds.add(R.drawable.hr30);
        HairAdapter dialogRecyclerAdapter = new HairAdapter(this, this, hairResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Lips picker with 10 entries, lips01 to lips010. onLipsSelected reads the list.
     */
    private void showLipsDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        lipsResIds = new ArrayList<>();
        lipsResIds.add(R.drawable.lips01);
        lipsResIds.add(R.drawable.lips02);
        lipsResIds.add(R.drawable.lips03);
        lipsResIds.add(R.drawable.lips04);
        lipsResIds.add(R.drawable.lips05);
        lipsResIds.add(R.drawable.lips06);
        lipsResIds.add(R.drawable.lips07);
        lipsResIds.add(R.drawable.lips08);
        lipsResIds.add(R.drawable.lips09);
        lipsResIds.add(R.drawable.lips010);
        LipsAdapter dialogRecyclerAdapter = new LipsAdapter(this, this, lipsResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Necklace picker with 10 entries, necklace1 to necklace10. onNecklaceSelected reads the list.
     */
    private void showNecklaceDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        necklaceResIds = new ArrayList<>();
        necklaceResIds.add(R.drawable.necklace1);
        necklaceResIds.add(R.drawable.necklace2);
        necklaceResIds.add(R.drawable.necklace3);
        necklaceResIds.add(R.drawable.necklace4);
        necklaceResIds.add(R.drawable.necklace5);
        necklaceResIds.add(R.drawable.necklace6);
        necklaceResIds.add(R.drawable.necklace7);
        necklaceResIds.add(R.drawable.necklace8);
        necklaceResIds.add(R.drawable.necklace9);
        necklaceResIds.add(R.drawable.necklace10);
        NecklaceAdapter dialogRecyclerAdapter = new NecklaceAdapter(this, this, necklaceResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void openThirdScreen(File file) {
        Uri imageUri = Uri.parse("file://" + file);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(imageUri.getPath()).getAbsolutePath(), options);
        Intent intent = new Intent(ResultActivity.this, ThiredScreen.class);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("url", String.valueOf(imageUri));
        Log.d("url", String.valueOf(imageUri));
        startActivity(intent);
    }

    /**
     * Entry point for other screens. The image Uri travels as intent data, which initViews later
     * reads for loadImage.
     */
    public static void start(Context context, Uri imageUri) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.setData(imageUri);
        context.startActivity(intent);
    }

    /**
     * Sticker picker with 10 entries, s271 to s280. onStickerSelected indexes the list, so
     * position 0 maps to s271.
     */
    private void showStickerDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.s271);
        stickerResIds.add(R.drawable.s272);
        stickerResIds.add(R.drawable.s273);
        stickerResIds.add(R.drawable.s274);
        stickerResIds.add(R.drawable.s275);
        stickerResIds.add(R.drawable.s276);
        stickerResIds.add(R.drawable.s277);
        stickerResIds.add(R.drawable.s278);
        stickerResIds.add(R.drawable.s279);
        stickerResIds.add(R.drawable.s280);
        StickerAdapter dialogRecyclerAdapter = new StickerAdapter(this, this, stickerResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Captures canvasLayout as drawn, with the photo and all attached stickers. It writes the
     * capture as a JPEG to the root of external storage, then opens ThiredScreen with the file. On
     * any failure nothing is opened, the error is shown in a toast and false is returned.
     */
    private boolean saveScreenshot() {
        // The file name is the current time in milliseconds, for example 123456.jpg at 123456 ms,
        // so captures made in different milliseconds get different names.
        long imageName = System.currentTimeMillis();
        try {
            String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + imageName + ".jpg";
            // Enables the drawing cache so that getDrawingCache renders canvasLayout into a
            // bitmap. If the cache cannot be built, getDrawingCache returns null, createBitmap
            // then throws, and the catch below reports the failure.
            canvasLayout.setDrawingCacheEnabled(true);
            // Copied because turning the cache off two lines below discards the cache bitmap,
            // which would leave nothing valid to compress.
            Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
            Log.d("TAG=======", "SS HEIGHT=" + bitmap.getHeight());
            Log.d("TAG=======", "SS WIDTH=" + bitmap.getWidth());
            canvasLayout.setDrawingCacheEnabled(false);
            File imageFile = new File(filePath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting. The stream is flushed and closed before
            // ThiredScreen is started, so the file is complete when it is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Runs only after the file is written. If starting the activity throws, the catch
            // returns false, and onOptionsItemSelected then keeps this activity open.
            openThirdScreen(imageFile);
            return true;
        } catch (Throwable e) {
            // Several errors may come out with file handling or OOM
            Log.d("TAG", "ERROR " + e);
            e.printStackTrace();
            Toast.makeText(ResultActivity.this, "ERROR " + e, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Text picker with 10 entries, text1 to text10. onTextSelected indexes the list and places the
     * pick on the single textView.
     */
    private void showTextDialog() {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(R.layout.quotes_dailog, null);
        dialogBuilder.setView(layoutView);
        dialogRecycler = (RecyclerView) layoutView.findViewById(R.id.card_recycler_category_list);
        gridLayoutManager = new GridLayoutManager(this, 2);
        dialogRecycler.setHasFixedSize(true);
        textResIds = new ArrayList<>();
        textResIds.add(R.drawable.text1);
        textResIds.add(R.drawable.text2);
        textResIds.add(R.drawable.text3);
        textResIds.add(R.drawable.text4);
        textResIds.add(R.drawable.text5);
        textResIds.add(R.drawable.text6);
        textResIds.add(R.drawable.text7);
        textResIds.add(R.drawable.text8);
        textResIds.add(R.drawable.text9);
        textResIds.add(R.drawable.text10);
        TextAdapter dialogRecyclerAdapter = new TextAdapter(this, this, textResIds);
        dialogRecycler.setAdapter(dialogRecyclerAdapter);
        dialogRecycler.setLayoutManager(gridLayoutManager);
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}

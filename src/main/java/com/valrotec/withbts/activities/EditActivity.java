/*
 * Runs an image editor screen with a background picture, a text-sticker layer (photoStickerView)
 * and a picture-sticker layer (stickerView), and captures the editing area relEditViewPhoto into a
 * bitmap that the share screen reads. onCreate wires every view, sticker icon, adapter and
 * listener. Touches on either layer or on the editing area pick the matching bottom tab and panel
 * through hideAllPanels, hideStickerOptions and deselectPhotoStickers. The category, font and
 * text-colour adapters receive this activity, and its overriding onCategorySelected,
 * onFontSelected and onColorSelected act on selectedTextSticker and activeStickerView, which the
 * sticker operation listeners keep up to date. Pictures move between screens through static
 * ImageHelper fields such as backgroundBitmap, overlayBitmap and shareBitmap. A gallery pick is
 * copied to photoFile, sent to CropImage, and decoded back as the new background.
 */
package com.valrotec.withbts.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.images.ImageHelper;
import app.sticker.images.SelectionListener;
import app.ui.handlers.AddTextClickListener;
import app.ui.handlers.StickerEditClickListener;
import app.sticker.editor.adapters.ColorAdapter;
import app.sticker.editor.adapters.FontAdapter;
import app.sticker.editor.adapters.GradientAdapter;
import app.sticker.editor.adapters.ImageAdapter;
import app.sticker.editor.adapters.OverlayAdapter;
import app.sticker.editor.adapters.StickerCategoryAdapter;
import app.sticker.editor.adapters.TextColorAdapter;
import b.c.b.a.b.l.AdHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valrotec.withbts.R;
import com.xiaopo.flying.sticker.AddStickerTask;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Every field is public and most are assigned from the layout in onCreate, so none of them may be
 * used before setContentView and the findViewById calls there have run.
 */
public class EditActivity extends AppCompatActivity implements SelectionListener{
    public RelativeLayout backgroundLayout;
    public ImageView backgroundImage;
    public StickerView photoStickerView;
    public ImageView saveButton;
    /**
     * Scratch file for the gallery-to-crop round trip: case 0 copies the picked picture into it,
     * and case 3 decodes the same path after CropImage returns.
     */
    public File photoFile;
    public int screenWidth;
    /**
     * Static, so this reference is shared by every instance of the activity and is replaced each
     * time onCreate runs; case 3 of onActivityResult makes it visible.
     */
    public static LinearLayout blurLayout;
    public RecyclerView colorRecycler, gradientRecycler, imagesRecycler;
    public LinearLayout bgImageLayout;
    /**
     * Static like blurLayout; the blur listener reads ImageHelper.backgroundBitmap, not this
     * field, so its progress value is the blur radius.
     */
    public static BubbleSeekBar blurSeekBar;
    public StickerView stickerView;
    public TextView addWatermarkText;
    public RelativeLayout textLayout, overlayLayout, stickersLayout, textStylesLayout, textAlignmentLayout;
    public BubbleSeekBar alphaSeekBar, spacingSeekBar, overlayAlphaSeekBar;
    public ImageView overlayImage, alignLeftButton, alignCenterButton, alignRightButton;
    public RecyclerView overlaysRecycler, stickerCategoryRecycler, textColorRecycler, textFontRecycler;
    public RelativeLayout relEditViewPhoto;
    public BottomNavigationView editTabBar, textTabBar;
    /**
     * Holds the most recent picture sticker added by onCategorySelected; it is replaced on each
     * add and never read back in this class.
     */
    public DrawableSticker sticker;
    /**
     * selectedTextSticker is the target of font, colour, alpha, edit and remove actions and starts
     * as defaultTextSticker. defaultTextSticker is the one text sticker RemoveTextListener refuses
     * to remove, and the alignment and spacing controls act on it.
     */
    public TextSticker selectedTextSticker, defaultTextSticker;
    /**
     * The view redrawn after a text change; every assignment in this class sets it to
     * photoStickerView.
     */
    public StickerView activeStickerView;
    /**
     * Shown when the text layer is touched and hidden by deselectPhotoStickers, while
     * txtTextOption flips the other way, so the two always swap together.
     */
    public RelativeLayout relTextOption;
    public TextView txtTextOption;

    /**
     * Handles two chained requests: request 0 is the gallery pick, which starts CropImage with
     * request 3, and request 3 loads the cropped result. Any result other than RESULT_OK returns
     * before super is called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 3:

                // CropImage has to return some image-path extra to count as done, but the bitmap
                // is read from photoFile, not from that extra.
                if (data.getStringExtra("image-path") == null) {
                    return;
                }

                // The cropped bitmap also becomes ImageHelper.backgroundBitmap, which is the
                // source the blur listener always starts from, so any earlier blur is dropped.
                Bitmap cropped = BitmapFactory.decodeFile(photoFile.getPath());
                backgroundImage.setImageBitmap(cropped);
                ImageHelper.backgroundBitmap = cropped;
                blurLayout.setVisibility(View.VISIBLE);
                // Reset to 0, the value at which the blur listener shows backgroundBitmap
                // unchanged, so the bar matches the unblurred picture just set.
                blurSeekBar.setProgress(0);

                break;
            case 0:
                try {
                    Uri originalUri = data.getData();
                    // Copies the picked content stream into photoFile in 1024-byte chunks until
                    // read returns -1; a 2500-byte picture takes reads of 1024, 1024 and 452
                    // bytes. Try-with-resources closes both streams even when a read or write
                    // throws.
                    try (InputStream is = getContentResolver().openInputStream(originalUri);
                         OutputStream os = new FileOutputStream(photoFile)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = is.read(buffer)) != -1) {
                            os.write(buffer, 0, length);
                        }
                    }

                    Intent i = new Intent(EditActivity.this, CropImage.class);
                    i.putExtra("image-path", photoFile.getPath());
                    i.putExtra("scale", true);
                    i.putExtra("aspectX", 4);
                    i.putExtra("aspectY", 4);
                    // Request code 3 sends the crop result back to case 3 above, which decodes
                    // photoFile.
                    startActivityForResult(i, 3);

                } catch (Exception ex) {
                    Log.e("PICK ERROR", ex + "");
                }
                break;
        }

        // Reached only for RESULT_OK, since the early return skips super for every other result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lint's ClickableViewAccessibility warning is suppressed because the touch listeners set
     * below never call performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, together with the matching mask so
        // only that flag changes.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.edit_activity);

        // Uses the same file name in both places: shared external storage when it is mounted,
        // otherwise the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            photoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            photoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        AdHelper.loadBanner(EditActivity.this, findViewById(R.id.adView));

        relEditViewPhoto = findViewById(R.id.relEditViewPhoto);
        photoStickerView = findViewById(R.id.sticker_view_photos);
        stickerView = findViewById(R.id.sticker_view_stickers);

        // The text layer gets three icons, scale, delete and edit, each bound to its own event:
        // ZoomIconEvent, RemoveTextListener and EditTextListener.
        Drawable scaleDrawable = ContextCompat.getDrawable(EditActivity.this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(scaleDrawable, 3);
        scaleIcon.p = new ZoomIconEvent();

        Drawable deleteDrawable = ContextCompat.getDrawable(EditActivity.this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(deleteDrawable, 0);
        deleteIcon.p = new RemoveTextListener();

        Drawable textDrawable = ContextCompat.getDrawable(EditActivity.this, R.drawable.sticker_ic_edit_text);
        BitmapStickerIcon textIcon = new BitmapStickerIcon(textDrawable, 1);
        textIcon.p = new EditTextListener();

        photoStickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, textIcon));
        photoStickerView.z = false;
        photoStickerView.invalidate();
        photoStickerView.A = true;
        photoStickerView.postInvalidate();
        // Returning false leaves the touch unconsumed, so the StickerView still handles it after
        // this listener has switched the screen to the Text tab.
        photoStickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideStickerOptions();
                hideAllPanels();

                editTabBar.setSelectedItemId(R.id.tab_edit_Text);
                textLayout.setVisibility(View.VISIBLE);
                photoStickerView.z = false;
                photoStickerView.invalidate();
                relTextOption.setVisibility(View.VISIBLE);
                txtTextOption.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // Touching the picture layer deselects the text layer and switches to the Sticker tab with
        // the category list showing; false again lets the view handle the same touch.
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                deselectPhotoStickers();
                hideAllPanels();

                editTabBar.setSelectedItemId(R.id.tab_edit_sticker);
                stickersLayout.setVisibility(View.VISIBLE);
                stickerView.z = false;
                stickerView.invalidate();
                stickerCategoryRecycler.setVisibility(View.VISIBLE);

                return false;
            }
        });

        // Touches that reach the editing area deselect both sticker layers and switch to the
        // Background tab.
        relEditViewPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                deselectPhotoStickers();
                hideStickerOptions();
                hideAllPanels();

                editTabBar.setSelectedItemId(R.id.tab_edit_Background);
                backgroundLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // The touch listeners above read fields assigned further down. They only run after
        // onCreate returns, so that order works.
        selectedTextSticker = null;
        // The text layer is the active view from the start, matching the listener callbacks, which
        // only ever set it to photoStickerView.
        activeStickerView = photoStickerView;
        // The starting text sticker, made the way AddTextClickListener makes one; added once laid
        // out as the handled sticker, so it is the selected one until a callback selects another.
        selectedTextSticker = defaultTextSticker = new TextSticker(EditActivity.this);
        defaultTextSticker.q = getString(R.string.default_text);
        defaultTextSticker.m.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Signika-Regular.otf"));
        defaultTextSticker.m.setColor(Color.WHITE);
        defaultTextSticker.p = Layout.Alignment.ALIGN_CENTER;
        defaultTextSticker.l();
        photoStickerView.post(new AddStickerTask(photoStickerView, defaultTextSticker, 1));

        // The picture layer gets only remove and zoom icons; with no edit icon, a picture
        // sticker's contents can't be changed after it is added.
        Drawable removeDrawable = ContextCompat.getDrawable(EditActivity.this, R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon removeIcon = new BitmapStickerIcon(removeDrawable, 0);
        removeIcon.p = new RemoveStickerListener();

        Drawable zoomDrawable = ContextCompat.getDrawable(EditActivity.this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(zoomDrawable, 3);
        zoomIcon.p = new ZoomIconEvent();

        stickerView.setIcons(Arrays.asList(removeIcon, zoomIcon));
        stickerView.A = true;
        stickerView.postInvalidate();

        relTextOption = findViewById(R.id.relTextOption);
        txtTextOption = findViewById(R.id.txtTextOption);

        backgroundImage = findViewById(R.id.imgEditPhotoBackground);
        // The background starts from whatever ImageHelper.backgroundBitmap holds when the screen
        // opens, and case 3 of onActivityResult replaces it.
        backgroundImage.setImageBitmap(ImageHelper.backgroundBitmap);
        overlayImage = findViewById(R.id.imgEditPhotoOverlay);
        backgroundLayout = findViewById(R.id.relViewBackground);
        saveButton = findViewById(R.id.imgEditSave);
        addWatermarkText = findViewById(R.id.txtAddWatermark);
        textLayout = findViewById(R.id.relViewText);
        overlayLayout = findViewById(R.id.relViewOverlay);
        stickersLayout = findViewById(R.id.relViewStickers);

        textStylesLayout = findViewById(R.id.relViewTextStyles);
        textAlignmentLayout = findViewById(R.id.relViewTextAlinment);
        alignLeftButton = findViewById(R.id.imgViewAlignLeft);
        alignCenterButton = findViewById(R.id.imgViewAlignCenter);
        alignRightButton = findViewById(R.id.imgViewAlignRight);

        textColorRecycler = findViewById(R.id.recyclerViewTextColor);
        textFontRecycler = findViewById(R.id.recyclerViewTextFont);
        colorRecycler = findViewById(R.id.recyclerViewColor);
        gradientRecycler = findViewById(R.id.recyclerViewGradient);
        imagesRecycler = findViewById(R.id.recyclerViewImages);
        bgImageLayout = findViewById(R.id.linViewBgImage);
        blurLayout = findViewById(R.id.linViewBlurSeek);
        blurSeekBar = findViewById(R.id.seek_bar_blur);
        overlaysRecycler = findViewById(R.id.recyclerViewOverlays);
        stickerCategoryRecycler = findViewById(R.id.recyclerViewCatStickers);

        // The three nav listener fields are instance field initialisers, so they already exist
        // when set here. The background tab bar stays a local because nothing else in the class
        // touches it.
        editTabBar = findViewById(R.id.bottom_navigation_edit);
        editTabBar.setOnNavigationItemSelectedListener(editNavListener);
        textTabBar = findViewById(R.id.bottom_navigation_text);
        textTabBar.setOnNavigationItemSelectedListener(textNavListener);
        BottomNavigationView backgroundTabBar = findViewById(R.id.bottom_navigation_background);
        backgroundTabBar.setOnNavigationItemSelectedListener(backgroundNavListener);

        alphaSeekBar = findViewById(R.id.seek_bar_alpha);
        spacingSeekBar = findViewById(R.id.seek_bar_spacing);
        overlayAlphaSeekBar = findViewById(R.id.seek_bar_overlay_alpha);

        // These starting positions are set before their listeners below are attached. That way
        // no listener acts on them, and no overlay is drawn before one is picked.
        alphaSeekBar.setProgress(255);
        spacingSeekBar.setProgress(4);
        overlayAlphaSeekBar.setProgress(126);

        // Opening state: only the background panel shows. INVISIBLE keeps the hidden panels'
        // space, unlike the GONE used by hideAllPanels.
        backgroundLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.INVISIBLE);
        overlayLayout.setVisibility(View.INVISIBLE);
        stickersLayout.setVisibility(View.INVISIBLE);

        // Screen width in pixels, passed to every adapter below.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        // The raw resources named color and gradient are looked up by name. getIdentifier returns
        // 0 when a name is missing, and openRawResource then throws Resources.NotFoundException,
        // so both files must be present.
        InputStream is = getResources().openRawResource(getResources().getIdentifier("color",
                "raw", getPackageName()));

        String colors = ImageHelper.readStreamToString(is);
        is = getResources().openRawResource(getResources().getIdentifier("gradient",
                "raw", getPackageName()));

        String gradients = ImageHelper.readStreamToString(is);

        // One entry per line. Java's split drops trailing empty strings, so "a\nb\n" gives 2
        // entries, not 3. The colour list is reused for text colours below.
        ColorAdapter colorAdapter = new ColorAdapter(EditActivity.this, colors.split("\n"), screenWidth, backgroundImage);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        GradientAdapter gradientAdapter = new GradientAdapter(EditActivity.this, gradients.split("\n"), screenWidth, backgroundImage);
        gradientRecycler.setAdapter(gradientAdapter);
        gradientRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // ImageHelper.categoryIcons is also indexed by position in onCategorySelected, so the
        // category adapter's positions have to match that array's indices.
        ImageAdapter imageAdapter = new ImageAdapter(EditActivity.this, screenWidth, ImageHelper.thumbnails, backgroundImage);
        imagesRecycler.setAdapter(imageAdapter);
        imagesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(EditActivity.this, screenWidth, ImageHelper.categoryIcons, EditActivity.this);
        stickerCategoryRecycler.setAdapter(stickerCategoryAdapter);
        stickerCategoryRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        FontAdapter fontAdapter = new FontAdapter(EditActivity.this, ImageHelper.fontFiles, screenWidth, EditActivity.this);
        textFontRecycler.setAdapter(fontAdapter);
        textFontRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // The same colour lines feed the text-colour list, where each entry is later passed to
        // Color.parseColor in onColorSelected, so every line has to be a colour string it accepts.
        TextColorAdapter textColorAdapter = new TextColorAdapter(EditActivity.this, colors.split("\n"), screenWidth, EditActivity.this);
        textColorRecycler.setAdapter(textColorAdapter);
        textColorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // The overlay adapter gets the overlay image view and its alpha bar; the alpha listener
        // below rebuilds the overlay from ImageHelper.overlayBitmap.
        OverlayAdapter overlayAdapter = new OverlayAdapter(EditActivity.this, screenWidth, ImageHelper.overlayImages, overlayImage, overlayAlphaSeekBar);
        overlaysRecycler.setAdapter(overlayAdapter);
        overlaysRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // Both overriding callbacks record the sticker as selected, make photoStickerView the
        // active view, and re-show the font list when the Font tab is current. The cast means
        // every sticker on this view must be a TextSticker.
        photoStickerView.B = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                selectedTextSticker = (TextSticker) sticker;
                activeStickerView = photoStickerView;

                // Only the font list is re-shown here; the alignment, colour and style panels keep
                // their current visibility.
                if (textTabBar.getSelectedItemId() == R.id.navigation_text_font) {
                    textFontRecycler.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                selectedTextSticker = (TextSticker) sticker;
                activeStickerView = photoStickerView;

                if (textTabBar.getSelectedItemId() == R.id.navigation_text_font) {
                    textFontRecycler.setVisibility(View.VISIBLE);
                }
            }
        };
        // Same steps as the stickerView touch listener above, so selecting an image sticker also
        // moves to the Sticker tab.
        stickerView.B = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                deselectPhotoStickers();
                hideAllPanels();

                editTabBar.setSelectedItemId(R.id.tab_edit_sticker);
                stickersLayout.setVisibility(View.VISIBLE);
                stickerView.z = false;
                stickerView.invalidate();
                stickerCategoryRecycler.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }
        };


        // Both layers are deselected before captureView runs. The captured bitmap reaches
        // ShareActivity through ImageHelper.shareBitmap, not through the intent.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deselectPhotoStickers();
                hideStickerOptions();
                // Runs after hideStickerOptions, so the category list ends up visible again for
                // when the user returns to this screen.
                stickerCategoryRecycler.setVisibility(View.VISIBLE);
                ImageHelper.shareBitmap = ImageHelper.captureView(relEditViewPhoto);

                Intent i = new Intent(EditActivity.this, ShareActivity.class);

                // every second save goes through an interstitial ad first
                int index = ++ImageHelper.shareOpenCount;
                // Pre-increment on a static counter that outlives this activity. Starting from 0,
                // saves give 1, 2, 3, 4…, so the 2nd and 4th saves take the interstitial branch and
                // the others start ShareActivity directly.
                if (index % 2 == 0) {
                    AdHelper.startAfterInterstitial(i, EditActivity.this, getString(R.string.INTRESTITIAL_1_ID));
                } else
                    startActivity(i);

            }
        });

        // Adding text and editing text share the add_watermark layout. Here the button keeps its
        // layout text and uses AddTextClickListener. The edit path in EditTextListener changes both.
        addWatermarkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(EditActivity.this, R.style.Dialog_No_Border);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                View dialogView = inflater.inflate(R.layout.add_watermark, null);
                EditText edtDlgWatermark = dialogView.findViewById(R.id.edtDlgAddWatermark);
                TextView txtDlgAddWatermark = dialogView.findViewById(R.id.txtDlgAddWatermark);
                // Adding uses AddTextClickListener with this dialog and its EditText, while
                // EditTextListener wires the same layout to StickerEditClickListener.
                txtDlgAddWatermark.setOnClickListener(new AddTextClickListener(EditActivity.this, dialog, edtDlgWatermark));
                dialog.setContentView(dialogView);
                dialog.show();
            }

        });
        // Each alignment button sets the alignment on defaultTextSticker, rebuilds it, then
        // invalidates photoStickerView. ALIGN_NORMAL is left and ALIGN_OPPOSITE is right for
        // left-to-right text.
        alignLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultTextSticker.p = Layout.Alignment.ALIGN_NORMAL;
                defaultTextSticker.l();
                photoStickerView.invalidate();
            }
        });
        alignCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultTextSticker.p = Layout.Alignment.ALIGN_CENTER;
                defaultTextSticker.l();
                photoStickerView.invalidate();
            }
        });
        alignRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultTextSticker.p = Layout.Alignment.ALIGN_OPPOSITE;
                defaultTextSticker.l();
                photoStickerView.invalidate();
            }
        });

        // The radius equals the progress. Each change blurs the original backgroundBitmap rather
        // than the image on screen, so blur never stacks: moving to 10 and then back to 5 shows
        // the original at radius 5, and 0 shows it unblurred.
        blurSeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                int blurRadius = progress;
                try {
                    if (blurRadius == 0) {

                        backgroundImage.setImageBitmap(ImageHelper.backgroundBitmap);

                    } else {
                        Bitmap bitmap = ImageHelper.blurBitmap(getApplicationContext(), ImageHelper.backgroundBitmap, blurRadius);
                        // When blurBitmap returns null, the previously shown image stays; any
                        // exception is only logged.
                        if (bitmap != null) {
                            backgroundImage.setImageBitmap(bitmap);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("BLUR ERROR", ex + "");
                }
            }

            // Only a is used; b and c are left empty in this listener and in the three below.
            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void c(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }
        });


        // Applies the progress to whichever text sticker is selected; the bar starts at 255.
        // onColorSelected later reads this alpha back so it isn't lost on a colour change.
        alphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // selectedTextSticker is non-null from onCreate onward because it starts as
                // defaultTextSticker, so this bar can be moved before any sticker is tapped.
                selectedTextSticker.m.setAlpha(progress);
                selectedTextSticker.l();
                activeStickerView.invalidate();
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            @Override
            public void c(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }
        });
        // Unlike alpha, spacing writes only to defaultTextSticker and redraws photoStickerView,
        // whichever sticker is selected.
        spacingSeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                defaultTextSticker.t = 1.0F;
                defaultTextSticker.u = progress;
                defaultTextSticker.l();
                photoStickerView.invalidate();
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            @Override
            public void c(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }
        });
        overlayAlphaSeekBar.setOnProgressChangedListener(new BubbleSeekBar.k() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The overlay is rebuilt from ImageHelper.overlayBitmap on every change, so alpha
                // does not compound. Moving from 126 to 60 gives overlayBitmap at 60, not 126
                // applied and then 60.
                ImageHelper.overlayAlpha = progress;
                Bitmap image = ImageHelper.withAlpha(ImageHelper.overlayBitmap, progress);
                overlayImage.setImageBitmap(image);
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }

            @Override
            public void c(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }
        });
    }

    /**
     * Each text tab shows exactly one of the four text panels and hides the other three. Returning
     * false for an unknown item leaves that item unselected in the bar.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener textNavListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_text_alighn:
                    textAlignmentLayout.setVisibility(View.VISIBLE);
                    textColorRecycler.setVisibility(View.INVISIBLE);
                    textStylesLayout.setVisibility(View.INVISIBLE);
                    textFontRecycler.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.navigation_text_font:
                    textAlignmentLayout.setVisibility(View.INVISIBLE);
                    textColorRecycler.setVisibility(View.INVISIBLE);
                    textStylesLayout.setVisibility(View.INVISIBLE);
                    textFontRecycler.setVisibility(View.VISIBLE);
                    return true;
                case R.id.navigation_text_color:
                    textAlignmentLayout.setVisibility(View.INVISIBLE);
                    textColorRecycler.setVisibility(View.VISIBLE);
                    textStylesLayout.setVisibility(View.INVISIBLE);
                    textFontRecycler.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.navigation_text_spacing:
                    textAlignmentLayout.setVisibility(View.INVISIBLE);
                    textColorRecycler.setVisibility(View.INVISIBLE);
                    textStylesLayout.setVisibility(View.VISIBLE);
                    textFontRecycler.setVisibility(View.INVISIBLE);
                    return true;
            }
            return false;
        }

    };
    /**
     * Each background tab shows exactly one of the colour list, gradient list and image panel.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener backgroundNavListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.tab_background_color:
                    colorRecycler.setVisibility(View.VISIBLE);
                    gradientRecycler.setVisibility(View.INVISIBLE);
                    bgImageLayout.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.tab_background_gradient:
                    colorRecycler.setVisibility(View.INVISIBLE);
                    gradientRecycler.setVisibility(View.VISIBLE);
                    bgImageLayout.setVisibility(View.INVISIBLE);
                    return true;
                case R.id.tab_background_images:
                    colorRecycler.setVisibility(View.INVISIBLE);
                    gradientRecycler.setVisibility(View.INVISIBLE);
                    bgImageLayout.setVisibility(View.VISIBLE);
                    return true;
            }
            return false;
        }

    };
    /**
     * Switches the four main panels so only one is visible. Background and Overlay also deselect
     * both layers, Text hides only the picture-layer options, and Sticker deselects only the text
     * layer and shows the category list.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener editNavListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.tab_edit_Background:
                    backgroundLayout.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.INVISIBLE);
                    overlayLayout.setVisibility(View.INVISIBLE);
                    stickersLayout.setVisibility(View.INVISIBLE);

                    photoStickerView.z = true;
                    photoStickerView.invalidate();
                    hideStickerOptions();
                    deselectPhotoStickers();
                    return true;
                case R.id.tab_edit_Text:
                    backgroundLayout.setVisibility(View.INVISIBLE);
                    textLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.INVISIBLE);
                    stickersLayout.setVisibility(View.INVISIBLE);

                    hideStickerOptions();
                    return true;
                case R.id.tab_edit_overlay:
                    backgroundLayout.setVisibility(View.INVISIBLE);
                    textLayout.setVisibility(View.INVISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setVisibility(View.INVISIBLE);

                    photoStickerView.z = true;
                    photoStickerView.invalidate();
                    hideStickerOptions();
                    deselectPhotoStickers();
                    return true;
                case R.id.tab_edit_sticker:
                    backgroundLayout.setVisibility(View.INVISIBLE);
                    textLayout.setVisibility(View.INVISIBLE);
                    overlayLayout.setVisibility(View.INVISIBLE);
                    stickersLayout.setVisibility(View.VISIBLE);
                    stickerCategoryRecycler.setVisibility(View.VISIBLE);

                    deselectPhotoStickers();
                    return true;
            }
            return false;
        }

    };

    /**
     * Position 0 picks a gallery picture (handled by onActivityResult case 0); any other adds that
     * category's icon as a picture sticker.
     */
    @Override
    public void onCategorySelected(int position) {
        if (position == 0) {
            // The picked picture comes back in onActivityResult as request 0, which copies it and
            // hands it on to the crop step.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        } else {
            // Position indexes categoryIcons directly, so the icon at index 0 is never added as a
            // sticker, since that position opens the gallery.
            sticker = new DrawableSticker(ContextCompat.getDrawable(EditActivity.this, ImageHelper.categoryIcons[position]));
            stickerView.a(sticker, 1);
        }
    }

    /**
     * Font and colour target the selected text sticker and redraw whichever view is active.
     */
    @Override
    public void onFontSelected(String fontFile) {
        selectedTextSticker.m.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFile));
        selectedTextSticker.l();
        activeStickerView.invalidate();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it can't parse, so the colour
     * entries have to be valid colour strings.
     */
    @Override
    public void onColorSelected(String color) {
        // keeps the alpha chosen with the alpha bar
        selectedTextSticker.m.setColor(Color.parseColor(color) & 0xFFFFFF | selectedTextSticker.m.getAlpha() << 24);
        // Worked example: "#FF0000" parses to 0xFFFF0000, masking gives 0x00FF0000, and with a
        // current alpha of 128 the shift gives 0x80000000, so the final colour is 0x80FF0000.
        selectedTextSticker.l();
        activeStickerView.invalidate();
    }

    /**
     * Called from the text-layer touch, the save button and the Background, Text and Overlay tabs;
     * it also hides the sticker category list.
     */
    public void hideStickerOptions() {
        stickerView.z = true;
        stickerView.invalidate();
        stickerCategoryRecycler.setVisibility(View.INVISIBLE);
    }

    /**
     * Besides redrawing the text layer, this swaps relTextOption out and txtTextOption in, the
     * reverse of the text-layer touch listener.
     */
    public void deselectPhotoStickers() {
        photoStickerView.z = true;
        photoStickerView.invalidate();
        relTextOption.setVisibility(View.INVISIBLE);
        txtTextOption.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE so the panels take no space; every caller then makes one panel visible again,
     * directly or through a tab change.
     */
    public void hideAllPanels() {
        backgroundLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);
        stickersLayout.setVisibility(View.GONE);
    }

    /**
     * Delete icon handler for the picture layer; only a does anything.
     */
    public class RemoveStickerListener implements StickerIconEvent {
        public RemoveStickerListener() {
        }

        @Override
        public void b(StickerView stickerView, MotionEvent event) {
        }

        /**
         * Ignores the view it is given and always acts on the activity's picture layer.
         */
        @Override
        public void a(StickerView stickerView, MotionEvent event) {
            StickerView stickers = EditActivity.this.stickerView;
            stickers.k(stickers.y);
        }

        @Override
        public void c(StickerView stickerView, MotionEvent event) {
        }
    }

    /**
     * Edit icon handler for the text layer: it opens the add_watermark dialog prefilled with the
     * selected sticker's text.
     */
    public class EditTextListener implements StickerIconEvent {
        public EditTextListener() {
        }

        @Override
        public void b(StickerView stickerView, MotionEvent event) {
        }

        @Override
        public void a(StickerView stickerView, MotionEvent event) {
            String initial = selectedTextSticker.q;

            final Dialog dialog = new Dialog(EditActivity.this, R.style.Dialog_No_Border);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
            View dialogView = inflater.inflate(R.layout.add_watermark, null);
            EditText edtDlgWatermark = dialogView.findViewById(R.id.edtDlgAddWatermark);
            edtDlgWatermark.setText(initial);
            // Puts the cursor after the last character, so a 5-character text gets selection 5 and
            // typing appends.
            edtDlgWatermark.setSelection(edtDlgWatermark.getText().length());


            TextView txtDlgAddWatermark = dialogView.findViewById(R.id.txtDlgAddWatermark);
            // The button label becomes EDIT here, while the add path keeps the layout's own label;
            // StickerEditClickListener takes the dialog and the EditText.
            txtDlgAddWatermark.setText("EDIT");
            txtDlgAddWatermark.setOnClickListener(new StickerEditClickListener(EditActivity.this, dialog, edtDlgWatermark));
            dialog.setContentView(dialogView);
            dialog.show();
        }

        @Override
        public void c(StickerView stickerView, MotionEvent event) {
        }
    }

    /**
     * Delete icon handler for the text layer; only a does anything.
     */
    public class RemoveTextListener implements StickerIconEvent {
        public RemoveTextListener() {
        }

        @Override
        public void b(StickerView stickerView, MotionEvent event) {
        }

        @Override
        public void a(StickerView stickerView, MotionEvent event) {
            // Compares references, so only the sticker created in onCreate is protected; the layer
            // is deselected before any other text sticker is removed from activeStickerView, and
            // the protected one only shows a toast.
            if (selectedTextSticker != defaultTextSticker) {
                deselectPhotoStickers();
                activeStickerView.k(selectedTextSticker);
            } else {
                Toast.makeText(EditActivity.this, "You can't remove text.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void c(StickerView stickerView, MotionEvent event) {
        }
    }
}

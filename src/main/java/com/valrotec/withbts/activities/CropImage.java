/*
 * Reads the path and aspect from the intent, decodes the file into currentBitmap and hands it to
 * CropImageView, then starts CropBitmapUpdater on a new thread. When that finishes, setCropAspect
 * is posted to the UI thread. Save cuts the frame's pixels out of currentBitmap and runs
 * CropSaveTask with them. outputUri points at the input file itself.
 */
package com.valrotec.withbts.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import app.crop.BitmapHolder;
import app.crop.CropImageView;
import app.ui.handlers.CropBitmapUpdater;
import app.ui.handlers.CropSaveTask;
import com.valrotec.withbts.R;

import java.io.File;

/**
 * Crop screen: shows the picture at "image-path" with a crop frame at aspectX:aspectY. Save writes
 * the crop back to that file (CropSaveTask), Discard cancels.
 */
public class CropImage extends AppCompatActivity {
    public Bitmap currentBitmap;
    public Handler handler = new Handler(Looper.getMainLooper());
    public CropImageView cropView;
    public Runnable onCropReady;
    public Uri outputUri;
    public ContentResolver contentResolver;
    public Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.crop_image);

        // The path extra is required: without it, new File(null) throws.
        imagePath = getIntent().getStringExtra("image-path");
        // Both aspect values default to 1, giving 1:1 when the extras are absent.
        final int aspectX = getIntent().getIntExtra("aspectX", 1);
        final int aspectY = getIntent().getIntExtra("aspectY", 1);
        outputUri = Uri.fromFile(new File(imagePath));
        contentResolver = getContentResolver();
        cropView = findViewById(R.id.cropView);

        // Mutable, so that a crop of the whole picture is a copy: CropSaveTask recycles the crop
        // while the view still shows currentBitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        currentBitmap = BitmapFactory.decodeFile(imagePath, options);
        // reset asks the view to fit; before layout that step is skipped and the view fits itself
        // in onSizeChanged.
        cropView.setImageBitmap(new BitmapHolder(currentBitmap), true);

        // Run by CropBitmapUpdater off the UI thread, so the frame is set on the UI thread.
        onCropReady = new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cropView.setCropAspect(aspectX, aspectY);
                    }
                });
            }
        };
        // Started only after onCropReady is assigned, since the updater thread runs it.
        new Thread(new CropBitmapUpdater(this)).start();

        findViewById(R.id.btnCropSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rect r = cropView.getCropRect();
                // getCropRect rounds edges that stay within the bitmap, so the rectangle given to
                // createBitmap lies inside currentBitmap.
                new CropSaveTask(CropImage.this,
                        Bitmap.createBitmap(currentBitmap, r.left, r.top, r.width(), r.height())).run();
            }
        });
        findViewById(R.id.btnCropDiscard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED tells the caller that nothing was saved.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}

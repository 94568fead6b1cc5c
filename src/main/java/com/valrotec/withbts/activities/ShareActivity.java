/*
 * Shows the finished image and offers several ways to save or share it. onCreate writes
 * ImageHelper.shareBitmap to forShare.jpg under a Pictures/<app_title> folder, then stores that
 * file's FileProvider URI and absolute path in ImageHelper. The save button writes a separate
 * timestamped copy. The general share button opens a chooser. Each app-specific button runs
 * ImageSetAsyncTask, which calls shareImageToPackage and turns the returned label into a toast.
 * shareText, set at start and toggled by the checkbox, is read whenever a share intent is built.
 * Pressing back deletes the temporary file.
 */
package com.valrotec.withbts.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.sticker.images.ContextHolder;
import app.sticker.images.ImageHelper;
import b.c.b.a.b.l.AdHelper;

import com.valrotec.withbts.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ShareActivity extends AppCompatActivity {
    public CheckBox shareCheckBox;
    public String shareText;
    public RelativeLayout editSaveLayout;
    public ImageView shareImageView;
    public ImageView moreShareView;
    public ImageView whatsappShareView;
    public ImageView facebookShareView;
    public ImageView instagramShareView;
    public String shareTarget;
    public ContextHolder shareHelper;
    public ProgressDialog progressDialog = null;

    @Override
    public void onBackPressed() {
        // The temporary file is deleted after the parent handler runs. This relies on onCreate
        // having already set ImageHelper.shareImagePath.
        super.onBackPressed();
        File sImagePath = new File(ImageHelper.shareImagePath);
        if (sImagePath.exists()) {
            sImagePath.delete();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.share_activity);
        AdHelper.loadBanner(ShareActivity.this,
                findViewById(R.id.adView));

        shareHelper = new ContextHolder(ShareActivity.this);
        shareImageView = findViewById(R.id.imgShareView);
        shareImageView.setImageBitmap(ImageHelper.shareBitmap);
        shareCheckBox = findViewById(R.id.chkShare);
        shareText = "Status generated from "
                + getResources().getString(R.string.app_name) + "\n"
                + ImageHelper.playStoreUrl + getPackageName();

        editSaveLayout = findViewById(R.id.relEditSave);
        moreShareView = findViewById(R.id.imgEditShareMore);
        whatsappShareView = findViewById(R.id.imgEditShareWhatsapp);
        facebookShareView = findViewById(R.id.imgEditShareFacebook);
        instagramShareView = findViewById(R.id.imgEditShareInstagram);

        // Write a temporary copy of the image and keep its content URI for sharing
        Bitmap shareBitmap = ImageHelper.shareBitmap;
        String appTitle = shareHelper.context.getString(R.string.app_title);
        File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                appTitle);
        picturesDir.mkdirs();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. The image is encoded into memory first, and the
        // bytes are written to disk below.
        shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        File shareDir = new File(picturesDir, "/");
        shareDir.mkdirs();
        File shareFile = new File(shareDir, "forShare.jpg");
        try {
            // If forShare.jpg already exists, createNewFile returns false and the stream below
            // overwrites the file. So every visit reuses one temporary share file.
            shareFile.createNewFile();
            try (FileOutputStream shareOut = new FileOutputStream(shareFile)) {
                shareOut.write(stream.toByteArray());
            }
        } catch (IOException e) {
            // On an IOException the URI and path below are still recorded, and they point at a
            // file that may be missing or partial, so the user is told.
            e.printStackTrace();
            Toast.makeText(shareHelper.context,
                    shareHelper.context.getString(R.string.toast_saved_failed), Toast.LENGTH_SHORT).show();
        }
        // The authority string must match the FileProvider declared in the app manifest.
        // getUriForFile throws if the file lies outside the provider's configured paths.
        ImageHelper.shareUri = FileProvider.getUriForFile(shareHelper.context, "com.valrotec.withbts.fileprovider", shareFile);
        ImageHelper.shareImagePath = shareFile.getAbsolutePath();

        editSaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving re-encodes the bitmap straight to the file stream, separate from the
                // temporary share copy. Deleting or changing that copy does not affect saved
                // images.
                Bitmap saveBitmap = ImageHelper.shareBitmap;
                String saveTitle = shareHelper.context.getString(R.string.app_title);
                File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        saveTitle);
                saveDir.mkdirs();
                Calendar calendar = Calendar.getInstance();
                // The millisecond clock makes each save's name unique. The exists/delete check
                // below only matters if two saves land in the same millisecond.
                String fileName = "image_" + calendar.getTimeInMillis() + ".jpg";
                File imageFile = new File(saveDir, fileName);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(imageFile);
                    saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The "#" placeholder in toast_saved is replaced with the quoted folder title.
                    // For example, a title Foo yields ...\"Foo\"... in the message.
                    Toast.makeText(shareHelper.context,
                            shareHelper.context.getString(R.string.toast_saved).replace("#", "\"" + saveTitle + "\""),
                            Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(shareHelper.context,
                            shareHelper.context.getString(R.string.toast_saved_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                share.putExtra(Intent.EXTRA_STREAM, ImageHelper.shareUri);
                // Without this flag, the receiving app could not open the content URI returned by
                // FileProvider.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareHelper.context.startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        whatsappShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareTarget is set before the task starts so that onPostExecute can name the app
                // in its not-installed toast.
                shareTarget = "Whatsapp";
                new ImageSetAsyncTask().execute(new String[]{"com.whatsapp"});
            }
        });

        facebookShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = "Facebook";
                new ImageSetAsyncTask().execute(new String[]{"com.facebook.katana"});
            }
        });

        instagramShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTarget = "Instagram";
                new ImageSetAsyncTask().execute(new String[]{"com.instagram.android"});
            }
        });

        shareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked restores the default promo text and unchecked clears it. Both share
                // paths read shareText at click time, so the current checkbox state decides what
                // is sent.
                shareText = b ? "Status generated from "
                        + getResources().getString(R.string.app_name) + "\n"
                        + ImageHelper.playStoreUrl + getPackageName() : "";
            }
        });
    }

    /**
     * Returns a status label rather than throwing: "image_null", "true", "not_installed" when no
     * activity in that package takes the intent, or "false" on any other exception. onPostExecute
     * switches on exactly these strings.
     */
    public static String shareImageToPackage(ShareActivity openActivity, String packageName) {
        try {
            if (ImageHelper.shareUri.equals(""))
                return "image_null";
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, ImageHelper.shareUri);
            share.putExtra(Intent.EXTRA_TEXT, openActivity.shareText);
            // setPackage limits resolution to the named app. This is why a missing or incompatible
            // app surfaces as ActivityNotFoundException and not as a chooser.
            share.setPackage(packageName);
            try {
                openActivity.startActivity(share);
                return "true";
            } catch (ActivityNotFoundException notFound) {
                return "not_installed";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "false";
        }
    }

    /**
     * Runs in three steps. onPreExecute shows a non-cancelable dialog on the UI thread.
     * doInBackground takes the package name as objArr[0] and returns the label from
     * shareImageToPackage. onPostExecute shows the matching toast and dismisses the dialog stored
     * in the shared progressDialog field.
     */
    public class ImageSetAsyncTask extends AsyncTask {
        public ImageSetAsyncTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();

            // Show a progress dialog while sharing
            progressDialog = new ProgressDialog(ShareActivity.this);
            progressDialog.setMessage("Please wait...");
            // Because the dialog is non-cancelable, the user cannot dismiss it. It only goes away
            // through the dismiss call in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        public String doInBackground(Object[] objArr) {
            try {
                return shareImageToPackage(ShareActivity.this, (String) objArr[0]);
            } catch (Exception e) {
                Log.d("ImageSetAsyncTask", "" + e);
                // Any exception here is mapped to "false", so onPostExecute shows the generic
                // error toast.
                return "false";
            }
        }

        public void onPostExecute(Object str) {
            try {
                // "true" or any unknown label shows no toast.
                switch ((String) str) {
                    case "image_null":
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT).show();
                        break;
                    case "not_installed":
                        Toast.makeText(getApplicationContext(), shareTarget + " " + getString(R.string.msg_notInstalled), Toast.LENGTH_SHORT).show();
                        break;
                    case "false":
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            }

            // This check sits after both the switch and its catch, so the dialog is dismissed
            // whatever label came back.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}

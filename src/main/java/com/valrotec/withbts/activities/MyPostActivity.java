/*
 * Builds a three-column grid from the image_*.jpg files in the folder named after the app under
 * the public Pictures directory, newest first. The list is reloaded on every resume and after each
 * delete or close. Taps and long presses go to separate listener classes; toggleItemSelection
 * flips one position's selection and refreshes its mark and the count. The delete help dialog
 * shows on create until the delete_image_help preference is true.
 */
package com.valrotec.withbts.activities;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.DeleteHelpDialogListener;
import app.ui.handlers.MyPostItemClickListener;
import app.ui.handlers.MyPostItemLongClickListener;
import b.c.b.a.b.l.AdHelper;

import com.valrotec.withbts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the pictures saved by the share screen. Long press selects them for deleting.
 */
public class MyPostActivity extends AppCompatActivity {
    public boolean selectionMode;
    public View defaultBar;
    public View selectionBar;
    /**
     * Empty at first, so getItemCount is 0 until loadImages fills the array.
     */
    public String[] imagePaths = new String[0];
    public RecyclerView postRecycler;
    /**
     * Positions in the current imagePaths, not file paths, so they are only meaningful until the
     * next reload.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();
    private MyPostAdapter adapter;
    private TextView countText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_post_activity);
        AdHelper.loadBanner(this, findViewById(R.id.adView));

        defaultBar = findViewById(R.id.txtMyPostTitle);
        selectionBar = findViewById(R.id.linMyPostSelection);
        countText = findViewById(R.id.txtMyPostCount);
        postRecycler = findViewById(R.id.recMyPost);
        // Three columns match itemSize, a third of the screen width, so items come out about
        // square.
        postRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyPostAdapter();
        postRecycler.setAdapter(adapter);

        View.OnClickListener barListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes the selected files; both buttons then leave selection mode.
                if (v.getId() == R.id.btnMyPostDelete) {
                    // Each selected file is deleted through its path in the list as it stood when
                    // it was selected.
                    for (int position : selectedPositions) {
                        new File(imagePaths[position]).delete();
                    }
                }
                // The selection is cleared before loadImages, since the reload can shift every
                // position.
                selectedPositions.clear();
                selectionMode = false;
                selectionBar.setVisibility(View.GONE);
                defaultBar.setVisibility(View.VISIBLE);
                loadImages();
            }
        };
        findViewById(R.id.btnMyPostDelete).setOnClickListener(barListener);
        findViewById(R.id.btnMyPostClose).setOnClickListener(barListener);

        // Shown on every create until the preference is true; a missing value counts as false.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("delete_image_help", false)) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(R.string.dont_show_again);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.delete_help_msg)
                    .setView(checkBox)
                    .setPositiveButton(android.R.string.ok, new DeleteHelpDialogListener(this, checkBox))
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded here so a picture saved again from the share screen shows on return.
        loadImages();
    }

    private void loadImages() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_title));
        List<String> paths = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which leaves the grid
        // empty.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only saved pictures; the share copy forShare.jpg is left out.
                if (file.getName().startsWith("image_") && file.getName().endsWith(".jpg")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        // Names are image_<milliseconds>.jpg, so reverse name order is newest first.
        Collections.sort(paths, Collections.reverseOrder());
        imagePaths = paths.toArray(new String[0]);
        // Rebinding every item also refreshes the selection marks.
        adapter.notifyDataSetChanged();
    }

    public static void toggleItemSelection(MyPostActivity activity, int position) {
        // -1 is the value RecyclerView uses for no position, and it is ignored.
        if (position == -1) {
            return;
        }
        // remove returns false when the position was not selected, and then it is added, so each
        // call flips one position.
        if (!activity.selectedPositions.remove(position)) {
            activity.selectedPositions.add(position);
        }
        // Rebinding that item shows or hides its mark.
        activity.adapter.notifyItemChanged(position);
        activity.countText.setText(activity.getString(R.string.my_post_selected, activity.selectedPositions.size()));
    }

    public static void saveBooleanPref(Context context, String key, boolean value) {
        // apply writes in the background, and the value in memory is visible at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public class MyPostAdapter extends RecyclerView.Adapter<MyPostAdapter.PostHolder> {
        public MyPostActivity activity = MyPostActivity.this;
        /**
         * A third of the screen width in pixels, used as the item height and as the decode target.
         */
        private final int itemSize = getResources().getDisplayMetrics().widthPixels / 3;

        public class PostHolder extends RecyclerView.ViewHolder {
            public final ImageView postImage;
            public final View selectedMark;

            public PostHolder(View itemView) {
                super(itemView);
                postImage = itemView.findViewById(R.id.imgPost);
                selectedMark = itemView.findViewById(R.id.txtPostMark);
            }
        }

        @Override
        public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.my_post_item, parent, false);
            // Only the height is forced; the width comes from the grid's column.
            itemView.getLayoutParams().height = itemSize;
            return new PostHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PostHolder holder, int position) {
            // Decode the picture scaled down to about the item size.
            String path = activity.imagePaths[position];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Example: a picture 3000 pixels wide with itemSize 360 gives inSampleSize 8, about
            // 375 pixels wide; a picture narrower than itemSize uses 1, full size.
            options.inSampleSize = Math.max(1, options.outWidth / itemSize);
            options.inJustDecodeBounds = false;
            holder.postImage.setImageBitmap(BitmapFactory.decodeFile(path, options));
            // The mark follows selectedPositions on each bind, so a recycled holder does not keep
            // a stale mark.
            holder.selectedMark.setVisibility(activity.selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new MyPostItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new MyPostItemLongClickListener(this));
        }

        @Override
        public int getItemCount() {
            return activity.imagePaths.length;
        }
    }
}

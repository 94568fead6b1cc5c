/*
 * Each item is a TextView with its category icon on top and ImageHelper.categoryNames at the same
 * position as its text. A tap passes that position to onCategorySelected.
 */
package app.sticker.editor.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.sticker.images.ImageHelper;
import app.sticker.images.SelectionListener;

/** Sticker categories: icon over its name; a tap reports the position (0 is the gallery). */
public class StickerCategoryAdapter extends ItemAdapter {
    final int[] icons;
    final SelectionListener listener;

    public StickerCategoryAdapter(Context context, int screenWidth, int[] icons, SelectionListener listener) {
        super(context, screenWidth, icons.length);
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    View createItem() {
        return textItem(10);
    }

    @Override
    void bind(View item, int position) {
        Drawable icon = ContextCompat.getDrawable(context, icons[position]);
        // setCompoundDrawables draws with the bounds it is given, so they are set here: a square
        // of half the item height, 90 pixels for a 180-pixel item.
        icon.setBounds(0, 0, height / 2, height / 2);
        TextView text = (TextView) item;
        text.setCompoundDrawables(null, icon, null, null);
        // categoryNames needs an entry for every icon position.
        text.setText(ImageHelper.categoryNames[position]);
    }

    @Override
    void onItemClick(int position) {
        listener.onCategorySelected(position);
    }
}

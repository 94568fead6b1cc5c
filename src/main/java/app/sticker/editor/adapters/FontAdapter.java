/*
 * Items are 14sp TextViews a third of the screen wide. Each bind loads the font from assets/fonts/
 * by its file name and shows the name without its extension, and a tap passes the file name to
 * onFontSelected.
 */
package app.sticker.editor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.sticker.images.SelectionListener;

/** Font names, each shown in its own font from assets/fonts/; a tap reports the file name. */
public class FontAdapter extends ItemAdapter {
    final String[] fonts;
    final SelectionListener listener;

    public FontAdapter(Context context, String[] fonts, int screenWidth, SelectionListener listener) {
        super(context, screenWidth, fonts.length);
        this.fonts = fonts;
        this.listener = listener;
        // Only the width changes; the height stays the sixth of the screen the base class set.
        width = screenWidth / 3;
    }

    @Override
    View createItem() {
        return textItem(14);
    }

    @Override
    void bind(View item, int position) {
        TextView text = (TextView) item;
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]));
        // The name needs a dot: Title.ttf shows Title, while with no dot lastIndexOf gives -1 and
        // substring throws.
        text.setText(fonts[position].substring(0, fonts[position].lastIndexOf('.')));
    }

    @Override
    void onItemClick(int position) {
        listener.onFontSelected(fonts[position]);
    }
}

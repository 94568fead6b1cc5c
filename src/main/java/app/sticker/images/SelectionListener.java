package app.sticker.images;

/**
 * What the editor's sticker-category, font and text-colour lists report when an item is tapped.
 */
public interface SelectionListener {
    /** position indexes ImageHelper.categoryIcons; 0 is the gallery entry. */
    void onCategorySelected(int position);

    /** A file name from ImageHelper.fontFiles, under assets/fonts/. */
    void onFontSelected(String fontFile);

    /** A colour line such as "#FF512F". */
    void onColorSelected(String color);
}

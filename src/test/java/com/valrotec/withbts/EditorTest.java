/*
 * Opens EditActivity with ImageHelper.backgroundBitmap already set, as the start screen leaves it,
 * and drives it only through clicks, list items, dialogs and touches. After each action it checks
 * which panels are visible and what the stickers and the static ImageHelper, AdHelper and
 * EditActivity fields hold. Clicks and list taps post work to the main looper, so every helper
 * idles the looper before the next check. Touches go to relEditViewPhoto at points taken from a
 * sticker's corners, so whatever layer lies at that point receives them. Static fields outlive one
 * editor, so tests reset the ones they count on.
 */
package com.valrotec.withbts;

import static com.valrotec.withbts.StartScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.images.ImageHelper;
import b.c.b.a.b.l.AdHelper;
import com.valrotec.withbts.activities.EditActivity;
import com.valrotec.withbts.activities.ShareActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editor jobs, driven through EditActivity as the start screen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The editor under test. open() replaces it, which lets overlayWithAlpha check a second
     * instance.
     */
    private EditActivity a;

    private void open() throws InterruptedException {
        ImageHelper.backgroundBitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.defalt_b);
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Setup counts as finished once e_3 of photoStickerView holds one entry. Other tests
        // compare that entry with defaultTextSticker and rely on it being there.
        waitFor(() -> a.photoStickerView.e_3.size() == 1);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI updates have happened before the
        // next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Which of the views are VISIBLE, as a string of 1s and 0s. */
    private static String shown(View... views) {
        StringBuilder s = new StringBuilder();
        for (View v : views) {
            s.append(v.getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    private String panels() {
        // The order is background, text, overlay, stickers, so "0100" means only the text panel is
        // visible.
        return shown(a.backgroundLayout, a.textLayout, a.overlayLayout, a.stickersLayout);
    }

    private void click(View bar, int id) {
        bar.findViewById(id).performClick();
        idle();
    }

    private static void item(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out its rows. Without it, the holder for the
        // position can be null.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A finger tap on the photo area at (x, y), the layers on top getting it first. */
    private void tap(float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            // The touch is sent to the photo container rather than to one layer, so the
            // container's dispatch picks the layer that takes it.
            a.relEditViewPhoto.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** Taps the icon at the corner (0 top-left, 1 top-right) of the view's handled sticker. */
    private void tapIcon(StickerView v, int corner) {
        float[] c = v.y.corners();
        // corners() gives x, y pairs, so corner n is at indices 2n and 2n+1. For example, corner 1
        // reads c[2] and c[3].
        tap(c[2 * corner], c[2 * corner + 1]);
    }

    private void tapCentre(StickerView v, int index) {
        float[] c = v.e_3.get(index).corners();
        // Taps the midpoint between the points at c[0..1] and c[6..7].
        tap((c[0] + c[6]) / 2, (c[1] + c[7]) / 2);
    }

    /** Types into the latest text dialog and presses its button. */
    private void dialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        EditText edit = d.findViewById(R.id.edtDlgAddWatermark);
        edit.setText(text);
        // txtDlgAddWatermark is the dialog's confirm button. Its label reads EDIT when an existing
        // sticker is being edited.
        d.findViewById(R.id.txtDlgAddWatermark).performClick();
        idle();
    }

    private TextSticker addText(String text) {
        a.addWatermarkText.performClick();
        dialog(text);
        // The caller gets the sticker the dialog made current, read from selectedTextSticker.
        return a.selectedTextSticker;
    }

    /** Each tab and sub-tab shows its one panel; touches on the text layer, the sticker layer and the bare photo switch tabs. */
    @Test
    public void tabsAndTouchesShowOnePanel() throws Exception {
        open();
        assertEquals("1000", panels());
        // Each main tab shows exactly its own panel, so the string moves its single 1 with each
        // tab.
        click(a.editTabBar, R.id.tab_edit_Text);
        assertEquals("0100", panels());
        click(a.editTabBar, R.id.tab_edit_overlay);
        assertEquals("0010", panels());
        click(a.editTabBar, R.id.tab_edit_sticker);
        assertEquals("0001", panels());
        assertEquals(View.VISIBLE, a.stickerCategoryRecycler.getVisibility());
        click(a.editTabBar, R.id.tab_edit_Background);
        assertEquals("1000", panels());
        assertTrue(a.photoStickerView.z && a.stickerView.z);
        View bg = a.findViewById(R.id.bottom_navigation_background);
        click(bg, R.id.tab_background_gradient);
        assertEquals("010", shown(a.colorRecycler, a.gradientRecycler, a.bgImageLayout));
        click(bg, R.id.tab_background_images);
        assertEquals("001", shown(a.colorRecycler, a.gradientRecycler, a.bgImageLayout));
        click(bg, R.id.tab_background_color);
        assertEquals("100", shown(a.colorRecycler, a.gradientRecycler, a.bgImageLayout));
        // Sub-tab n goes with the panel string that has its 1 at position n: alignment, font,
        // colour, spacing.
        int[] subTabs = {R.id.navigation_text_alighn, R.id.navigation_text_font, R.id.navigation_text_color, R.id.navigation_text_spacing};
        String[] subPanels = {"1000", "0100", "0010", "0001"};
        for (int n = 0; n < 4; n++) {
            click(a.textTabBar, subTabs[n]);
            assertEquals(subPanels[n], shown(a.textAlignmentLayout, a.textFontRecycler, a.textColorRecycler, a.textStylesLayout));
        }
        // Touching the default text sticker jumps to the Text tab and shows relTextOption instead
        // of txtTextOption.
        tapCentre(a.photoStickerView, 0);
        assertEquals(R.id.tab_edit_Text, a.editTabBar.getSelectedItemId());
        assertEquals("0100", panels());
        assertEquals("10", shown(a.relTextOption, a.txtTextOption));
        assertTrue(a.stickerView.z && !a.photoStickerView.z);
        click(a.editTabBar, R.id.tab_edit_sticker);
        // A picture sticker is added first, so the sticker layer has something to touch further
        // down.
        item(a.stickerCategoryRecycler, 1);
        // The point (2, 2) lies at the photo area's corner, away from every sticker, so the bare
        // photo takes it and the Background tab returns.
        tap(2, 2);
        assertEquals(R.id.tab_edit_Background, a.editTabBar.getSelectedItemId());
        assertEquals("1000", panels());
        assertTrue(a.photoStickerView.z && a.stickerView.z);
        // Touching the picture sticker selects the Sticker tab and swaps the two option views
        // back.
        tapCentre(a.stickerView, 0);
        assertEquals(R.id.tab_edit_sticker, a.editTabBar.getSelectedItemId());
        assertEquals("0001", panels());
        assertEquals("01", shown(a.relTextOption, a.txtTextOption));
        assertTrue(!a.stickerView.z && a.photoStickerView.z);
    }

    /** A colour, a gradient and a picture become the background; blur changes the picture, 0 restores it. */
    @Test
    public void backgroundFromColourGradientAndPicture() throws Exception {
        open();
        // Position 2 of the colour list is #F44336. A plain colour keeps the blur bar hidden.
        item(a.colorRecycler, 2);
        assertEquals(Color.parseColor("#F44336"), ((ColorDrawable) a.backgroundImage.getDrawable()).getColor());
        assertEquals(View.GONE, EditActivity.blurLayout.getVisibility());
        item(a.gradientRecycler, 0);
        assertTrue(Arrays.equals(new int[]{Color.parseColor("#FF512F"), Color.parseColor("#DD2476")},
                ((GradientDrawable) a.backgroundImage.getDrawable()).getColors()));
        // Position 1 of the image list gives a 48 px wide bitmap. It becomes both
        // ImageHelper.backgroundBitmap and the shown drawable, and it brings up the blur bar.
        item(a.imagesRecycler, 1);
        Bitmap picture = ImageHelper.backgroundBitmap;
        assertEquals(48, picture.getWidth());
        assertSame(picture, shownBitmap(a.backgroundImage));
        assertEquals(View.VISIBLE, EditActivity.blurLayout.getVisibility());
        // Blurring shows a different, smaller bitmap while backgroundBitmap keeps the original.
        // Progress 0 shows that original object again.
        EditActivity.blurSeekBar.setProgress(10);
        assertEquals(14, shownBitmap(a.backgroundImage).getWidth());
        EditActivity.blurSeekBar.setProgress(0);
        assertSame(picture, shownBitmap(a.backgroundImage));
    }

    private static Bitmap shownBitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** The dialog's text becomes a new selected text sticker on the text layer; empty text only toasts. */
    @Test
    public void addTextSticker() throws Exception {
        open();
        // The new sticker goes after the default one, at index 1, and the Text panel opens with
        // its options.
        TextSticker added = addText("Hello");
        assertEquals(2, a.photoStickerView.e_3.size());
        assertSame(added, a.photoStickerView.e_3.get(1));
        assertEquals("Hello", added.q);
        assertEquals("0100", panels());
        assertEquals("10", shown(a.relTextOption, a.txtTextOption));
        // Empty text adds nothing. Only the toast appears, the count stays at 2, and the dialog
        // still closes.
        addText("");
        assertEquals("Add text first.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.photoStickerView.e_3.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The edit icon's dialog, prefilled, replaces the handled sticker's text in place (the default one's too); empty text only toasts. */
    @Test
    public void editTextThroughIcon() throws Exception {
        open();
        // Right after open() the default text sticker is the handled one, so its top-right icon
        // opens the edit dialog for it.
        tapIcon(a.photoStickerView, 1);
        dialog("Hi");
        assertEquals("Hi", a.defaultTextSticker.q);
        TextSticker added = addText("Hello");
        // Now the added sticker is handled, so its dialog opens prefilled with Hello and labelled
        // EDIT.
        tapIcon(a.photoStickerView, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) d.findViewById(R.id.edtDlgAddWatermark)).getText().toString());
        assertEquals("EDIT", ((TextView) d.findViewById(R.id.txtDlgAddWatermark)).getText().toString());
        dialog("World");
        // The list still holds the same two objects in the same order, so the text was replaced
        // inside the existing sticker.
        assertEquals(Arrays.asList(a.defaultTextSticker, added), a.photoStickerView.e_3);
        assertEquals("World", added.q);
        tapIcon(a.photoStickerView, 1);
        // Empty text in edit mode only shows the toast, and the sticker keeps World.
        dialog("");
        assertEquals("Add text first.", ShadowToast.getTextOfLatestToast());
        assertEquals("World", added.q);
    }

    /** An added text sticker goes through its delete icon; the default one stays with a toast. */
    @Test
    public void removeTextSticker() throws Exception {
        open();
        addText("Hello");
        // The top-left icon deletes the handled, added sticker. With no text sticker selected, the
        // option bar falls back to txtTextOption.
        tapIcon(a.photoStickerView, 0);
        assertEquals(Arrays.asList(a.defaultTextSticker), a.photoStickerView.e_3);
        assertEquals("01", shown(a.relTextOption, a.txtTextOption));
        // Touching the default sticker makes it the handled one again before its delete icon is
        // tried.
        tapCentre(a.photoStickerView, 0);
        tapIcon(a.photoStickerView, 0);
        assertEquals("You can't remove text.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(a.defaultTextSticker), a.photoStickerView.e_3);
    }

    /** Alignment and spacing restyle the default text sticker; alpha, font and colour (keeping the alpha) the selected one. */
    @Test
    public void styleText() throws Exception {
        open();
        TextSticker added = addText("Hello");
        // Alignment and spacing go to defaultTextSticker even though the added sticker was
        // selected last. The added one stays centred with spacing 0.
        click(a.textTabBar, R.id.navigation_text_alighn);
        a.alignLeftButton.performClick();
        assertEquals(Layout.Alignment.ALIGN_NORMAL, a.defaultTextSticker.p);
        a.alignRightButton.performClick();
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, a.defaultTextSticker.p);
        assertEquals(Layout.Alignment.ALIGN_CENTER, added.p);
        click(a.textTabBar, R.id.navigation_text_spacing);
        a.spacingSeekBar.setProgress(10);
        assertEquals(10f, a.defaultTextSticker.u, 0f);
        assertEquals(0f, added.u, 0f);
        // Alpha goes to the selected sticker only, so the default keeps 255.
        a.alphaSeekBar.setProgress(100);
        assertEquals(100, added.m.getAlpha());
        assertEquals(255, a.defaultTextSticker.m.getAlpha());
        click(a.textTabBar, R.id.navigation_text_font);
        Typeface font = added.m.getTypeface();
        item(a.textFontRecycler, 2);
        assertNotSame(font, added.m.getTypeface());
        click(a.textTabBar, R.id.navigation_text_color);
        // Colour position 2 is F44336. Keeping the earlier alpha of 100, which is 0x64, gives
        // #64F44336, while the default sticker stays white.
        item(a.textColorRecycler, 2);
        assertEquals(Color.parseColor("#64F44336"), added.m.getColor());
        assertEquals(Color.WHITE, a.defaultTextSticker.m.getColor());
    }

    /** A category adds a picture sticker that its delete icon removes; position 0 picks from the gallery. */
    @Test
    public void pictureStickerFromCategory() throws Exception {
        open();
        click(a.editTabBar, R.id.tab_edit_sticker);
        // Category 1 adds a DrawableSticker, kept in a.sticker, as the only entry on the sticker
        // layer.
        item(a.stickerCategoryRecycler, 1);
        assertEquals(1, a.stickerView.e_3.size());
        assertSame(a.sticker, a.stickerView.e_3.get(0));
        assertTrue(a.sticker instanceof DrawableSticker);
        // Touching the sticker first makes it the handled one, so the top-left icon then deletes
        // it.
        tapCentre(a.stickerView, 0);
        tapIcon(a.stickerView, 0);
        assertTrue(a.stickerView.e_3.isEmpty());
        // Position 0 starts a gallery pick with request code 0 instead of adding a sticker.
        item(a.stickerCategoryRecycler, 0);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(0, pick.requestCode);
    }

    /** An overlay shows at the alpha bar's alpha and the bar changes it, also in a reopened editor. */
    @Test
    public void overlayWithAlpha() throws Exception {
        open();
        click(a.editTabBar, R.id.tab_edit_overlay);
        item(a.overlaysRecycler, 0);
        // This is the source alpha at the sample pixel. The shown overlay scales it by alpha/255,
        // within 1 for rounding; with a source of 255, that is 126 at the start and 200 after the
        // bar moves.
        int source = Color.alpha(ImageHelper.overlayBitmap.getPixel(24, 24));
        assertEquals(source * 126 / 255f, Color.alpha(shownBitmap(a.overlayImage).getPixel(24, 24)), 1);
        a.overlayAlphaSeekBar.setProgress(200);
        assertEquals(200, ImageHelper.overlayAlpha);
        assertEquals(source * 200 / 255f, Color.alpha(shownBitmap(a.overlayImage).getPixel(24, 24)), 1);
        // A second editor, opened after the first one set ImageHelper.overlayAlpha to 200, must
        // start its bar at 126 again and draw at that alpha.
        open();
        click(a.editTabBar, R.id.tab_edit_overlay);
        item(a.overlaysRecycler, 0);
        assertEquals(126, a.overlayAlphaSeekBar.getProgress());
        assertEquals(source * 126 / 255f, Color.alpha(shownBitmap(a.overlayImage).getPixel(24, 24)), 1);
    }

    /** Save captures the photo area and opens the share screen, every second time through the interstitial. */
    @Test
    public void saveOpensShareScreen() throws Exception {
        open();
        // Save counts opens in ImageHelper.shareOpenCount and creates AdHelper.loadingDialog. Both
        // are static, so they are reset to make this the first save.
        ImageHelper.shareOpenCount = 0;
        AdHelper.loadingDialog = null;
        item(a.colorRecycler, 2);
        a.saveButton.performClick();
        idle();
        Bitmap shot = ImageHelper.shareBitmap;
        assertEquals(a.relEditViewPhoto.getWidth(), shot.getWidth());
        assertEquals(a.relEditViewPhoto.getHeight(), shot.getHeight());
        float[] c = a.defaultTextSticker.corners();
        int red = Color.parseColor("#F44336");
        // Both at (2, 2) and at the text sticker's first corner point, the capture holds the
        // background colour.
        assertEquals(red, shot.getPixel(2, 2));
        assertEquals(red, shot.getPixel((int) c[0], (int) c[1]));
        // On the first save there is no loading dialog, and the share screen starts directly.
        assertNull(AdHelper.loadingDialog);
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The second save goes through the interstitial. The loading dialog now exists, and it is
        // closed once the share screen has started.
        a.saveButton.performClick();
        idle();
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AdHelper.loadingDialog.isShowing());
    }
}

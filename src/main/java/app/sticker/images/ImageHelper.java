/*
 * Holds process-wide static data plus bitmap, network and stream helpers. Parallel arrays list
 * categories, image sets, fonts and overlays by drawable id or file name, so entries at the same
 * index belong together and the arrays must be edited in step. blurBitmap shrinks a bitmap and
 * blurs it with RenderScript, captureView draws a view onto an opaque bitmap, withAlpha redraws a
 * bitmap at a given opacity, and readStreamToString drains a stream. fetchImageList queues an
 * asynchronous request whose success replaces the shared imageList.
 */
package app.sticker.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.valrotec.withbts.R;
import com.valrotec.withbts.utils.AppController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageHelper {

    /**
     * These are static, so each bitmap slot is one value shared across the process and starts as
     * null; nothing in this class clears it.
     */
    public static Bitmap overlayBitmap = null;
    public static Bitmap shareBitmap = null;
    public static Bitmap backgroundBitmap = null;

    /**
     * Three parallel arrays of 11 entries each: index i of categoryIcons, categoryKeys and
     * categoryNames describes the same category. For example, index 6 is img_goodm, "goodmorning"
     * and "Good Morning". A new category has to go into all three at the same index.
     */
    public static int[] categoryIcons = {
            R.drawable.ic_gallery,
            R.drawable.img_mix,
            R.drawable.img_love,
            R.drawable.img_attitude,
            R.drawable.img_best,
            R.drawable.img_friendship,
            R.drawable.img_goodm,
            R.drawable.img_goodn,
            R.drawable.img_missyou,
            R.drawable.img_sad,
            R.drawable.img_joy
    };

    public static String[] categoryKeys = {
            "gallery",
            "mix",
            "love",
            "attitude",
            "best",
            "friendship",
            "goodmorning",
            "goodnight",
            "missyou",
            "sad",
            "joy",
    };

    public static String[] categoryNames = {
            "Gallery",
            "Mix",
            "Love",
            "Attitude",
            "Best",
            "Friendship",
            "Good Morning",
            "Good Night",
            "Miss You",
            "Sad",
            "Joy",
    };

    /**
     * The eight image sets differ in length: main 26, aaa 32, bbb 29, ccc 24, ddd 22, eee 29, fff
     * 28 and ggg 26 ids. Code that indexes into a set must use that set's own length.
     */
    public static int[] mainImages = {
            R.drawable.main1,
            R.drawable.main2,
            R.drawable.main3,
            R.drawable.main4,
            R.drawable.main5,
            R.drawable.main6,
            R.drawable.main7,
            R.drawable.main8,
            R.drawable.main9,
            R.drawable.main10,
            R.drawable.main11,
            R.drawable.main12,
            R.drawable.main13,
            R.drawable.main14,
            R.drawable.main15,
            R.drawable.main16,
            R.drawable.main17,
            R.drawable.main18,
            R.drawable.main19,
            R.drawable.main20,
            R.drawable.main21,
            R.drawable.main22,
            R.drawable.main23,
            R.drawable.main24,
            R.drawable.main25,
            R.drawable.main26
    };
    public static int[] aaaImages = {R.drawable.aaa1,
            R.drawable.aaa2, R.drawable.aaa3, R.drawable.aaa4, R.drawable.aaa5,
            R.drawable.aaa6, R.drawable.aaa7, R.drawable.aaa8, R.drawable.aaa9,
            R.drawable.aaa10, R.drawable.aaa11, R.drawable.aaa12,
            R.drawable.aaa13, R.drawable.aaa14, R.drawable.aaa15,
            R.drawable.aaa16, R.drawable.aaa17, R.drawable.aaa18,
            R.drawable.aaa19, R.drawable.aaa20, R.drawable.aaa21,
            R.drawable.aaa22, R.drawable.aaa23, R.drawable.aaa24,
            R.drawable.aaa25, R.drawable.aaa26, R.drawable.aaa27,
            R.drawable.aaa28, R.drawable.aaa29, R.drawable.aaa30,
            R.drawable.aaa31, R.drawable.aaa32};

    public static int[] bbbImages = {R.drawable.bbb1, R.drawable.bbb2,
            R.drawable.bbb3, R.drawable.bbb4, R.drawable.bbb5,
            R.drawable.bbb6, R.drawable.bbb7, R.drawable.bbb8,
            R.drawable.bbb9, R.drawable.bbb10, R.drawable.bbb11,
            R.drawable.bbb12, R.drawable.bbb13, R.drawable.bbb14,
            R.drawable.bbb15, R.drawable.bbb16, R.drawable.bbb17,
            R.drawable.bbb18, R.drawable.bbb19, R.drawable.bbb20,
            R.drawable.bbb21, R.drawable.bbb22, R.drawable.bbb23,
            R.drawable.bbb24, R.drawable.bbb25, R.drawable.bbb26,
            R.drawable.bbb27, R.drawable.bbb28, R.drawable.bbb29};

    public static int[] cccImages = {R.drawable.ccc1, R.drawable.ccc2,
            R.drawable.ccc3, R.drawable.ccc4, R.drawable.ccc5,
            R.drawable.ccc6, R.drawable.ccc7, R.drawable.ccc8,
            R.drawable.ccc9, R.drawable.ccc10, R.drawable.ccc11,
            R.drawable.ccc12, R.drawable.ccc13, R.drawable.ccc14,
            R.drawable.ccc15, R.drawable.ccc16, R.drawable.ccc17,
            R.drawable.ccc18, R.drawable.ccc19, R.drawable.ccc20,
            R.drawable.ccc21, R.drawable.ccc22, R.drawable.ccc23,
            R.drawable.ccc24};

    public static int[] dddImages = {R.drawable.ddd1, R.drawable.ddd2,
            R.drawable.ddd3, R.drawable.ddd4, R.drawable.ddd5,
            R.drawable.ddd6, R.drawable.ddd7, R.drawable.ddd8,
            R.drawable.ddd9, R.drawable.ddd10, R.drawable.ddd11,
            R.drawable.ddd12, R.drawable.ddd13, R.drawable.ddd14,
            R.drawable.ddd15, R.drawable.ddd16, R.drawable.ddd17,
            R.drawable.ddd18, R.drawable.ddd19, R.drawable.ddd20,
            R.drawable.ddd21, R.drawable.ddd22};

    public static int[] eeeImages = {R.drawable.eee1, R.drawable.eee2,
            R.drawable.eee3, R.drawable.eee4, R.drawable.eee5,
            R.drawable.eee6, R.drawable.eee7, R.drawable.eee8,
            R.drawable.eee9, R.drawable.eee10, R.drawable.eee11,
            R.drawable.eee12, R.drawable.eee13, R.drawable.eee14,
            R.drawable.eee15, R.drawable.eee16, R.drawable.eee17,
            R.drawable.eee18, R.drawable.eee19, R.drawable.eee20,
            R.drawable.eee21, R.drawable.eee22, R.drawable.eee23,
            R.drawable.eee24, R.drawable.eee25, R.drawable.eee26,
            R.drawable.eee27, R.drawable.eee28, R.drawable.eee29};

    public static int[] fffImages = {R.drawable.fff1, R.drawable.fff2,
            R.drawable.fff3, R.drawable.fff4, R.drawable.fff5,
            R.drawable.fff6, R.drawable.fff7, R.drawable.fff8,
            R.drawable.fff9, R.drawable.fff10, R.drawable.fff11,
            R.drawable.fff12, R.drawable.fff13, R.drawable.fff14,
            R.drawable.fff15, R.drawable.fff16, R.drawable.fff17,
            R.drawable.fff18, R.drawable.fff19, R.drawable.fff20,
            R.drawable.fff21, R.drawable.fff22, R.drawable.fff23,
            R.drawable.fff24, R.drawable.fff25, R.drawable.fff26,
            R.drawable.fff27, R.drawable.fff28};

    public static int[] gggImages = {R.drawable.ggg1, R.drawable.ggg2,
            R.drawable.ggg3, R.drawable.ggg4, R.drawable.ggg5,
            R.drawable.ggg6, R.drawable.ggg7, R.drawable.ggg8,
            R.drawable.ggg9, R.drawable.ggg10, R.drawable.ggg11,
            R.drawable.ggg12, R.drawable.ggg13, R.drawable.ggg14,
            R.drawable.ggg15, R.drawable.ggg16, R.drawable.ggg17,
            R.drawable.ggg18, R.drawable.ggg19, R.drawable.ggg20,
            R.drawable.ggg21, R.drawable.ggg22, R.drawable.ggg23,
            R.drawable.ggg24, R.drawable.ggg25, R.drawable.ggg26};

    /**
     * Index i selects one set, so imageSets[3][0] is R.drawable.ccc1; thumbnails follows the same
     * order.
     */
    public static int[][] imageSets = {mainImages, aaaImages, bbbImages, cccImages, dddImages, eeeImages, fffImages, gggImages};

    /**
     * Entry i is the first id of imageSets[i], so a new set also needs its first drawable added
     * here at the same position.
     */
    public static int[] thumbnails = {
            R.drawable.main1,
            R.drawable.aaa1,
            R.drawable.bbb1,
            R.drawable.ccc1,
            R.drawable.ddd1,
            R.drawable.eee1,
            R.drawable.fff1,
            R.drawable.ggg1};

    /**
     * Holds eight names, the same count as imageSets and thumbnails.
     */
    public static String[] memberNames = {
            "BTS",
            "Jin",
            "Suga",
            "J-Hope",
            "RM",
            "Jimin",
            "V",
            "Jungkook"};

    /**
     * On the 0 to 255 alpha scale, 126 is about 49 percent opacity (126 / 255 ≈ 0.494).
     */
    public static int overlayAlpha = 126;

    public static int pageSize = 10;

    /**
     * Holds 31 font file names with their extensions, some containing spaces. Index 0 is
     * Signika-Regular.otf.
     */
    public static String[] fontFiles = {
            "Signika-Regular.otf",
            "Action_Man.ttf",
            "Action_Man_Shaded.ttf",
            "Antaro.ttf",
            "AsparagusSprouts.ttf",
            "Diavlo_BOLD_II_37.otf",
            "Diavlo_LIGHT_II_37.otf",
            "GenghisKhan.otf",
            "Lemon Brush.otf",
            "GoodTimeScript.otf",
            "RiseofKingdom.ttf",
            "SEA_GARDENS.ttf",
            "SF_Wonder_Comic_Blotch.ttf",
            "SF_Wonder_Comic_Inline.ttf",
            "tecnico_bold.ttf",
            "ArimaKoshi-Regular.otf",
            "Cinzel-Regular.otf",
            "CinzelDecorative-Regular.otf",
            "DancingScript-Regular.otf",
            "DeliusSwashCaps-Regular.ttf",
            "FingerPaint-Regular.ttf",
            "Fridays.ttf",
            "GloriaHallelujah.ttf",
            "Gorditas-Regular.ttf",
            "GrandHotel-Regular.otf",
            "mrsmonsteroutital.ttf",
            "mrsmonsterrotate2.ttf",
            "Royalacid_o.ttf",
            "Royalacid.ttf",
            "Sofia-Regular.otf",
            "Welcome 2019.otf"
    };

    public static int shareOpenCount = 0;

    /**
     * Lists 18 overlay ids in the order shown rather than numeric order: overlay_d first, then
     * overlay16, then overlay0 to overlay15. So index 2 is overlay0.
     */
    public static int[] overlayImages = {
            R.drawable.overlay_d,
            R.drawable.overlay16,
            R.drawable.overlay0,
            R.drawable.overlay1,
            R.drawable.overlay2,
            R.drawable.overlay3,
            R.drawable.overlay4,
            R.drawable.overlay5,
            R.drawable.overlay6,
            R.drawable.overlay7,
            R.drawable.overlay8,
            R.drawable.overlay9,
            R.drawable.overlay10,
            R.drawable.overlay11,
            R.drawable.overlay12,
            R.drawable.overlay13,
            R.drawable.overlay14,
            R.drawable.overlay15
    };

    /**
     * The prefix ends in "id=", so an application id has to be appended to form a complete store
     * page address.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    public static String shareText = "";
    public static String shareImagePath;
    public static Uri shareUri = null;

    /**
     * Starts as an empty array rather than null, so readers can call length() before
     * fetchImageList has answered; a successful response swaps in a new array object.
     */
    public static JSONArray imageList = new JSONArray();

    /**
     * Returns a blurred image at 30 percent of the input's size in each dimension, or null if any
     * step throws. For example, a 1000 by 600 input gives a 300 by 180 result. A 1 by 1 input
     * rounds to 0 by 0, the scale call throws, and the method returns null.
     */
    public static Bitmap blurBitmap(Context context, Bitmap sentBitmap, float blurRadius) {
        try {
            // Math.round is applied to each side, so 5 * 0.3 = 1.5 rounds to 2. Shrinking first
            // leaves only about 9 percent of the pixels for the blur.
            Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * 0.3f), Math.round(sentBitmap.getHeight() * 0.3f), false);
            final Bitmap blurred = Bitmap.createBitmap(bitmap);

            final RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur theIntrinsic = null;
            // Below API 17 no intrinsic is created and forEach never runs, so the caller gets the
            // downscaled image with no blur.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            }
            final Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
            final Allocation tmpOut = Allocation.createFromBitmap(rs, blurred);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25; any other value throws,
                // and the method then returns null.
                theIntrinsic.setRadius(blurRadius);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
            }
            // Copies the output allocation back into blurred's pixels, which is where the blur
            // written on the RenderScript side reaches the returned bitmap.
            tmpOut.copyTo(blurred);
            // Frees this call's native objects; destroy() leaves a shared process context alone.
            tmpIn.destroy();
            tmpOut.destroy();
            if (theIntrinsic != null) {
                theIntrinsic.destroy();
            }
            rs.destroy();

            return blurred;
        } catch (Exception e) {
            // Catches every Exception, including bad sizes and radii, so callers must check the
            // result for null.
            return null;
        }
    }

    /**
     * Renders v into a new ARGB_8888 bitmap at the view's current size. The view must already have
     * a nonzero width and height, because createBitmap throws for a zero side and nothing here
     * catches that.
     */
    public static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bg = v.getBackground();
        // Painting the background, or opaque white if there is none, before the view means pixels
        // the view leaves transparent come out filled in the result.
        if (bg != null) {
            bg.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    /**
     * Queues a GET and returns at once. imageList changes only when the response arrives later, so
     * code that reads it right after this call still sees the old array.
     */
    public static void fetchImageList() {
        String url = "http://images.example/www/quotesenglish/get_imgs.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        JSONObject jObj = (JSONObject) response;
                        try {
                            // Replaces the whole shared array. A body without an "img_list" array
                            // throws JSONException, and imageList then keeps its previous value.
                            imageList = jObj.getJSONArray("img_list");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    // Network and HTTP failures are ignored, so imageList keeps its previous
                    // value, which is the empty array if no earlier fetch succeeded.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // Nothing is sent until the request is handed to the queue obtained through AppController.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with bitmap drawn at opacity alpha, from 0
     * to 255; the input bitmap is left as it is. Paint alpha scales each pixel's own alpha, so a
     * pixel at 200 drawn with alpha 126 ends near 200 * 126 / 255 ≈ 99.
     */
    public static Bitmap withAlpha(Bitmap bitmap, int alpha) {

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        mCanvas.drawARGB(0, 0, 0, 0);
        Paint mPaint = new Paint();
        mPaint.setAlpha(alpha);
        mCanvas.drawBitmap(bitmap, 0, 0, mPaint);
        return resultBitmap;
    }

    /**
     * Reads in until the end of the stream and decodes the bytes with the platform default
     * charset. On IOException the error is dropped and the bytes read so far are still returned,
     * so a failed read gives a truncated string, possibly an empty one.
     */
    public static String readStreamToString(InputStream in) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                // read returns up to 1024 bytes, or -1 at the end; a 2500 byte stream might come
                // back as 1024, 1024 and 452, then -1.
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                // Writes only the count actually read, because the tail of buffer can still hold
                // bytes from an earlier pass.
                bo.write(buffer, 0, read);
            }
            // Closing a ByteArrayOutputStream leaves its contents readable; in is closed only on
            // this path and not after an IOException.
            bo.close();
            in.close();
        } catch (IOException ioe) {
        }
        return bo.toString();
    }
}

/*
 * Holds the drawable id arrays for the eyelash, lipstick and cheek menus, a list of color strings
 * and a PNG save helper. saveImage writes into the same external "Insta Beauty" folder that
 * StarActivity uses. Like StarActivity, it publishes the file path through
 * FaceTrackerActivity.urlForShare for the share screen.
 */
package com.evrifen.instabeauty;

import android.graphics.Bitmap;
import android.os.Environment;

import com.evrifen.instabeauty.Activity.FaceTrackerActivity;

import java.io.File;
import java.io.FileOutputStream;

public class Utils {
    /**
     * Seventeen eyelash preview drawables, listed in display order rather than by the number in
     * their names.
     */
    public static final int[] STICKER_EYE_LASHES_ARRAY = {R.drawable.ic_left_eye_6_pre, R.drawable.ic_left_eye_9_pre, R.drawable.ic_left_eye_8_pre, R.drawable.ic_left_eye_7_pre,
            R.drawable.ic_left_eye_10_pre,
            R.drawable.ic_left_eye_5_pre, R.drawable.ic_left_eye_4_pre, R.drawable.ic_left_eye_3_pre,
            R.drawable.ic_left_eye_2_pre, R.drawable.ic_left_eye_1_pre, R.drawable.ic_left_eye_17_pre, R.drawable.ic_left_eye_16_pre,
            R.drawable.ic_left_eye_15_pre, R.drawable.ic_left_eye_14_pre, R.drawable.ic_left_eye_13_pre, R.drawable.ic_left_eye_12_pre,
            R.drawable.ic_left_eye_11_pre};

    /**
     * Thirteen lipstick preview drawables, listed from the highest-numbered name down to the
     * lowest.
     */
    public static final int[] STICKER_LIPSTICK_ARRAY = {R.drawable.ic_lipstic_13_pre, R.drawable.ic_lipstic_12_pre,
            R.drawable.ic_lipstic_11_pre,
            R.drawable.ic_lipstic_10_pre, R.drawable.ic_lipstic_9_pre,
            R.drawable.ic_lipstic_8_pre, R.drawable.ic_lipstic_7_pre, R.drawable.ic_lipstic_6_pre,
            R.drawable.ic_lipstic_5_pre, R.drawable.ic_lipstic_4_pre, R.drawable.ic_lipstic_3_pre,
            R.drawable.ic_lipstic_2_pre, R.drawable.ic_lipstic_1_pre};

    /**
     * Ten cheek preview drawables, listed from the highest-numbered name down to the lowest.
     */
    public static final int[] STICKER_CHEEK_ARRAY = {R.drawable.ic_blush_left_10_pre,
            R.drawable.ic_blush_left_9_pre,
            R.drawable.ic_blush_left_8_pre,
            R.drawable.ic_blush_left_7_pre, R.drawable.ic_blush_left_6_pre,
            R.drawable.ic_blush_left_5_pre, R.drawable.ic_blush_left_4_pre, R.drawable.ic_blush_left_3_pre,
            R.drawable.ic_blush_left_2_pre, R.drawable.ic_blush_left_1_pre};


    /**
     * Thirteen color strings in #AARRGGBB form, the same count as STICKER_LIPSTICK_ARRAY.
     */
    public static final String[] COLORS_ARRAY = {"#8ac00167","#8ae98dca", "#8abf0100", "#8a6a8dde",  "#8af59a60",
            "#8ac36500", "#8ac00007",  "#8aae0041",  "#8a63d0e0",
            "#8ade7264",  "#8ac767e4", "#8a0094b1",  "#8af75cac"};

    /**
     * Writes bmpImg to fileName.png in the folder, replacing any existing file with that name.
     * Returns true only if opening, compressing, flushing and closing all succeed. Any exception
     * is printed and gives false.
     */
    public static boolean saveImage(Bitmap bmpImg, int w, int h, String fileName) {
        boolean ret = false;
        File file;
        File folder = new File(Environment.getExternalStorageDirectory() + "/Insta Beauty/");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        try {

            file = new File(folder, fileName + ".png");
            FileOutputStream fileOut = new FileOutputStream(file);
            // The share path is stored as soon as the output stream opens, before any bytes are
            // written.
            FaceTrackerActivity.urlForShare = Environment.getExternalStorageDirectory() + "/Insta Beauty/" + fileName + ".png";

            try {
                // PNG is lossless, so the quality argument of 100 is ignored.
                bmpImg.compress(Bitmap.CompressFormat.PNG, 100, fileOut);
                fileOut.flush();
            } finally {
                fileOut.close();
            }
            ret = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

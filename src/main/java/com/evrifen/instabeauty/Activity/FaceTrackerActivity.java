/*
 * Takes a camera photo and lets the user layer makeup stickers over it before moving on. onCreate
 * fills the three effect menus and asks the camera app for a photo at once; onActivityResult
 * either shows the returned bitmap or closes the screen. Each menu choice goes through putSticker,
 * which creates a sticker for its kind on the first choice and only swaps the drawable after that,
 * so the frame holds at most one sticker per kind. Done draws the whole frame into the static
 * finalBitmap, saves it, and starts StarActivity, which reads that static field.
 */
package com.evrifen.instabeauty.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrifen.instabeauty.EffectSelectListener;
import com.evrifen.instabeauty.R;
import com.evrifen.instabeauty.UtilUIEffectMenu;
import com.evrifen.instabeauty.Utils;
import com.evrifen.instabeauty.stickerview.StickerImageView;

/**
 * Takes a photo with the camera app and lets the user put eyelashes, lipstick and blush on it as
 * stickers. Done saves the edited photo and opens StarActivity.
 */
public class FaceTrackerActivity extends AppCompatActivity implements EffectSelectListener, View.OnClickListener {
    /**
     * Request code for the camera intent; onActivityResult keeps the photo only for this code.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * The last edited image, shown by StarActivity and ShareActivity.
     */
    public static Bitmap finalBitmap;
    /**
     * Path of the last saved image, shared by ShareActivity.
     */
    public static String urlForShare;

    private FrameLayout frm_container;
    private ImageView iv_Img;
    /**
     * Each stays null until its kind is first chosen; putSticker relies on that null to decide
     * whether to create and add a sticker.
     */
    private StickerImageView eyeSticker, lipSticker, cheekSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_tracker);
        frm_container = (FrameLayout) findViewById(R.id.frm_container);
        iv_Img = (ImageView) findViewById(R.id.iv_Img);
        // Each menu is filled from its own id array, and its taps come back through the matching
        // EffectSelectListener method below.
        UtilUIEffectMenu.loadEffects(this, (LinearLayout) findViewById(R.id.ll_Eye), this, Utils.STICKER_EYE_LASHES_ARRAY);
        UtilUIEffectMenu.loadEffectsLipstick(this, (LinearLayout) findViewById(R.id.ll_Lips), this, Utils.STICKER_LIPSTICK_ARRAY);
        UtilUIEffectMenu.loadEffectsCheek(this, (LinearLayout) findViewById(R.id.ll_Cheek), this, Utils.STICKER_CHEEK_ARRAY);
        findViewById(R.id.btn_Done).setOnClickListener(this);
        // The photo is requested as soon as the screen is built, so the menus and Done button
        // already exist when the reply arrives.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a null intent or any other request code finishes the screen, so it never stays
        // open without a photo; with no output file given, the camera app returns a small bitmap
        // in the "data" extra.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null)
            iv_Img.setImageBitmap((Bitmap) data.getExtras().get("data"));
        else
            finish();
    }

    @Override
    public void onStickerSelect(int resourceId) {
        eyeSticker = putSticker(eyeSticker, resourceId);
    }

    @Override
    public void onLipstickSelect(int resourceId) {
        lipSticker = putSticker(lipSticker, resourceId);
    }

    @Override
    public void onCheekSelect(int resourceId) {
        cheekSticker = putSticker(cheekSticker, resourceId);
    }

    /**
     * Shows the drawable on the kind's sticker, adding the sticker to the photo the first time.
     */
    private StickerImageView putSticker(StickerImageView sticker, int resourceId) {
        // The first choice of a kind creates the sticker with no touch callback and hides its
        // border and delete control, so neither shows over the makeup nor ends up in the saved
        // image.
        if (sticker == null) {
            sticker = new StickerImageView(this, null);
            sticker.setControlItemsHidden(true);
            // Added last, so it is drawn above the photo and any earlier stickers.
            frm_container.addView(sticker);
        }
        sticker.setImageResource(resourceId);
        return sticker;
    }

    @Override
    public void onClick(View v) {
        // The frame must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // for a width or height of 0.
        finalBitmap = Bitmap.createBitmap(frm_container.getWidth(), frm_container.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the container renders the photo and every sticker, including any translation
        // from dragging.
        frm_container.draw(new Canvas(finalBitmap));
        // The current time in milliseconds goes into the name, so each save gets a different file
        // name.
        Utils.saveImage(finalBitmap, finalBitmap.getWidth(), finalBitmap.getHeight(), "InstaBeauty_" + System.currentTimeMillis());
        // finalBitmap is assigned above, before StarActivity starts and reads it.
        startActivity(new Intent(this, StarActivity.class));
    }
}

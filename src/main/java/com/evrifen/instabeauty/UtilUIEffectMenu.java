/*
 * Fills a horizontal LinearLayout menu with square drawable thumbnails and routes taps on them to
 * an EffectSelectListener. The three load methods differ only in which listener callback a tap
 * reaches. Each one clears the layout, then adds one ImageView per array entry and uses the
 * drawable resource id both as the image and as the view id. The click listeners read that id back
 * from the tapped view, so the callback receives the drawable id itself.
 */
package com.evrifen.instabeauty;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class UtilUIEffectMenu {


    public static ArrayList<ImageView> shapeViews = new ArrayList<>();

    /**
     * Holds the listener and its own view. onClick reports that view's id, which loadEffects set
     * to a drawable resource id.
     */
    static class StickerClickListener implements View.OnClickListener {

        private final EffectSelectListener listener;
        private final ImageView imageView;

        StickerClickListener(EffectSelectListener listener, ImageView mImageView) {
            this.listener = listener;
            imageView = mImageView;
        }

        @Override
        public void onClick(View v) {
            listener.onStickerSelect(imageView.getId());
        }
    }

    static class LipstickClickListener implements View.OnClickListener {

        private final EffectSelectListener listener;
        private final ImageView imageView;

        LipstickClickListener(EffectSelectListener listener, ImageView mImageView) {
            this.listener = listener;
            imageView = mImageView;
        }

        @Override
        public void onClick(View v) {
            listener.onLipstickSelect(imageView.getId());
        }
    }

    static class CheekClickListener implements View.OnClickListener {

        private final EffectSelectListener listener;
        private final ImageView imageView;

        CheekClickListener(EffectSelectListener listener, ImageView mImageView) {
            this.listener = listener;
            imageView = mImageView;
        }

        @Override
        public void onClick(View v) {
            listener.onCheekSelect(imageView.getId());
        }
    }

    public static void loadEffects(Context mContext, LinearLayout hlvMenu, EffectSelectListener listener, int[] drawableArray) {
        // The texture_view_size dimension, converted to pixels and truncated to an int. Each
        // thumbnail is this wide and this tall.
        int itemWidth = (int) mContext.getResources().getDimension(R.dimen.texture_view_size);

        if (hlvMenu != null) {
            // Clears earlier items without requesting a layout pass. The addView calls below do
            // request one.
            hlvMenu.removeAllViewsInLayout();
        }

        for (int i = 0; i < drawableArray.length; i++) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            // These margins are raw pixels, not dp.
            layoutParams.setMargins(5, 5, 5, 5);

            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(drawableArray[i]);
            // The view id is the drawable id, so ids within one menu are unique only if the array
            // has no repeated drawables.
            imageView.setId(drawableArray[i]);
            imageView.setOnClickListener(new StickerClickListener(listener, imageView));

            hlvMenu.addView(imageView);
        }
    }

    /**
     * Same as loadEffects, except that taps reach onLipstickSelect.
     */
    public static void loadEffectsLipstick(Context mContext, LinearLayout hlvMenu, EffectSelectListener listener, int[] drawableArray) {
        int itemWidth = (int) mContext.getResources().getDimension(R.dimen.texture_view_size);

        if (hlvMenu != null) {
            hlvMenu.removeAllViewsInLayout();
        }

        for (int i = 0; i < drawableArray.length; i++) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            layoutParams.setMargins(5, 5, 5, 5);

            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(drawableArray[i]);
            imageView.setId(drawableArray[i]);
            imageView.setOnClickListener(new LipstickClickListener(listener, imageView));

            hlvMenu.addView(imageView);
        }
    }

    /**
     * Same as loadEffects, except that taps reach onCheekSelect.
     */
    public static void loadEffectsCheek(Context mContext, LinearLayout hlvMenu, EffectSelectListener listener, int[] drawableArray) {
        int itemWidth = (int) mContext.getResources().getDimension(R.dimen.texture_view_size);

        if (hlvMenu != null) {
            hlvMenu.removeAllViewsInLayout();
        }

        for (int i = 0; i < drawableArray.length; i++) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
            layoutParams.setMargins(5, 5, 5, 5);

            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(drawableArray[i]);
            imageView.setId(drawableArray[i]);
            imageView.setOnClickListener(new CheekClickListener(listener, imageView));

            hlvMenu.addView(imageView);
        }
    }
}

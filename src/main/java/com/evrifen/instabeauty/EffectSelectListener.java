/*
 * Callbacks that report a picked sticker, lipstick or cheek drawable id.
 */
package com.evrifen.instabeauty;

public interface EffectSelectListener {
    public void onStickerSelect(int resourceId);

    public void onLipstickSelect(int resourceId);

    void onCheekSelect(int resourceId);
}

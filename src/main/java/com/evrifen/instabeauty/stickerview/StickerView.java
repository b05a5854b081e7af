/*
 * Builds a draggable sticker for a FrameLayout: a 120dp square, centered in its parent, holding a
 * border and the main view (both inset by half the control size) and a delete control at the top
 * end that removes the sticker from its parent. onTouchEvent shares lastX, lastY and dragged
 * across the down, move and up cases. A gesture therefore has to begin with ACTION_DOWN, which
 * resets them. Moves change only the translation, never the layout params.
 */
package com.evrifen.instabeauty.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker that sits in a FrameLayout: a main view inside a border, with a delete control at its
 * top right corner. A drag moves it, a tap without a drag is a click, and every touch is first
 * reported to OnTouchSticker, when there is one.
 */
public class StickerView extends FrameLayout {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private final OnTouchSticker onTouchSticker;
    private final View border;
    private final ImageView delete;
    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragged;

    public StickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        float density = getResources().getDisplayMetrics().density;
        // Worked example: at density 2 the control is 48 px, the sticker 240 px square, and the
        // border and main view are inset by 24 px on each side.
        int controlSize = (int) (24 * density);
        // Gravity.CENTER in FrameLayout.LayoutParams centers the sticker in a FrameLayout parent
        // before any translation.
        setLayoutParams(new LayoutParams((int) (120 * density), (int) (120 * density), Gravity.CENTER));

        border = new View(context);
        GradientDrawable stroke = new GradientDrawable();
        stroke.setStroke((int) (2 * density), Color.WHITE);
        border.setBackground(stroke);
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A half-control margin puts the delete control's center on the border's top end corner.
        inner.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(border, inner);
        // The main view gets its own copy of the inset params, with the same margins as the
        // border.
        addView(mainView, new LayoutParams((MarginLayoutParams) inner));

        delete = new ImageView(context);
        delete.setImageResource(android.R.drawable.ic_delete);
        delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        addView(delete, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.END));
        // Platform touch slop in pixels: moves up to this size still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setControlItemsHidden(boolean isHidden) {
        int visibility = isHidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The callback runs before the gesture state is reset, on every down.
                if (onTouchSticker != null)
                    onTouchSticker.onTouchedSticker();
                // Raw screen coordinates are used because the view's own translation shifts its
                // local coordinates while it is dragged.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                // Once a drag starts, every later move is applied, however small. Example: with a
                // slop of 8 px, a first move of (60, 40) passes it and shifts the translation by
                // exactly 60 and 40.
                if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    // The reference point moves only when a move is applied, so small moves add up
                    // until they pass the slop.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // An up with no drag counts as a click and runs any OnClickListener set on the
                // sticker.
                if (!dragged)
                    performClick();
                break;
        }
        // Returning true claims the whole gesture, so the move and up events reach this view.
        return true;
    }
}

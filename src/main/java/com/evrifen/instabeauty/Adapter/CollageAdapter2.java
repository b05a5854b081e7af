/*
 * Serves a list of drawable resource ids to list-style views: the count, item and item id all come
 * straight from the list position, and getView makes a padded ImageView for each id.
 */
package com.evrifen.instabeauty.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One image per drawable id, in the list's order.
 */
public class CollageAdapter2 extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<Integer> drawableList;

    public CollageAdapter2(Context mContext, ArrayList<Integer> drawableList) {
        this.mContext = mContext;
        this.drawableList = drawableList;
    }

    @Override
    public int getCount() {
        return drawableList.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids follow the list order rather than the drawables.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new ImageView.
        ImageView imageView = new ImageView(mContext);
        imageView.setPadding(5, 5, 5, 5);
        imageView.setImageResource(drawableList.get(position));
        return imageView;
    }
}

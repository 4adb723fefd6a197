/*
 * Feeds a GridView one square ImageView per resource id in images. The grid asks getCount for the
 * number of cells and getView for each visible one, passing old cells back through convertView for
 * reuse.
 */
package com.vallevia.face.effects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter whose cell n shows the image resource images[n].
 */
public class ShaderGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] images;

    public ShaderGridAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // The boxed resource id; getItemId is just the position.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell already has its size, scale type and padding, so only a new one is set up.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 64 dp in pixels, so at density 2 a cell is 128 px square.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(4, 4, 4, 4);
        }
        // Set on every call, because a reused cell still shows the image of its previous position.
        imageView.setImageResource(images[position]);
        return imageView;
    }
}

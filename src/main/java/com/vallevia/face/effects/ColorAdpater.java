/*
 * Reuses ShaderGridAdapter unchanged for the colour cells, passing the context and resource ids
 * straight up.
 */
package com.vallevia.face.effects;

import android.content.Context;

/**
 * Grid adapter of the colour cells: cell n shows the image resource images[n].
 */
public class ColorAdpater extends ShaderGridAdapter {

    public ColorAdpater(Context context, int[] images) {
        super(context, images);
    }
}

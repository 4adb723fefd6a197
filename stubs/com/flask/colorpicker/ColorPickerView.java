/*
 * Small working replacement for the outside colour picker library (com.flask.colorpicker), which
 * no registry serves. A square of density by density colour cells: the hue turns with the column
 * and the saturation grows with the row. A tap chooses the cell under it and tells both listeners.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    private final int density;
    private final OnColorChangedListener changedListener;
    private final OnColorSelectedListener selectedListener;
    private final Paint paint = new Paint();
    private int selectedColor;

    public enum WHEEL_TYPE {
        FLOWER
    }

    public ColorPickerView(Context context, int density, int initialColor,
                           OnColorChangedListener changedListener, OnColorSelectedListener selectedListener) {
        super(context);
        this.density = density;
        this.selectedColor = initialColor;
        this.changedListener = changedListener;
        this.selectedListener = selectedListener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private int colorAt(int column, int row) {
        return Color.HSVToColor(new float[]{360f * column / density, (row + 1f) / density, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) density;
        for (int column = 0; column < density; column++) {
            for (int row = 0; row < density; row++) {
                paint.setColor(colorAt(column, row));
                canvas.drawRect(column * cell, row * cell, (column + 1) * cell, (row + 1) * cell, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both listeners hear only the lift here; in the library the changed listener is told on
        // press and drag as well, and only the selected listener waits for the lift.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float cell = getWidth() / (float) density;
            int column = Math.min(density - 1, Math.max(0, (int) (event.getX() / cell)));
            int row = Math.min(density - 1, Math.max(0, (int) (event.getY() / cell)));
            selectedColor = colorAt(column, row);
            if (changedListener != null) {
                changedListener.onColorChanged(selectedColor);
            }
            if (selectedListener != null) {
                selectedListener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}

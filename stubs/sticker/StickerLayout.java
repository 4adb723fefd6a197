/*
 * Small working replacement for the outside sticker library (package sticker), which no registry
 * serves. A FrameLayout that draws picture stickers over what lies below it: the selected sticker
 * has a border and three handles, remove at its top-left corner, rotate at its top-right and zoom
 * at its bottom-right. Dragging the body moves a sticker, dragging the zoom handle scales it about
 * its centre, dragging the rotate handle turns it, and tapping the remove handle deletes it. A
 * touch that hits no sticker is left to the views below.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerLayout extends FrameLayout {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ROTATE = 3;
    private static final int TOP_LEFT = 0, TOP_RIGHT = 1, BOTTOM_RIGHT = 2;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap zoomIcon, removeIcon, rotateIcon;
    private Sticker selected;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
    }

    public void setZoomRes(int resId) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRemoveRes(int resId) {
        removeIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setRotateRes(int resId) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void addSticker(int resId) {
        addSticker(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Puts the bitmap in the middle of the layout, selected.
     */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        sticker.matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    /**
     * Leaves every sticker without border and handles, so that a render shows the stickers alone.
     */
    public void getPreview() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
        if (selected != null) {
            float[] corners = selected.corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
            }
            drawHandle(canvas, removeIcon, corners, TOP_LEFT);
            drawHandle(canvas, rotateIcon, corners, TOP_RIGHT);
            drawHandle(canvas, zoomIcon, corners, BOTTOM_RIGHT);
        }
    }

    private static void drawHandle(Canvas canvas, Bitmap icon, float[] corners, int corner) {
        if (icon != null) {
            canvas.drawBitmap(icon, corners[2 * corner] - icon.getWidth() / 2f, corners[2 * corner + 1] - icon.getHeight() / 2f, null);
        }
    }

    private static boolean onHandle(Bitmap icon, float[] corners, int corner, float x, float y) {
        return icon != null && Math.abs(x - corners[2 * corner]) <= icon.getWidth() / 2f
                && Math.abs(y - corners[2 * corner + 1]) <= icon.getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (selected != null) {
                    float[] corners = selected.corners();
                    if (onHandle(removeIcon, corners, TOP_LEFT, x, y)) {
                        stickers.remove(selected);
                        selected = null;
                        invalidate();
                        return true;
                    } else if (onHandle(rotateIcon, corners, TOP_RIGHT, x, y)) {
                        mode = ROTATE;
                    } else if (onHandle(zoomIcon, corners, BOTTOM_RIGHT, x, y)) {
                        mode = ZOOM;
                    }
                }
                if (mode == NONE) {
                    Sticker touched = stickerAt(x, y);
                    if (touched == null) {
                        return false;
                    }
                    selected = touched;
                    mode = DRAG;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode != NONE) {
                    float[] centre = selected.centre();
                    float cx = centre[0], cy = centre[1];
                    if (mode == ZOOM) {
                        float before = (float) Math.hypot(lastX - cx, lastY - cy);
                        if (before > 0) {
                            float factor = (float) Math.hypot(x - cx, y - cy) / before;
                            selected.matrix.postScale(factor, factor, cx, cy);
                        }
                    } else {
                        double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                        selected.matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                    }
                }
                break;
            default:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * The top-left, top-right, bottom-right and bottom-left corners in layout coordinates.
         */
        float[] corners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] corners = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(corners);
            return corners;
        }

        float[] centre() {
            float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(centre);
            return centre;
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
        }
    }
}

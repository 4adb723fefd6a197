/*
 * Turns touch events on a view into changes of its translation, scale and rotation. ACTION_DOWN
 * stores the first finger's point. When the second finger lands, the listener records the finger
 * distance and angle and the view's scale and rotation at that moment. Each later two-finger move
 * sets scale and rotation from those starting values rather than adding small steps. A one-finger
 * move adds the point's change to the translation and moves lastPoint forward.
 */
package com.vallevia.face.effects.multytouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of the photo: one finger drags it, two fingers pinch-scale and rotate it.
 * Pointer positions are taken in the parent's coordinates, so the view's own transform does not
 * feed back into the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * The last one-finger point in parent coordinates. It is null until the first ACTION_DOWN, and
     * moves that arrive before then are ignored.
     */
    private float[] lastPoint;
    /**
     * Baseline taken when the second finger lands: finger distance, finger angle in degrees, and
     * the view's scale and rotation at that time.
     */
    private float startDistance, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint = inParent(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the baseline; a third finger leaves it as it is, and
                // moves keep using pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    float[] first = inParent(view, event, 0);
                    float[] second = inParent(view, event, 1);
                    startDistance = distance(first, second);
                    startAngle = angle(first, second);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float[] first = inParent(view, event, 0);
                    float[] second = inParent(view, event, 1);
                    // Two fingers landing on one point give a distance of 0, and scaling is
                    // skipped then while rotation still applies.
                    if (startDistance > 0) {
                        // Fingers 50 px apart at the start and 100 px apart now, with startScale
                        // 1, give a scale of 2.
                        float scale = startScale * distance(first, second) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Fingers going from level (0°) to one straight below the other (90°) turn the
                    // view 90° clockwise from startRotation.
                    view.setRotation(startRotation + angle(first, second) - startAngle);
                } else if (lastPoint != null) {
                    float[] point = inParent(view, event, 0);
                    // Adds the change since the last event: a move from (10,10) to (30,40) shifts
                    // the view by 20 and 30.
                    view.setTranslationX(view.getTranslationX() + point[0] - lastPoint[0]);
                    view.setTranslationY(view.getTranslationY() + point[1] - lastPoint[1]);
                    lastPoint = point;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is now.
                lastPoint = inParent(view, event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the view keeps receiving the moves and pointer
        // events after ACTION_DOWN.
        return true;
    }

    /**
     * Maps one pointer from view-local to parent coordinates by applying the view's current matrix
     * (translation, scale and rotation).
     */
    private static float[] inParent(View view, MotionEvent event, int pointerIndex) {
        float[] point = {event.getX(pointerIndex), event.getY(pointerIndex)};
        view.getMatrix().mapPoints(point);
        return point;
    }

    private static float distance(float[] a, float[] b) {
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(float[] a, float[] b) {
        // Angle of the line from a to b in degrees, from -180 to 180; since y grows downward, a
        // positive angle turns clockwise.
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}

/*
 * Test helpers that act as the user and the system around the activities. pick and pickFile check
 * the chooser that an activity started, register the bytes under a fresh content URI in the shadow
 * resolver and deliver the result, so the app's own decoding runs. openEditor and next build the
 * activity that was started last from its real intent. The other helpers read back what a view
 * shows or draws and send it synthetic touches.
 */
package com.vallevia.face.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: picks photos through the system picker and touches views.
 */
final class Screens {
    /**
     * Colours of the two halves of photo(). Tests compare pixels with them exactly, so a changed
     * pixel shows that an effect ran.
     */
    static final int LEFT = 0xFFC04040, RIGHT = 0xFF4040C0;
    /**
     * Counts picks so each one gets its own URI and never reuses a stream registered earlier; it
     * is static, so the count carries on across tests.
     */
    private static int picks;

    /** A 100 x 100 photo, LEFT on its left half and RIGHT on its right half. */
    static Bitmap photo(int left, int right) {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The right colour fills everything first, then columns 0 to 49 are painted over: pixel x
        // 10 shows left and x 90 shows right.
        photo.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(photo).drawRect(0, 0, 50, 100, paint);
        return photo;
    }

    /** Answers the image picker that activity opened last, with photo or, when null, a cancel. */
    static void pick(Activity activity, Bitmap photo) {
        if (photo == null) {
            pickFile(activity, null);
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded photo keeps the exact colours the tests compare.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        pickFile(activity, png.toByteArray());
    }

    /** Answers the image picker that activity opened last, with a file holding bytes or, when null, a cancel. */
    static void pickFile(Activity activity, byte[] bytes) {
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivity();
        // The app starts a chooser, and the actual picker request sits inside it as EXTRA_INTENT.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        if (bytes == null) {
            // A cancel delivers RESULT_CANCELED with no data intent.
            shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
            return;
        }
        Uri uri = Uri.parse("content://media/picked/" + ++picks);
        // The shadow resolver serves these bytes when the app opens the URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Starts the app, picks photo(LEFT, RIGHT) on the start screen and opens the editor. */
    static Second_Activity openEditor() {
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        // A click on the real button starts the chooser that pick then answers.
        start.findViewById(R.id.btnStart).performClick();
        pick(start, photo(LEFT, RIGHT));
        // The intent Start_Activity sent once the pick succeeded; building the editor from it
        // keeps the component and extras the app set.
        Intent editor = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(Second_Activity.class, editor).setup().get();
    }

    /** Builds the activity that activity started last, as the system would. */
    static <T extends Activity> T next(Activity activity, Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails the test if a different screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Bitmap shown(ImageView view) {
        // Casts, so the view must hold a BitmapDrawable; the bitmap it wraps may be null.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap render(View view) {
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean holds(Bitmap bitmap, int color) {
        // Checks every pixel and stops at the first exact match, alpha included.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean empty(Bitmap bitmap) {
        // A fresh bitmap is fully transparent, so a match means nothing was drawn.
        return Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()).sameAs(bitmap);
    }

    /** Sends one touch event with the given pointers (x, y pairs) to view. */
    static boolean touch(View view, int action, float... xy) {
        // xy holds an x and a y per pointer, so six floats make three pointers; an odd last value
        // is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so getX(i) in a listener reads the i-th pair.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. For ACTION_POINTER_DOWN the caller must already
        // have packed the pointer index into action.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Goes down the view tree like a real touch, reaching child views and their listeners; the
        // result tells whether any of them handled it.
        boolean handled = view.dispatchTouchEvent(event);
        // The event comes from a pool, so it goes back once it has been dispatched.
        event.recycle();
        return handled;
    }

    /** Runs the main looper until condition holds, for background work such as the save. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds. Background threads run during each sleep,
        // and idling the main looper then delivers what they posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held.
        assertTrue(condition.getAsBoolean());
    }
}

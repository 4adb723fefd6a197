/*
 * Tests the sticker path. The editor starts the picker with request code 200, the third grid cell
 * returns sticker3, and the test hands that answer back to the editor itself. Rendering the
 * sticker layer then checks, by exact placeholder colours, where the sticker and its three handles
 * are drawn and how drags on the body, the zoom handle, the rotate handle and the remove handle
 * change it. The last test checks that the saved PNG keeps the sticker and has no handles.
 */
package com.vallevia.face.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    // Colours of the placeholder art: sticker3 and the remove, rotate and zoom handles.
    private static final int STICKER = 0xFFAA00FF, REMOVE = 0xFFFF0000, ROTATE = 0xFF00FF00, ZOOM = 0xFF0000FF;

    /** Opens the sticker picker from the editor and taps its third sticker. */
    private static Intent pickThirdSticker(Second_Activity editor) {
        editor.findViewById(R.id.bsticker).performClick();
        // peek leaves the request queued, so Screens.next can still take it.
        ShadowActivity.IntentForResult request = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        StickerSelectorListActivity picker = Screens.next(editor, StickerSelectorListActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.stickerGrid);
        // Clicks position 2 with id 2, matching the adapter's getItemId.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The tap must finish the picker with RESULT_OK and the result intent.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Hands the picker's answer back to the editor, as the system does when the picker finishes. */
    private static void answer(Second_Activity editor, int resultCode, Intent result) {
        // receiveResult finds the editor's pending request for the picker by this intent and
        // delivers its request code with the result.
        shadowOf(editor).receiveResult(new Intent(editor, StickerSelectorListActivity.class), resultCode, result);
    }

    @Test
    public void pickedStickerIsAddedMovedAndRemoved() {
        Second_Activity editor = Screens.openEditor();
        Intent result = pickThirdSticker(editor);
        assertEquals(R.mipmap.sticker3, result.getIntExtra("res", 0));
        answer(editor, Activity.RESULT_OK, result);

        View layer = editor.findViewById(R.id.sticker_layout);
        // The layer's centre, where the assertions below expect a new sticker.
        int cx = layer.getWidth() / 2, cy = layer.getHeight() / 2;
        Bitmap drawn = Screens.render(layer);
        // 20 px below the centre falls inside the upward-pointing triangle of sticker3's art.
        assertEquals(STICKER, drawn.getPixel(cx, cy + 20));
        assertTrue(Screens.holds(drawn, REMOVE) && Screens.holds(drawn, ROTATE) && Screens.holds(drawn, ZOOM));

        // Drag the body 60 px to the right.
        Screens.touch(layer, MotionEvent.ACTION_DOWN, cx, cy + 20);
        // The drag starts on the body, away from the handles, so it moves the sticker.
        Screens.touch(layer, MotionEvent.ACTION_MOVE, cx + 60, cy + 20);
        Screens.touch(layer, MotionEvent.ACTION_UP, cx + 60, cy + 20);
        drawn = Screens.render(layer);
        assertEquals(STICKER, drawn.getPixel(cx + 60, cy + 20));
        // cx - 40 is 100 px left of the new centre, outside the 96 px sticker, so none of it may
        // remain there.
        assertFalse(STICKER == drawn.getPixel(cx - 40, cy + 20));

        // The remove handle sits on the top-left corner of the 96 px sticker.
        assertTrue(Screens.touch(layer, MotionEvent.ACTION_DOWN, cx + 60 - 48, cy - 48));
        // One down on the handle is enough: the layer renders fully blank right after it.
        assertTrue(Screens.empty(Screens.render(layer)));
    }

    @Test
    public void resultThatIsNotOkAddsNothing() {
        Second_Activity editor = Screens.openEditor();
        Intent result = pickThirdSticker(editor);
        // A cancel code with a valid result intent still adds nothing, so the code decides, not
        // the data alone.
        answer(editor, Activity.RESULT_CANCELED, result);
        assertTrue(Screens.empty(Screens.render(editor.findViewById(R.id.sticker_layout))));
    }

    @Test
    public void zoomAndRotateHandlesScaleAndTurnTheSticker() {
        Second_Activity editor = Screens.openEditor();
        answer(editor, Activity.RESULT_OK, pickThirdSticker(editor));
        View layer = editor.findViewById(R.id.sticker_layout);
        int cx = layer.getWidth() / 2, cy = layer.getHeight() / 2;

        // Zoom handle (bottom-right) dragged twice as far from the centre: the sticker doubles.
        Screens.touch(layer, MotionEvent.ACTION_DOWN, cx + 48, cy + 48);
        Screens.touch(layer, MotionEvent.ACTION_MOVE, cx + 96, cy + 96);
        Screens.touch(layer, MotionEvent.ACTION_UP, cx + 96, cy + 96);
        // cy + 80 lay outside the 48 px half-height before and lies inside it after the size
        // doubles to 96.
        assertEquals(STICKER, Screens.render(layer).getPixel(cx, cy + 80));

        // Rotate handle (now top-right at +96, -96) turned a quarter clockwise to (+96, +96): the
        // triangle, pointing up before, now points right, and below the centre is empty.
        Screens.touch(layer, MotionEvent.ACTION_DOWN, cx + 96, cy - 96);
        Screens.touch(layer, MotionEvent.ACTION_MOVE, cx + 96, cy + 96);
        Screens.touch(layer, MotionEvent.ACTION_UP, cx + 96, cy + 96);
        Bitmap drawn = Screens.render(layer);
        // cx + 80 lies in the triangle's tip once it points right.
        assertEquals(STICKER, drawn.getPixel(cx + 80, cy));
        assertFalse(STICKER == drawn.getPixel(cx, cy + 80));
    }

    @Test
    public void savedPngHoldsTheStickerWithoutHandles() throws Exception {
        Second_Activity editor = Screens.openEditor();
        answer(editor, Activity.RESULT_OK, pickThirdSticker(editor));
        editor.findViewById(R.id.framedone).performClick();
        // Waits for the preview start, which follows the background save.
        Screens.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        Bitmap png = BitmapFactory.decodeFile(Helper_Class.FinalImagePath);
        // The sticker appears 20 px below the PNG's centre, as it did on screen.
        assertEquals(STICKER, png.getPixel(png.getWidth() / 2, png.getHeight() / 2 + 20));
        // No pixel anywhere in the PNG has a handle colour.
        assertFalse(Screens.holds(png, REMOVE) || Screens.holds(png, ROTATE) || Screens.holds(png, ZOOM));
    }
}

/*
 * Robolectric tests of the editor screen. Each test opens it through Screens.openEditor, so the
 * photo arrives the way the start screen delivers it. They cover the square layout and first
 * frame, dragging and pinching the photo, frame thumbnails, the hue and opacity bars, flip,
 * replacing the photo from the gallery, saving and a failed save, going back, and the banner's
 * dependence on connectivity. Tests that check FinalImagePath clear it first, since it is a static
 * field.
 */
package com.vallevia.face.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Runs each test against Robolectric's simulated Android framework with the app's manifest and
 * resources.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /**
     * The photo view, which both the touch gestures and the effects act on.
     */
    private static ImageView photo(Second_Activity editor) {
        return (ImageView) editor.findViewById(R.id.imageeffect);
    }

    /**
     * Decodes a resource the same way the screen does, so sameAs compares pixels rather than
     * object identity.
     */
    private static Bitmap mipmap(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
    }

    @Test
    public void opensSquareWithPhotoUnderFirstFrameAndDragsIt() {
        Second_Activity editor = Screens.openEditor();
        View square = editor.findViewById(R.id.mainframelayout);
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, square.getWidth());
        assertEquals(screenWidth, square.getHeight());
        // assertSame: the editor shows the very bitmap Start_Activity stored.
        assertSame(Helper_Class.bmp, Screens.shown(photo(editor)));
        assertTrue(Screens.shown((ImageView) editor.findViewById(R.id.mainfram)).sameAs(mipmap(R.mipmap.vallevia1)));
        // No toast, because the photo decoded normally.
        assertNull(ShadowToast.getLatestToast());

        // Through the square, so the sticker layer above the photo must let the touch pass.
        Screens.touch(square, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from (10,10) to (30,40) must shift the photo by 20 and 30.
        Screens.touch(square, MotionEvent.ACTION_MOVE, 30, 40);
        assertEquals(20f, photo(editor).getTranslationX(), 0.01f);
        assertEquals(30f, photo(editor).getTranslationY(), 0.01f);
    }

    @Test
    public void twoFingersScaleAndTurnThePhoto() {
        ImageView photo = photo(Screens.openEditor());
        // The first finger down sets lastPoint.
        Screens.touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 is packed into the action; fingers 50 px apart on a level line set the
        // baseline.
        Screens.touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
        // The second finger moves 100 px straight below the first: a distance of 100 over 50 gives
        // scale 2, and an angle of 0 turning to 90 gives 90 degrees.
        Screens.touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 100, 200);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
        // With two fingers down a move takes the scale-and-rotate branch, so the translation stays
        // 0.
        assertEquals(0f, photo.getTranslationX(), 0.01f);
    }

    @Test
    public void frameThumbnailSetsItsOverlay() {
        Second_Activity editor = Screens.openEditor();
        View strip = editor.findViewById(R.id.listFrames);
        // The frame strip starts hidden, and ivframe reveals it.
        assertEquals(View.GONE, strip.getVisibility());
        editor.findViewById(R.id.ivframe).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        editor.findViewById(R.id.frame17).performClick();
        assertTrue(Screens.shown((ImageView) editor.findViewById(R.id.mainfram)).sameAs(mipmap(R.mipmap.vallevia17)));
        // frame48 replacing frame17 shows the overlay follows the latest tap.
        editor.findViewById(R.id.frame48).performClick();
        assertTrue(Screens.shown((ImageView) editor.findViewById(R.id.mainfram)).sameAs(mipmap(R.mipmap.vallevia48)));
    }

    @Test
    public void hueBarTurnsThePhotosColours() {
        Second_Activity editor = Screens.openEditor();
        View panel = editor.findViewById(R.id.llcolor);
        editor.findViewById(R.id.color).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((SeekBar) editor.findViewById(R.id.sbcolor)).setProgress(314);
        // Pixel (10,50) lies in the LEFT half of the test photo.
        int tinted = Screens.shown(photo(editor)).getPixel(10, 50);
        assertNotEquals(Screens.LEFT, tinted);
        // Half a turn of the hue makes the red side bluish-green.
        assertTrue(Color.red(tinted) < Color.green(tinted));
        // A second tap on color hides the panel, so the button toggles it.
        editor.findViewById(R.id.color).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void opacityBarSetsAlphaAsProgressOverMax() {
        Second_Activity editor = Screens.openEditor();
        editor.findViewById(R.id.ivopacity).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llopacity).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(25);
        assertEquals(0.25f, photo(editor).getAlpha(), 0.001f);
    }

    @Test
    public void flipMirrorsThenRestores() {
        Second_Activity editor = Screens.openEditor();
        editor.findViewById(R.id.flip).performClick();
        // After one flip the halves swap: x 10 shows RIGHT and x 90 shows LEFT.
        assertEquals(Screens.RIGHT, Screens.shown(photo(editor)).getPixel(10, 50));
        assertEquals(Screens.LEFT, Screens.shown(photo(editor)).getPixel(90, 50));
        editor.findViewById(R.id.flip).performClick();
        // The second flip puts back the original Helper_Class.bmp object itself, not a mirrored
        // copy of the mirror.
        assertSame(Helper_Class.bmp, Screens.shown(photo(editor)));
        assertEquals(Screens.LEFT, Screens.shown(photo(editor)).getPixel(10, 50));
    }

    @Test
    public void undecodablePhotoOpensTheEditorWithANoticeAndFlipShowsNothing() {
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        start.findViewById(R.id.btnStart).performClick();
        // Three bytes that no image format accepts, so decoding yields no photo.
        Screens.pickFile(start, new byte[]{1, 2, 3});
        // The editor still opens and shows the notice.
        Second_Activity editor = Screens.next(start, Second_Activity.class);
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.flip).performClick();
        // Flip with no photo leaves the view without a bitmap instead of failing.
        assertNull(Screens.shown(photo(editor)));
    }

    @Test
    public void galleryReplacesThePhotoAndCancelKeepsIt() {
        Second_Activity editor = Screens.openEditor();
        // The editor's gallery button starts a chooser that the same helpers can answer.
        editor.findViewById(R.id.gallery).performClick();
        // RIGHT on both halves, so x 10 turning RIGHT proves the photo was replaced.
        Screens.pick(editor, Screens.photo(Screens.RIGHT, Screens.RIGHT));
        assertEquals(Screens.RIGHT, Screens.shown(photo(editor)).getPixel(10, 50));

        Bitmap kept = Screens.shown(photo(editor));
        editor.findViewById(R.id.gallery).performClick();
        Screens.pick(editor, null);
        // A cancel keeps the very bitmap object that was shown.
        assertSame(kept, Screens.shown(photo(editor)));
    }

    @Test
    public void saveWritesTheSquareAndOpensThePreview() throws Exception {
        Second_Activity editor = Screens.openEditor();
        // Cleared so that a path left by another test cannot satisfy the checks.
        Helper_Class.FinalImagePath = null;
        editor.findViewById(R.id.framedone).performClick();
        // The save finishes off the main thread, so the test waits until the preview has been
        // started.
        Screens.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);

        File saved = new File(Helper_Class.FinalImagePath);
        // The PNG lands in the app_name folder directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Helper_Class.app_name), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        int side = editor.findViewById(R.id.mainframelayout).getWidth();
        // Both sides equal the square's width, so the square is captured at its laid-out size.
        assertEquals(side, png.getWidth());
        assertEquals(side, png.getHeight());

        Save_PreViewActivity preview = Screens.next(editor, Save_PreViewActivity.class);
        // The preview decodes the same file.
        assertTrue(Screens.shown((ImageView) preview.findViewById(R.id.savedImage)).sameAs(png));
        // The editor finishes once the preview starts.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveThatCannotWriteStaysInTheEditor() throws Exception {
        Second_Activity editor = Screens.openEditor();
        Helper_Class.FinalImagePath = null;
        // A plain file where the app's folder belongs, so the PNG cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Helper_Class.app_name).createNewFile());
        editor.findViewById(R.id.framedone).performClick();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // A failed save leaves FinalImagePath null, starts no preview and keeps the editor open.
        assertNull(Helper_Class.FinalImagePath);
        assertNull(shadowOf(editor).peekNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backButtonAndBackKeyReturnToTheStartScreen() {
        Second_Activity editor = Screens.openEditor();
        // The on-screen back button and the back key both lead to Start_Activity.
        editor.findViewById(R.id.btnback).performClick();
        assertEquals(Start_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // btnback also finishes the editor.
        assertTrue(editor.isFinishing());

        // A fresh editor, since the first one is finishing.
        Second_Activity again = Screens.openEditor();
        again.onBackPressed();
        assertEquals(Start_Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerIsHiddenOfflineAndShownOnline() {
        // Robolectric reports an active network by default, so the banner is shown.
        assertEquals(View.VISIBLE, Screens.openEditor().findViewById(R.id.ad_view).getVisibility());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a newly opened editor hides the banner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, Screens.openEditor().findViewById(R.id.ad_view).getVisibility());
    }
}

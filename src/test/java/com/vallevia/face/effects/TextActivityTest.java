/*
 * Robolectric tests that drive the text screen as a user would and check its preview view: typed
 * text, the font, colour and texture grids, the spacing, size and shadow bars, the colour dialogs,
 * and the Done and up items. Each test enters through openTextEditor, which keeps the editor in a
 * field so that the Done test can render the editor's sticker layout afterwards. Tab clicks and
 * dialog buttons are followed by idling the main looper, so that work they post has run before the
 * checks.
 */
package com.vallevia.face.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    /**
     * Replaced on each openTextEditor call, so in the Done test the second check reads the editor
     * opened by the second call.
     */
    private Second_Activity editor;

    /** Opens the text editor from the editor's text button. */
    private TextActivity openTextEditor() {
        editor = Screens.openEditor();
        editor.findViewById(R.id.ivtext).performClick();
        return Screens.next(editor, TextActivity.class);
    }

    private static LetterSpacingTextView preview(TextActivity text) {
        return (LetterSpacingTextView) text.findViewById(R.id.txtPreview);
    }

    /** Clicks a dialog's button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the tab's grid and taps its cell at position. */
    private static void tap(TextActivity text, int tab, int grid, int position) {
        text.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView cells = (GridView) text.findViewById(grid);
        // The position is passed as the item id too, so the grid's listener receives the same
        // number for both.
        cells.performItemClick(cells.getChildAt(position), position, position);
    }

    @Test
    public void typingShowsInThePreview() {
        TextActivity text = openTextEditor();
        ((EditText) text.findViewById(R.id.txtContent)).setText("Hello");
        assertEquals("Hello", preview(text).getText().toString());
    }

    @Test
    public void fontCellChangesThePreviewsTypeface() {
        TextActivity text = openTextEditor();
        Typeface before = preview(text).getTypeface();
        tap(text, R.id.btnFonts, R.id.lstFonts1, 3);
        assertEquals(16, ((GridView) text.findViewById(R.id.lstFonts1)).getAdapter().getCount());
        // assertNotSame compares identity only, so any new Typeface object passes, even one for
        // the same font.
        assertNotSame(before, preview(text).getTypeface());
    }

    @Test
    public void presetColourClearsShaderAndPickerOkAppliesCancelKeeps() {
        TextActivity text = openTextEditor();
        // Texture cell 0 is tapped first, so the null shader checked below follows a texture
        // choice and is not just the starting state.
        tap(text, R.id.btnShader, R.id.gridview_shader, 0);
        tap(text, R.id.btnColor, R.id.gridview_color, 2);
        assertEquals(0xFFFFC300, preview(text).getCurrentTextColor());
        assertNull(preview(text).getPaint().getShader());

        // Colour cell 8 must open a picker dialog rather than set a colour, and Cancel must leave
        // the earlier colour in place.
        tap(text, R.id.btnColor, R.id.gridview_color, 8);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0xFFFFC300, preview(text).getCurrentTextColor());
        // No colour is touched in the picker this time, so the stub's OK button hands back the
        // dialog's initial colour, which must be red.
        tap(text, R.id.btnColor, R.id.gridview_color, 8);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, preview(text).getCurrentTextColor());
    }

    @Test
    public void metalTextureFillsTheText() {
        TextActivity text = openTextEditor();
        // The metal view is clicked while the shader tab is showing; tap then clicks the tab again
        // and picks cell 5, which must leave a BitmapShader.
        text.findViewById(R.id.btnShader).performClick();
        text.findViewById(R.id.metal).performClick();
        tap(text, R.id.btnShader, R.id.gridview_shader, 5);
        assertTrue(preview(text).getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void formatBarsSetSpacingSizeAndShadow() {
        TextActivity text = openTextEditor();
        LetterSpacingTextView preview = preview(text);
        ((SeekBar) text.findViewById(R.id.seekbar1)).setProgress(10);
        ((SeekBar) text.findViewById(R.id.sb_size)).setProgress(30);
        // Progress 30 must give 40 sp, so at a scaledDensity of 2 the text is 80 px.
        assertEquals(40 * text.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01f);
        // getLetterSpacing is in ems, so multiplied by the text size it gives pixels; the spacing
        // bar moved before the size bar, so this checks that its 10 px survive the size change.
        assertEquals(10f, preview.getLetterSpacing() * preview.getTextSize(), 0.01f);

        ((SeekBar) text.findViewById(R.id.shadowblur)).setProgress(5);
        ((SeekBar) text.findViewById(R.id.shadowx)).setProgress(7);
        ((SeekBar) text.findViewById(R.id.shadowy)).setProgress(3);
        // The blur bar keeps the offsets that the x and y bars set.
        ((SeekBar) text.findViewById(R.id.shadowblur)).setProgress(6);
        assertEquals(6f, preview.getShadowRadius(), 0.01f);
        assertEquals(7f, preview.getShadowDx(), 0.01f);
        assertEquals(3f, preview.getShadowDy(), 0.01f);
        assertEquals(Color.WHITE, preview.getShadowColor());

        text.findViewById(R.id.shadowcolor).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.WHITE, preview.getShadowColor());

        text.findViewById(R.id.shadowcolor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorPickerView picker = find((ViewGroup) dialog.getWindow().getDecorView());
        // The stub picks a colour only on ACTION_UP and is square, so height minus one lies in its
        // last row; with 8 cells a side and a width of 800, x 400 gives column 4 and hue 360 times
        // 4 / 8 = 180, and y 799 gives row 7 and saturation 8 / 8 = 1.
        Screens.touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight() - 1);
        Screens.touch(picker, MotionEvent.ACTION_UP, picker.getWidth() / 2f, picker.getHeight() - 1);
        // Half way along the hues, at full saturation: cyan.
        assertEquals(Color.CYAN, picker.getSelectedColor());
        // OK passes on the colour last selected in the picker.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.CYAN, preview.getShadowColor());
    }

    /**
     * Depth-first search of the view tree in child order; returns the first ColorPickerView it
     * meets, or null when there is none.
     */
    private static ColorPickerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ColorPickerView) {
                return (ColorPickerView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ColorPickerView found = find((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void doneAddsVisibleTextAsStickerAndBlankTextNothing() {
        TextActivity blank = openTextEditor();
        ((EditText) blank.findViewById(R.id.txtContent)).setText("   ");
        // Three spaces count as blank: Done must still finish the screen, yet the editor's sticker
        // layout must render with nothing on it.
        shadowOf(blank).clickMenuItem(R.id.Done);
        assertTrue(blank.isFinishing());
        assertTrue(Screens.empty(Screens.render(editor.findViewById(R.id.sticker_layout))));

        TextActivity text = openTextEditor();
        ((EditText) text.findViewById(R.id.txtContent)).setText("Hello");
        shadowOf(text).clickMenuItem(R.id.Done);
        assertTrue(text.isFinishing());
        assertFalse(Screens.empty(Screens.render(editor.findViewById(R.id.sticker_layout))));
    }

    @Test
    public void upArrowReturnsToTheEditor() {
        TextActivity text = openTextEditor();
        shadowOf(text).clickMenuItem(android.R.id.home);
        assertTrue(text.isFinishing());
        // Besides finishing, the up item must start Second_Activity, which is read here from the
        // intent the text screen started.
        assertEquals(Second_Activity.class.getName(), shadowOf(text).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests the start screen end to end: a picked PNG reaches the editor pixel for pixel, and a
 * cancelled pick starts nothing.
 */
package com.vallevia.face.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void pickedPhotoOpensTheEditorShowingIt() {
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        Button pick = (Button) start.findViewById(R.id.btnStart);
        // The button must carry some label.
        assertTrue(pick.getText().length() > 0);
        pick.performClick();
        // The PNG travels through the content resolver and MediaStore decoding, not through a
        // shared reference.
        Screens.pick(start, Screens.photo(Screens.LEFT, Screens.RIGHT));

        Second_Activity editor = Screens.next(start, Second_Activity.class);
        ImageView photo = (ImageView) editor.findViewById(R.id.imageeffect);
        // Exact colours at x 10 and x 90 show that neither half was changed or mirrored on the
        // way.
        assertEquals(Screens.LEFT, Screens.shown(photo).getPixel(10, 50));
        assertEquals(Screens.RIGHT, Screens.shown(photo).getPixel(90, 50));
    }

    @Test
    public void cancelledPickOpensNothing() {
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        start.findViewById(R.id.btnStart).performClick();
        Screens.pick(start, null);
        // pick already took the chooser from the queue, so anything left here would be a second
        // start.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}

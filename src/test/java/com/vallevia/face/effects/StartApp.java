/*
 * Finds the launcher activity through the package manager instead of naming a class, builds it
 * through Robolectric's full lifecycle and draws its decor view into a PNG. The printed absolute
 * path tells where the screenshot went.
 */
package com.vallevia.face.effects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the manifest's launcher activity as the host does and writes a screenshot of
 * it to target/screens/. Run it with mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so the test follows whichever activity is marked as
        // the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails at once if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs queued main-thread work, such as posted layout, before drawing.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap shot = Screens.render(activity.getWindow().getDecorView());
        // A relative path, resolved against the working directory of the test run.
        File file = new File("target/screens/" + launcher.getSimpleName() + ".png");
        // Creates target/screens if it is missing; the result is ignored, so an existing folder is
        // fine.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + launcher.getName() + ": " + file.getAbsolutePath());
    }
}

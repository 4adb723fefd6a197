/*
 * Starts the flow. The button sends an ACTION_GET_CONTENT chooser for images with request code
 * SELECT_FILE. onActivityResult then decodes the returned content URI into Helper_Class.bmp and
 * starts Second_Activity, which reads the bitmap from that field. The intent carries no photo, so
 * the field must be set before startActivity.
 */
package com.vallevia.face.effects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;

/**
 * Launcher screen. Its one button opens the image picker; a picked image becomes
 * Helper_Class.bmp and the editor opens on it.
 */
public class Start_Activity extends Activity {
    /**
     * Request code that matches the picker's answer back to this screen in onActivityResult.
     */
    private int SELECT_FILE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE) {
            // If decoding throws IOException or runs out of memory, bm stays null and the editor
            // still opens, with Helper_Class.bmp null.
            Bitmap bm = null;
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // Replaces any bitmap from an earlier pick.
            Helper_Class.bmp = bm;
            startActivity(new Intent(this, Second_Activity.class));
        }
    }
}

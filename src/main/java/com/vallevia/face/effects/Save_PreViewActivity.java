/*
 * Decodes the file at Helper_Class.FinalImagePath once, in onCreate, and shows it in savedImage,
 * so the editor must store the path before it starts this screen.
 */
package com.vallevia.face.effects;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the PNG that the editor saved last, at Helper_Class.FinalImagePath.
 */
public class Save_PreViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_preview);
        ImageView savedImage = (ImageView) findViewById(R.id.savedImage);
        // decodeFile returns null for a missing or undecodable file, which leaves the view empty.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(Helper_Class.FinalImagePath));
    }
}

/*
 * Static fields that the activities read and write instead of passing values in intents, so any
 * screen sees the last value another screen stored, for as long as the process lives.
 */
package com.vallevia.face.effects;

import android.graphics.Bitmap;

/**
 * Values shared by the screens of the app.
 */
public class Helper_Class {
    /**
     * The photo being edited. Start_Activity fills it from the picker and Second_Activity shows it.
     */
    public static Bitmap bmp;
    public static int count_effect;
    /**
     * Folder under external storage that saved PNGs go to.
     */
    public static String app_name = "FaceEffects";
    /**
     * Path of the last saved PNG, shown by Save_PreViewActivity.
     */
    public static String FinalImagePath;
    /**
     * Asset font of TextActivity's toolbar title.
     */
    public static String FontStylsh = "creative1.otf";
}

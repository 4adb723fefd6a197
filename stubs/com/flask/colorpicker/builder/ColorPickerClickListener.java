/*
 * Small working replacement for the outside colour picker library (com.flask.colorpicker), which
 * no registry serves: called by the dialog's positive button with the chosen colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}

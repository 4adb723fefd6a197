/*
 * Small working replacement for the outside colour picker library (com.flask.colorpicker), which
 * no registry serves: told of each colour chosen in a ColorPickerView.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}

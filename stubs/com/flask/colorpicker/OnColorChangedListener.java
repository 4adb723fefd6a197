/*
 * Small working replacement for the outside colour picker library (com.flask.colorpicker), which
 * no registry serves: told of each colour tapped in a ColorPickerView.
 */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}

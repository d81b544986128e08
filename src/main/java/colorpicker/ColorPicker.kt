package colorpicker

/** The colour palette's types. */
class ColorPicker {
    /** Told of the chosen colour; ColorPickerAdapter accepts one but does not keep it. */
    interface SelectionListener
}

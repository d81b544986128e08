package colorpicker

/** What shows the palette; ColorPickerAdapter holds it weakly. */
interface ColorPickerHost

package colorpicker

import android.graphics.Color

object ColorHelper {
    /** True when white text reads better than black on this colour (perceived luminance). */
    fun isDark(color: Int): Boolean =
        0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) < 150
}

package utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.Toast

/** Toasts whose colour and icon tell the kind of message apart. */
object AppToasts {
    private val colors = mapOf(1 to "#2E7D32", 2 to "#EF6C00", 3 to "#C62828", 4 to "#1565C0")
    private val icons = mapOf(1 to "\u2714", 2 to "\u26A0", 3 to "\u2716", 4 to "\u2139")

    /** type: 1 success, 2 warning, 3 error, 4 info; showIcon puts the type's icon first. */
    @JvmStatic
    fun makeToast(context: Context, message: String, duration: Int, type: Int, showIcon: Boolean): Toast {
        val text = SpannableString(if (showIcon && type in icons) "${icons[type]} $message" else message)
        colors[type]?.let {
            text.setSpan(ForegroundColorSpan(Color.parseColor(it)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return Toast.makeText(context, text, duration)
    }
}

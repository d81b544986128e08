/*
 * Draws one vertical bar for each amplitude passed to addAmplitude. Each bar is centred on the
 * view's middle line, and its half-height is scaled against the 16-bit maximum. addAmplitude drops
 * the oldest values once the width is known, so the bars fit across the view. addAmplitude and
 * clear both request a redraw.
 */
package recording

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Bars of the recorder's latest amplitudes, newest on the right. */
class WaveformView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val amplitudes = ArrayList<Int>()
    private val paint = Paint().apply { color = Color.WHITE }
    private val barWidth = 9f * resources.displayMetrics.density
    private val gap = 3f * resources.displayMetrics.density

    /** A null amplitude (no recorder) counts as silence. */
    fun addAmplitude(amplitude: Int?) {
        amplitudes.add(amplitude ?: 0)
        val fits = (width / (barWidth + gap)).toInt()
        // Before layout the width is 0, so fits is 0 and nothing is trimmed. For example, a width
        // of 360 px at density 1 gives 360 / (9 + 3) = 30 bars.
        while (fits > 0 && amplitudes.size > fits) amplitudes.removeAt(0)
        invalidate()
    }

    fun clear() {
        amplitudes.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val middle = height / 2f
        amplitudes.forEachIndexed { i, amplitude ->
            val half = middle * minOf(amplitude, MAX_AMPLITUDE) / MAX_AMPLITUDE
            val left = i * (barWidth + gap)
            canvas.drawRect(left, middle - half, left + barWidth, middle + half, paint)
        }
    }

    private companion object {
        const val MAX_AMPLITUDE = 32767
    }
}

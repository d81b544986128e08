package recording

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Measures a recording's running time, paused spans left out, and reports it every tick as
 * "mm:ss.hh". stop() keeps the time, so it can still be read afterwards.
 */
class RecordingTimer(private val listener: Listener) {

    interface Listener {
        fun onTimerTick(duration: String)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var elapsedMs = 0L
    private var startedAt = -1L
    private val tick = object : Runnable {
        override fun run() {
            listener.onTimerTick(format())
            handler.postDelayed(this, TICK_MS)
        }
    }

    fun start() {
        if (startedAt >= 0) return
        startedAt = SystemClock.elapsedRealtime()
        handler.postDelayed(tick, TICK_MS)
    }

    fun pause() {
        if (startedAt < 0) return
        elapsedMs += SystemClock.elapsedRealtime() - startedAt
        startedAt = -1
        handler.removeCallbacks(tick)
    }

    fun stop() = pause()

    fun format(): String {
        val ms = elapsedMs + if (startedAt >= 0) SystemClock.elapsedRealtime() - startedAt else 0
        return String.format("%02d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms % 1000 / 10)
    }

    private companion object {
        const val TICK_MS = 100L
    }
}

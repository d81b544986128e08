package support

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val context: Context get() = RuntimeEnvironment.getApplication()

/** Runs the main looper's tasks that are due within the next [ms] milliseconds. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main looper until [done] holds, for work that other threads hand back to it. */
fun waitFor(done: () -> Boolean) {
    repeat(200) {
        idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("condition not reached")
}

/** A private field's value, looked up along the class chain. */
fun Any.field(name: String): Any? {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(this) }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}

fun View.touch(action: Int) {
    dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
}

fun goOffline() {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(manager).setActiveNetworkInfo(null)
}

/** Makes an app of [packageName] answer ACTION_VIEW intents of [scheme]. */
fun installViewer(packageName: String, scheme: String) {
    val component = ComponentName(packageName, "$packageName.Viewer")
    val pm = shadowOf(context.packageManager)
    pm.addActivityIfNotPresent(component)
    pm.addIntentFilterForActivity(component, IntentFilter("android.intent.action.VIEW").apply {
        addCategory("android.intent.category.DEFAULT")
        addDataScheme(scheme)
    })
}

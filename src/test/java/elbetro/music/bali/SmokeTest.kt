package elbetro.music.bali

import android.net.ConnectivityManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun starts() {
        val splash = Robolectric.buildActivity(BeforeSplashScreen::class.java).setup().get()
        val cm = splash.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        println("net=" + cm.activeNetworkInfo + " caps=" + cm.getNetworkCapabilities(cm.activeNetwork))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next = shadowOf(splash).nextStartedActivity
        println("next=" + next)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        home.findViewById<android.view.View>(R.id.setting).performClick()
        ShadowLooper.idleMainLooper()
        println(home.supportFragmentManager.fragments)
    }
}

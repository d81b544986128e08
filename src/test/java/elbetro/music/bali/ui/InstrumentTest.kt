/*
 * Checks, for every instrument screen and sound sheet in the case list, that each listed pad plays
 * its own raw sample exactly once across a down, move and up touch, and that playback still works
 * after the host pauses and resumes. Each case carries a lambda that opens the screen or sheet
 * only when the test runs, and returns the object holding the private soundPool field, the view to
 * search for pads, and the activity controller that drives the lifecycle. The test reads the pool
 * by reflection and inspects it through its Robolectric shadow. Only activity cases also check
 * that Back finishes with RESULT_OK.
 */
package elbetro.music.bali.ui

import android.app.Activity
import android.media.AudioPlaybackConfiguration
import android.media.SoundPool
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import elbetro.music.bali.HomeActivity
import elbetro.music.bali.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import support.field
import support.idle
import support.touch

/**
 * Jobs 6 and 7: on every instrument screen and sound sheet, pad N plays its own sample on
 * touch-down only, and plays again after a pause and resume; screens return RESULT_OK on Back.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class InstrumentTest(
    private val name: String,
    private val open: (() -> Triple<Any, View, ActivityController<*>>),
    private val pads: List<Pair<Int, Int>>
) {
    /**
     * screen and sheet return lambdas rather than opened screens, so building the parameter list
     * launches nothing, and each case opens fresh inside its own test run.
     */
    companion object {
        /** Opens the screen, checking that the pool made in onCreate is released once onResume makes its own. */
        private fun screen(type: Class<out Activity>) = {
            val controller = Robolectric.buildActivity(type).create()
            val created = controller.get().field("soundPool")!!
            controller.start().postCreate(null).resume().visible()
            assertEquals("state of the pool made in onCreate", AudioPlaybackConfiguration.PLAYER_STATE_RELEASED, created.field("mState"))
            Triple(controller.get(), controller.get().window.decorView, controller)
        }

        /** Opens the sheet as Home does, by a click on the instrument's picture. */
        private fun sheet(image: Int) = {
            val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
            val home = controller.get()
            home.findViewById<View>(image).performClick()
            idle()
            val sheet = home.supportFragmentManager.findFragmentByTag("Custom Bottom Sheet") as DialogFragment
            val behavior = BottomSheetBehavior.from(sheet.requireView().parent as View)
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
            Triple(sheet, sheet.requireView(), controller)
        }

        /**
         * Pairs the i-th sample with the i-th pad id. For example, keys(a, b, c) gives btn1 to a,
         * btn2 to b and btn3 to c. More than twelve samples would make ids[i] throw.
         */
        private fun keys(vararg raws: Int) = raws.mapIndexed { i, raw -> ids[i] to raw }

        /**
         * Order matters because keys uses the index: index 0 is btn1 and index 11 is btn12.
         */
        private val ids = listOf(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
            R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12)

        /**
         * Six samples map to btn1 through btn6 and are used by the KendangLanang screen case.
         */
        private val lanang = keys(R.raw.k_g_lanang_kanan_sisi, R.raw.k_g_lanang_kiri_sisi, R.raw.k_g_lanang_kiri_tengah,
            R.raw.k_g_lanang_panggul, R.raw.k_g_lanang_panggul_kiri_tutup, R.raw.k_g_lanang_tengah)
        /**
         * Shared by the KendangWadon screen and the WadonSoundSheet case, so both must lay out the
         * same six pads in this order.
         */
        private val wadon = keys(R.raw.k_g_wadon_kanan_sisi, R.raw.k_g_wadon_kiri_sisi, R.raw.k_g_wadon_kiri_tengah,
            R.raw.k_g_wadon_panggul, R.raw.k_g_wadon_panggul_kiri_tutup, R.raw.k_g_wadon_tengah)
        /**
         * Five entries, btn1 to btn5. The CalungFragment case reuses them and appends btn6 with a
         * kendang sample.
         */
        private val calung = keys(R.raw.calung1, R.raw.calung2, R.raw.calung3, R.raw.calung4, R.raw.calung5)

        @JvmStatic
        @Parameters(name = "{0}")
        fun cases(): List<Array<Any>> = listOf(
            arrayOf("BendeActivity", screen(BendeActivity::class.java), listOf(R.id.bende to R.raw.bende)),
            arrayOf("CalungActivity", screen(CalungActivity::class.java), calung),
            arrayOf("CengcengGecek", screen(CengcengGecek::class.java),
                listOf(R.id.btn1 to R.raw.cengceng_g_l, R.id.tengah to R.raw.cengceng_g_l, R.id.btn2 to R.raw.cengceng_g_r)),
            arrayOf("CengcengKopyak", screen(CengcengKopyak::class.java),
                listOf(R.id.btn1 to R.raw.cengceng_k_l, R.id.btn2 to R.raw.cengceng_k_r)),
            arrayOf("Giying", screen(Giying::class.java), keys(R.raw.giying1, R.raw.giying2, R.raw.giying3,
                R.raw.giying4, R.raw.giying5, R.raw.giying6, R.raw.giying7, R.raw.giying8, R.raw.giying9, R.raw.giying10)),
            arrayOf("Gong", screen(Gong::class.java), listOf(R.id.bende to R.raw.gong)),
            arrayOf("Jegogon", screen(Jegogon::class.java),
                keys(R.raw.jegog1, R.raw.jegog2, R.raw.jegog3, R.raw.jegog4, R.raw.jegog5)),
            arrayOf("Kajar", screen(Kajar::class.java), listOf(R.id.bende to R.raw.kajar)),
            arrayOf("KantilActivity", screen(KantilActivity::class.java), keys(R.raw.kantil1, R.raw.kantil2, R.raw.kantil3,
                R.raw.kantil4, R.raw.kantil5, R.raw.kantil6, R.raw.kantil7, R.raw.kantil8, R.raw.kantil9, R.raw.kantil10)),
            arrayOf("Kemong", screen(Kemong::class.java), listOf(R.id.bende to R.raw.kemong)),
            arrayOf("Kempli", screen(Kempli::class.java), listOf(R.id.bende to R.raw.kempli)),
            arrayOf("Kempur", screen(Kempur::class.java), listOf(R.id.bende to R.raw.kempur)),
            arrayOf("KendangLanang", screen(KendangLanang::class.java), lanang),
            arrayOf("KendangWadon", screen(KendangWadon::class.java), wadon),
            arrayOf("Kenyur", screen(Kenyur::class.java), keys(R.raw.kenyur1, R.raw.kenyur2, R.raw.kenyur3,
                R.raw.kenyur4, R.raw.kenyur5, R.raw.kenyur6, R.raw.kenyur7)),
            arrayOf("Pemade", screen(Pemade::class.java), keys(R.raw.pemade1, R.raw.pemade2, R.raw.pemade3,
                R.raw.pemade4, R.raw.pemade5, R.raw.pemade6, R.raw.pemade7, R.raw.pemade8, R.raw.pemade9, R.raw.pemade10)),
            arrayOf("Reyong", screen(Reyong::class.java), keys(R.raw.reyong1, R.raw.reyong2, R.raw.reyong3,
                R.raw.reyong4, R.raw.reyong5, R.raw.reyong6, R.raw.reyong7, R.raw.reyong8, R.raw.reyong9,
                R.raw.reyong10, R.raw.reyong11, R.raw.reyong12)),
            arrayOf("Trompong", screen(Trompong::class.java), keys(R.raw.trompong1, R.raw.trompong2, R.raw.trompong3,
                R.raw.trompong4, R.raw.trompong5, R.raw.trompong6, R.raw.trompong7, R.raw.trompong8,
                R.raw.trompong9, R.raw.trompong10)),
            arrayOf("GongSoundSheet", sheet(R.id.gong), listOf(R.id.bende to R.raw.gong)),
            arrayOf("KajarSoundSheet", sheet(R.id.kajar), listOf(R.id.bende to R.raw.kajar)),
            arrayOf("KemongFragment", sheet(R.id.kemong), listOf(R.id.bende to R.raw.kemong)),
            arrayOf("KempliFragment", sheet(R.id.kampli), listOf(R.id.bende to R.raw.kempli)),
            arrayOf("KempurFragment", sheet(R.id.kempur), listOf(R.id.bende to R.raw.kempur)),
            arrayOf("CalungFragment", sheet(R.id.kendang_lanang), calung + (R.id.btn6 to R.raw.k_g_lanang_tengah)),
            arrayOf("WadonSoundSheet", sheet(R.id.kendang_wadon), wadon)
        )
    }

    /**
     * Reads the field again on every call because resume replaces the pool; a cached reference
     * would still point at the old pool.
     */
    private fun pool(owner: Any) = shadowOf(owner.field("soundPool") as SoundPool)

    @Test
    fun eachPadPlaysItsOwnSampleOnTouchDown() {
        // For a sheet, owner is the DialogFragment and host is the HomeActivity controller. For a
        // screen, owner is the activity itself.
        val (owner, root, host) = open()
        for ((id, raw) in pads) {
            // Resets the counts before each pad. Without this, pads sharing a sample, such as btn1
            // and tengah in CengcengGecek (both cengceng_g_l), would count two plays.
            pool(owner).clearPlayed()
            val pad = root.findViewById<View>(id)
            // Sending move and up after down, then expecting exactly one playback, shows that only
            // the down event plays.
            pad.touch(MotionEvent.ACTION_DOWN)
            pad.touch(MotionEvent.ACTION_MOVE)
            pad.touch(MotionEvent.ACTION_UP)
            // The resource entry name puts a readable pad id into the failure message.
            assertEquals("pad ${root.resources.getResourceEntryName(id)}", 1, pool(owner).getResourcePlaybacks(raw).size)
        }

        // Kept so the next check can show that pausing and resuming swaps in a new pool instance.
        val before = owner.field("soundPool")
        // For sheets this pauses and resumes HomeActivity, which drives the hosted fragment's
        // lifecycle.
        host.pause().resume()
        assertNotSame(before, owner.field("soundPool"))
        // Only the first pad is retried on the new pool.
        val (id, raw) = pads.first()
        // Only a down event is sent, since that alone should trigger playback.
        root.findViewById<View>(id).touch(MotionEvent.ACTION_DOWN)
        assertTrue(pool(owner).wasResourcePlayed(raw))

        // Sheets are fragments with no activity result, so they skip the Back check.
        if (owner is Activity) {
            owner.onBackPressed()
            assertTrue(owner.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(owner).resultCode)
        }
    }
}

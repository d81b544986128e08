/*
 * Robolectric tests of HomeActivity, built and set up for each test through a shared controller.
 * They click the instrument images and check which activity starts or which bottom sheet appears.
 * They open the settings sheet and exercise its feedback and developer-page buttons. They also
 * pass a downloaded install state to the activity's update listener. Started activities are taken
 * one at a time from the shadow's queue, so each check consumes the intent that the click just
 * before it produced.
 */
package elbetro.music.bali

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.syraria.CalungFragment
import app.syraria.GongSoundSheet
import app.syraria.KajarSoundSheet
import app.syraria.KemongFragment
import app.syraria.KempliFragment
import app.syraria.KempurFragment
import app.syraria.SettingsSheet
import app.syraria.WadonSoundSheet
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import elbetro.music.bali.ui.BendeActivity
import elbetro.music.bali.ui.CalungActivity
import elbetro.music.bali.ui.CengcengGecek
import elbetro.music.bali.ui.CengcengKopyak
import elbetro.music.bali.ui.Giying
import elbetro.music.bali.ui.Jegogon
import elbetro.music.bali.ui.KantilActivity
import elbetro.music.bali.ui.Kenyur
import elbetro.music.bali.ui.Pemade
import elbetro.music.bali.ui.Reyong
import elbetro.music.bali.ui.Trompong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.field
import support.idle
import support.installViewer

/** Jobs 2-5, 14 and 15: the home grid, the settings sheet, feedback and the update check. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * These are field initialisers, and JUnit makes a new instance for each test, so every test
     * gets a freshly created, started and resumed activity.
     */
    private val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
    private val home = controller.get()

    private fun openSettings(): SettingsSheet {
        home.findViewById<View>(R.id.setting).performClick()
        idle()
        // The sheet is found by the id of the container it is placed in.
        return home.supportFragmentManager.findFragmentById(R.id.fragment_file_viewer) as SettingsSheet
    }

    @Test
    fun eachInstrumentOpensItsScreenOrSheet() {
        val screens = mapOf(
            R.id.bende to BendeActivity::class.java, R.id.calung to CalungActivity::class.java,
            R.id.cengceng_gecek to CengcengGecek::class.java, R.id.cengceng_kopyak to CengcengKopyak::class.java,
            R.id.giying to Giying::class.java, R.id.jegogan to Jegogon::class.java,
            R.id.kantil to KantilActivity::class.java, R.id.kenyur to Kenyur::class.java,
            R.id.pemade to Pemade::class.java, R.id.reyong to Reyong::class.java, R.id.trompong to Trompong::class.java
        )
        for ((image, screen) in screens) {
            home.findViewById<View>(image).performClick()
            val started = shadowOf(home).nextStartedActivity
            assertEquals(screen.name, started.component?.className)
            // The no-animation flag is tested as a bit, so other flags on the intent do not affect
            // the check.
            assertTrue(started.flags and Intent.FLAG_ACTIVITY_NO_ANIMATION != 0)
        }
        val sheets = mapOf(
            R.id.gong to GongSoundSheet::class.java, R.id.kajar to KajarSoundSheet::class.java,
            R.id.kemong to KemongFragment::class.java, R.id.kampli to KempliFragment::class.java,
            R.id.kempur to KempurFragment::class.java, R.id.kendang_lanang to CalungFragment::class.java,
            R.id.kendang_wadon to WadonSoundSheet::class.java
        )
        for ((image, sheet) in sheets) {
            home.findViewById<View>(image).performClick()
            idle()
            // All seven sheets share this tag, so each one is dismissed and idled away before the
            // next click. Otherwise the lookup could return the previous sheet.
            val shown = home.supportFragmentManager.findFragmentByTag("Custom Bottom Sheet") as DialogFragment
            assertEquals(sheet, shown.javaClass)
            shown.dismiss()
            idle()
        }
        // The screens loop drained the queue, so this checks that none of the sheet clicks also
        // started an activity.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun settingsSheetOpensAndBackClosesIt() {
        val sheet = openSettings()
        assertTrue(sheet.isAdded)
        // Back removes the settings sheet instead of finishing the activity.
        home.onBackPressed()
        idle()
        assertNull(home.supportFragmentManager.findFragmentById(R.id.fragment_file_viewer))
        assertTrue(!home.isFinishing)
    }

    @Test
    fun feedbackNeedsAMessageThenMailsIt() {
        openSettings().requireView().findViewById<View>(R.id.btn_feedback).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val message = dialog.findViewById<EditText>(R.id.etMessage)
        // Whitespace-only text counts as empty: it brings a toast, the dialog stays up and no mail
        // intent starts.
        message.setText("   ")
        dialog.findViewById<View>(R.id.btnSend).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(home.getString(R.string.err_msg_empty_feedback)))
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(home).nextStartedActivity)

        message.setText(" Lovely gongs ")
        dialog.findViewById<View>(R.id.btnSend).performClick()
        val mail = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals("Feed Back Gong Kebyar", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The message is trimmed and then followed by blank lines and a line naming the app's
        // version.
        assertEquals("Lovely gongs\n\n\n\nfrom 1.26", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun developerPageOpensInTheStoreAppElseOnTheWeb() {
        val moreApps = openSettings().requireView().findViewById<View>(R.id.btn_more_apps)
        installViewer("com.android.vending", "market")
        moreApps.performClick()
        val store = shadowOf(home).nextStartedActivity
        assertEquals("market://developer?id=Elbetro", store.dataString)
        assertEquals("com.android.vending", store.`package`)

        // With activity checking on, a start needs an activity that resolves the intent. Removing
        // the store viewer and offering a browser for https makes the same click fall back to the
        // web page.
        shadowOf(home.application).checkActivities(true)
        shadowOf(home.packageManager).removeActivity(android.content.ComponentName("com.android.vending", "com.android.vending.Viewer"))
        installViewer("com.android.browser", "https")
        moreApps.performClick()
        assertEquals("https://play.google.com/store/apps/developer?id=Elbetro", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun aDownloadedUpdateIsAnnouncedAndTheScreenLivesOn() {
        // Lets a second of delayed start-up work run, and checks that none of it started another
        // activity.
        idle(1000)
        assertNull(shadowOf(home).nextStartedActivity)
        // An InstallState that reports a completed download for this app's package. It is handed
        // straight to the listener that the activity holds in a private field.
        val downloaded = object : InstallState() {
            override fun installErrorCode() = 0
            override fun installStatus() = InstallStatus.DOWNLOADED
            override fun bytesDownloaded() = 1L
            override fun totalBytesToDownload() = 1L
            override fun packageName() = home.packageName
        }
        (home.field("installStateListener") as InstallStateUpdatedListener).onStateUpdate(downloaded)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(home.getString(R.string.download_success)))
        idle(5000)
        // Running the rest of the lifecycle afterwards checks that the activity can still pause,
        // resume and be destroyed once the announcement and its delayed work are done.
        controller.pause().resume().destroy()
    }
}

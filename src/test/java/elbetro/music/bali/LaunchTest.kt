/*
 * Robolectric tests of BeforeSplashScreen against remote-config JSON, which is served from a
 * temporary file whose URI goes through a system property. Each test builds the splash and lets
 * 300 ms pass. It then checks either that HomeActivity was started, or which dialog appeared and
 * what its button does: exit with a result flag, open the store or web page, or skip to home.
 * Configs that need no dialog, a value that cannot be parsed and no config at all each lead
 * straight home.
 */
package elbetro.music.bali

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.context
import support.goOffline
import support.idle
import support.installViewer
import utils.AppPreferences

/** Job 1: the splash screen and each remote-config outcome. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun clearConfig() {
        // The property is process-wide, so it is cleared after each test to keep one test's config
        // out of the next.
        System.clearProperty(FirebaseRemoteConfig.URL_PROPERTY)
    }

    /** Points the remote config at a file holding data_json = [dataJson], or at nothing. */
    private fun serve(dataJson: String?) {
        if (dataJson == null) return
        val file = folder.newFile()
        // The JSON under test is stored as a string value under data_json, not as a nested object.
        file.writeText(JSONObject().put("data_json", dataJson).toString())
        System.setProperty(FirebaseRemoteConfig.URL_PROPERTY, file.toURI().toString())
    }

    private fun launch(dataJson: String?): BeforeSplashScreen {
        serve(dataJson)
        val splash = Robolectric.buildActivity(BeforeSplashScreen::class.java).setup().get()
        idle(300)
        return splash
    }

    private fun assertWentHome(splash: Activity) {
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun Dialog.view(id: Int): TextView = findViewById(id)

    @Test
    fun splashShowsTheAppAndRecordsItsInfoThenGoesHomeOffline() {
        goOffline()
        // Even with the dialog and maintenance flags set, being offline means no dialog and a
        // direct start of home.
        val splash = launch("""{"showDialog": true, "maintenance": true}""")
        val root = splash.findViewById<View>(R.id.layout_splash)
        assertEquals(0xFF303082.toInt(), (root.background as ColorDrawable).color)
        assertEquals("Gong Kebyar\nv 1.26", splash.findViewById<TextView>(R.id.tv_app_version).text)
        val stored = AppPreferences(splash).getPreferences()
        assertEquals("1.26", stored.getString("version_name", null))
        assertEquals("#303082", stored.getString("main_color", null))
        assertWentHome(splash)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun maintenanceExitsWithTheExitFlag() {
        // Maintenance takes priority over a forced update here: the maintenance text is shown with
        // an Exit button.
        val splash = launch("""{"showDialog": true, "maintenance": true, "forceUpdate": true, "versionCode": 27}""")
        val exit = dialog().view(R.id.btn_primary) as Button
        assertEquals(splash.getString(R.string.dialog_maintenance), dialog().view(R.id.tv_message).text)
        assertEquals("Exit", exit.text)
        exit.performClick()
        assertTrue(splash.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(splash).resultCode)
        assertTrue(shadowOf(splash).resultIntent.getBooleanExtra("exit", false))
        // Even five seconds later, the splash must not go on to home once Exit was chosen.
        idle(5000)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun forcedUpdateOpensTheStorePageOrTheWebPageWithoutAStore() {
        val splash = launch("""{"showDialog": true, "forceUpdate": true, "versionCode": 27}""")
        assertEquals(splash.getString(R.string.dialog_msg_update_app), dialog().view(R.id.tv_message).text)
        // A forced update hides the cancel button, so it cannot be skipped.
        assertEquals(View.GONE, dialog().view(R.id.btn_cancel).visibility)
        installViewer("com.android.vending", "market")
        dialog().view(R.id.btn_primary).performClick()
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=elbetro.music.bali", store.dataString)

        // Once activity checking is on and the store viewer is removed, the same button falls back
        // to the browser.
        shadowOf(splash.application).checkActivities(true)
        shadowOf(context.packageManager).removeActivity(android.content.ComponentName("com.android.vending", "com.android.vending.Viewer"))
        installViewer("com.android.browser", "https")
        dialog().view(R.id.btn_primary).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=elbetro.music.bali",
            shadowOf(splash).nextStartedActivity.dataString)
    }

    @Test
    fun optionalUpdateCanBeSkippedToHome() {
        val splash = launch("""{"showDialog": true, "versionCode": 27}""")
        // Without forceUpdate, a higher versionCode shows the optional update text with a visible
        // skip button.
        assertEquals(splash.getString(R.string.dialog_msg_update_app_version), dialog().view(R.id.tv_message).text)
        val skip = dialog().view(R.id.btn_cancel)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        idle(300)
        assertWentHome(splash)
    }

    @Test
    fun aFailedFetchGoesHomeOnceAndBackFromHomeStaysOut() {
        // No property is set here, so the fetch fails, and after five seconds home has started
        // exactly once.
        val controller = Robolectric.buildActivity(BeforeSplashScreen::class.java).setup()
        idle(5000)
        assertWentHome(controller.get())
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // Returning through stop and restart, as after backing out of home, must not start home
        // again.
        controller.pause().stop().restart().start().resume()
        idle(5000)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun noDialogNeededGoesHome() {
        // A versionCode of 26 asks for no update, showDialog false hides maintenance, and the
        // fourth string is cut off and cannot be parsed.
        for (config in listOf(
            """{"showDialog": true, "forceUpdate": true, "versionCode": 26}""",
            """{"showDialog": true, "versionCode": 26}""",
            """{"showDialog": false, "maintenance": true}""",
            """{"showDialog": true, "maintenance""",
            null
        )) {
            // The loop calls clearConfig directly because it serves several configs within one
            // test.
            clearConfig()
            val splash = launch(config)
            assertWentHome(splash)
            assertNull(config, ShadowDialog.getLatestDialog())
        }
    }
}

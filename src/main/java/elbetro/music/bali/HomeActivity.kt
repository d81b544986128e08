/*
 * The home screen inflates its layout and turns each instrument image into a button. A tap either
 * starts that instrument's activity with no transition animation or shows a bottom sheet over the
 * screen. At startup it sets up ads through inherited helpers and asks Google Play for an in-app
 * update. For the flexible update type, a listener follows the download and installs the update
 * once it has arrived. The banner view is paused, resumed and destroyed along with the activity,
 * and Back either closes the settings sheet or ends the whole process.
 */
package elbetro.music.bali

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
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
import kotlin.system.exitProcess
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.syraria.CalungFragment
import app.syraria.GongSoundSheet
import app.syraria.KajarSoundSheet
import app.syraria.KemongFragment
import app.syraria.KempliFragment
import app.syraria.KempurFragment
import app.syraria.SettingsSheet
import app.syraria.WadonSoundSheet
import app.ui.HomeBinding

class HomeActivity : BaseActivity() {

    private lateinit var binding: HomeBinding
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Nothing in this class reassigns updateType, so it stays FLEXIBLE. That keeps the
     * registerListener call in checkForAppUpdate paired with the unregisterListener call in
     * onDestroy, because both test the same condition.
     */
    private var updateType = AppUpdateType.FLEXIBLE

    /**
     * The listener is held in a field so that the same instance can be unregistered in onDestroy.
     * Every install state that Play Core reports goes to onInstallStateChanged.
     */
    private val installStateListener = InstallStateUpdatedListener { installState ->
        onInstallStateChanged(installState)
    }

    private fun openGiying(view: View) {
        // FLAG_ACTIVITY_NO_ANIMATION opens the next screen without the window transition. Every
        // open* method below follows this same pattern with a different target class.
        val intent = Intent(this, Giying::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    private fun openJegogon(view: View) {
        val intent = Intent(this, Jegogon::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    //gong
    private fun showGongSheet(view: View) {
        // Every sheet in this class is shown under this one tag string, so the tag cannot tell one
        // sheet from another.
        GongSoundSheet().show(supportFragmentManager, "Custom Bottom Sheet")
    }

    private fun showKajarSheet(view: View) {
        KajarSoundSheet().show(supportFragmentManager, "Custom Bottom Sheet")
    }

    private fun openKantil(view: View){
        val intent = Intent(this, KantilActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    //update
    private fun checkForAppUpdate() {
        // The manager is created before the update-info request and the listener is registered
        // first, so a download started by this flow reports its progress back.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        if (updateType == AppUpdateType.FLEXIBLE) {
            appUpdateManager.registerListener(installStateListener)
        }
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable =
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            // For a type other than FLEXIBLE or IMMEDIATE the else branch yields false, and no
            // update flow starts.
            val isUpdateAllowed = when (updateType) {
                AppUpdateType.FLEXIBLE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                AppUpdateType.IMMEDIATE -> appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                else -> false
            }
            // The flow starts only when Play reports an update is available and the chosen type is
            // allowed. Otherwise the callback does nothing.
            if (isUpdateAvailable && isUpdateAllowed) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateType,
                        this,
                        123
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // If the flow cannot be launched, the exception is logged and the home screen
                    // carries on as usual.
                    Log.d("not","support")
                }
            }
        }
    }

    private fun onInstallStateChanged(installState: InstallState) {
        // Every status other than DOWNLOADED, such as downloading or failed, is ignored here. Only
        // a finished download leads on to the install step.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            try {
                val message = getString(R.string.download_success)
                showMessage(message)

                // The delay is 5000 ms, so the message is visible for about five seconds before
                // completeUpdate installs the download. Because the coroutine runs in
                // lifecycleScope, it is cancelled if the activity is destroyed first, and then
                // completeUpdate is not called.
                lifecycleScope.launch {
                    delay(5000)
                    appUpdateManager.completeUpdate()
                }
            } catch (Ex:Exception){
                Log.d("not","support")
            }

        }
    }

    private fun openSettings(view: View) {
        try {
            val settingsSheet = SettingsSheet()
            // The sheet is added into the container instead of replacing what is there, and it is
            // not put on the back stack. Closing it is therefore left to onBackPressed, and each
            // further tap adds another instance.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_file_viewer, settingsSheet)
                .commit()
        }catch (e: Exception){
            val message = e.message!!
            showError(message)
        }

    }

    private fun openBende(view: View) {
        val intent = Intent(this, BendeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }


    private fun showKemongSheet(view: View) {
        KemongFragment().show(supportFragmentManager, "Custom Bottom Sheet")
    }

    private fun showKempliSheet(view: View) {
        KempliFragment().show(supportFragmentManager, "Custom Bottom Sheet")
    }

    private fun showKempurSheet(view: View) {
        KempurFragment().show(supportFragmentManager, "Custom Bottom Sheet")
    }

    private fun showKendangLanangSheet(view: View) {
        CalungFragment().show(supportFragmentManager, "Custom Bottom Sheet")
    }

    private fun showKendangWadonSheet(view: View) {
        WadonSoundSheet().show(supportFragmentManager, "Custom Bottom Sheet")
    }

    private fun openKenyur(view: View){
        val intent = Intent(this, Kenyur::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    private fun openPemade(view: View){
        val intent = Intent(this, Pemade::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    private fun openReyong(view: View){
        val intent = Intent(this, Reyong::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    private fun openTrompong(view: View){
        val intent = Intent(this, Trompong::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    private fun openCalung(view: View){
        val intent = Intent(this, CalungActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    private fun openCengcengGecek(view: View){
        val intent = Intent(this, CengcengGecek::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    private fun openCengcengKopyak(view: View){
        val intent = Intent(this, CengcengKopyak::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
    }

    override fun onBackPressed() {
        // This looks up the fragment held in the container that openSettings fills, to decide
        // whether Back closes a sheet or leaves the app.
        val currentContainer = supportFragmentManager.findFragmentById(R.id.fragment_file_viewer)
        when (currentContainer) {

            is SettingsSheet -> {
                // Back only closes the settings sheet by calling its removeSelf, and the home
                // screen stays open.
                currentContainer.removeSelf()
            }
            else -> {
                // With no settings sheet showing, the normal back handling runs, then the task
                // moves behind other apps and the activity finishes. exitProcess(0) then ends the
                // process, so no code after it runs.
                super.onBackPressed()
                moveTaskToBack(true)
                finish()
                exitProcess(status = 0)
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each startup step has its own try block. A failure in ads or in the update check is only
        // logged and does not stop the click listeners below from being set.
        try {
            initAds()
        }catch (ex:Exception){
            Log.d("error","error")
        }

        try {
            checkForAppUpdate()
        }catch (ex:Exception){
            Log.d("error","error")
        }


        // loadBanner sits outside any try block, so an exception it throws is not caught here.
        loadBanner(binding.bannerID)

        // Each image below maps to exactly one open* or show* method, and the tapped view is
        // passed through to it.
        binding.settingButton.setOnClickListener {
            openSettings(it)
        }


        binding.bendeImage.setOnClickListener {
            openBende(it)
        }

        binding.calungImage.setOnClickListener {
            openCalung(it)
        }

        binding.cengcengGecekImage.setOnClickListener {
            openCengcengGecek(it)
        }

        binding.cengcengKopyakImage.setOnClickListener {
            openCengcengKopyak(it)
        }

        binding.giyingImage.setOnClickListener {
            openGiying(it)
        }

        binding.jegoganImage.setOnClickListener {
            openJegogon(it)
        }

        binding.gongImage.setOnClickListener {
            showGongSheet(it)
        }

        binding.kajarImage.setOnClickListener {
            showKajarSheet(it)
        }

        binding.kantilImage.setOnClickListener {
            openKantil(it)
        }

        binding.kemongImage.setOnClickListener {
            showKemongSheet(it)
        }

        binding.kampliImage.setOnClickListener {
            showKempliSheet(it)
        }

        binding.kempurImage.setOnClickListener {
            showKempurSheet(it)
        }

        binding.kendangLanangImage.setOnClickListener {
            showKendangLanangSheet(it)
        }

        binding.kendangWadonImage.setOnClickListener {
            showKendangWadonSheet(it)
        }


        binding.kenyurImage.setOnClickListener {
            openKenyur(it)
        }

        binding.pemadeImage.setOnClickListener {
            openPemade(it)
        }

        binding.reyongImage.setOnClickListener {
            openReyong(it)
        }


        binding.trompongImage.setOnClickListener {
            openTrompong(it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is destroyed together with the activity. onPause and onResume below pause and
        // resume it to match the activity's state.
        binding.bannerID.destroy()
        // If checkForAppUpdate failed before appUpdateManager was assigned, reading the lateinit
        // field throws here. The catch block absorbs that, so the rest of teardown is not
        // disturbed.
        try {
            if (updateType == AppUpdateType.FLEXIBLE) {
                appUpdateManager.unregisterListener(installStateListener)
            }
        }catch (ex:Exception){
            Log.d("not","support")
        }

    }

    override fun onPause() {
        super.onPause()
        binding.bannerID.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.bannerID.resume()
    }



}

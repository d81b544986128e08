/*
 * Runs the splash screen: it sets up Firebase and AppHelper, shows the app name and version, then
 * either goes on to HomeActivity or stops on a dialog. With a network it fetches Remote Config and
 * races the result against a 4000 ms timer; the shared fetchSucceeded flag lets the timer stand
 * down once a result has arrived. The data_json value is parsed into RemoteConfig, and
 * applyRemoteConfig chooses between maintenance, forced update, optional update or no dialog. Each
 * path that does not stop on a dialog ends in proceedToHome.
 */
package elbetro.music.bali

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import db.AppHelper

import databinding.SplashBinding

import model.RemoteConfig

import base.BaseActivity

import org.json.JSONObject

import com.google.android.gms.tasks.Task

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import com.google.gson.Gson

class BeforeSplashScreen : BaseActivity() {
    /**
     * Written by onConfigFetched and read by onFetchTimeout; both run on the main thread, the
     * listener through the activity and the timer through a Handler on the thread that called
     * setupScreen from onCreate.
     */
    private var fetchSucceeded = false
    private lateinit var binding: SplashBinding
    // Fetch remote config with fallback timeout
    private fun fetchRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A 10 s minimum interval allows a new fetch on almost every launch, and a fetch attempt
        // times out after 1 s, well before the 4000 ms fallback.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(10)
            .setFetchTimeoutInSeconds(1)
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            onConfigFetched(this, remoteConfig, task)
        }

        // Fallback after 4000 ms. If no fetch result has arrived by then, the screen moves on
        // without remote config.
        Handler().postDelayed({
            onFetchTimeout(this, remoteConfig)
        }, 4000)
    }

    // Handle config fetch result
    private fun onConfigFetched(
        screen: BeforeSplashScreen,
        remoteConfig: FirebaseRemoteConfig,
        task: Task<Boolean>
    ) {
        // Set on every outcome, so the timeout stands down: each branch below navigates itself,
        // even when the JSON then fails.
        screen.fetchSucceeded = true
        if (task.isSuccessful) {
            val valueJson = remoteConfig.getString("data_json")

            try {
                // This only checks that the value is a JSON object; an empty or non-object string
                // throws here, and the catch sends it to proceedToHome.
                JSONObject(valueJson)
                val remoteConfigEntity = Gson().fromJson(valueJson, RemoteConfig::class.java)
                if (remoteConfigEntity == null) {
                    Log.d("value_json", "empty")
                    screen.proceedToHome()
                    return
                }

                Log.d("value_json", Gson().toJson(remoteConfigEntity))
                // applyRemoteConfig runs inside this try, so an exception from it, such as a null
                // versionCode reaching a !! check, also ends in proceedToHome.
                screen.applyRemoteConfig(remoteConfigEntity)
            } catch (e: Exception) {
                screen.proceedToHome()
            }
        } else {
            val error = task.exception
            Log.d("value_json", error?.message.toString())
            screen.proceedToHome()
        }
    }

    // Handle config fetch timeout
    private fun onFetchTimeout(screen: BeforeSplashScreen, remoteConfig: FirebaseRemoteConfig) {
        if (!screen.fetchSucceeded) {
            // activate applies values from an earlier fetch, if any, and navigation goes on
            // without waiting for it.
            remoteConfig.activate().isCanceled
            screen.proceedToHome()
        }
    }

    // Apply remote config and update UI accordingly
    private fun applyRemoteConfig(config: RemoteConfig) {
        val versionCode = config.versionCode
        val isForceUpdate = config.forceUpdate
        val isMaintenance = config.maintenance
        val dialogVisible = config.showDialog

        // A null or false showDialog skips all checks and goes home. Maintenance is tested first,
        // so it wins over both update cases.
        if (dialogVisible == true) {
            when {
                isMaintenance == true -> {
                    showUpdateDialog(getString(R.string.dialog_maintenance))
                    return
                }

                // Example with the installed version fixed at 26: a required 27 shows the forced
                // dialog; 26 or lower matches this branch but shows nothing, so the optional
                // branch is never tried and the flow falls through to proceedToHome.
                isForceUpdate == true -> {
                    if (!isAtLeast(26, versionCode!!)) {
                        showUpdateDialog(getString(R.string.dialog_msg_update_app))
                        return
                    }
                }

                // Reached only when forceUpdate is not true; e.g. versionCode 30 shows the
                // optional dialog with its skip button.
                26 < versionCode!! -> {
                    showUpdateDialog(getString(R.string.dialog_msg_update_app_version))
                    return
                }
            }
        }

        proceedToHome()
    }

    // Navigate to home activity
    private fun proceedToHome() {
        // HomeActivity is started only when the app name string equals this literal; for any other
        // name the splash activity just finishes.
        if (getString(R.string.app_name) == "Gong Kebyar") {
            Handler(Looper.getMainLooper()).postDelayed({
                startHome(this)
            }, 200)
        } else {
            finish()
        }
    }

    // Start home activity
    private fun startHome(screen: BeforeSplashScreen) {
        val intent = Intent(screen, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // Started for a result with request code 1212, so this activity is not finished and stays
        // beneath HomeActivity.
        screen.startActivityForResult(intent, 1212)
    }

    // Open Play Store for app update
    private fun openPlayStore() {
        val packageName = getPackageName()
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            startActivity(intent)
        }
    }

    // Helper: Check if the installed version code is at least the required one
    private fun isAtLeast(current: Int, required: Int): Boolean {
        // Called as isAtLeast(26, versionCode), so current is the installed version and required
        // comes from the config.
        return current >= required
    }

    // Show dialog for update or maintenance
    private fun showUpdateDialog(message: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_alert_update)
        dialog.setCancelable(false)

        val tvMessage = dialog.findViewById<TextView>(R.id.tv_message)
        val btnUpdate = dialog.findViewById<Button>(R.id.btn_primary)
        val btnSkip = dialog.findViewById<Button>(R.id.btn_cancel)

        tvMessage.text = message

        // The dialog kind is found by comparing the message with the string resources, so callers
        // must pass exactly one of those strings.
        btnUpdate.setOnClickListener {
            if (message == getString(R.string.dialog_maintenance)) {
                val intent = Intent()
                // Hands RESULT_OK with an exit extra back to the caller, if it started this
                // activity for a result, then finishes.
                intent.putExtra("exit", true)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                openPlayStore()
            }
        }

        // The skip button is made visible only for the optional update; the forced and maintenance
        // dialogs leave it as the layout defines it.
        if (message == getString(R.string.dialog_msg_update_app_version)) {
            btnSkip.visibility = Button.VISIBLE
        } else if (message == getString(R.string.dialog_maintenance)) {
            btnUpdate.text = "Exit"
        }

        btnSkip.setOnClickListener {
            dialog.dismiss()
            proceedToHome()
        }

        dialog.show()
    }

    // Run modular screen setup
    fun setupScreen() {
        FirebaseApp.initializeApp(this)

        val appName = getString(R.string.app_name)
        // The 26 and "1.26" here are separate literals from the installed version 26 in
        // applyRemoteConfig and the version text below, so a version change must touch each one.
        AppHelper.setAppInfo(
            this,
            26,
            "1.26",
            "elbetro.music.bali",
            appName,
            "data_json",
            "#000000",
            false,
            false,
            "#FF0000"
        )

        AppHelper.prepare(
            this,
            getSecurityToken(),
            getAppName(),
            getHeaderColorHex(),
            getMainColorHex(),
            getAccentColorHex(),
            ""
        ).start()

        binding.layoutSplash.setBackgroundColor(Color.parseColor("#303082"))
        binding.tvAppVersion.text = getString(R.string.app_name) + "\nv 1.26"

        // Without a network no fetch or timer is started.
        if (isNetworkAvailable(this)) {
            fetchRemoteConfig()
        } else {
            proceedToHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before setupScreen, which writes the background and version text
        // through it.
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()

    }

    override fun onResume() {
        super.onResume()
    }
}

/*
 * Singleton of app-level helpers. One writes values describing the app into shared preferences at
 * once. Another returns a Preparation that writes appearance values only when its start is called.
 * A third checks the audio-read permission that fits the running Android version, and the last
 * opens a mail app for feedback. Both writers use the same preferences as AppPreferences, and both
 * write "app_name", so whichever runs last wins.
 */
package db

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.core.content.ContextCompat

import utils.AppPreferences

/** Records what the app tells about itself, checks the audio-read permission and mails feedback. */
object AppHelper {

    fun setAppInfo(
        context: Context, versionCode: Int, versionName: String, packageName: String,
        appName: String, configKey: String, textColor: String, altSongButton: Boolean,
        darkMode: Boolean, highlightColor: String
    ) {
        // All ten values go through one editor. apply updates the in-memory preferences at once
        // and writes them to disk in the background.
        AppPreferences(context).getPreferences().edit()
            .putInt("version_code", versionCode)
            .putString("version_name", versionName)
            .putString("package_name", packageName)
            .putString("app_name", appName)
            .putString("config_key", configKey)
            .putString("text_color", textColor)
            .putBoolean(AppPreferences.ALT_SONG_BUTTON, altSongButton)
            .putBoolean("dark_mode", darkMode)
            .putString("highlight_color", highlightColor)
            .apply()
    }

    /** The values are stored when start() is called. */
    fun prepare(
        context: Context, securityToken: String, appName: String, headerColor: String,
        mainColor: String, accentColor: String, extraInfo: String
    ): Preparation = Preparation {
        // Runs only inside start(). prepare alone stores nothing, and each call to start() writes
        // the values again.
        AppPreferences(context).getPreferences().edit()
            .putString("security_token", securityToken)
            .putString("app_name", appName)
            .putString("header_color", headerColor)
            .putString("main_color", mainColor)
            .putString("accent_color", accentColor)
            .putString("extra_info", extraInfo)
            .apply()
    }

    /**
     * A fun interface, so the lambda passed in prepare becomes a Preparation.
     */
    fun interface Preparation {
        fun start()
    }

    /** READ_MEDIA_AUDIO from Android 13 on, READ_EXTERNAL_STORAGE before. */
    fun hasPermission(activity: Activity): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_AUDIO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // This only checks the permission and never requests it. It returns false until the user
        // has granted it.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun sendFeedback(activity: Activity, subject: String, body: String) {
        // A "mailto:" with no address, so the user fills in the recipient. startActivity throws
        // ActivityNotFoundException when no app handles this intent.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(intent)
    }
}

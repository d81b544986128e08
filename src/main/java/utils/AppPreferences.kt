package utils

import android.content.Context
import android.content.SharedPreferences

import db.R

/**
 * The app's stored settings: "volume" (0-99), the recorder's theme colour, the song button choice,
 * what AppHelper records about the app, and the ad-free purchase flag, which nothing in this app
 * grants.
 */
class AppPreferences(private val context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getPreferences(): SharedPreferences = preferences

    fun getInterstitialId(): String = context.getString(R.string.interstitial_ad_unit_id)

    fun getRewardedId(): String = context.getString(R.string.rewarded_ad_unit_id)

    fun getThemeColor(): String =
        preferences.getString(THEME_COLOR, null) ?: context.getString(R.string.default_theme_color)

    fun setThemeColor(color: String) = preferences.edit().putString(THEME_COLOR, color).apply()

    fun useAltSongButton(): Boolean = preferences.getBoolean(ALT_SONG_BUTTON, false)

    fun isAdFree(): Boolean = preferences.getBoolean(AD_FREE, false)

    companion object {
        const val THEME_COLOR = "theme_color"
        const val ALT_SONG_BUTTON = "alt_song_button"
        const val AD_FREE = "ad_free"
    }
}

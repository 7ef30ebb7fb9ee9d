package unnamed

import android.content.SharedPreferences

/** Reglages de l'application. */
class PreferenceSource(val prefs: SharedPreferences) {
    /** Downloads wait for an unmetered network when the Wi-Fi-only setting is on. */
    fun isUnmetered(): Boolean = prefs.getBoolean(WIFI_SEULEMENT, false)

    fun setUnmetered(value: Boolean) = prefs.edit().putBoolean(WIFI_SEULEMENT, value).apply()

    companion object {
        const val WIFI_SEULEMENT = "wifi_seulement"
    }
}

/*
 * Builds the application's shared objects once per process. The Room database, preferences,
 * sign-in service and download manager are lazy, so each is created on first use. The HTTP holder
 * is built with the application. The download manager reads both the database and the preferences,
 * so its first use opens both. WorkManager takes its configuration from this class.
 */
package bf.islam.app

import android.app.Application
import androidx.room.Room
import androidx.work.Configuration
import bf.islam.app.data.BaseLocale
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import unnamed.HttpClientHolder
import unnamed.PreferenceSource
import unnamed.SignInService
import unnamed.TrackDownloadManager

/** Cree une fois les elements de l'application. */
class IslamBfApp : Application(), Configuration.Provider {

    /** WorkManager starts on its first use with this configuration. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /**
     * Exposed as the Lazy itself, so callers read database.value; the file name islam_bf.db is
     * where Room stores the queue.
     */
    val database: Lazy<BaseLocale> = lazy {
        Room.databaseBuilder(this, BaseLocale::class.java, "islam_bf.db").build()
    }

    val http = HttpClientHolder(OkHttpClient())

    val preferences by lazy { PreferenceSource(getSharedPreferences("reglages", MODE_PRIVATE)) }

    val signIn by lazy { SignInService(this) }

    private val downloads by lazy { TrackDownloadManager(this, database.value, preferences) }

    /** Settings snapshot that the download work loads once. */
    val cache = MutableStateFlow<Map<String, *>?>(null)

    fun downloadFiles(): TrackDownloadManager = downloads

    /**
     * Each fetch reads every stored preference entry at that moment, so two fetches can differ.
     */
    fun valueSource(): ValueSource = ValueSource { preferences.prefs.all }

    fun interface ValueSource {
        fun fetch(): Map<String, *>
    }
}

/*
 * Holds the state of the account screen, the player and the network check as StateFlows that
 * screens collect. Each view model writes only its private MutableStateFlow and exposes it
 * read-only. AccountViewModel keeps the saved account name in SharedPreferences and authState in
 * step: it reads the name at start and on rafraichir, writes it on a successful sign-in, and
 * removes it on sign-out or when app.signIn no longer knows it. Sign-in runs on the IO dispatcher
 * inside a scope that onCleared cancels. PlayerViewModel turns each item the player reports into a
 * Track, and ConnectionViewModel reads the network again only when rafraichir is called.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import bf.islam.app.IslamBfApp
import bf.islam.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Session, sign-in form and settings of the account screen. */
class AccountViewModel(application: Application) : AndroidViewModel(application) {
    private val app = application as IslamBfApp
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later sign-ins can still
     * launch. The immediate variant of the dispatcher from mainDispatcher() runs a launch in place
     * when already on its thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher().immediate)

    /**
     * Starts at AuthStateChecking, but the init block replaces it during construction, so
     * collectors see LoggedIn or LoggedOut.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthStateChecking)
    val authState: StateFlow<AuthState> = _authState
    private val _loginState = MutableStateFlow(LoginUiState())
    val loginState: StateFlow<LoginUiState> = _loginState
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading
    /**
     * Built once from four string resources; nothing in this class writes it again.
     */
    val appInfo: StateFlow<AppInfo?> = MutableStateFlow(
        AppInfo(
            app.getString(R.string.logo_chemin), app.getString(R.string.contact_adresse),
            app.getString(R.string.adresse_site), app.getString(R.string.adresse_inscription)
        )
    )
    /**
     * Seeded from the stored preference; changerWifiSeulement writes both, so the switch and the
     * stored setting stay equal.
     */
    private val _wifiOnly = MutableStateFlow(app.preferences.isUnmetered())
    val wifiOnly: StateFlow<Boolean> = _wifiOnly
    private val _deletedAccountNotice = MutableStateFlow<String?>(null)
    val deletedAccountNotice: StateFlow<String?> = _deletedAccountNotice
    private val _pendingRoute = MutableStateFlow<String?>(null)
    val pendingRoute: StateFlow<String?> = _pendingRoute

    init {
        rafraichir()
    }

    /** Checks the saved session again: an account deleted meanwhile ends it with a notice. */
    fun rafraichir() {
        val name = app.preferences.prefs.getString(COMPTE, null)
        // The lookup runs on the caller's thread. A stored name with a null result is handled as a
        // deleted account.
        val account = name?.let { app.signIn.account(it) }
        // Example: a name is stored but account() returns null, so the name is removed, the notice
        // is formatted with that name and authState becomes LoggedOut. With no stored name, only
        // the state changes and no notice appears.
        if (name != null && account == null) {
            app.preferences.prefs.edit().remove(COMPTE).apply()
            _deletedAccountNotice.value = app.getString(R.string.compte_supprime, name)
        }
        _authState.value = if (account != null) AuthStateLoggedIn(account) else AuthStateLoggedOut
    }

    fun seConnecter(nom: String, motDePasse: String) {
        // Both flags are raised before the launch, so the form shows progress before the coroutine
        // starts.
        _loading.value = true
        _loginState.value = LoginUiState(loading = true)
        scope.launch {
            // A thrown sign-in becomes a failed Result; its message feeds errorMessage below, and
            // a null message becomes an empty string.
            val result = runCatching { withContext(Dispatchers.IO) { app.signIn.signIn(nom, motDePasse) } }
            val answer = result.getOrNull()
            // Success clears the form, InvalidCredentials sets only that flag, and any other
            // answer, including an exception, sets errorMessage.
            _loginState.value = when {
                answer is SignInResult.Success -> LoginUiState()
                answer == SignInResult.InvalidCredentials -> LoginUiState(invalidCredentials = true)
                else -> LoginUiState(errorMessage = result.exceptionOrNull()?.message ?: "")
            }
            if (answer is SignInResult.Success) {
                // The name is saved before authState changes, so a later rafraichir finds the same
                // session.
                app.preferences.prefs.edit().putString(COMPTE, answer.account.name).apply()
                _authState.value = AuthStateLoggedIn(answer.account)
            }
            // Reset for every outcome, after the form state is written.
            _loading.value = false
        }
    }

    fun effacerErreur() {
        // Keeps loading unchanged and clears only the two messages.
        _loginState.value = _loginState.value.copy(invalidCredentials = false, errorMessage = null)
    }

    fun seDeconnecter() {
        // With the name gone, a later rafraichir gives LoggedOut and shows no deleted-account
        // notice.
        app.preferences.prefs.edit().remove(COMPTE).apply()
        _authState.value = AuthStateLoggedOut
    }

    fun changerWifiSeulement(active: Boolean) {
        app.preferences.setUnmetered(active)
        _wifiOnly.value = active
    }

    fun compteSupprimeVu() {
        _deletedAccountNotice.value = null
    }

    /** A link to follow becomes the route that the main screen opens next. */
    fun suivreLien(lien: String) {
        // Stays set until routeSuivie clears it, so a collector that subscribes again receives the
        // same route.
        _pendingRoute.value = lien
    }

    fun routeSuivie() {
        _pendingRoute.value = null
    }

    override fun onCleared() = scope.cancel()

    companion object {
        const val COMPTE = "compte"
    }
}

/** The player and what it plays. */
class PlayerViewModel(application: Application) : AndroidViewModel(application) {
    private val _playbackInfo = MutableStateFlow<Track?>(null)
    /**
     * Each reported item becomes a Track, and a null item clears playbackInfo. The folder comes
     * from the "dossier" extra and the uri from the request metadata, so either can be null.
     */
    val player: QueuePlayer? = QueuePlayer().apply {
        listener = { item ->
            _playbackInfo.value = item?.let {
                val metadata = it.mediaMetadata
                Track(
                    it.mediaId, metadata.title.toString(), metadata.artist?.toString(), metadata.artworkUri?.toString(),
                    metadata.extras?.getString("dossier"), it.requestMetadata.mediaUri
                )
            }
        }
    }
    val playbackInfo: StateFlow<Track?> = _playbackInfo
    private val _pendingLink = MutableStateFlow("")
    val pendingLink: StateFlow<String> = _pendingLink

    /** A link the app was opened with, followed by the main screen. */
    fun ouvrirLien(lien: String) {
        _pendingLink.value = lien
    }
}

/** Whether the device has a network. */
class ConnectionViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once at construction. Nothing here listens for network changes, so the value changes
     * only when rafraichir is called.
     */
    private val _connectionState = MutableStateFlow(connecte())
    val connectionState: StateFlow<Boolean> = _connectionState

    fun rafraichir() {
        _connectionState.value = connecte()
    }

    private fun connecte(): Boolean {
        val manager = getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True only when an active network exists and its capabilities include INTERNET. With no
        // active network the capabilities are null, which gives false.
        return manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}

package unnamed

import android.net.Uri

sealed class AuthState

/** The session is being checked. */
object AuthStateChecking : AuthState()

object AuthStateLoggedOut : AuthState()

data class AuthStateLoggedIn(val account: Account) : AuthState()

data class Membership(val label: String?)

data class Account(val name: String, val membership: Membership?, val hideLogo: Boolean)

/** What the app shows of itself: its logo, contact address and web links. */
data class AppInfo(val logoPath: String?, val contactAddress: String?, val siteUrl: String, val signUpUrl: String)

data class LoginUiState(val loading: Boolean = false, val invalidCredentials: Boolean = false, val errorMessage: String? = null)

data class Track(
    val mediaId: String,
    val title: String,
    val artist: String?,
    val artworkPath: String?,
    val folder: String?,
    val uri: Uri?
)

data class Destination(val route: String)

/*
 * Holds the function objects that the composable UI passes around. These are restart lambdas that
 * rerun a composable, content lambdas that emit nodes through a Composer, effects and suspend
 * blocks, and bound references to view model methods. Arguments arrive untyped and are cast to
 * Composer, MutableState and the like, so a wrong argument type fails at the cast. SuspendBlock
 * adapts a suspend run to the (scope, continuation) pair that a launched effect calls with.
 * MainContent ties most of them together: it registers the routes, follows pending routes and
 * opens the account dialog.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import bf.islam.app.IslamBfApp
import bf.islam.app.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

// The lambdas that UiHelpers.kt creates; where a class has several kinds, its trailing Byte tells them
// apart. Restart lambdas call their function again with the force bit set.

/** A suspend block handed to a launched effect as (scope, continuation). */
abstract class SuspendBlock : (Any?, Any?) -> Any? {
    abstract suspend fun run(scope: CoroutineScope)

    /**
     * Starts run in the caller's thread without a dispatcher hop. It returns COROUTINE_SUSPENDED
     * if run suspends, or the result otherwise. The casts assume the caller passes a
     * CoroutineScope and a Continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (suspend { run(scope as CoroutineScope) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

class LoadingPlaceholderRestart(private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = UiHelpers.loadingPlaceholder(changed or 1, composer as Composer)
}

/** lambda1 to lambda8 of UiHelpers' companion, whose content nothing shows: they draw nothing. */
class EmptyContent(kind: Byte) : (Any?, Any?) -> Any? {
    /**
     * The kind is not kept, so every instance behaves the same.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}

/** remoteContent's effect for a new url: the previous image is dropped. */
class ClearImageEffect(private val content: MutableState, kind: Byte) : (Any?) -> Any? {
    /**
     * Clears the shown image. The disposal it returns has nothing to undo.
     */
    override fun invoke(scope: Any?): Any? {
        content.setValue(null)
        return EffectDisposal {}
    }
}

/** remoteContent's card: loads the image through the app's HTTP client, then shows it, loading or failed. */
class RemoteImageCard(
    private val expanded: MutableState, private val content: MutableState, private val loading: MutableState, private val failed: MutableState,
    private val url: String
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val app = (composer.consume(Locals.LocalContext) as Context).applicationContext as IslamBfApp
        // Keyed on url. For a new url it sets loading and clears failed, then fetches in the
        // composition's scope. The returned block cancels that job, so disposing the effect stops
        // a pending load before it writes its result.
        composer.effect(listOf(url)) {
            loading.setValue(true)
            failed.setValue(false)
            val job = composer.composition.scope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    // An exception from the call or the decoding, a non-success answer, or data
                    // that decodeStream cannot read all end as a null bitmap, which marks the card
                    // failed.
                    runCatching {
                        // use closes the response whether or not decoding succeeds.
                        app.http.client.newCall(Request.Builder().url(url).build()).execute().use {
                            if (it.isSuccessful) BitmapFactory.decodeStream(it.body!!.byteStream()) else null
                        }
                    }.getOrNull()
                }
                // These writes run after withContext returns, so they happen on the launching
                // scope's dispatcher, not on IO.
                content.setValue(bitmap)
                failed.setValue(bitmap == null)
                loading.setValue(false)
            }
            return@effect { job.cancel() }
        }
        when {
            // Loading wins over failed, and failed over content. When none holds, nothing is
            // drawn.
            loading.getValue() == true -> composer.emit("chargement")
            failed.getValue() == true -> texte(composer, chaine(composer, R.string.image_indisponible))
            content.getValue() != null -> {
                val node = composer.emit("image", url)
                node.value = if (expanded.getValue() == true) "agrandie" else null
                // Each click flips expanded, so the node's value alternates between agrandie and
                // null.
                node.onClick = { expanded.setValue(expanded.getValue() != true) }
            }
        }
        return Unit
    }
}

/** The deleted-account notice. */
class NoticeText(private val text: String, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = texte(composer as Composer, text)
}

class RemoteContentRestart(private val path: String, private val changed: Int, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = UiHelpers.remoteContent(path, composer as Composer, changed or 1)
}

/**
 * Keeps every argument of animatedContent so it can be called again with the same values.
 */
class AnimatedContentRestart(
    private val transition: Transition, private val modifier: Modifier, private val spec: (Any?) -> Any?, private val alignment: Alignment,
    private val key: (Any?) -> Any?, private val content: ComposableLambda, private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.animatedContent(transition, modifier, spec, alignment, key, content, composer as Composer, changed or 1)
}

/**
 * The same as AnimatedContentRestart, plus the size function that animatedContentImpl takes.
 */
class AnimatedContentImplRestart(
    private val transition: Transition, private val modifier: Modifier, private val spec: (Any?) -> Any?, private val alignment: Alignment,
    private val key: (Any?) -> Any?, private val size: (Any?) -> Any?, private val content: ComposableLambda, private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.animatedContentImpl(transition, modifier, spec, alignment, key, size, content, composer as Composer, changed or 1)
}

/** The account dialog's flag, closed at first. */
class AccountDialogFlag(kind: Byte) : () -> Any? {
    /**
     * Each call returns a new state holding false.
     */
    override fun invoke(): Any? = SnapshotState.mutableStateOf(false)
}

/** On resume: the session is checked again. */
class RefreshOnResume(private val account: AccountViewModel, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = account.rafraichir()
}

/** A pending link becomes the account view model's pending route. */
class FollowPendingLink(private val account: AccountViewModel, private val link: MutableState, unused: Any?, kind: Byte) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        // The cast needs the state to hold a non-null String. An empty string means no link is
        // pending.
        val value = link.getValue() as String
        if (value.isNotEmpty()) account.suivreLien(value)
    }
}

/** The notification permission's answer, logged. */
class PermissionResult(kind: Byte) : (Any?) -> Any? {
    /**
     * The answer changes nothing else here; it is only logged under the tag lecture.
     */
    override fun invoke(granted: Any?): Any? = UiHelpers.logI("lecture", "notifications: $granted")
}

/** openPage's options: a single top. */
class SingleTopOptions(kind: Byte) : (Any?) -> Any? {
    override fun invoke(options: Any?): Any? {
        (options as NavOptions).launchSingleTop = true
        return Unit
    }
}

/** Navigation options: kind 2 keeps a single top; kind 3 also pops to the start. */
class FolderNavOptions(controller: NavController, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val options = arg as NavOptions
        options.launchSingleTop = true
        // Any kind other than 3, including 2, only sets single top.
        if (kind.toInt() == 3) {
            options.popUpTo = NavController.START
        }
        return Unit
    }
}

/** Follows the network: the connection state is read again whenever the back stack changes. */
class RefreshOnNavigation(private val connection: ConnectionViewModel, private val controller: NavController, unused: Any?, kind: Byte) :
    SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        // collect suspends for as long as the back stack flow is collected, so this block lasts
        // until its scope is cancelled. Every emission triggers a refresh.
        controller.state.currentBackStack.collect { connection.rafraichir() }
    }
}

/** The open-page locals: kind 0 opens a page as logged out, kind 1 as logged in. */
class OpenPageAction(private val controller: NavController, private val dialog: MutableState, private val kind: Byte) : (Any?) -> Any? {
    /**
     * Kind 1 passes true as openPage's last argument. Any other kind passes false.
     */
    override fun invoke(address: Any?): Any? = UiHelpers.openPage(controller, dialog, address as String, kind.toInt() == 1)
}

class MainScreenRestart(
    kind: Byte, private val changed: Int, private val account: AccountViewModel, private val player: PlayerViewModel,
    private val connection: ConnectionViewModel
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.mainScreen(account, player, connection, composer as Composer, changed or 1)
}

class LifecycleEventEffectRestart(
    private val event: Lifecycle.Event, private val owner: LifecycleOwner?, private val onEvent: () -> Any?, private val changed: Int,
    kind: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.lifecycleEventEffect(event, owner, onEvent, composer as Composer, changed or 1)
}

class ContentPanelRestart(
    kind: Byte, private val changed: Int, private val onClick: (Any?) -> Any?, private val content: (Any?, Any?) -> Any?
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = UiHelpers.contentPanel(onClick, content, composer as Composer, changed or 1)
}

/** The deleted-account notice's OK: the notice is seen and the network read again. */
class NoticeOkButton(private val connection: ConnectionViewModel, private val account: AccountViewModel, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = bouton(composer as Composer, R.string.ok) {
        account.compteSupprimeVu()
        connection.rafraichir()
    }
}

/** The logout confirmation: the dialog closes, then onLogout runs. */
class ConfirmLogoutButton(private val onLogout: () -> Any?, private val confirm: MutableState, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? = bouton(composer as Composer, R.string.se_deconnecter) {
        confirm.setValue(false)
        onLogout()
    }
}

class MembershipCard(private val membership: Membership, appInfo: AppInfo?, kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * A membership without a label shows an empty line. appInfo is taken but not kept.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = texte(composer as Composer, membership.label ?: "")
}

/** contentPanel's clickable content. */
class PanelContent(private val onClick: (Any?) -> Any?, private val content: (Any?, Any?) -> Any?, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // content draws the panel's children with changed 0. The node, not content, gets the
        // click, which calls onClick with Unit.
        val node = c.emit("panneau") { content(c, 0) }
        node.onClick = { onClick(Unit) }
        return Unit
    }
}

/** While the account screen loads, it scrolls back to the top. */
class ScrollToTopWhileLoading(private val scroll: ScrollState, private val loading: State, unused: Any?, kind: Byte) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        // Checks once per launch. It resets the scroll only if loading is true at that moment, so
        // the keys of the effect that launches it decide how often the check runs.
        if (loading.getValue() == true) scroll.value = 0
    }
}

/** The reference AccountViewModel::seConnecter. */
class SeConnecterReference(
    arity: Int, private val receiver: AccountViewModel, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte
) : (Any?, Any?) -> Any? {
    /**
     * Both arguments are cast to String, so a null name or password fails here.
     */
    override fun invoke(name: Any?, password: Any?): Any? = receiver.seConnecter(name as String, password as String)
}

/** References to AccountViewModel's effacerErreur (6), seDeconnecter (7) and compteSupprimeVu (8). */
class AccountActionReference(
    arity: Int, private val receiver: AccountViewModel, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Byte
) : () -> Any? {
    /**
     * Any kind other than 6 or 7 calls compteSupprimeVu, so kind 8 is reached through else.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        6 -> receiver.effacerErreur()
        7 -> receiver.seDeconnecter()
        else -> receiver.compteSupprimeVu()
    }
}

/** The reference AccountViewModel::changerWifiSeulement. */
class ChangerWifiSeulementReference(
    arity: Int, private val receiver: AccountViewModel, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte
) : (Any?) -> Any? {
    /**
     * A null or non-Boolean value fails the cast.
     */
    override fun invoke(value: Any?): Any? = receiver.changerWifiSeulement(value as Boolean)
}

/** Writes a mail to the contact address with the body. */
class SendContactMail(private val context: Context, private val address: String, private val body: String, kind: Byte) : () -> Any? {
    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity. If no app
     * handles a mailto URI, startActivity throws ActivityNotFoundException.
     */
    override fun invoke(): Any? = context.startActivity(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")).putExtra(Intent.EXTRA_TEXT, body)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/** Links of appInfo: kind 0 the site, kind 1 the sign-up page. */
class AppLinkAction(private val openUrl: (Any?) -> Any?, private val appInfo: State, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        // With no app info yet, the click does nothing. Kind 0 opens siteUrl, and every other kind
        // opens signUpUrl.
        val info = appInfo.getValue() as AppInfo? ?: return Unit
        return openUrl(if (kind.toInt() == 0) info.siteUrl else info.signUpUrl)
    }
}

/** The deleted-account notice's close button. */
class CloseNoticeButton(private val account: AccountViewModel, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = bouton(composer as Composer, R.string.fermer) { account.compteSupprimeVu() }
}

/** The account name card. */
class AccountNameCard(private val account: Account, kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = texte(composer as Composer, account.name)
}

/** The logout confirmation flag: kind 7 asks, kind 8 closes. */
class LogoutConfirmationFlag(private val confirm: MutableState, private val kind: Byte) : () -> Any? {
    /**
     * Kind 7 stores true and every other kind false, so kind 8 closes.
     */
    override fun invoke(): Any? = confirm.setValue(kind.toInt() == 7)
}

/** The logout dialog's cancel button. */
class CancelLogoutButton(private val confirm: MutableState, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = bouton(composer as Composer, R.string.annuler) { confirm.setValue(false) }
}

class PasswordVisibilityToggle(private val visibleState: MutableState, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val visible = visibleState.getValue() == true
        // The label names the action: a shown password offers masquer, a hidden one afficher. The
        // click stores the opposite of the value read when the button was composed.
        return bouton(composer as Composer, if (visible) R.string.masquer else R.string.afficher) { visibleState.setValue(!visible) }
    }
}

/** The user name, empty at first. */
class EmptyUsername(kind: Byte) : () -> Any? {
    override fun invoke(): Any? = SnapshotState.mutableStateOf("")
}

/** Submits the login form: the focus is cleared, then onLogin gets the user name and password. */
class SubmitLogin(
    private val focus: FocusManager, private val onLogin: (Any?, Any?) -> Any?, private val username: MutableState,
    private val password: MutableState, kind: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        focus.clearFocus(false)
        // Both values are read when the form is submitted, not when it was composed, so the latest
        // typed text is sent.
        return onLogin(username.getValue(), password.getValue())
    }
}

/** A field's edit: the value is kept and the error cleared. */
class FieldEdit(private val onClearError: () -> Any?, private val state: MutableState, kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Every edit clears the error, even one that leaves the value unchanged.
        state.setValue(value)
        return onClearError()
    }
}

/** The keyboard's done action submits. */
class SubmitOnDone(private val onSubmit: () -> Any?, kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = onSubmit()
}

/** The submit button's label. */
class SubmitLabel(private val state: LoginUiState, kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        // The label follows state.loading each time the button is composed.
        return texte(c, chaine(c, if (state.loading) R.string.connexion_en_cours else R.string.se_connecter))
    }
}

class LoginFormRestart(
    private val loading: Boolean, private val appInfo: AppInfo?, private val state: LoginUiState, private val onLogin: (Any?, Any?) -> Any?,
    private val onClearError: () -> Any?, private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.loginForm(loading, appInfo, state, onLogin, onClearError, composer as Composer, changed or 1)
}

class LifecycleKeyedEffectRestart(
    private val key1: Boolean?, private val key2: Any?, private val owner: LifecycleOwner?, private val effects: (Any?) -> Any?,
    private val changed: Int, kind: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.lifecycleKeyedEffect(key1, key2, owner, effects, composer as Composer, changed or 1)
}

class LifecycleEffectImplRestart(
    kind: Byte, private val changed: Int, private val owner: LifecycleOwner, private val scope: LifecycleStartStopEffectScope,
    private val effects: (Any?) -> Any?
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.lifecycleEffectImpl(owner, scope, effects, composer as Composer, changed or 1)
}

class AccountDetailsRestart(
    private val account: Account, private val appInfo: AppInfo?, private val onLogout: () -> Any?, private val onAccountAction: () -> Any?,
    private val changed: Int, kind: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.accountDetails(account, appInfo, onLogout, onAccountAction, composer as Composer, changed or 1)
}

class AccountScreenRestart(
    private val account: AccountViewModel, private val connection: ConnectionViewModel, private val onLoggedInAction: () -> Any?,
    private val onAccountAction: () -> Any?, private val changed: Int, kind: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.accountScreen(account, connection, onLoggedInAction, onAccountAction, composer as Composer, changed or 1)
}

/** The main content: the current route's screen, the account button and the account dialog. */
class MainContent(
    private val dialog: MutableState, private val controller: NavController, private val pendingRoute: MutableState,
    private val appInfo: MutableState,
    player: PlayerViewModel, private val backStack: MutableState, private val playback: MutableState,
    private val account: AccountViewModel, private val connection: ConnectionViewModel, context: Context,
    launcher: ActivityResultLauncher<String>, private val connected: MutableState, pendingLink: MutableState, auth: MutableState
) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        // Routes are registered only when the controller has none, and the first navigation goes
        // to accueil. Later compositions find the patterns set and skip this.
        if (controller.patterns.isEmpty()) {
            controller.patterns = listOf(ACCUEIL, DOSSIER, PAGE)
            controller.navigate(ACCUEIL, null)
        }
        val route = pendingRoute.getValue() as String?
        composer.effect(listOf(route)) {
            // Each new non-null route is navigated to once. routeSuivie runs even when navigate
            // throws, so a bad route is logged and dropped rather than tried again.
            if (route != null) {
                runCatching { controller.navigate(route, null) }.onFailure { UiHelpers.logw("navigation", "$route: ${it.message}") }
                account.routeSuivie()
            }
            return@effect {}
        }
        // Only false shows the offline line. Null, before any reading, shows nothing.
        if (connected.getValue() == false) texte(composer, chaine(composer, R.string.hors_ligne))
        (playback.getValue() as Track?)?.let { texte(composer, chaine(composer, R.string.en_lecture, it.title)) }
        @Suppress("UNCHECKED_CAST")
        val entry = (backStack.getValue() as List<NavBackStackEntry>?)?.lastOrNull()
        when (entry?.destination?.routeInfo?.route) {
            ACCUEIL -> texte(composer, chaine(composer, R.string.accueil))
            DOSSIER -> texte(composer, chaine(composer, R.string.dossier, UiHelpers.folderPathOf(entry)))
            // Shows the adresse argument, or an empty line when the entry lacks it.
            PAGE -> texte(composer, entry.arguments?.getString("adresse") ?: "")
        }
        // The button only opens the dialog. Dismissing the dialog sets the flag back to false.
        bouton(composer, R.string.mon_compte) { dialog.setValue(true) }
        if (dialog.getValue() == true) {
            // With no app info the site is empty, so the two links below are just /espace and
            // /compte.
            val site = (appInfo.getValue() as AppInfo?)?.siteUrl ?: ""
            composer.emit("dialogue") {
                // The logged-in action opens site/espace and the account action opens site/compte.
                // Both open as logged-in pages through openPage, which also gets the dialog state.
                UiHelpers.accountScreen(
                    account, connection, { UiHelpers.openPage(controller, dialog, "$site/espace", true) },
                    { UiHelpers.openPage(controller, dialog, "$site/compte", true) }, composer, 0
                )
            }.onDismiss = { dialog.setValue(false) }
        }
        return Unit
    }

    companion object {
        /**
         * These route patterns carry query arguments. The PAGE entry's adresse is read back by
         * name when its screen is shown, so a renamed argument must change in both places.
         */
        const val ACCUEIL = "accueil"
        const val DOSSIER = "dossier?chemin={chemin}&cible={cible}"
        const val PAGE = "page?adresse={adresse}&connecte={connecte}"
    }
}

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

// The merged lambda classes of UiHelpers.kt: each kind (the trailing Byte) is one body. Restart
// lambdas call their function again with the force bit set.

private fun Any?.int() = (this as Int) or 1

/** A suspend block handed to a launched effect as (scope, continuation). */
abstract class SuspendBlock : (Any?, Any?) -> Any? {
    abstract suspend fun run(scope: CoroutineScope)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (suspend { run(scope as CoroutineScope) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

/** Kind 12 is lambda1 of UiHelpers' companion, whose content nothing shows: it draws nothing. */
class t10 private constructor(private val kind: Int, private val changed: Int) : (Any?, Any?) -> Any? {
    constructor(kind: Byte) : this(kind.toInt(), 0)
    constructor(changed: Int) : this(-1, changed)

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        if (kind == -1) UiHelpers.loadingPlaceholder(changed or 1, composer as Composer)
        return Unit
    }
}

/** lambda2 and lambda3 of the companion, whose content nothing shows: they draw nothing. */
class w10(kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}

/** lambda4, lambda5 and lambda8 of the companion, whose content nothing shows: they draw nothing. */
class b20(kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}

/** lambda6 and lambda7 of the companion, whose content nothing shows: they draw nothing. */
class y10(kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}

/** remoteContent's effect for a new url: the previous image is dropped. */
class cc(private val content: MutableState, kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        content.setValue(null)
        return EffectDisposal {}
    }
}

/** remoteContent's card: loads the image through the app's HTTP client, then shows it, loading or failed. */
class uo0(
    private val expanded: MutableState, private val content: MutableState, private val loading: MutableState, private val failed: MutableState,
    private val url: String
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val app = (composer.consume(Locals.LocalContext) as Context).applicationContext as IslamBfApp
        composer.effect(listOf(url)) {
            loading.setValue(true)
            failed.setValue(false)
            val job = composer.composition.scope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    runCatching {
                        app.http.client.newCall(Request.Builder().url(url).build()).execute().use {
                            if (it.isSuccessful) BitmapFactory.decodeStream(it.body!!.byteStream()) else null
                        }
                    }.getOrNull()
                }
                content.setValue(bitmap)
                failed.setValue(bitmap == null)
                loading.setValue(false)
            }
            return@effect { job.cancel() }
        }
        when {
            loading.getValue() == true -> composer.emit("chargement")
            failed.getValue() == true -> texte(composer, chaine(composer, R.string.image_indisponible))
            content.getValue() != null -> {
                val node = composer.emit("image", url)
                node.value = if (expanded.getValue() == true) "agrandie" else null
                node.onClick = { expanded.setValue(expanded.getValue() != true) }
            }
        }
        return Unit
    }
}

/** Kind 3: the deleted-account notice; kind 2: remoteContent's restart. */
class jp0(private val text: String, private val changed: Int, private val kind: Byte) : (Any?, Any?) -> Any? {
    constructor(text: String, kind: Byte) : this(text, 0, kind)

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        if (kind.toInt() == 2) UiHelpers.remoteContent(text, composer as Composer, changed or 1)
        else texte(composer as Composer, text)
        return Unit
    }
}

class jd(
    private val transition: Transition, private val modifier: Modifier, private val spec: (Any?) -> Any?, private val alignment: Alignment,
    private val key: (Any?) -> Any?, private val content: ComposableLambda, private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.animatedContent(transition, modifier, spec, alignment, key, content, composer as Composer, changed or 1)
}

class kd(
    private val transition: Transition, private val modifier: Modifier, private val spec: (Any?) -> Any?, private val alignment: Alignment,
    private val key: (Any?) -> Any?, private val size: (Any?) -> Any?, private val content: ComposableLambda, private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.animatedContentImpl(transition, modifier, spec, alignment, key, size, content, composer as Composer, changed or 1)
}

/** The account dialog's flag, closed at first. */
class v3(kind: Byte) : () -> Any? {
    override fun invoke(): Any? = SnapshotState.mutableStateOf(false)
}

/** On resume: the session is checked again. */
class la(private val account: AccountViewModel, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = account.rafraichir()
}

/** A pending link becomes the account view model's pending route. */
class qg(private val account: AccountViewModel, private val link: MutableState, unused: Any?, kind: Byte) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        val value = link.getValue() as String
        if (value.isNotEmpty()) account.suivreLien(value)
    }
}

/** Kind 0: the notification permission's answer, logged; kind 5: openPage's options. */
class hg(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        if (kind.toInt() == 0) UiHelpers.logI("lecture", "notifications: $arg")
        else (arg as NavOptions).launchSingleTop = true
        return Unit
    }
}

/** Navigation options: kind 2 keeps a single top; kind 3 also pops to the start. */
class og(controller: NavController, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val options = arg as NavOptions
        options.launchSingleTop = true
        if (kind.toInt() == 3) {
            options.popUpTo = NavController.START
        }
        return Unit
    }
}

/** Follows the network: the connection state is read again whenever the back stack changes. */
class rg(private val connection: ConnectionViewModel, private val controller: NavController, unused: Any?, kind: Byte) :
    SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        controller.state.currentBackStack.collect { connection.rafraichir() }
    }
}

/** The open-page locals: kind 0 opens a page as logged out, kind 1 as logged in. */
class lg(private val controller: NavController, private val dialog: MutableState, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(address: Any?): Any? = UiHelpers.openPage(controller, dialog, address as String, kind.toInt() == 1)
}

/** Kind 3: mainScreen's restart; kind 11: lifecycleEventEffect's. */
class q8 private constructor(private val kind: Int, private val args: Array<Any?>) : (Any?, Any?) -> Any? {
    constructor(kind: Byte, changed: Int, account: AccountViewModel, player: PlayerViewModel, connection: ConnectionViewModel) :
        this(kind.toInt(), arrayOf(changed, account, player, connection))
    constructor(event: Lifecycle.Event, owner: LifecycleOwner?, onEvent: () -> Any?, changed: Int, kind: Byte) : this(kind.toInt(), arrayOf(event, owner, onEvent, changed))

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val c = composer as Composer
        if (kind == 3) {
            UiHelpers.mainScreen(args[1] as AccountViewModel, args[2] as PlayerViewModel, args[3] as ConnectionViewModel, c, args[0].int())
        } else {
            @Suppress("UNCHECKED_CAST")
            UiHelpers.lifecycleEventEffect(args[0] as Lifecycle.Event, args[1] as LifecycleOwner?, args[2] as () -> Any?, c, args[3].int())
        }
        return Unit
    }
}

/** Kind 3: contentPanel's restart; kind 14: the deleted-account notice's OK; kind 13: the logout confirmation. */
class t63 private constructor(private val kind: Int, private val a: Any?, private val b: Any?, private val changed: Int) : (Any?, Any?) -> Any? {
    constructor(kind: Byte, changed: Int, onClick: (Any?) -> Any?, content: (Any?, Any?) -> Any?) : this(kind.toInt(), onClick, content, changed)
    constructor(a: Any?, b: Any?, kind: Byte) : this(kind.toInt(), a, b, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val c = composer as Composer
        when (kind) {
            3 -> UiHelpers.contentPanel(a as (Any?) -> Any?, b as (Any?, Any?) -> Any?, c, changed or 1)
            14 -> bouton(c, R.string.ok) {
                (b as AccountViewModel).compteSupprimeVu()
                (a as ConnectionViewModel).rafraichir()
            }
            else -> bouton(c, R.string.se_deconnecter) {
                (b as MutableState).setValue(false)
                (a as () -> Any?)()
            }
        }
        return Unit
    }
}

/** Kind 0: the membership card; kind 1: contentPanel's clickable content. */
class xo0(private val a: Any?, private val b: Any?, kind: Byte) : (Any?, Any?) -> Any?, Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        texte(composer as Composer, (a as Membership).label ?: "")
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        val node = c.emit("panneau") { (b as (Any?, Any?) -> Any?)(c, 0) }
        node.onClick = { (a as (Any?) -> Any?)(Unit) }
        return Unit
    }
}

/** While the account screen loads, it scrolls back to the top. */
class j(private val scroll: ScrollState, private val loading: State, unused: Any?, kind: Byte) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) {
        if (loading.getValue() == true) scroll.value = 0
    }
}

/** The reference AccountViewModel::seConnecter. */
class ap0(arity: Int, private val receiver: AccountViewModel, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(name: Any?, password: Any?): Any? = receiver.seConnecter(name as String, password as String)
}

/** References to AccountViewModel's effacerErreur (6), seDeconnecter (7) and compteSupprimeVu (8). */
class d7(arity: Int, private val receiver: AccountViewModel, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        6 -> receiver.effacerErreur()
        7 -> receiver.seDeconnecter()
        else -> receiver.compteSupprimeVu()
    }
}

/** The reference AccountViewModel::changerWifiSeulement. */
class k(arity: Int, private val receiver: AccountViewModel, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = receiver.changerWifiSeulement(value as Boolean)
}

/** Writes a mail to the contact address with the body. */
class rl(private val context: Context, private val address: String, private val body: String, kind: Byte) : () -> Any? {
    override fun invoke(): Any? = context.startActivity(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")).putExtra(Intent.EXTRA_TEXT, body)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/** Links of appInfo: kind 0 the site, kind 1 the sign-up page. */
class zo0(private val openUrl: (Any?) -> Any?, private val appInfo: State, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        val info = appInfo.getValue() as AppInfo? ?: return Unit
        return openUrl(if (kind.toInt() == 0) info.siteUrl else info.signUpUrl)
    }
}

/** The deleted-account notice's close button. */
class t(private val account: AccountViewModel, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = bouton(composer as Composer, R.string.fermer) { account.compteSupprimeVu() }
}

/** The account name card. */
class wo0(private val account: Account, kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = texte(composer as Composer, account.name)
}

/** The logout confirmation flag: kind 7 asks, kind 8 closes. */
class bc(private val confirm: MutableState, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = confirm.setValue(kind.toInt() == 7)
}

/** Kind 5: the logout dialog's cancel button; kind 4: the password visibility toggle. */
class n8(private val state: MutableState, private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (kind.toInt() == 5) return bouton(c, R.string.annuler) { state.setValue(false) }
        val visible = state.getValue() == true
        return bouton(c, if (visible) R.string.masquer else R.string.afficher) { state.setValue(!visible) }
    }
}

/** The user name, empty at first. */
class u30(kind: Byte) : () -> Any? {
    override fun invoke(): Any? = SnapshotState.mutableStateOf("")
}

/** Submits the login form: the focus is cleared, then onLogin gets the user name and password. */
class p8(private val focus: FocusManager, private val onLogin: (Any?, Any?) -> Any?, private val username: MutableState, private val password: MutableState, kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        focus.clearFocus(false)
        return onLogin(username.getValue(), password.getValue())
    }
}

/** A field's edit: the value is kept and the error cleared. */
class so0(private val onClearError: () -> Any?, private val state: MutableState, kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        state.setValue(value)
        return onClearError()
    }
}

/** The keyboard's done action submits. */
class sf(private val onSubmit: () -> Any?, kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = onSubmit()
}

/** The submit button's label. */
class cp0(private val state: LoginUiState, kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        return texte(c, chaine(c, if (state.loading) R.string.connexion_en_cours else R.string.se_connecter))
    }
}

class to0(
    private val loading: Boolean, private val appInfo: AppInfo?, private val state: LoginUiState, private val onLogin: (Any?, Any?) -> Any?,
    private val onClearError: () -> Any?, private val changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.loginForm(loading, appInfo, state, onLogin, onClearError, composer as Composer, changed or 1)
}

class s4(
    private val key1: Boolean?, private val key2: Any?, private val owner: LifecycleOwner?, private val effects: (Any?) -> Any?, private val changed: Int,
    kind: Byte
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.lifecycleKeyedEffect(key1, key2, owner, effects, composer as Composer, changed or 1)
}

class eb(kind: Byte, private val changed: Int, private val owner: LifecycleOwner, private val scope: LifecycleStartStopEffectScope, private val effects: (Any?) -> Any?) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? =
        UiHelpers.lifecycleEffectImpl(owner, scope, effects, composer as Composer, changed or 1)
}

/** Kind 1: accountDetails' restart; kind 2: accountScreen's. */
class pn(private val a: Any?, private val b: Any?, private val c: () -> Any?, private val d: () -> Any?, private val changed: Int, private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val cp = composer as Composer
        if (kind.toInt() == 1) UiHelpers.accountDetails(a as Account, b as AppInfo?, c, d, cp, changed or 1)
        else UiHelpers.accountScreen(a as AccountViewModel, b as ConnectionViewModel, c, d, cp, changed or 1)
        return Unit
    }
}

/** The main content: the current route's screen, the account button and the account dialog. */
class pg(
    private val dialog: MutableState, private val controller: NavController, private val pendingRoute: MutableState, private val appInfo: MutableState,
    player: PlayerViewModel, private val backStack: MutableState, private val playback: MutableState,
    private val account: AccountViewModel, private val connection: ConnectionViewModel, context: Context,
    launcher: ActivityResultLauncher<String>, private val connected: MutableState, pendingLink: MutableState, auth: MutableState
) : (Any?, Any?) -> Any? {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        if (controller.patterns.isEmpty()) {
            controller.patterns = listOf(ACCUEIL, DOSSIER, PAGE)
            controller.navigate(ACCUEIL, null)
        }
        val route = pendingRoute.getValue() as String?
        composer.effect(listOf(route)) {
            if (route != null) {
                runCatching { controller.navigate(route, null) }.onFailure { UiHelpers.logw("navigation", "$route: ${it.message}") }
                account.routeSuivie()
            }
            return@effect {}
        }
        if (connected.getValue() == false) texte(composer, chaine(composer, R.string.hors_ligne))
        (playback.getValue() as Track?)?.let { texte(composer, chaine(composer, R.string.en_lecture, it.title)) }
        @Suppress("UNCHECKED_CAST")
        val entry = (backStack.getValue() as List<NavBackStackEntry>?)?.lastOrNull()
        when (entry?.destination?.routeInfo?.route) {
            ACCUEIL -> texte(composer, chaine(composer, R.string.accueil))
            DOSSIER -> texte(composer, chaine(composer, R.string.dossier, UiHelpers.folderPathOf(entry)))
            PAGE -> texte(composer, entry.arguments?.getString("adresse") ?: "")
        }
        bouton(composer, R.string.mon_compte) { dialog.setValue(true) }
        if (dialog.getValue() == true) {
            val site = (appInfo.getValue() as AppInfo?)?.siteUrl ?: ""
            composer.emit("dialogue") {
                UiHelpers.accountScreen(
                    account, connection, { UiHelpers.openPage(controller, dialog, "$site/espace", true) },
                    { UiHelpers.openPage(controller, dialog, "$site/compte", true) }, composer, 0
                )
            }.onDismiss = { dialog.setValue(false) }
        }
        return Unit
    }

    companion object {
        const val ACCUEIL = "accueil"
        const val DOSSIER = "dossier?chemin={chemin}&cible={cible}"
        const val PAGE = "page?adresse={adresse}&connecte={connecte}"
    }
}

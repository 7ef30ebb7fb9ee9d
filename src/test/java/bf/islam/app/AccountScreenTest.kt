/*
 * Runs the whole app under Robolectric and checks the account dialog through the host's printed
 * tree, which is text indented by two spaces per level; assertions match fragments of that text.
 * Before each test the preferences are cleared, the picture server is started and a new activity
 * is launched. The helpers that act on the screen call settle() so that the printed tree shows the
 * result. The tests cover opening and closing the dialog, when the sign-in button is enabled, the
 * order of login messages, sign-out confirmation, the Wi-Fi switch, the contact mail and the
 * deleted-account notice after a resume.
 */
package bf.islam.app

import android.content.Intent
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.ComposeHost
import unnamed.LoginUiState
import unnamed.UiHelpers
import unnamed.hostLocals
import unnamed.pictureServer
import unnamed.settle
import unnamed.startApp

@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as IslamBfApp
    private lateinit var server: MockWebServer
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * These are getters, so each use reads the current activity's host and prints the screen
     * again.
     */
    private val host get() = controller.get().host
    private val screen get() = host.print()

    private fun click(label: String) {
        host.click(label)
        settle()
    }

    private fun type(label: String, text: String) {
        // Finds the node by its label and calls its value callback as typing would. A missing node
        // or callback throws a NullPointerException.
        host.root.find(label)!!.onValue!!(text)
        settle()
    }

    /**
     * Keeps the button node for which find(label) returns that same node. single throws unless
     * exactly one node matches.
     */
    private fun button(label: String) = host.root.all().single { it.kind == "bouton" && it.find(label) === it }

    private fun signIn(name: String, password: String) {
        type("Nom d'utilisateur", name)
        type("Mot de passe", password)
        click("Se connecter")
    }

    @Before
    fun start() {
        // One process runs every test: preferences stay in memory.
        app.preferences.prefs.edit().clear().commit()
        // Started before the app and shut down in stop.
        server = app.pictureServer()
        controller = startApp()
    }

    @After
    fun stop() {
        controller.destroy()
        server.shutdown()
    }

    @Test
    fun startShowsTheHomeRoute() {
        // The home screen must begin with the title text, followed by the account button and its
        // label.
        assertTrue(screen.startsWith("ecran\n  texte \"Accueil\"\n  bouton\n    texte \"Mon compte\""))
        click("Mon compte")
        assertTrue(screen.contains("dialogue"))
        assertTrue(screen.contains("texte \"Connexion\""))
        host.back()
        settle()
        assertFalse(screen.contains("dialogue"))
    }

    @Test
    fun signInEnablesSubmitAndReportsWrongPasswords() {
        click("Mon compte")
        assertFalse(button("Se connecter").enabled)
        // A name of only spaces with a password, or a name with an empty password, both keep the
        // button disabled.
        type("Nom d'utilisateur", "  ")
        type("Mot de passe", "x")
        assertFalse(button("Se connecter").enabled)
        type("Nom d'utilisateur", "amina")
        type("Mot de passe", "")
        assertFalse(button("Se connecter").enabled)
        signIn("amina", "faux")
        assertTrue(screen.contains("Nom d'utilisateur ou mot de passe incorrect"))
        // Editing the password removes the wrong-password message before the next submit.
        type("Mot de passe", "salam2024")
        assertFalse(screen.contains("incorrect"))
        click("Se connecter")
        // The account card shows the name, with the membership label in a sibling card at the same
        // depth.
        assertTrue(screen.contains("carte\n          texte \"amina\"\n        carte\n          texte \"Membre bienfaiteur\""))
        // This account shows the logo image; the account in accountDetailsAndSignOut shows none.
        assertTrue(screen.contains("image \"https://media.example/images/logo.png\""))
    }

    @Test
    fun loginFormShowsOneMessageInOrder() {
        // Composes the login form alone for a given LoginUiState, without the view model, and
        // returns its printed tree.
        fun screenFor(state: LoginUiState): String {
            val form = ComposeHost(hostLocals(controller.get(), controller.get())) { c, _ ->
                UiHelpers.loginForm(false, null, state, { _, _ -> }, {}, c, 0)
            }
            form.compose()
            return form.print()
        }
        val invalid = "Nom d'utilisateur ou mot de passe incorrect"
        // Message order: invalidCredentials wins over errorMessage, a blank errorMessage falls
        // back to the generic error text, and the default state shows neither message.
        assertTrue(screenFor(LoginUiState(invalidCredentials = true, errorMessage = "Réseau")).let { it.contains(invalid) && !it.contains("Réseau") })
        assertTrue(screenFor(LoginUiState(errorMessage = "Réseau")).contains("texte \"Réseau\""))
        assertTrue(screenFor(LoginUiState(errorMessage = " ")).contains("Une erreur est survenue"))
        assertFalse(screenFor(LoginUiState()).let { it.contains(invalid) || it.contains("erreur") })
    }

    @Test
    fun accountDetailsAndSignOut() {
        click("Mon compte")
        signIn("moussa", "bf-226")
        assertTrue(screen.contains("texte \"moussa\""))
        assertFalse(screen.contains("image"))
        assertTrue(screen.contains("Pour adhérer, écrivez à contact@islam.example"))
        click("Se déconnecter")
        // The confirmation appears in the front window, not in screen, until it is answered.
        assertTrue(host.front().print().contains("Se déconnecter ?"))
        host.back()
        settle()
        assertFalse(screen.contains("Se déconnecter ?"))
        // The first click opens the confirmation again and the second confirms it.
        click("Se déconnecter")
        click("Se déconnecter")
        assertTrue(screen.contains("texte \"Connexion\""))
        // After sign-out the form is empty: no name remains, the button is disabled and no masked
        // password bullets are left.
        assertFalse(button("Se connecter").enabled || screen.contains("moussa") || screen.contains("\u2022"))
        // The key read here is the same one as AccountViewModel.COMPTE.
        assertEquals(null, app.preferences.prefs.getString("compte", null))
    }

    @Test
    fun wifiSwitchSetsTheDownloadPreference() {
        click("Mon compte")
        // The switch writes the same preference that saveTrack reads to choose the network
        // constraint in DownloadJobsTest.
        click("interrupteur")
        assertTrue(app.preferences.isUnmetered())
        assertTrue(screen.contains("interrupteur = true"))
    }

    @Test
    fun contactSendsAMailWithVersionAndAccount() {
        click("Mon compte")
        signIn("amina", "salam2024")
        click("Contact")
        // Robolectric records the started activity instead of opening a mail app.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:contact@islam.example", intent.dataString)
        // The body lists the version, the account and the membership, each on its own line, then a
        // blank line.
        assertEquals("Version : 1.3\nCompte : amina\nAdhésion : Membre bienfaiteur\n\n", intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deletedAccountNoticeOnResume() {
        click("Mon compte")
        // A session saved under a name that the server no longer holds.
        app.preferences.prefs.edit().putString("compte", "fatou").commit()
        // After pause and resume, the screen shows the notice for the stored name and the sign-in
        // form, so the resume led to a new session check.
        controller.pause().resume()
        settle()
        assertTrue(screen.contains("texte \"Le compte fatou a été supprimé.\""))
        assertTrue(screen.contains("texte \"Connexion\""))
        // OK dismisses the notice, and it does not return.
        click("OK")
        assertFalse(screen.contains("supprimé"))
    }
}

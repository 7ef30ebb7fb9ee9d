package unnamed

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import bf.islam.app.IslamBfApp
import bf.islam.app.MainActivity
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationPlaybackTest {
    private val app get() = RuntimeEnvironment.getApplication() as IslamBfApp

    private fun controller() = nd2(app).apply {
        patterns = listOf(pg.ACCUEIL, pg.DOSSIER, pg.PAGE)
        a("accueil", null)
    }

    private fun nd2.path() = UiHelpers.folderPathOf(b.g())

    @Test
    fun folderRoutesRoundTrip() {
        assertEquals("accueil", UiHelpers.folderRoute("", null))
        assertEquals("dossier?chemin=Music%2FRock&cible=a%20b", UiHelpers.folderRoute("Music/Rock", "a b"))
        val nav = controller()
        assertEquals("", nav.path())
        nav.a(UiHelpers.folderRoute("Music/Rock", "a b"), null)
        assertEquals("Music/Rock", nav.path())
        assertEquals("a b", nav.b.g()!!.a()!!.getString("cible"))
        nav.a(UiHelpers.folderRoute("", "x"), null)
        assertEquals("", nav.path())
        nav.a("page?adresse=x&connecte=false", null)
        assertNull(nav.path())
    }

    @Test
    fun openFolderPopsToTheFolderOrNavigates() {
        val nav = controller()
        listOf("A", "A/B", "A/B/C").forEach { nav.a(UiHelpers.folderRoute(it, null), null) }
        UiHelpers.openFolder(nav, "A")
        assertEquals(listOf("", "A"), nav.b.f.drop(1).map { UiHelpers.folderPathOf(it) })
        UiHelpers.openFolder(nav, "X")
        assertEquals(listOf("", "A", "X"), nav.b.f.drop(1).map { UiHelpers.folderPathOf(it) })
        UiHelpers.openFolder(nav, "X")
        assertEquals(3, nav.b.f.size - 1)
        UiHelpers.openFolder(nav, "")
        assertEquals(listOf(""), nav.b.f.drop(1).map { UiHelpers.folderPathOf(it) })
        nav.a(UiHelpers.folderRoute("A", null), null)
        nav.a("page?adresse=x&connecte=false", null)
        UiHelpers.navigateTo(nav, Destination(UiHelpers.folderRoute("B", null)))
        assertEquals(listOf("", "B"), nav.b.f.drop(1).map { UiHelpers.folderPathOf(it) })
        UiHelpers.navigateTo(nav, Destination(UiHelpers.folderRoute("B", null)))
        assertEquals(2, nav.b.f.size - 1)
    }

    @Test
    fun theStartFollowsLinksAndOpensPages() {
        val intent = Intent(app, MainActivity::class.java).setData(Uri.parse("dossier?chemin=Coran%2FJuz%201"))
        val activity = startApp(intent).get()
        assertTrue(activity.host.print().contains("texte \"Dossier : Coran/Juz 1\""))
        UiHelpers.playTracks(activity, launcher(), ViewModelProvider(activity)[PlayerViewModel::class.java], listOf(track("a"), track("b")), 1)
        settle()
        assertTrue(activity.host.print().contains("texte \"En lecture : Titre b\""))
        activity.host.click("Mon compte")
        settle()
        activity.host.click("Notre site")
        settle()
        val screen = activity.host.print()
        assertTrue(screen.contains("texte \"https://islam.example\""))
        assertFalse(screen.contains("dialogue"))
    }

    private val launched = ArrayList<Any?>()

    private fun launcher(): ActivityResultLauncher<String> {
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                launched += input
            }
        }
        return registry.register("permission", ActivityResultContracts.RequestPermission(), {})
    }

    private fun track(id: String, art: String? = "/art/$id.png") =
        Track(id, "Titre $id", "Imam", art, "Coran", Uri.parse("https://files.example/$id.mp3"))

    private fun ids(player: QueuePlayer) = (0 until player.S()).map { player.E().m(it, player.a, 0L).b.a }

    @Test
    fun playTracksReplacesTheQueue() {
        val vm = PlayerViewModel(app)
        val player = vm.player!!
        val tracks = listOf(track("a"), track("b", "http://img/b.png"))
        UiHelpers.playTracks(app, launcher(), vm, tracks, 1)
        assertEquals(listOf<Any?>(Manifest.permission.POST_NOTIFICATIONS), launched)
        assertEquals(listOf("a", "b"), ids(player))
        assertEquals(1 to 0L, player.index to player.Q())
        assertTrue(player.playing && player.b() == 3)
        val first = player.E().m(0, player.a, 0L).b
        assertEquals(listOf<Any?>("Titre a", "Imam", "https://media.example/art/a.png", "Coran", "https://files.example/a.mp3"),
            listOf(first.e.title, first.e.artist, first.e.artwork.toString(), first.e.extras!!.getString("dossier"), first.f.uri.toString()))
        assertEquals("http://img/b.png", player.R()!!.e.artwork.toString())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        UiHelpers.playTracks(app, launcher(), vm, tracks, 5)
        assertEquals(1, launched.size)
        assertEquals(listOf("a", "b"), ids(player))
    }

    @Test
    fun playTracksKeepsTheQueueOfTheCurrentTrack() {
        val vm = PlayerViewModel(app)
        val player = vm.player!!
        val tracks = listOf(track("a"), track("b"))
        UiHelpers.playTracks(app, launcher(), vm, tracks, 0)
        val queue = player.R()
        player.position = 42_000L
        player.error = IllegalStateException("coupure")
        player.playing = false
        UiHelpers.playTracks(app, launcher(), vm, tracks, 0)
        assertTrue(queue === player.R() && player.playing && player.f() == null && player.Q() == 42_000L)

        // Another queue with the same current track keeps its position.
        UiHelpers.playTracks(app, launcher(), vm, listOf(track("c"), track("a")), 1)
        assertEquals(listOf("c", "a"), ids(player))
        assertEquals(42_000L, player.Q())
    }

    @Test
    fun remoteContentLoadsThroughTheAppClient() {
        val server = app.localServer()
        server.enqueue(MockResponse().setBody(png()).setBodyDelay(300, TimeUnit.MILLISECONDS))
        server.enqueue(MockResponse().setResponseCode(404))
        var path = "/logo.png"
        val host = ComposeHost(hostLocals(app, Robolectric.buildActivity(MainActivity::class.java).get())) { c, _ ->
            UiHelpers.remoteContent(path, c, 0)
        }
        host.compose()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.print().contains("chargement"))
        repeat(3) { settle() }
        assertEquals("/logo.png", server.takeRequest().path)
        assertTrue(host.print().contains("image \"https://media.example/logo.png\"\n"))
        host.click("https://media.example/logo.png")
        settle()
        assertTrue(host.print().contains("image \"https://media.example/logo.png\" = agrandie"))
        path = "http://ailleurs.example/x.png"
        host.compose()
        settle()
        assertEquals("/x.png", server.takeRequest().path)
        assertTrue(host.print().contains("Image indisponible"))
        server.shutdown()
    }
}

/*
 * Robolectric tests of folder navigation routes, app startup from a link, track queueing and
 * playback through PlayerViewModel, and remote image loading through the app's HTTP client. The
 * navigation tests build a NavController with the three MainContent patterns, start it at
 * "accueil", then read the back stack through UiHelpers.folderPathOf. The playback tests pass a
 * launcher that records each launch input in `launched` instead of asking for a permission, so the
 * request itself can be asserted. The remote content test uses localServer, whose interceptor
 * sends every request to a local MockWebServer, and calls settle() so that loading can finish.
 */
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
    /**
     * Casts the Robolectric application on each access, so it is always the application set up for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as IslamBfApp

    /**
     * Builds a fresh controller per call, with the home route as its first destination; tests that
     * drop(1) skip the back-stack entry that sits below this home entry.
     */
    private fun controller() = NavController(app).apply {
        patterns = listOf(MainContent.ACCUEIL, MainContent.DOSSIER, MainContent.PAGE)
        navigate("accueil", null)
    }

    /**
     * Gives the folder path of the top entry: "" for the home route, the decoded chemin for a
     * folder route, and null for any other route, as the asserts below show.
     */
    private fun NavController.path() = UiHelpers.folderPathOf(state.currentBackStackEntry())

    @Test
    fun folderRoutesRoundTrip() {
        // An empty path with no target maps to the home route; a non-empty path and target are
        // percent-encoded, "/" as %2F and a space as %20.
        assertEquals("accueil", UiHelpers.folderRoute("", null))
        assertEquals("dossier?chemin=Music%2FRock&cible=a%20b", UiHelpers.folderRoute("Music/Rock", "a b"))
        val nav = controller()
        assertEquals("", nav.path())
        // The encoded route must decode back, so chemin reads as "Music/Rock" and the cible
        // argument as "a b".
        nav.navigate(UiHelpers.folderRoute("Music/Rock", "a b"), null)
        assertEquals("Music/Rock", nav.path())
        assertEquals("a b", nav.state.currentBackStackEntry()!!.arguments!!.getString("cible"))
        // A folder route with an empty path reports "", the same as home, even though it carries a
        // target.
        nav.navigate(UiHelpers.folderRoute("", "x"), null)
        assertEquals("", nav.path())
        nav.navigate("page?adresse=x&connecte=false", null)
        assertNull(nav.path())
    }

    @Test
    fun openFolderPopsToTheFolderOrNavigates() {
        val nav = controller()
        // The stack is now [first, "", "A", "A/B", "A/B/C"]; openFolder("A") must pop back to the
        // existing A entry, not push a second one.
        listOf("A", "A/B", "A/B/C").forEach { nav.navigate(UiHelpers.folderRoute(it, null), null) }
        UiHelpers.openFolder(nav, "A")
        assertEquals(listOf("", "A"), nav.state.backStack.drop(1).map { UiHelpers.folderPathOf(it) })
        // X is not on the stack, so it is pushed; opening X again while it is on top leaves the
        // depth at 3, with no duplicate.
        UiHelpers.openFolder(nav, "X")
        assertEquals(listOf("", "A", "X"), nav.state.backStack.drop(1).map { UiHelpers.folderPathOf(it) })
        UiHelpers.openFolder(nav, "X")
        assertEquals(3, nav.state.backStack.size - 1)
        // Opening "" pops everything above the home entry.
        UiHelpers.openFolder(nav, "")
        assertEquals(listOf(""), nav.state.backStack.drop(1).map { UiHelpers.folderPathOf(it) })
        nav.navigate(UiHelpers.folderRoute("A", null), null)
        nav.navigate("page?adresse=x&connecte=false", null)
        // From a page on top of folder A, navigateTo with folder B leaves ["", "B"], so the page
        // and A are both gone; repeating it keeps the depth at 2.
        UiHelpers.navigateTo(nav, Destination(UiHelpers.folderRoute("B", null)))
        assertEquals(listOf("", "B"), nav.state.backStack.drop(1).map { UiHelpers.folderPathOf(it) })
        UiHelpers.navigateTo(nav, Destination(UiHelpers.folderRoute("B", null)))
        assertEquals(2, nav.state.backStack.size - 1)
    }

    @Test
    fun theStartFollowsLinksAndOpensPages() {
        // The link data is a relative folder route, and the started app must show that folder with
        // its path decoded to "Coran/Juz 1".
        val intent = Intent(app, MainActivity::class.java).setData(Uri.parse("dossier?chemin=Coran%2FJuz%201"))
        val activity = startApp(intent).get()
        assertTrue(activity.host.print().contains("texte \"Dossier : Coran/Juz 1\""))
        // Start index 1 makes track b the current one, so after settling the screen names b as
        // playing.
        UiHelpers.playTracks(activity, launcher(), ViewModelProvider(activity)[PlayerViewModel::class.java], listOf(track("a"), track("b")), 1)
        settle()
        assertTrue(activity.host.print().contains("texte \"En lecture : Titre b\""))
        activity.host.click("Mon compte")
        settle()
        // Opens the account screen, then the site link; the site address must appear and no dialog
        // may be shown.
        activity.host.click("Notre site")
        settle()
        val screen = activity.host.print()
        assertTrue(screen.contains("texte \"https://islam.example\""))
        assertFalse(screen.contains("dialogue"))
    }

    /**
     * Collects the input of every launch from launcher(); tests read it to see how many permission
     * requests were made.
     */
    private val launched = ArrayList<Any?>()

    /**
     * The registry records each input in onLaunch and never sends a result back, and the result
     * callback does nothing, so no permission is granted this way.
     */
    private fun launcher(): ActivityResultLauncher<String> {
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                launched += input
            }
        }
        return registry.register("permission", ActivityResultContracts.RequestPermission(), {})
    }

    /**
     * The artwork defaults to a relative path "/art/<id>.png", which playback resolves against the
     * media host (see the assert on the first item), while a full URL is kept unchanged.
     */
    private fun track(id: String, art: String? = "/art/$id.png") =
        Track(id, "Titre $id", "Imam", art, "Coran", Uri.parse("https://files.example/$id.mp3"))

    /**
     * Reads the media id of each timeline window in queue order, reusing the player's own window
     * object.
     */
    private fun ids(player: QueuePlayer) =
        (0 until player.getMediaItemCount()).map { player.getCurrentTimeline().getWindow(it, player.window, 0L).mediaItem.mediaId }

    @Test
    fun playTracksReplacesTheQueue() {
        val vm = PlayerViewModel(app)
        val player = vm.player!!
        val tracks = listOf(track("a"), track("b", "http://img/b.png"))
        // The permission has not been granted yet, so playTracks launches one POST_NOTIFICATIONS
        // request.
        UiHelpers.playTracks(app, launcher(), vm, tracks, 1)
        assertEquals(listOf<Any?>(Manifest.permission.POST_NOTIFICATIONS), launched)
        assertEquals(listOf("a", "b"), ids(player))
        assertEquals(1 to 0L, player.index to player.getCurrentPosition())
        assertTrue(player.playing && player.getPlaybackState() == 3)
        val first = player.getCurrentTimeline().getWindow(0, player.window, 0L).mediaItem
        // Each item carries its title, artist, artwork resolved against the media host, folder
        // under the "dossier" extra, and file URI as request metadata.
        assertEquals(listOf<Any?>("Titre a", "Imam", "https://media.example/art/a.png", "Coran", "https://files.example/a.mp3"),
            first.mediaMetadata.let { listOf(it.title, it.artist, it.artworkUri.toString(), it.extras!!.getString("dossier"), first.requestMetadata.mediaUri.toString()) })
        assertEquals("http://img/b.png", player.getCurrentMediaItem()!!.mediaMetadata.artworkUri.toString())

        // Once the permission is granted no second request is launched, and an out-of-range start
        // index 5 still leaves the queue as a, b.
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
        val queue = player.getCurrentMediaItem()
        player.position = 42_000L
        player.error = IllegalStateException("coupure")
        player.playing = false
        // Playing the same list again on the current track keeps the same media item instance,
        // clears the error, resumes playback and keeps the 42 s position.
        UiHelpers.playTracks(app, launcher(), vm, tracks, 0)
        assertTrue(queue === player.getCurrentMediaItem() && player.playing)
        assertTrue(player.getPlayerError() == null && player.getCurrentPosition() == 42_000L)

        // Another queue with the same current track keeps its position.
        UiHelpers.playTracks(app, launcher(), vm, listOf(track("c"), track("a")), 1)
        assertEquals(listOf("c", "a"), ids(player))
        assertEquals(42_000L, player.getCurrentPosition())
    }

    @Test
    fun remoteContentLoadsThroughTheAppClient() {
        // The first response is a PNG delayed by 300 ms so the loading state can be seen; the
        // second is a 404.
        val server = app.localServer()
        server.enqueue(MockResponse().setBody(png()).setBodyDelay(300, TimeUnit.MILLISECONDS))
        server.enqueue(MockResponse().setResponseCode(404))
        var path = "/logo.png"
        // The path is captured as a var, so a later compose() makes remoteContent load the new
        // address; a full URL on another host still reaches the local server, which records only
        // its path.
        val host = ComposeHost(hostLocals(app, Robolectric.buildActivity(MainActivity::class.java).get())) { c, _ ->
            UiHelpers.remoteContent(path, c, 0)
        }
        host.compose()
        // One idle pass, before the delayed body arrives, shows the loading placeholder.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.print().contains("chargement"))
        repeat(3) { settle() }
        assertEquals("/logo.png", server.takeRequest().path)
        assertTrue(host.print().contains("image \"https://media.example/logo.png\"\n"))
        // Clicking the loaded image switches it to its enlarged form.
        host.click("https://media.example/logo.png")
        settle()
        assertTrue(host.print().contains("image \"https://media.example/logo.png\" = agrandie"))
        path = "http://ailleurs.example/x.png"
        host.compose()
        settle()
        assertEquals("/x.png", server.takeRequest().path)
        // The 404 answer makes the content show its unavailable text instead of an image.
        assertTrue(host.print().contains("Image indisponible"))
        server.shutdown()
    }
}

/*
 * Runs the download queue end to end under Robolectric. Tracks are saved through the file manager
 * into the Room table, WorkManager's test driver runs the unique work "file_telechargements", and
 * TacheTelechargement fetches each file from a local MockWebServer. Each test reads the row's
 * status and byte count back from the DAO and checks the final and partial files on disk. In these
 * tests, a finished download leaves status 2, a 403 leaves status 3 with its bytes kept, and a 404
 * or a wrong length leaves status 4. The helpers wrap suspend calls in runBlocking, and runQueue
 * releases constraints and polls until a condition holds.
 */
package unnamed

import androidx.room.InvalidationTracker
import androidx.room.util.performSuspending
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import bf.islam.app.IslamBfApp
import bf.islam.app.telechargement.TacheTelechargement
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {
    private val app = RuntimeEnvironment.getApplication() as IslamBfApp
    private val manager get() = app.downloadFiles()
    private val dao get() = app.database.value.downloadService()
    /**
     * Responses are queued per test with enqueue, and the server is shut down in tearDown together
     * with both databases.
     */
    private val server = app.localServer()

    @Before
    fun setUp() {
        testWorkManager(app)
    }

    @After
    fun tearDown() {
        server.shutdown()
        app.database.value.close()
        WorkManagerImpl.getInstance(app).workDatabase.close()
    }

    /**
     * Saves a track and reads its row back by name; size becomes the expected byte count and path
     * the server path.
     */
    private fun track(name: String, size: Long = 10, path: String = "/audio/$name", trackId: String = "t") =
        runBlocking {
            manager.saveTrack(TrackRequest(name, "Imam", null, null, 60, trackId), TrackSource(path, size, null))
            dao.findTrack(name)!!
        }

    private fun setStatus(row: DownloadRequest, status: Int, bytes: Long = 0) =
        runBlocking { dao.updateStatus(row.id, status, bytes) }

    private fun row(row: DownloadRequest) = runBlocking { dao.find(row.id) }

    private fun worker() = TestListenableWorkerBuilder<TacheTelechargement>(app).build()

    private fun download(row: DownloadRequest) = runBlocking { worker().download(row) }

    /**
     * Writes a partial file as a stopped run would leave it, creating the download folder first if
     * needed.
     */
    private fun partial(row: DownloadRequest, text: String) =
        manager.partialFile(row).apply { parentFile!!.mkdirs(); writeText(text) }

    /** Lets WorkManager run the queue until [done] holds, 10 s at most. */
    private fun runQueue(done: () -> Boolean = { uniqueWork().all { it.state.isFinished } }) {
        // The test driver holds each work item until its constraints are marked met. Only the
        // items queued at this moment are released.
        uniqueWork().forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
        val end = System.currentTimeMillis() + 10_000
        // Polls every 50 ms and stops after 10 s even if done never holds, which leaves the
        // following asserts to fail.
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    private fun uniqueWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("file_telechargements").get()

    @Test
    fun workManagerDownloadsEveryPendingTrack() {
        val a = track("a.mp3")
        val b = track("b.mp3", size = 3, path = "/b?x=1")
        server.enqueue(MockResponse().setBody("0123456789"))
        server.enqueue(MockResponse().setBody("abc"))
        runQueue()
        assertEquals(setOf(WorkInfo.State.SUCCEEDED), uniqueWork().map { it.state }.toSet())
        // The worker adds dl=1 to the query, after "?" for a plain path and after "&" when the
        // path already has a query.
        assertEquals("/audio/a.mp3?dl=1", server.takeRequest().path)
        assertEquals("/b?x=1&dl=1", server.takeRequest().path)
        assertEquals("0123456789", manager.resolveFile(a).readText())
        assertEquals("abc", manager.resolveFile(b).readText())
        assertEquals(listOf(2, 2), listOf(row(a)!!.status, row(b)!!.status))
        assertFalse(manager.partialFile(a).exists())
        assertTrue(app.cache.value != null)
    }

    @Test
    fun resumeAppendsAfterBytesOnDiskOn206AndRewritesOn200() {
        val a = track("a.mp3")
        // Four bytes on disk make the request ask for "bytes=4-", and the 206 body is appended
        // after them.
        partial(a, "0123")
        server.enqueue(MockResponse().setResponseCode(206).setBody("456789"))
        assertEquals(DownloadState.Fini, download(a))
        assertEquals("bytes=4-", server.takeRequest().getHeader("Range"))
        assertEquals("0123456789", manager.resolveFile(a).readText())
        assertEquals(2, row(a)!!.status)

        val b = track("b.mp3")
        partial(b, "xxxx")
        // A 200 answer sends the whole file, so the four stale bytes are overwritten instead of
        // kept.
        server.enqueue(MockResponse().setBody("0123456789"))
        download(b)
        assertEquals("0123456789", manager.resolveFile(b).readText())
    }

    @Test
    fun refusedAndMissingFilesGetTheirStatus() {
        val a = track("a.mp3")
        partial(a, "0123")
        // A 403 ends the job with status 3 and keeps the four bytes already counted.
        server.enqueue(MockResponse().setResponseCode(403))
        assertEquals(DownloadState.Fini, download(a))
        assertEquals(3 to 4L, row(a)!!.let { it.status to it.downloadedBytes })

        val b = track("b.mp3")
        partial(b, "0123")
        // A 404 gives status 4 and deletes the partial file.
        server.enqueue(MockResponse().setResponseCode(404))
        assertEquals(DownloadState.Fini, download(b))
        assertEquals(4, row(b)!!.status)
        assertFalse(manager.partialFile(b).exists())

        // The whole file already on disk: 416 finishes it.
        val c = track("c.mp3", size = 4)
        partial(c, "0123")
        // The expected size is 4 and 4 bytes are already on disk. The 416 answer is taken as
        // complete, and the partial becomes the final file.
        server.enqueue(MockResponse().setResponseCode(416))
        assertEquals(DownloadState.Fini, download(c))
        assertEquals(2, row(c)!!.status)
        assertEquals("0123", manager.resolveFile(c).readText())
    }

    @Test
    fun wrongLengthsAndOtherFailures() {
        val a = track("a.mp3")
        // Twelve bytes arrive where ten are expected, which gives status 4 and leaves neither file
        // on disk.
        server.enqueue(MockResponse().setBody("0123456789AB"))
        assertEquals(DownloadState.Fini, download(a))
        assertEquals(4, row(a)!!.status)
        assertFalse(manager.partialFile(a).exists() || manager.resolveFile(a).exists())

        // A short file keeps its bytes with status 0 and the work retries.
        val b = track("b.mp3")
        // Six of ten bytes arrive. The row keeps status 0 with 6 bytes, and doWork asks
        // WorkManager to retry.
        server.enqueue(MockResponse().setBody("012345"))
        assertEquals(ListenableWorker.Result.retry(), runBlocking { worker().doWork() })
        assertEquals(0 to 6L, row(b)!!.let { it.status to it.downloadedBytes })

        // A 500 returns Coupure and changes neither the status nor the byte count, so a later run
        // resumes from byte 6.
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(DownloadState.Coupure, download(b))
        assertEquals(0 to 6L, row(b)!!.let { it.status to it.downloadedBytes })
    }

    @Test
    fun deletedRowDropsThePartialFile() {
        val a = track("a.mp3")
        val tmp = partial(a, "0123456789")
        // Deletes the row directly through the database, leaving the partial file behind.
        runBlocking { performSuspending(dao.database, false, true, DeleteBlock("a.mp3")) }
        // With no row left, finishDownload drops the partial and writes no final file, and it
        // still returns Fini.
        assertEquals(DownloadState.Fini, runBlocking { worker().finishDownload(a) })
        assertFalse(tmp.exists() || manager.resolveFile(a).exists())
    }

    @Test
    fun stopKeepsTheProgressAndTheNextRunResumes() {
        val a = track("a.mp3", size = 100_000)
        // 100 000 bytes are sent 4096 at a time every 200 ms, so the cancel below arrives during
        // the transfer.
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(100_000))).throttleBody(4096, 200, TimeUnit.MILLISECONDS))
        val work = uniqueWork().single().id
        runQueue { row(a)!!.downloadedBytes > 0 }
        // After the cancel, the row returns to status 0 with downloadedBytes equal to the partial
        // file's length.
        WorkManager.getInstance(app).cancelWorkById(work).result.get()
        runQueue { row(a)!!.status == 0 }
        val kept = manager.partialFile(a).length()
        assertEquals(0 to kept, row(a)!!.let { it.status to it.downloadedBytes })
        assertTrue(kept in 1 until 100_000)

        // The second response holds only the bytes still missing.
        server.enqueue(MockResponse().setResponseCode(206).setBody(Buffer().write(ByteArray(100_000 - kept.toInt()))))
        runBlocking { manager.resolve() }
        runQueue()
        // The first recorded request is the cancelled one, so the resumed request is the second.
        server.takeRequest()
        assertEquals("bytes=$kept-", server.takeRequest().getHeader("Range"))
        assertEquals(2 to 100_000L, row(a)!!.let { it.status to manager.resolveFile(a).length() })
    }

    @Test
    fun saveTrackWritesTheRowAndQueuesWork() {
        val a = track("Sourate.MP3")
        assertEquals(0, a.status)
        // The final name is 40 lowercase hexadecimal characters with a lowercase extension,
        // whatever the case of the track name. The partial path is the final path plus ".partiel".
        assertTrue(manager.resolveFile(a).name.matches(Regex("[0-9a-f]{40}\\.mp3")))
        assertEquals(manager.resolveFile(a).path + ".partiel", manager.partialFile(a).path)
        // With the Wi-Fi-only setting off, the work needs any connected network.
        assertEquals(NetworkType.CONNECTED, uniqueWork().single().constraints.requiredNetworkType)

        // A refused row is written again with its bytes; a finished one is left alone.
        setStatus(a, 3, 5)
        val again = track("Sourate.MP3", size = 20)
        // Saving again after status 3 resets the row to 0 and keeps the 5 bytes already counted.
        assertEquals(0 to 5L, again.status to again.downloadedBytes)
        setStatus(again, 2, 5)
        // A row at status 2 is not rewritten: the new size 30 is ignored and 20 remains.
        assertEquals(2 to 20L, track("Sourate.MP3", size = 30).let { it.status to it.expectedBytes })

        app.preferences.setUnmetered(true)
        WorkManager.getInstance(app).cancelAllWork().result.get()
        track("b.mp3")
        // With the preference on, newly queued work requires an unmetered network. The filter
        // skips the cancelled work that is still listed.
        assertEquals(NetworkType.UNMETERED, uniqueWork().single { !it.state.isFinished }.constraints.requiredNetworkType)
    }

    @Test
    fun restartEnqueuesOnlyWhenRowsChanged() {
        val a = track("a.mp3")
        WorkManager.getInstance(app).cancelAllWork().result.get()
        WorkManager.getInstance(app).pruneWork().result.get()
        // Row a is already at status 0, so restartPending changes nothing and queues nothing.
        runBlocking { manager.restartPending() }
        assertTrue(uniqueWork().isEmpty())
        setStatus(a, 1, 3)
        // The reset is a write that Room's observers hear of.
        val heard = CompletableDeferred<Set<String>>()
        dao.database.invalidationTracker.addObserver(object : InvalidationTracker.Observer("telechargements") {
            override fun onInvalidated(tables: Set<String>) { heard.complete(tables) }
        })
        // The row at status 1 is reset to 0, the telechargements observers are notified, and the
        // work is queued again.
        runBlocking { manager.restartPending() }
        assertEquals(0, row(a)!!.status)
        assertEquals(setOf("telechargements"), runBlocking { withTimeoutOrNull(5000) { heard.await() } })
        assertEquals(WorkInfo.State.ENQUEUED, uniqueWork().single().state)
    }

    @Test
    fun deleteTracksAndTheirFiles() {
        val a = track("a.mp3", trackId = "x")
        val b = track("b.mp3", trackId = "y")
        val files = listOf(a, b).map { manager.resolveFile(it).apply { parentFile!!.mkdirs(); writeText("1") } }
        partial(a, "0")
        // Only the rows with the given id among those listed are deleted, together with their
        // final and partial files.
        runBlocking { manager.deleteMatchingTracks("x", listOf(a, b)) }
        assertNull(row(a))
        assertFalse(files[0].exists() || manager.partialFile(a).exists())
        assertTrue(row(b) != null && files[1].exists())
        runBlocking { manager.deleteTrack("b.mp3") }
        assertNull(row(b))
        assertFalse(files[1].exists())
    }

    @Test
    fun processAllDropsPartialsOfFinishedFiles() {
        val a = track("a.mp3")
        val b = track("b.mp3")
        manager.resolveFile(a).apply { parentFile!!.mkdirs(); writeText("done") }
        partial(a, "01")
        partial(b, "01")
        // A partial file next to an existing final file is removed; a partial with no final file
        // is kept.
        runBlocking { manager.processAllTracks() }
        assertFalse(manager.partialFile(a).exists())
        assertTrue(manager.partialFile(b).exists())
    }

    @Test
    fun runOperationByKind() {
        val a = track("a.mp3")
        setStatus(a, 1)
        runBlocking { manager.runOperation(5) }
        assertEquals(0, row(a)!!.status)

        // A file in the download folder that has no row is removed by kind 6, while the row's
        // partial file stays.
        val orphan = File(manager.resolveFile(a).parentFile, "orphelin.mp3").apply { parentFile!!.mkdirs(); writeText("x") }
        val kept = partial(a, "01")
        runBlocking { manager.runOperation(6) }
        assertFalse(orphan.exists())
        assertTrue(kept.exists())

        manager.resolveFile(a).writeText("done")
        runBlocking { manager.runOperation(9) }
        assertFalse(kept.exists())

        WorkManager.getInstance(app).cancelAllWork().result.get()
        runBlocking { manager.runOperation(3) }
        assertEquals(WorkInfo.State.ENQUEUED, uniqueWork().last().state)
    }
}

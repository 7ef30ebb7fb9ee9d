/*
 * Queues track downloads and maps each database row to files named by hash in a private folder.
 * saveTrack writes a pending row in a transaction, then queues the unique TacheTelechargement
 * work, whose network need follows the preference source. resolveFile and partialFile derive each
 * row's paths, and the process, delete and cleanup methods use them to match files to rows. The
 * TrackOperations overrides forward to these methods so that runOperation can drive them by code.
 */
package unnamed

import android.content.Context
import androidx.room.util.performSuspending
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import bf.islam.app.data.BaseLocale
import bf.islam.app.telechargement.TacheTelechargement
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gère la logique métier de téléchargement des morceaux.
 */
class TrackDownloadManager(
    private val context: Context,
    private val dataSource: BaseLocale,
    private val networkPrefs: PreferenceSource
) : TrackOperations {

    /**
     * Every file this class creates or deletes sits directly in this folder, which cleanup lists
     * as a whole.
     */
    private val downloadDir = File(context.filesDir, "telechargements")

    suspend fun enqueueDownloads(replace: Boolean): Unit = enqueueDownloadsImpl(replace)
    private suspend fun enqueueDownloadsImpl(replace: Boolean) {
        // When the preference says unmetered, the work waits for an unmetered network, and
        // otherwise any connection will do.
        val networkType = if (networkPrefs.isUnmetered()) NetworkType.UNMETERED else NetworkType.CONNECTED
        val constraints = Constraints(
            requiredNetworkType = networkType
        )
        val request = OneTimeWorkRequestBuilder<TacheTelechargement>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()

        // REPLACE cancels any chain queued or running under this name and starts anew, while
        // APPEND_OR_REPLACE adds the work after that chain, or replaces it if the chain failed or
        // was cancelled.
        val policy = if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.APPEND_OR_REPLACE
        WorkManager.getInstance(context)
            .enqueueUniqueWork("file_telechargements", policy, request)
    }

    fun resolveFile(track: DownloadRequest): File {
        val name = track.name
        // The chain after the elvis applies only to the fallback, so a set extension is used as
        // is; a name like "Live.FLAC" yields "flac", while "intro" or "a.__" yields "mp3".
        val extension = track.extension ?: name.substringAfterLast('.', missingDelimiterValue = "mp3")
            .lowercase().filter { it.isLetterOrDigit() }
            .ifEmpty { "mp3" }
        // The 40-character hex SHA-1 of the name keeps the file name the same for the same title.
        val hash = MessageDigest.getInstance("SHA-1")
            .digest(name.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(downloadDir, "$hash.$extension")
    }

    fun partialFile(track: DownloadRequest): File {
        return File("${resolveFile(track).path}.partiel")
    }

    suspend fun saveTrack(request: TrackRequest, source: TrackSource): Unit = saveTrackImpl(request, source)
    private suspend fun saveTrackImpl(request: TrackRequest, source: TrackSource) {
        val dao = dataSource.downloadService()
        val existing = dao.findTrack(request.title)
        // A row already present whose status is anything but 3 or 4 is left untouched, and no work
        // is queued.
        if (existing != null && existing.status != 4 && existing.status != 3) {
            return
        }

        val nouveauTr = DownloadRequest(
            name = request.title,
            artistName = request.artist,
            albumName = request.album,
            extension = request.extension,
            duration = request.duration,
            trackId = request.trackId,
            streamUrl = source.url,
            expectedBytes = source.size,
            checksum = source.checksum,
            status = 0,
            downloadedBytes = existing?.downloadedBytes ?: 0L,
            addedAt = System.currentTimeMillis(),
            failureReason = null
        )

        // The row keeps any bytes already downloaded and is written in a transaction before the
        // work is queued.
        performSuspending(dao.database, false, true, TrackUpdateBlock(dao, nouveauTr))
        enqueueDownloads(replace = false)
    }

    suspend fun processAllTracks() {
        val dao = dataSource.downloadService()
        val tracks = performSuspending(dao.database, true, false) {
            dao.inFlightRequests()
        }

        tracks.forEach { track ->
            withContext(Dispatchers.IO) {
                // Drops the leftover partial file once the complete file is present.
                if (resolveFile(track).exists()) {
                    partialFile(track).delete()
                }
            }
        }
    }

    suspend fun restartPending() {
        val dao = dataSource.downloadService()
        // Work is queued again only when the block returns a positive count, and REPLACE then
        // cancels any running chain.
        val count = performSuspending(dao.database, false, true, RestartBlock())
        if (count > 0) {
            enqueueDownloads(replace = true)
        }
    }

    override suspend fun processAll() = processAllTracks()

    override suspend fun restart() = restartPending()

    /** Puts the pending rows back in the work queue. */
    override suspend fun resolve() = enqueueDownloads(replace = false)

    /** Deletes the files in the download folder that no row names. */
    override suspend fun cleanup() {
        // The complete and partial paths of every row are both kept, and File equality compares
        // paths, which match because all of them are built on downloadDir.
        val kept = dataSource.downloadService().all().flatMap { listOf(resolveFile(it), partialFile(it)) }.toSet()
        withContext(Dispatchers.IO) {
            // listFiles gives null when the folder is missing or unreadable, and then nothing is
            // deleted.
            downloadDir.listFiles()?.filter { it !in kept }?.forEach { it.delete() }
        }
    }

    /** A finished download leaves no partial file behind. */
    fun onDownloadComplete(track: DownloadRequest) {
        partialFile(track).delete()
    }

    suspend fun deleteTrack(name: String): Unit = deleteTrackImpl(name)
    private suspend fun deleteTrackImpl(name: String) {
        val dao = dataSource.downloadService()
        // An unknown name returns before any change is made, and otherwise the row is deleted
        // before both of its files.
        val track = dao.findTrack(name) ?: return
        performSuspending(dao.database, false, true, DeleteBlock(name))
        withContext(Dispatchers.IO) {
            resolveFile(track).delete()
            partialFile(track).delete()
        }
    }

    suspend fun deleteMatchingTracks(trackId: String, list: List<DownloadRequest>) {
        // Each match is looked up again by name, so an entry whose row is already gone is skipped.
        list.filter { it.trackId == trackId }.forEach { track ->
            deleteTrack(track.name)
        }
    }
}

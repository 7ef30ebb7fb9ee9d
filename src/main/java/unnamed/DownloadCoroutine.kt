package unnamed

import bf.islam.app.telechargement.TacheTelechargement
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun TacheTelechargement.doWork(tr: DownloadRequest): DownloadState {
    // Target file of the download
    val wallpaper = app.downloadFiles().partialFile(tr)
    // Make sure the parent directory exists
    wallpaper.parentFile?.mkdirs()

    // Progress
    val progress = DownloadProgress().apply {
        // A file larger than tr.expectedBytes is dropped so the download restarts from zero; e.g.
        // expectedBytes 1000 with 1200 bytes on disk gives bytes = 0. An expectedBytes of 0 or less skips
        // this check.
        wallpaper.let {
            // Check if the file has already been downloaded or written to
            bytes = if (it.exists()) {
                it.length()
            } else {
                0L
            }

            // The file on disk is larger than the expected size
            if (tr.expectedBytes in 1L..<bytes) {
                // Delete file
                it.delete()
                // Reset
                bytes = 0L
            }
        }
    }

    val repository = getRepository()

    repository.updateStatus(tr.id, 1, progress.bytes)
    showProgress(tr, progress.bytes)

    // Build the download URL
    val dl = buildString {
        // Append hostname
        append("https://files.example")
        append(tr.streamUrl)
        // Ask for a direct download
        if (tr.streamUrl.contains('?')) {
            // The path already carries a query string, so the flag is joined with '&'.
            append("&dl=1")
        } else {
            append("?dl=1")
        }
    }

    val requestBuilder = RequestBuilder()
    requestBuilder.url(dl)
    // With nothing on disk, no Range header is sent and the whole file is requested.
    if (progress.bytes > 0) {
        // Resume after the bytes already on disk
        requestBuilder.header("Range", "bytes=${progress.bytes}-")
    }
    val request = HttpRequest(requestBuilder)

    val call = HttpCall(
        app.http.client,
        request,
    )

    try {
        val httpResponse = call.execute()

        httpResponse.use {
            val seek = httpResponse.statusCode
            // Handle server stuff
            if (seek == 416 && progress.bytes > 0L && progress.bytes == tr.expectedBytes) {
                // Nothing left to send: the file is already complete
                return finishDownload(tr)
            } else if (seek == 401 || seek == 403) {
                getRepository().updateStatus(
                    tr.id,
                    3,
                    progress.bytes
                )

                return DownloadState.Fini
            } else if (seek == 404) {
                getRepository().updateStatus(tr.id, 4, 0)

                // Delete if exists
                wallpaper.delete()
                return DownloadState.Fini
            }

            // Give up on any other unsuccessful response
            if (!httpResponse.supportsRange) {
                getRepository().updateStatus(
                    tr.id, 0, progress.bytes
                )

                return DownloadState.Coupure
            }

            // Determine mode to enable append
            val append = seek == 206
            // Only a 206 continues the existing bytes. Any other accepted status means the whole
            // body, so the file is truncated and progress counted from zero.
            if (!append) {
                // Reset download progress
                progress.bytes = 0L
            }

            // Create an input stream and read the file in chunks
            FileOutputStream(wallpaper, append).use { fos ->
                val inputStream = httpResponse.body.source().inputStream()
                // Buffer
                val buffer = ByteArray(1024 * 64)
                var bytesRead: Int
                var lastUpdateTime = System.currentTimeMillis()

                // Process the result
                while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                    // Only bytesRead bytes are written; the rest of the buffer may hold data from
                    // an earlier read.
                    fos.write(buffer, 0, bytesRead)
                    progress.bytes += bytesRead.toLong()
                    // Emit progress at regular intervals (every 1 seconds)
                    val currentTime = System.currentTimeMillis()
                    val timeElapsed = currentTime - lastUpdateTime
                    // Repository updates, notifications and the removal and stop checks run at
                    // most once per second, so a stop is noticed only at the next tick.
                    if (timeElapsed >= 1000) { // Update every 1 seconds
                        // Update
                        lastUpdateTime = currentTime

                        // The download no longer exists: drop the partial file
                        // A stop cancels the coroutine: these reads and writes run all the same.
                        if (withContext(NonCancellable) { getRepository().find(tr.id) } == null) {
                            wallpaper.delete()
                            return DownloadState.Fini
                        }

                        // Stop requested: keep the progress made so far
                        if (isStopped) {
                            withContext(NonCancellable) { getRepository().updateStatus(tr.id, 0, progress.bytes) }
                            return DownloadState.Arrete
                        }

                        getRepository().updateStatus(tr.id, 1, progress.bytes)
                        showProgress(tr, progress.bytes)
                    }
                }
            }
        }
    } catch (e: IOException) {
        getRepository().let { repo ->
            repo.find(tr.id)?.let {
                // The file length is recorded, not progress.bytes, and only while the download
                // still exists.
                repo.updateStatus(tr.id, 0, wallpaper.length())
            }
        }

        return DownloadState.Coupure
    }

    return finishDownload(tr)
}

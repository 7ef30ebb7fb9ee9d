package unnamed

import bf.islam.app.telechargement.TacheTelechargement
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun TacheTelechargement.download(request: DownloadRequest): DownloadState {
    // Target file of the download
    val partialFile = app.downloadFiles().partialFile(request)
    // Make sure the parent directory exists
    partialFile.parentFile?.mkdirs()

    // Progress
    val progress = DownloadProgress().apply {
        // A file larger than request.expectedBytes is dropped so the download restarts from zero; e.g.
        // expectedBytes 1000 with 1200 bytes on disk gives bytes = 0. An expectedBytes of 0 or less skips
        // this check.
        partialFile.let {
            // Check if the file has already been downloaded or written to
            bytes = if (it.exists()) {
                it.length()
            } else {
                0L
            }

            // The file on disk is larger than the expected size
            if (request.expectedBytes in 1L..<bytes) {
                // Delete file
                it.delete()
                // Reset
                bytes = 0L
            }
        }
    }

    val repository = getRepository()

    repository.updateStatus(request.id, 1, progress.bytes)
    showProgress(request, progress.bytes)

    // Build the download URL
    val url = buildString {
        // Append hostname
        append("https://files.example")
        append(request.streamUrl)
        // Ask for a direct download
        if (request.streamUrl.contains('?')) {
            // The path already carries a query string, so the flag is joined with '&'.
            append("&dl=1")
        } else {
            append("?dl=1")
        }
    }

    val requestBuilder = RequestBuilder()
    requestBuilder.url(url)
    // With nothing on disk, no Range header is sent and the whole file is requested.
    if (progress.bytes > 0) {
        // Resume after the bytes already on disk
        requestBuilder.header("Range", "bytes=${progress.bytes}-")
    }
    val httpRequest = HttpRequest(requestBuilder)

    val call = HttpCall(
        app.http.client,
        httpRequest,
    )

    try {
        val httpResponse = call.execute()

        httpResponse.use {
            val statusCode = httpResponse.statusCode
            // Handle server stuff
            if (statusCode == 416 && progress.bytes > 0L && progress.bytes == request.expectedBytes) {
                // Nothing left to send: the file is already complete
                return finishDownload(request)
            } else if (statusCode == 401 || statusCode == 403) {
                getRepository().updateStatus(
                    request.id,
                    3,
                    progress.bytes
                )

                return DownloadState.Fini
            } else if (statusCode == 404) {
                getRepository().updateStatus(request.id, 4, 0)

                // Delete if exists
                partialFile.delete()
                return DownloadState.Fini
            }

            // Give up on any other unsuccessful response
            if (!httpResponse.isSuccessful) {
                getRepository().updateStatus(
                    request.id, 0, progress.bytes
                )

                return DownloadState.Coupure
            }

            // Determine mode to enable append
            val append = statusCode == 206
            // Only a 206 continues the existing bytes. Any other accepted status means the whole
            // body, so the file is truncated and progress counted from zero.
            if (!append) {
                // Reset download progress
                progress.bytes = 0L
            }

            // Create an input stream and read the file in chunks
            FileOutputStream(partialFile, append).use { fos ->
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
                        if (withContext(NonCancellable) { getRepository().find(request.id) } == null) {
                            partialFile.delete()
                            return DownloadState.Fini
                        }

                        // Stop requested: keep the progress made so far
                        if (isStopped) {
                            withContext(NonCancellable) { getRepository().updateStatus(request.id, 0, progress.bytes) }
                            return DownloadState.Arrete
                        }

                        getRepository().updateStatus(request.id, 1, progress.bytes)
                        showProgress(request, progress.bytes)
                    }
                }
            }
        }
    } catch (e: IOException) {
        getRepository().let { repo ->
            repo.find(request.id)?.let {
                // The file length is recorded, not progress.bytes, and only while the download
                // still exists.
                repo.updateStatus(request.id, 0, partialFile.length())
            }
        }

        return DownloadState.Coupure
    }

    return finishDownload(request)
}

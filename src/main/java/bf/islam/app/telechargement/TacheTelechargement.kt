/*
 * Drains the queue of pending downloads as a WorkManager coroutine worker. doWork first fills the
 * app cache if it is empty. It then loops: it reads the next pending request from the database,
 * runs download on the IO dispatcher, and keeps going while each result is Fini. An empty queue
 * ends in success, while a stop or any other state ends in retry. finishDownload checks the
 * partial file against the expected size, moves it into place and records a status code, and
 * showProgress turns the worker into a foreground notification.
 */
package bf.islam.app.telechargement

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.room.util.performSuspending
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import bf.islam.app.IslamBfApp
import bf.islam.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DownloadRequest
import unnamed.DownloadService
import unnamed.DownloadState
import unnamed.download
import unnamed.nextPendingDownload

class TacheTelechargement(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    val app = context.applicationContext as IslamBfApp

    override suspend fun doWork(): Result {
        // The cache is fetched only when it holds no value, so later runs in the same process
        // reuse it.
        if (app.cache.value == null) app.cache.value = app.valueSource().fetch()

        while (true) {
            // Checked on each pass, so a cancelled worker asks to be rescheduled instead of
            // reporting success.
            if (isStopped) return Result.retry()

            val repository = getRepository()
            // A null result from nextPendingDownload means nothing is left to fetch, so the work
            // ends with success.
            val request = performSuspending(repository.database, true, false) { connection ->
                nextPendingDownload(connection)
            } ?: return Result.success()

            val state = withContext(Dispatchers.IO) {
                download(request)
            }

            when (state) {
                // Only Fini moves on to the next request; any other state returns retry so
                // WorkManager runs the worker again later.
                DownloadState.Fini -> continue
                else -> return Result.retry()
            }
        }
    }

    // Statuts enregistres : 0 a reprendre, 2 termine, 4 fichier invalide.
    suspend fun finishDownload(request: DownloadRequest): DownloadState {
        val tmp = app.downloadFiles().partialFile(request)
        val repository = getRepository()

        // L'entree a pu etre supprimee entre-temps : on jette le fichier partiel.
        if (repository.find(request.id) == null) {
            tmp.delete()
            return DownloadState.Fini
        }

        // A non-positive expectedBytes means the size is unknown, so both size checks are skipped
        // and the file is accepted as is.
        val length = tmp.length()
        val size = request.expectedBytes
        // With 1000 bytes expected and 600 on disk, status 0 is stored with 600 so the download
        // resumes from there.
        if (size > 0L && length < size) {
            getRepository().updateStatus(request.id, 0, length)
            return DownloadState.Coupure
        }
        // With 1000 bytes expected and 1200 on disk, the file is discarded and status 4 is stored
        // with zero bytes, and Fini lets the loop move on.
        if (size > 0L && length > size) {
            tmp.delete()
            getRepository().updateStatus(request.id, 4, 0L)
            return DownloadState.Fini
        }

        val target = app.downloadFiles().resolveFile(request)
        // Any existing file at the destination is removed first so it cannot block the rename.
        target.delete()
        if (!tmp.renameTo(target)) {
            getRepository().updateStatus(request.id, 0, length)
            return DownloadState.Coupure
        }
        // Status 2 is recorded before onDownloadComplete runs, so the completion step sees the
        // entry as finished.
        getRepository().updateStatus(request.id, 2, length)

        val files = app.downloadFiles()
        withContext(Dispatchers.IO) {
            files.onDownloadComplete(request)
        }
        return DownloadState.Fini
    }

    /** Relaie la progression vers une notification de premier plan. */
    suspend fun showProgress(request: DownloadRequest, bytes: Long) {
        // For 250 of 1000 bytes this gives 25; coerceIn keeps an oversize file at 100, and an
        // unknown size gives 0 with an indeterminate bar.
        val pct = if (request.expectedBytes > 0) ((bytes * 100) / request.expectedBytes).toInt().coerceIn(0, 100) else 0
        val ctx = applicationContext

        val notification = NotificationCompat.Builder(ctx, "telechargements")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(ctx.getString(R.string.stat_downloading_message))
            .setContentText(request.name)
            .setProgress(100, pct, request.expectedBytes <= 0)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .build()

        // Android Q and later require a foreground service type, so data sync is passed there and
        // 0 is passed below Q. The fixed id 2001 makes each call update the same notification.
        val foreground = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(2001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(2001, notification, 0)
        }
        try {
            setForeground(foreground)
        } catch (e: Throwable) {
            // Un echec du passage au premier plan n'interrompt pas le telechargement.
        }
    }

    /**
     * The repository is looked up again from the app database on every call rather than kept in a
     * field.
     */
    fun getRepository(): DownloadService = app.database.value.downloadService()

}

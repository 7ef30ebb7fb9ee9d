/*
 * Runs a download job's process block through the job's runner and waits for its handle, then
 * clears the started and active flags and finishes the handle on every way out.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

suspend fun CoroutineScope.collectDownload(
    downloadJob: DownloadJob,
    taskSpec: TaskSpec,
    progressListener: ProgressListener,
    startOffset: Long
) {
    val jobHandle = downloadJob.jobHandle
    val job = this@collectDownload.coroutineContext.job
    var cause: CancellationException? = null
    try {
        downloadJob.started = true
        downloadJob.runner.run(
            RunPriority.Default,
            ProcessBlock(taskSpec, downloadJob, progressListener, startOffset, job)
        )
        jobHandle.join()
    } catch (ce: CancellationException) {
        // A cancellation is kept, handed to finish and rethrown only after cleanup, while any
        // other error finishes the handle with null and is rethrown at once.
        cause = ce
    } catch (e: Throwable) {
        downloadJob.started = false
        jobHandle.finish(null)
        downloadJob.active = false
        throw e
    }
    downloadJob.started = false
    jobHandle.finish(cause)
    downloadJob.active = false
    if (cause != null) throw cause
}

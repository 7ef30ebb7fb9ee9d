package unnamed

import java.io.OutputStream
import kotlin.concurrent.thread
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/** A download job run by collectDownload: its runner, its handle and its flags. */
class DownloadJob(val runner: JobRunner, val jobHandle: JobHandle = JobHandle()) {
    var started = false
    var active = true
}

/** Waits for the job's work; finish records how the job ended. */
class JobHandle {
    internal val work = CompletableDeferred<Unit>()
    var finished = false
        private set
    var cause: CancellationException? = null
        private set

    suspend fun join() = work.await()

    fun finish(cause: CancellationException?) {
        finished = true
        this.cause = cause
    }
}

enum class RunPriority(val threadPriority: Int) { Default(Thread.NORM_PRIORITY) }

/** Runs each block on its own thread at the given priority. */
class JobRunner {
    fun run(priority: RunPriority, block: Runnable) {
        thread(priority = priority.threadPriority) { block.run() }
    }
}

/** The bytes to download and where they are written, chunkSize at a time. */
class TaskSpec(val source: ByteArray, val target: OutputStream, val chunkSize: Int = 8192)

fun interface ProgressListener {
    fun onProgress(bytes: Long, total: Long)
}

/** Writes the task's bytes from offset on, reporting each chunk, until done or the coroutine ends. */
class ProcessBlock(
    private val taskSpec: TaskSpec,
    private val job: DownloadJob,
    private val listener: ProgressListener,
    private val offset: Long,
    private val coroutineJob: Job
) : Runnable {
    override fun run() {
        try {
            val total = taskSpec.source.size.toLong()
            var position = offset
            while (position < total && coroutineJob.isActive) {
                val count = minOf(taskSpec.chunkSize.toLong(), total - position).toInt()
                taskSpec.target.write(taskSpec.source, position.toInt(), count)
                position += count
                listener.onProgress(position, total)
            }
            job.jobHandle.work.complete(Unit)
        } catch (e: Throwable) {
            job.jobHandle.work.completeExceptionally(e)
        }
    }
}

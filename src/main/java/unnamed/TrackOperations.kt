package unnamed

/** Operations on the download queue, chosen by kind in runOperation. */
interface TrackOperations {
    suspend fun processAll()
    suspend fun resolve()
    suspend fun restart()
    suspend fun cleanup()
}

/*
 * Dispatches an operation code to a TrackOperations call, and unknown codes fall back to
 * processAll.
 */
package unnamed

suspend fun TrackOperations.runOperation(operationKind: Int) {
    when (operationKind) {
        0 -> processAll()
        1 -> resolve()
        2 -> restart()
        3 -> resolve()
        4 -> cleanup()
        5 -> restart()
        6 -> cleanup()
        else -> processAll()
    }
}

// Stand-in for the media player under the short names UiHelpers.kt calls: a queue of media items with
// a current index, position and playback state; the media item and its builder parts.
package unnamed

import android.net.Uri
import android.os.Bundle

/** A media item: a its id, e its metadata, f its request metadata. */
class a12(
    @JvmField val a: String, val clipping: q02, val local: Any?, val live: u02, @JvmField val e: f12,
    @JvmField val f: w02
)

class o02

class q02(val builder: o02)

/** Local configuration builder: e the DRM uuid, d the DRM licence uri. */
class r02 {
    @JvmField
    var e: Any? = null

    @JvmField
    var d: Any? = null
}

class t02

class u02(val builder: t02)

/** Request metadata builder: k the media uri. */
class xf(kind: Byte) {
    @JvmField
    var k: Uri? = null
}

class w02(builder: xf) {
    @JvmField
    val uri: Uri? = builder.k
}

/** Metadata builder: a title, b artist, n artwork, I extras. */
class e12 {
    @JvmField
    var a: CharSequence? = null

    @JvmField
    var b: CharSequence? = null

    @JvmField
    var n: Uri? = null

    @JvmField
    var I: Bundle? = null
}

class f12(builder: e12) {
    val title = builder.a
    val artist = builder.b
    val artwork = builder.n
    val extras = builder.I
}

/** A window of the timeline: b its media item. */
class PlayerWindow {
    lateinit var b: a12
}

/** The timeline of the queue; m fills the window of an index. */
class PlayerTimeline(private val items: List<a12>) {
    fun m(index: Int, window: PlayerWindow, defaultPosition: Long): PlayerWindow = window.also { it.b = items[index] }
}

/** A player of a queue: 1 idle, 2 buffering, 3 ready, 4 ended. */
class QueuePlayer {
    @JvmField
    val a = PlayerWindow()

    private var items: List<a12> = emptyList()
    var index = 0
        private set
    var position = 0L
    var state = 1
    var playing = false
    var error: Throwable? = null

    /** Told of the current item whenever the queue changes, as a player's listener. */
    var listener: ((a12?) -> Unit)? = null

    fun S(): Int = items.size

    fun E(): PlayerTimeline = PlayerTimeline(items)

    fun R(): a12? = items.getOrNull(index)

    fun f(): Throwable? = error

    fun b(): Int = state

    /** Prepares the queue, clearing an error. */
    fun c() {
        error = null
        state = if (items.isEmpty()) 4 else 3
    }

    fun u() {
        playing = true
    }

    fun Q(): Long = position

    /** Replaces the queue; a position below zero starts the item from its beginning. */
    fun e(queue: List<a12>, startIndex: Int, startPosition: Long) {
        items = queue
        index = startIndex
        position = if (startPosition < 0) 0L else startPosition
        state = 1
        listener?.invoke(R())
    }
}

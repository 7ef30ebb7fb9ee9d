// Stand-in for the media player that UiHelpers.kt calls: a queue of media items with
// a current index, position and playback state; the media item and its builder parts.
package unnamed

import android.net.Uri
import android.os.Bundle

class MediaItem(
    @JvmField val mediaId: String, val clipping: ClippingProperties, val local: Any?, val live: LiveConfiguration,
    @JvmField val mediaMetadata: MediaMetadata, @JvmField val requestMetadata: RequestMetadata
)

class ClippingConfigurationBuilder

class ClippingProperties(val builder: ClippingConfigurationBuilder)

class LocalConfigurationBuilder {
    @JvmField
    var drmUuid: Any? = null

    @JvmField
    var drmLicenseUri: Any? = null
}

class LiveConfigurationBuilder

class LiveConfiguration(val builder: LiveConfigurationBuilder)

class RequestMetadataBuilder(kind: Byte) {
    @JvmField
    var mediaUri: Uri? = null
}

class RequestMetadata(builder: RequestMetadataBuilder) {
    @JvmField
    val mediaUri: Uri? = builder.mediaUri
}

class MediaMetadataBuilder {
    @JvmField
    var title: CharSequence? = null

    @JvmField
    var artist: CharSequence? = null

    @JvmField
    var artworkUri: Uri? = null

    @JvmField
    var extras: Bundle? = null
}

class MediaMetadata(builder: MediaMetadataBuilder) {
    val title = builder.title
    val artist = builder.artist
    val artworkUri = builder.artworkUri
    val extras = builder.extras
}

/** A window of the timeline. */
class PlayerWindow {
    lateinit var mediaItem: MediaItem
}

/** The timeline of the queue. */
class PlayerTimeline(private val items: List<MediaItem>) {
    fun getWindow(index: Int, window: PlayerWindow, defaultPosition: Long): PlayerWindow = window.also { it.mediaItem = items[index] }
}

/** A player of a queue: 1 idle, 2 buffering, 3 ready, 4 ended. */
class QueuePlayer {
    @JvmField
    val window = PlayerWindow()

    private var items: List<MediaItem> = emptyList()
    var index = 0
        private set
    var position = 0L
    var state = 1
    var playing = false
    var error: Throwable? = null

    /** Told of the current item whenever the queue changes, as a player's listener. */
    var listener: ((MediaItem?) -> Unit)? = null

    fun getMediaItemCount(): Int = items.size

    fun getCurrentTimeline(): PlayerTimeline = PlayerTimeline(items)

    fun getCurrentMediaItem(): MediaItem? = items.getOrNull(index)

    fun getPlayerError(): Throwable? = error

    fun getPlaybackState(): Int = state

    /** Prepares the queue, clearing an error. */
    fun prepare() {
        error = null
        state = if (items.isEmpty()) 4 else 3
    }

    fun play() {
        playing = true
    }

    fun getCurrentPosition(): Long = position

    /** Replaces the queue; a position below zero starts the item from its beginning. */
    fun setMediaItems(queue: List<MediaItem>, startIndex: Int, startPosition: Long) {
        items = queue
        index = startIndex
        position = if (startPosition < 0) 0L else startPosition
        state = 1
        listener?.invoke(getCurrentMediaItem())
    }
}

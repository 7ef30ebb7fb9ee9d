package unnamed

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** Une ligne de la file : statut 0 a reprendre, 1 en cours, 2 termine, 3 refuse, 4 invalide. */
@Entity(tableName = "telechargements", indices = [Index(value = ["name"], unique = true)])
data class DownloadRequest(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val name: String,
    val artistName: String?,
    val albumName: String?,
    val extension: String?,
    val duration: Long,
    val trackId: String,
    val streamUrl: String,
    val expectedBytes: Long,
    val checksum: String?,
    val status: Int,
    val downloadedBytes: Long,
    val addedAt: Long,
    val failureReason: String?
)

/** Issue d'un telechargement : Fini passe a la ligne suivante, les autres relancent plus tard. */
enum class DownloadState { Fini, Coupure, Arrete }

class DownloadProgress {
    var bytes: Long = 0L
}

data class TrackRequest(
    val title: String,
    val artist: String?,
    val album: String?,
    val extension: String?,
    val duration: Long,
    val trackId: String
)

data class TrackSource(val url: String, val size: Long, val checksum: String?)

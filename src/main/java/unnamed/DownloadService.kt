/*
 * Reads and writes the telechargements download queue. Room implements the annotated queries of
 * DownloadService. The top-level function and the block classes take a raw SQLiteConnection
 * instead. nextPendingDownload picks the next row to fetch, and RestartBlock returns rows stuck at
 * status 1 to status 0. TrackUpdateBlock upserts by name through the DAO, ignoring its connection,
 * and DeleteBlock removes a row by name.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import bf.islam.app.data.BaseLocale

@Dao
abstract class DownloadService(val database: BaseLocale) {

    @Query("SELECT * FROM telechargements WHERE id = :id")
    abstract suspend fun find(id: Long): DownloadRequest?

    @Query("SELECT * FROM telechargements WHERE name = :name")
    abstract suspend fun findTrack(name: String): DownloadRequest?

    @Query("UPDATE telechargements SET status = :status, downloadedBytes = :bytes WHERE id = :id")
    abstract suspend fun updateStatus(id: Long, status: Int, bytes: Long)

    /** Rows still to download or being downloaded. */
    @Query("SELECT * FROM telechargements WHERE status IN (0, 1)")
    abstract fun inFlightRequests(): List<DownloadRequest>

    @Query("SELECT * FROM telechargements")
    abstract suspend fun all(): List<DownloadRequest>

    /**
     * REPLACE, together with the unique index on name, means inserting a name that already exists
     * deletes the old row and inserts this one. With id 0 the new row gets a freshly generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(request: DownloadRequest)
}

/** The oldest row with status 0, or null when nothing is pending. */
fun nextPendingDownload(connection: SQLiteConnection): DownloadRequest? =
    connection.prepare(
        "SELECT id, name, artistName, albumName, extension, duration, trackId, streamUrl, expectedBytes, " +
            "checksum, status, downloadedBytes, addedAt, failureReason FROM telechargements " +
            "WHERE status = 0 ORDER BY addedAt, id LIMIT 1"
    ).use { st ->
        if (!st.step()) return null
        // Nullable columns go through this helper. Columns 1, 6 and 7 are read with getText
        // directly because the entity declares them non-null.
        fun text(i: Int) = if (st.isNull(i)) null else st.getText(i)
        // The arguments follow the SELECT column order by index, so changing either list means
        // changing both.
        DownloadRequest(
            st.getLong(0), st.getText(1), text(2), text(3), text(4), st.getLong(5), st.getText(6),
            st.getText(7), st.getLong(8), text(9), st.getInt(10), st.getLong(11), st.getLong(12), text(13)
        )
    }

/** Writes the row, replacing the one with the same name. */
class TrackUpdateBlock(private val dao: DownloadService, private val request: DownloadRequest) :
    (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) = dao.insert(request)
}

/** Rows left running by a stopped process go back to status 0; returns how many changed. */
class RestartBlock : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int {
        // The count is taken before the update on the same connection, so it reports the rows the
        // update resets. For example, 3 rows at status 1 give 3.
        val count = connection.prepare("SELECT COUNT(*) FROM telechargements WHERE status = 1").use { it.step(); it.getInt(0) }
        connection.prepare("UPDATE telechargements SET status = 0 WHERE status = 1").use(SQLiteStatement::step)
        return count
    }
}

class DeleteBlock(private val name: String) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // The name is bound as a parameter, and no row with that name simply deletes nothing.
        connection.prepare("DELETE FROM telechargements WHERE name = ?").use {
            it.bindText(1, name)
            it.step()
        }
    }
}

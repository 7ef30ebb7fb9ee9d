package bf.islam.app.data

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.DownloadRequest
import unnamed.DownloadService

/** Base Room de l'application : la file des telechargements. */
@Database(entities = [DownloadRequest::class], version = 1, exportSchema = false)
abstract class BaseLocale : RoomDatabase() {
    abstract fun downloadService(): DownloadService
}

package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dornerio.tbapp.models.misc.VideoModule

/**
 * Watched intervals of video modules, kept on the device until they are sent.
 */
@Dao
interface VideoModuleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideoModule(videoModule: VideoModule)

    /**
     * The module's intervals saved at updatedTs were sent: its row is dropped, unless intervals
     * saved later have replaced it since.
     */
    @Query("DELETE FROM video_modules WHERE moduleId = :moduleId AND updatedTs <= :updatedTs")
    fun updateVideoModule(updatedTs: Long, moduleId: String)

    @Query("SELECT * FROM video_modules")
    fun getAllVideoModules(): List<VideoModule>
}

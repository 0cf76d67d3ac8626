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

    @Query("UPDATE video_modules SET updatedTs = :updatedTs WHERE moduleId = :moduleId")
    fun updateVideoModule(updatedTs: Long, moduleId: String)

    @Query("SELECT * FROM video_modules")
    fun getAllVideoModules(): List<VideoModule>
}

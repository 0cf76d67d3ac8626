/*
 * Room queries over video_downloads, the table of offline videos and their download state. A row
 * is written whole by insert, then changed in place by the UPDATE queries for state, progress and
 * module item view type. Reads look rows up by video, by course or across the table, and the
 * counts and course lookups that filter on the stored state see only finished downloads.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.viewType.ModuleItemViewType

/**
 * Videos downloaded for offline playback, one row per video. isDownloaded holds the download
 * state (LessonActionKeys' STATE_ values; 3 is downloaded).
 */
@Dao
interface VideoDownloadDao {

    /**
     * A row that clashes with a stored one on a key replaces it instead of failing, so saving a
     * video's config again overwrites the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(config: VideoDownloadConfig)

    @Query("DELETE FROM video_downloads WHERE videoId = :videoId")
    fun deleteById(videoId: String)

    @Query("SELECT COUNT(*) FROM video_downloads WHERE isDownloaded = 3")
    suspend fun countDownloads(): Int

    /**
     * Counts rows in every download state, unlike countDownloads.
     */
    @Query("SELECT COUNT(*) FROM video_downloads")
    fun count(): Int

    /**
     * Gives 0 when the video has no row.
     */
    @Query("SELECT COUNT(*) FROM video_downloads WHERE videoId = :videoId")
    fun countById(videoId: String): Int

    /**
     * Counts each course once, however many of its videos are finished: two finished videos of one
     * course and one of another give 2.
     */
    @Query("SELECT COUNT(DISTINCT courseId) FROM video_downloads WHERE isDownloaded = 3")
    fun getDownloadedCourseCount(): Int

    /** The downloaded videos of a course, whose licences can run out. */
    @Query("SELECT * FROM video_downloads WHERE courseId = :courseId AND isDownloaded = 3")
    fun findExpiringByCourse(courseId: String): List<VideoDownloadConfig>?

    @Query("SELECT * FROM video_downloads WHERE courseId = :courseId")
    fun findByCourse(courseId: String): List<VideoDownloadConfig>

    @Query("SELECT * FROM video_downloads")
    fun getAll(): List<VideoDownloadConfig>

    @Query("SELECT * FROM video_downloads WHERE videoId = :videoId")
    fun findConfig(videoId: String): VideoDownloadConfig?

    @Query("SELECT * FROM video_downloads WHERE videoId = :videoId")
    fun getVideoConfig(videoId: String): VideoDownloadConfig?

    @Query("SELECT downloadProgress FROM video_downloads WHERE videoId = :videoId")
    fun getProgress(videoId: String): Int?

    @Query("UPDATE video_downloads SET moduleItemViewType = :moduleItem WHERE videoId = :videoId")
    fun updateModuleItem(videoId: String, moduleItem: ModuleItemViewType)

    @Query("UPDATE video_downloads SET isDownloaded = :downloadState WHERE videoId = :videoId")
    fun updateDownloadState(videoId: String, downloadState: Int)

    /** Stores a video's state and progress; gives the number of rows changed (0 when not stored). */
    @Query("UPDATE video_downloads SET isDownloaded = :downloadState, downloadProgress = :downloadProgress WHERE videoId = :videoId")
    fun getActionFlag(videoId: String, downloadState: Int, downloadProgress: Int): Int
}

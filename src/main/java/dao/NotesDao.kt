package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Notes

/** The notes students take on videos, one row per module, kept on the device. */
@Dao
interface NotesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveNotes(notes: Notes)

    @Query("UPDATE notes SET offlineUpdated = :isUpdated WHERE moduleId = :moduleId")
    suspend fun setOfflineUpdated(isUpdated: Boolean, moduleId: String)

    @Query("SELECT * FROM notes")
    suspend fun getAllNotes(): List<Notes>

    @Query("SELECT * FROM notes WHERE moduleId = :moduleId")
    suspend fun getNotes(moduleId: String): Notes?
}

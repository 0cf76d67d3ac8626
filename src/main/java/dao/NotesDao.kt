package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Notes

/**
 * The notes of each module kept on the device, one row a module; offlineUpdated marks the rows
 * changed while offline and not yet sent.
 */
@Dao
interface NotesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveNotes(notes: Notes)

    @Query("UPDATE module_notes SET offlineUpdated = :isUpdated WHERE moduleId = :moduleId")
    fun setOfflineUpdated(isUpdated: Boolean, moduleId: String)

    @Query("SELECT * FROM module_notes")
    fun getAllNotes(): List<Notes>

    @Query("SELECT * FROM module_notes WHERE moduleId = :moduleId")
    fun getNotes(moduleId: String): Notes?
}

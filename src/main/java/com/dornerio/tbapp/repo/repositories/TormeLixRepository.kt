/*
 * Keeps each module's notes in the local database and reconciles them with the notes API:
 * downloads merge server notes into stored ones, local add, update and delete edits keep note ids
 * equal to list positions, and uploads send pending image files before posting the whole list. An
 * in-memory snapshot of the last notes shown lets the repository report whether stored notes
 * changed since then. Saved notes fetched page by page build up in one shared list. Modules edited
 * offline are flagged so their ids can be collected for a later upload.
 */
package com.dornerio.tbapp.repo.repositories

import android.text.TextUtils

import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.models.courseVideo.notes.models.AddNotesItem
import com.dornerio.tbapp.models.courseVideo.notes.models.GetUserModuleNotesResponse.GetUserModuleNotesResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.GetUserModuleNotesResponse.Note as ResponseNote
import com.dornerio.tbapp.models.courseVideo.notes.models.PostNoteList
import com.dornerio.tbapp.models.courseVideo.notes.models.PostUserModuleNotesBody
import com.dornerio.tbapp.models.courseVideo.notes.models.PostUserModulesResponse.PostUserModuleNotesResponse
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Notes
import com.dornerio.tbapp.models.vault.savedNotes.SavedNotes
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences

import app.live.lesson.OfflineImageStore

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody

class TormeLixRepository : BaseRepository() {
    private val notesDao = AppDatabase.getDatabase().notesDao()
    /**
     * Snapshot of the notes last handed out or compared; hasNotesChanged diffs against it and then
     * replaces it.
     */
    private val offlineNotes = mutableListOf<Any>()
    private val notesApi = StudentsRepo()
    /**
     * Grows across calls to getSavedModuleNotes and is never cleared here, so pages accumulate.
     */
    val savedStudentNotes = mutableListOf<Any>()

    /**
     * Reports a difference in count or in any position, then always overwrites the snapshot, so a
     * second call with unchanged notes returns false.
     */
    private fun hasNotesChanged(notes: Notes): Boolean {
        return when {
            offlineNotes.filterIsInstance<Note>().size < notes.notes.size
            -> true
            offlineNotes.filterIsInstance<Note>().size > notes.notes.size
            -> true
            else -> {
                offlineNotes.mapIndexed { index, note ->
                    note != notes.notes[index]
                }.any { it }
            }
        }.also {
            offlineNotes.clear()
            offlineNotes.addAll(notes.notes)
        }
    }

    /**
     * Adds only notes not already present and with both parentId and entityId set, then returns
     * the shared list itself rather than a copy.
     */
    private fun collectSavedNotes(notes: SavedNotes): MutableList<Any> {
        notes.data?.studentNotes?.forEach { note ->
            if (note !in savedStudentNotes) {
                if (note.parentId == null || note.entityId == null) return@forEach
                savedStudentNotes.add(note)
            }
        }
        return savedStudentNotes
    }

    /**
     * The snapshot receives the notes before the trailing AddNotesItem is appended, so it holds
     * notes only; an empty module yields an empty list with no AddNotesItem.
     */
    private fun buildNotesItems(notes: Notes): List<Any> {
        offlineNotes.clear()
        return mutableListOf<Any>()
            .apply { addAll(notes.notes) }
            .also(offlineNotes::addAll)
            .apply { if (isNotEmpty()) add(AddNotesItem()) }
    }

    private suspend fun syncNotesFromResponse(response: GetUserModuleNotesResponse, moduleId: String): Boolean {
        return syncDbNotes(response.data.moduleNotes.note, moduleId)
    }

    /**
     * Returns true only when the server has more notes than the database, or the same count with a
     * differing type or value at some position. Example: 2 stored notes and 3 from the server
     * gives true and stores the 3 converted server notes.
     */
    private suspend fun syncDbNotes(
        responseNotes: List<ResponseNote>?,
        moduleId: String,
    ): Boolean {
        val mergedNotes = ArrayList<Note>()
        val dbNotes: Notes = getNotesFromDB(moduleId)
        val dbSize = dbNotes.notes.size
        var isUpdated = false
        if (responseNotes != null) {
            if (dbSize < responseNotes.size) {
                isUpdated = true
                for (responseNote in responseNotes) {
                    mergedNotes.add(responseNote.toNote())
                }
            } else if (dbSize == responseNotes.size) {
                for ((index, note) in dbNotes.notes.withIndex()) {
                    // Text notes compare their text, every other type compares its image URL,
                    // against the server value.
                    val isChanged = note.type != responseNotes[index].type ||
                        (if (note.type == "text") note.text else note.imageUrl) != responseNotes[index].value
                    val mergedNote = mergeNote(note, responseNotes[index])
                    if (isChanged) {
                        isUpdated = true
                    }
                    mergedNotes.add(mergedNote)
                }
            }
            // With fewer notes on the server than in the database, an empty list is saved
            for ((index, note) in mergedNotes.withIndex()) {
                note.noteId = index
            }
            notesDao.saveNotes(Notes(moduleId, mergedNotes, "", false))
        }
        return isUpdated
    }

    /**
     * Keeps noteId equal to position after an insert or removal; non-Note items keep their place
     * in the count.
     */
    private fun assignNoteIds(list: List<Any>) {
        list.forEachIndexed { index, item ->
            when (item) {
                is Note -> item.noteId = index
            }
        }
    }

    /**
     * A type change replaces the note outright; otherwise the stored note is edited in place,
     * keeping its other fields.
     */
    private fun mergeNote(
        note: Note,
        responseNote: ResponseNote,
    ): Note {
        return when {
            note.type != responseNote.type -> responseNote.toNote()
            note.type == "text"            -> {
                if (note.text != responseNote.value) {
                    note.text = responseNote.value
                }
                note
            }
            else                           -> {
                // A new image URL makes the cached file stale, so it is deleted and the offline
                // path cleared for a fresh download.
                if (note.imageUrl != responseNote.value) {
                    note.imageUrl = responseNote.value
                    OfflineImageStore.deleteImage(note.offlineImagePath!!)
                    note.offlineImagePath = ""
                }
                note
            }
        }
    }

    /**
     * Requires noteId to be a valid index into localNotes. Image notes match on type alone; types
     * other than text and image never match.
     */
    private fun isSameNote(
        localNotes: List<Note>,
        note: Note,
    ): Boolean {
        val localNote = localNotes[note.noteId]
        return note.type == localNote.type && (when (note.type) {
            "text" -> note.text == localNote.text
            "image" -> true
            else -> false
        })
    }

    /**
     * The server value lands in a different constructor argument for text and for other types; the
     * id 0 is replaced when syncDbNotes renumbers.
     */
    private fun ResponseNote.toNote(): Note {
        return if (type == "text") {
            Note(0, type, "", "", value, "", "")
        } else {
            Note(0, type, "", value, "", "", "")
        }
    }

    /**
     * The fetch finishes before the merge starts, so the two run one after the other; the result
     * is syncDbNotes' update flag.
     */
    suspend fun getUserModuleNotes(moduleId: String) = withContext(ioDispatcher) {
        val userModuleNotes = async { notesApi.getUserModuleNotes(moduleId) }
        async { syncNotesFromResponse(userModuleNotes.await(), moduleId) }.await()
    }

    suspend fun isNoteUpdated(moduleId: String) = withContext(ioDispatcher) {
        val moduleNotes = async { getNotesFromDB(moduleId) }.await()
        hasNotesChanged(moduleNotes)
    }

    /**
     * An empty list takes the note by appending, whatever its noteId; otherwise the note replaces
     * the entry at noteId, which must lie within the list.
     */
    suspend fun updateNote(moduleId: String, note: Note, isOfflineUpdated: Boolean) {
        val moduleNotes = getNotesFromDB(moduleId)
        moduleNotes.offlineUpdated = isOfflineUpdated
        val notesList = moduleNotes.notes
        val noteList = if (notesList.isEmpty()) {
            notesList.apply { add(note) }
        } else {
            notesList.apply {
                set(note.noteId, note)
            }
        }
        moduleNotes.notes = noteList
        notesDao.saveNotes(moduleNotes)
    }

    suspend fun setModuleOfflineUpdated(isUpdated: Boolean, moduleId: String) {
        notesDao.setOfflineUpdated(isUpdated, moduleId)
    }

    suspend fun uploadNotesScreenshot(image: MultipartBody.Part) = withContext(ioDispatcher) {
        val uploadImage = async { notesApi.uploadImage(image) }
        uploadImage.await()
    }

    /**
     * Example: with 3 stored notes and noteId 1, the note is inserted at 1 and the old entries at
     * 1 and 2 become ids 2 and 3; a noteId of 3 or more appends.
     */
    suspend fun addNote(moduleId: String, note: Note, isOfflineUpdated: Boolean) {
        val moduleNotes = getNotesFromDB(moduleId)
        moduleNotes.offlineUpdated = isOfflineUpdated
        val notesList = moduleNotes.notes
        if (note.noteId < notesList.size) {
            notesList.add(note.noteId, note)
        } else {
            notesList.add(note)
        }
        val noteList = notesList

        assignNoteIds(noteList)

        moduleNotes.notes = noteList
        notesDao.saveNotes(moduleNotes)
    }

    /**
     * Nothing is removed or saved when noteId is out of range or the stored note at that index no
     * longer matches.
     */
    suspend fun deleteNote(moduleId: String, note: Note, isOfflineUpdated: Boolean) {
        val moduleNotes = getNotesFromDB(moduleId)
        moduleNotes.offlineUpdated = isOfflineUpdated
        val localNotes = moduleNotes.notes
        if (note.noteId < localNotes.size) {
            val noteSame = isSameNote(localNotes, note)
            if (noteSame) {
                localNotes.removeAt(note.noteId)
                // The offline file of the passed note, not of the stored one, is deleted.
                if (note.type == "image") note.offlineImagePath?.let { OfflineImageStore.deleteImage(it) }
                assignNoteIds(localNotes)
                moduleNotes.notes = localNotes
                notesDao.saveNotes(moduleNotes)
            }
        }
    }

    /**
     * Images are uploaded first so every image note has a URL when the body is built; if an upload
     * fails the exception propagates and nothing is posted.
     */
    suspend fun downloadImageAndPostNotes(
        moduleId: String,
        entityId: String,
        isCourse: Boolean,
        courseId: String,
        entityType: String,
        source: String,
    ): PostUserModuleNotesResponse {
        return withContext(ioDispatcher) {
            downloadImageUrls(moduleId)
            val notesItems = getPostNotesItem(moduleId, entityId, isCourse, courseId, entityType, source)
            notesApi.postUserModuleNotes(notesItems)
        }
    }

    suspend fun downloadImageUrls(moduleId: String) {
        val moduleNotes = getNotesFromDB(moduleId)
        val notes = moduleNotes.notes
        // Only image notes without a URL are uploaded, from their offline path. The list is saved
        // even if some uploads fail; a failure is then thrown, so no note is posted without its
        // image.
        var failure: Throwable? = null
        notes.forEach { note ->
            if (note.type == "image" && TextUtils.isEmpty(note.imageUrl)) {
                val imagePart = OfflineImageStore.createImagePart(note.offlineImagePath!!)
                // A failed upload leaves the note without an image URL
                kotlin.runCatching {
                    note.imageUrl = withContext(ioDispatcher) {
                        notesApi.uploadImage(imagePart)
                    }.imageUrl.url
                }.onFailure { failure = it }
            }
        }
        moduleNotes.notes = notes
        notesDao.saveNotes(moduleNotes)
        failure?.let { throw it }
    }

    /**
     * Collects ids of modules flagged as edited offline.
     */
    suspend fun getModuleIdList(): ArrayList<String> {
        val list = ArrayList<String>()
        notesDao.getAllNotes().forEach { notes ->
            if (notes.offlineUpdated) list.add(notes.moduleId)
        }
        return list
    }

    suspend fun getNotesFromDB(moduleId: String): Notes {
        // A module with no stored row yields a new, unsaved empty record.
        return notesDao.getNotes(moduleId) ?: Notes(moduleId, ArrayList(), "", false)
    }

    suspend fun getOfflineUserModuleNotes(moduleId: String) = withContext(ioDispatcher) {
        val moduleNotes = async { getNotesFromDB(moduleId) }
        buildNotesItems(moduleNotes.await())
    }

    /**
     * Each note contributes its text or image URL, asserted non-null.
     */
    suspend fun getPostNotesItem(
        moduleId: String,
        entityId: String,
        isCourse: Boolean,
        courseId: String,
        entityType: String,
        source: String,
    ): PostUserModuleNotesBody {
        val moduleNotes = getNotesFromDB(moduleId)
        val notesList = ArrayList<PostNoteList>()
        moduleNotes.notes.forEach { notes ->
            val noteItem = PostNoteList(
                notes.type,
                (if (notes.type == "text") notes.text else notes.imageUrl)!!,
                false
            )
            notesList += noteItem
        }
        // Example: isCourse true sends courseId with entityType; false sends entityId with type
        // course.
        val id = if (isCourse) courseId else entityId
        val type = if (isCourse) entityType else "course"
        val userId = MySharedPreferences.getUserId()
        return PostUserModuleNotesBody(moduleId, userId, notesList, id, type, source)
    }

    /**
     * Returns the accumulated list of all pages fetched so far, not only the requested page.
     */
    suspend fun getSavedModuleNotes(pageNumber: Int, pageSize: Int) = withContext(ioDispatcher) {
        val savedNotes = async { notesApi.getSavedNotes(pageNumber, pageSize) }
        collectSavedNotes(savedNotes.await())
    }
}

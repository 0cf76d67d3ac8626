package com.dornerio.tbapp.models.courseVideo.notes.models.GetUserModuleNotesResponse

/** The notes the server keeps for a student's module. */
data class GetUserModuleNotesResponse(val data: Data) {
    data class Data(val moduleNotes: ModuleNotes)

    data class ModuleNotes(val note: List<Note>?)
}

package com.dornerio.tbapp.models.courseVideo.notes.models.PostUserModulesResponse

/** The answer to saving a module's notes. */
data class PostUserModuleNotesResponse(val success: Boolean)

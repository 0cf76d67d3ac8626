package com.dornerio.tbapp.models.currentAffair

/** The notes the reader bookmarked. */
data class BookmarkResponse(val data: Data?) {
    data class Data(val notes: ArrayList<NetworkNote>?)
}

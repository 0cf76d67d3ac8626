package com.dornerio.tbapp.models.bundles

/** Asks for the user's library; type "Lesson" opens the saved lessons. */
data class UserLibraryBundle(val type: String?)

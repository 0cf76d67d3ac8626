package com.dornerio.tbapp.models.common

/** Posted when the student's profile picture upload finished. */
data class ProfileUpload(val isSuccessFull: Boolean)

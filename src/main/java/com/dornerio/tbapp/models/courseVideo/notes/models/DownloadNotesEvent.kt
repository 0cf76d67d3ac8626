package com.dornerio.tbapp.models.courseVideo.notes.models

/** Posted when the notes download row is clicked. */
class DownloadNotesEvent

package com.dornerio.tbapp.models.events.vault

import com.dornerio.tbapp.models.savedItems.SubjectGridItem

/** Posted when a subject of the saved items grid is tapped. */
data class EventSubjectGridItemClick(val item: SubjectGridItem)

package com.dornerio.tbapp.models.velviRa

/** A course's short description row. */
data class ShortDescriptionItem(val shortDescription: String)

package com.dornerio.tbapp.models.calveDex

/** The title row of a skill course's technologies. */
data class CalveDexTechnologiesTaughtTitleItemData(val title: String)

package com.dornerio.tbapp.models.galveVan.components

/**
 * The "go to old practice" row: a title, a subtitle and the remote-config key under which the
 * old practice is switched off.
 */
data class GoToOldPracticeTitleWithSubtitle(
    val title: String,
    val subTitle: String = "",
    val oldPracticeRemoveKey: String? = null
)

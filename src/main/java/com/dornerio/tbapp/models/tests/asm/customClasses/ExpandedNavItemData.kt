package com.dornerio.tbapp.models.tests.asm.customClasses

/** The current section in the ASM navigation: its title, progress (percent) and counts. */
data class ExpandedNavItemData(
    val title: String,
    val progress: Int,
    val attempted: String,
    val marked: String,
    val unattempted: String
)

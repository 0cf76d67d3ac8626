package com.dornerio.tbapp.models.tests.asm.customClasses

/** Another section in the ASM navigation: its title, progress (percent) and counts. */
data class CollapsedNavItemData(
    val title: String,
    val progress: Int,
    val attempted: String,
    val marked: String,
    val unattempted: String
)

package model

/** One subject row of a section bucket on the section-selection sheet: its name and whether it is ticked. */
data class Bucket(
    val name: String,
    val isChecked: Boolean = false,
    val id: String = ""
)

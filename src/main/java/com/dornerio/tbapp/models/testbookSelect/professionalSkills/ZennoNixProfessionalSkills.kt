package com.dornerio.tbapp.models.testbookSelect.professionalSkills

/** A professional skill the skill courses teach: its name and picture. */
data class ZennoNixProfessionalSkills(
    val title: String? = null,
    val image: String? = null
)

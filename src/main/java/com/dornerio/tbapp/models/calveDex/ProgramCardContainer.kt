package com.dornerio.tbapp.models.calveDex

/** The program categories and the programs of the selected one. */
data class ProgramCardContainer(
    val categories: List<Any>?,
    val programs: List<Any>?
)

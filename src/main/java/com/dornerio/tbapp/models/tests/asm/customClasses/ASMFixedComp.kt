package com.dornerio.tbapp.models.tests.asm.customClasses

/** The comprehension passage of a fixed page, with and without its images. */
data class ASMFixedComp(
    val imageLessComp: String,
    val comp: String
)

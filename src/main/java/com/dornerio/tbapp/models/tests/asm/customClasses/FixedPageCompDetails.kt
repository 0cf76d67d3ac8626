package com.dornerio.tbapp.models.tests.asm.customClasses

/** A fixed comprehension page: the passage rows and the question rows. */
data class FixedPageCompDetails(
    val compList: ArrayList<Any>,
    val questionsList: ArrayList<Any>
)

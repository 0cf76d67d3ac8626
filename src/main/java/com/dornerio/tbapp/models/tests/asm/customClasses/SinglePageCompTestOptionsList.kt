package com.dornerio.tbapp.models.tests.asm.customClasses

import com.dornerio.tbapp.models.tests.asm.Option

/** The options of a single-page comprehension question, with the student's answer and mark. */
data class SinglePageCompTestOptionsList(
    val optionList: ArrayList<Option>,
    var attemptedOption: String,
    var isMarked: Boolean,
    val sectionNumber: Int,
    val questionId: String
)

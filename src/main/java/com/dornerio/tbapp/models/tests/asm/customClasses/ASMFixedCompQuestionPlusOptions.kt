package com.dornerio.tbapp.models.tests.asm.customClasses

import com.dornerio.tbapp.models.tests.asm.Option

/** A question of a fixed comprehension page with its options and the student's answer and mark. */
data class ASMFixedCompQuestionPlusOptions(
    val question: String,
    val options: ArrayList<Option>,
    var attemptedOption: String,
    var isMarked: Boolean,
    val sectionNumber: Int,
    val questionId: String
)

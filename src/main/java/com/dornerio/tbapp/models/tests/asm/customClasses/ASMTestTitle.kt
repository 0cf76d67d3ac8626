package com.dornerio.tbapp.models.tests.asm.customClasses

import androidx.annotation.StringRes

/**
 * A title row of an ASM test page: its text and subtitle, and for a comprehension range the
 * section and the numbers of its first and last questions.
 */
data class ASMTestTitle(
    @StringRes val titleId: Int,
    @StringRes val subtitleId: Int,
    val sectionNumber: Int = 0,
    val rangeFrom: Int = 0,
    val rangeTo: Int = 0
)

package com.dornerio.tbapp.models.tests.asm.customClasses

/** The comprehension fragment's name for a fixed comprehension page. */
typealias FixedPageCompQuestionDetails = FixedPageCompDetails

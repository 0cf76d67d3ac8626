package com.dornerio.tbapp.models.tests.instructions

/** The student's choices in a test's optional sections. */
class OptionalSectionResponseBody {
    val optionalSections: ArrayList<OptionalSections> = arrayListOf()
}

package com.dornerio.tbapp.models.tests.instructions

/** The subsection chosen in one optional section, as sent to the server. */
class OptionalSections {
    var sectionSerialNumber: Int? = null
    var subSectionSerialNumber: Int = 0
}

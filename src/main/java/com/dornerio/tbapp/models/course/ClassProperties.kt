package com.dornerio.tbapp.models.course

import com.dornerio.tbapp.models.velviRa.Curriculum

/**
 * How a course is run: its class type and dates, the curriculum and selection proof PDFs, the
 * languages it is taught in and its certificate tests.
 */
data class ClassProperties(
    val classType: ClassType,
    val curriculum: Curriculum,
    val selectionProof: Curriculum?,
    val languageInfo: String?,
    val materialLangInfo: String?,
    val certiTests: CertiTests?,
    val isCoachNotAvailable: Boolean?
) {
    /** The tests a certificate is given for; sampleCerti is the sample certificate's image. */
    data class CertiTests(val testsInfo: List<TestInfo>?) {
        data class TestInfo(val sampleCerti: String?)
    }
}

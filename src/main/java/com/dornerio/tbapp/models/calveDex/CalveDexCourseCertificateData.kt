package com.dornerio.tbapp.models.calveDex

import com.dornerio.tbapp.models.course.CourseCertificate

/** The certificates section of a skill course page. */
data class CalveDexCourseCertificateData(val data: List<CourseCertificate?>)

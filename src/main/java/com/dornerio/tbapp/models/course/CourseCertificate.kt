package com.dornerio.tbapp.models.course

/** A certificate a course gives: its banner and the points listed under it. */
data class CourseCertificate(
    val certificateBanner: Banner,
    val details: List<Any>
) {
    data class Banner(val app: String?)
}

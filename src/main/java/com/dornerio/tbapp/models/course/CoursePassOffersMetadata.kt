package com.dornerio.tbapp.models.course

/** The offer running on a course pass, filled in by the app from the pass it belongs to. */
class CoursePassOffersMetadata {
    var isOfferAvailable: Boolean = false
    var offerName: String = ""
    var offerDescription: String = ""
}

package com.dornerio.tbapp.models.viewType

/** A subheading of a course's list, with a link under it. */
class SubtitleItemViewType {
    var title: String? = null
    var linkText: String? = null
}

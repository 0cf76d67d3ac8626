package com.dornerio.tbapp.models.course.overview

/** A row of a course page that shows HTML text. */
class WebViewItem {
    var richText: String? = null
}

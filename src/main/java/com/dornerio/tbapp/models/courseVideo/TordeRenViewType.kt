package com.dornerio.tbapp.models.courseVideo

/** A resource link under a video: its title, url and language. */
class TordeRenViewType {
    var title: String = ""
    var url: String = ""
    var language: String = ""
}

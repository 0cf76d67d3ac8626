package com.dornerio.tbapp.models.course

/** One entry of a course's program features, projects or technologies: a name and its image. */
data class Details(
    val name: String,
    val image: Image
) {
    data class Image(val bannerApp: String?)
}

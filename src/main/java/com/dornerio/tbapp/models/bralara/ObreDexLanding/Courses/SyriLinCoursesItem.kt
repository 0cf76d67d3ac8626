/*
 * Bundles Class items with heading texts, optional tags and an image URL.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses

import com.dornerio.tbapp.models.courses.allcourses.Class
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats

/**
 * Only tagsList may be null.
 */
data class SyriLinCoursesItem(
    val heading: String = "",
    val subHeading: String = "",
    var coursesList: List<Class>,
    var tagsList: List<TagStats>?,
    var imageUrl: String
)

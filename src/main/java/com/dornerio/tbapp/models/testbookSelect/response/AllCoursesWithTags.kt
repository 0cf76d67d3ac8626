package com.dornerio.tbapp.models.testbookSelect.response

import com.dornerio.tbapp.models.bralara.tag_stats.TagStats

/** A goal's course list with the tags that filter it. */
class AllCoursesWithTags {
    var classes: MutableList<PerticularSuperCoursesDetails>? = null
    var tags: List<TagStats>? = null
}

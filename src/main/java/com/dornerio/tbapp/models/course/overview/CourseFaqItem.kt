package com.dornerio.tbapp.models.course.overview

import com.dornerio.tbapp.models.course.ClassInfo

/** A FAQ row of a course page; faqs holds the question with its answer. */
class CourseFaqItem {
    var faqs: ArrayList<ClassInfo.Faq> = ArrayList()
}

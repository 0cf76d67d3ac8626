package com.dornerio.tbapp.models.params

/** What a blog post opens with. */
data class BlogPostActivityParams(
    var blogId: String = "",
    var title: String? = null,
    var category: String? = null,
    var content: String? = null,
    var wordCount: Int? = null,
    var date: String? = null,
    var previousActivity: String? = null,
    var ttId: String? = null,
    var categoryName: String? = null,
    var slug: String? = null,
)

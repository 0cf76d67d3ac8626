package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * What the vault upload sends for one post: its id and whether it is saved.
 */
@Keep
data class BlogPostMetaData(
    val pid: String?,
    val saved: Boolean
) {
    constructor(blogPost: BlogPost, saved: Boolean) : this(blogPost.id, saved)

    /** The post's id as the sync code reads it; not sent (the body carries it as pid). */
    @Transient
    @JvmField
    val id: String? = pid
}

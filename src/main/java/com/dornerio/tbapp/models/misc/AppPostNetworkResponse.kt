package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep
import com.dornerio.tbapp.models.viewType.DoubtItemViewType

/**
 * The server's answer to a post, patch or delete on a doubt, answer or comment.
 */
@Keep
data class AppPostNetworkResponse(
    val success: Boolean = false,
    val message: String? = null
) {
    /** The row a vote answers, set by the repository; not part of the JSON. */
    @Transient
    var doubtItem: DoubtItemViewType? = null

    /** Which vote this answers (up or down), set by the repository; not part of the JSON. */
    @Transient
    var action: String? = null
}

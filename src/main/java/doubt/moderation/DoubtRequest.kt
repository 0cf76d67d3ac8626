/*
 * Mutable holder for a doubt's key, view type and status flags. The one-argument constructor
 * leaves type null and all flags at their defaults.
 */
package doubt.moderation

import com.dornerio.tbapp.models.viewType.DoubtItemViewType

class DoubtRequest(
    var key: String,
    var type: DoubtItemViewType?,
    var resolved: Boolean? = false,
    var visible: Boolean? = true,
    var pinned: Boolean? = false,
    var hidden: Boolean? = false,
    var flagged: Boolean? = false
) {
    constructor(key: String) : this(key, null) {
        this.key = key
    }

    companion object
}

package com.dornerio.tbapp.models.misc

/**
 * A banner of the dashboard: its title text and the courses it is meant for.
 */
class Banner {
    @JvmField
    var title: BannerTitle? = null

    class BannerTitle {
        @JvmField
        var text: String? = null

        @JvmField
        var courseIds: Array<String>? = null
    }
}

package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * One promotional banner of the app, as the banners service sends it.
 */
@Keep
data class AppBanner(
    var id: String? = null,
    var key: String? = null,
    var title: String? = null,
    var image_url: String? = null,
    var deeplink: String? = null,
    var product_id: String? = null,
    var product_name: String? = null,
    var promotion_type: String? = null,
    var show_from: String? = null,
    var show_till: String? = null,
    var enable_timer: Boolean? = null,
    var timer_starttime: String? = null,
    var timer_endtime: String? = null,
    var timer_text: String? = null
)

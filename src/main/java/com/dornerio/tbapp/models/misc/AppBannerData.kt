package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * The banners service's answer: the banners to loop through.
 */
@Keep
data class AppBannerData(
    var data: ArrayList<AppBanner> = ArrayList()
)

package com.dornerio.tbapp.models.bralara.recentlyViewed

/** The recently viewed courses and educators shown as one row. */
data class RecentlyViewedItemsList(val list: List<Any>)

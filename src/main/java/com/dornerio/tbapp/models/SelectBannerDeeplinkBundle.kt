package com.dornerio.tbapp.models

/** A banner's deep link, opened later through the test navigator. */
data class SelectBannerDeeplinkBundle(val deferredDeeplink: String)

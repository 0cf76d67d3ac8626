package com.dornerio.tbapp.models.bundles

/** The current-affairs date a screen hands to the current-affairs channel. */
data class CABundle(val date: String)

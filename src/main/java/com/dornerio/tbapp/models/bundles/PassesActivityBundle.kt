package com.dornerio.tbapp.models.bundles

/** Asks the payment channel to open the passes screen. */
data class PassesActivityBundle(val from: String)

package com.fentavio.peltedor.ad

/**
 * Handed to the app when the stories ask for an ad: the app answers with the ad view it made.
 */
fun interface PeltedorAdViewListener {
    fun onLoad(adView: PeltedorAdView)
}

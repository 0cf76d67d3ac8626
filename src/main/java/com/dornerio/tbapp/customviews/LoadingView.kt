package com.dornerio.tbapp.customviews

import android.view.View

/**
 * Covers a screen's bar with a shadow while its content loads: the shadow shows and the bar takes
 * no touches until loading ends. A missing shadow view leaves only the bar's state to change.
 */
class LoadingView(private val bar: View?, private val shadow: View?) {

    var isLoading = false
        private set

    fun setLoading(loading: Boolean) {
        isLoading = loading
        shadow?.visibility = if (loading) View.VISIBLE else View.GONE
        bar?.isEnabled = !loading
    }
}

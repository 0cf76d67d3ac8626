package com.dornerio.tbapp.base_question

/**
 * What every presenter of the blog and referral screens offers its view: stop, called when the
 * view goes away, so the presenter drops its pending requests and subscriptions.
 */
interface BasePresenter {
    fun stop()
}

package com.dornerio.tbapp.payment

import android.app.Activity
import com.dornerio.tbapp.models.params.PurchasedCourseActivityParams

/**
 * Screens the payment part opens in the app: the request goes on the payment channel with the
 * activity it is opened from, and the app's collector starts the screen.
 */
object PaymentNavigator {

    fun openPurchasedCourse(request: Pair<Activity, PurchasedCourseActivityParams>) {
        PaymentModule.initPaymentChannel(request)
    }
}

/*
 * Builds BasePaymentViewModel from a repository and a PaymentAnalytics created once per factory
 * from the given context.
 */
package com.dornerio.tbapp.payment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class PaymentViewModelFactory(context: Context) : ViewModelProvider.NewInstanceFactory() {

    private val repository: BasePaymentRepository = BasePaymentRepository(context.resources)
    private val paymentAnalytics = PaymentAnalytics(context)


    /**
     * Every ViewModel this factory creates shares the same repository and analytics instances,
     * whatever class is requested.
     */
    override fun <T :  ViewModel> create(modelClass : Class<T>) = BasePaymentViewModel(
        repository, paymentAnalytics
    ) as T
}

package com.dornerio.tbapp.models.calveDex

import com.dornerio.tbapp.models.velviRa.Emi

/** The EMI plans of a course and its total cost. */
data class PricingAndEmiDataModel(
    val data: List<Emi>,
    val totalCost: Int
)

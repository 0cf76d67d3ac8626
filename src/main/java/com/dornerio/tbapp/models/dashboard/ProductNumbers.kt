package com.dornerio.tbapp.models.dashboard

/** How many products of each kind the student bought; the dashboard stores the counts. */
data class ProductNumbers(val data: Data?)

package com.dornerio.tbapp.models.passes.models

/** The FAQ card of the passes page. */
data class PassFAQs(var faqItems: List<FaqItem?>)

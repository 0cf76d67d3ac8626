/*
 * Wraps a replaceable list of FAQ items in one value.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding

import com.dornerio.tbapp.models.passes.models.FaqItem

data class SyriLinPageFAQItem(
    var faqsList: List<FaqItem>,
)

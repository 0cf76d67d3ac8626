package educators.models

import com.dornerio.tbapp.models.passes.models.FaqItem

/** The questions and answers shown in a course's FAQ section, in order. */
data class FaqSection(val faqs: List<FaqItem>)

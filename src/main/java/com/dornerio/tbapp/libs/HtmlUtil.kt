package com.dornerio.tbapp.libs

import com.dornerio.tbapp.models.misc.Questions

/** HTML pieces shared by the question screens. */
object HtmlUtil {

    /**
     * A comprehension passage as the question pages show it above the question: image sources
     * given a scheme, followed by a line break.
     */
    @JvmStatic
    fun formatComprehension(comprehension: String): String =
        Questions.correctImagesSrc(comprehension) + "<br>"
}

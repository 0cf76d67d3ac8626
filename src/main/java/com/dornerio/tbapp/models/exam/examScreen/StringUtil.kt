package com.dornerio.tbapp.models.exam.examScreen

import com.dornerio.tbapp.resource_module.R

/**
 * On the exam screen doubts are shown as discussions: a string that has a discussion wording
 * there is switched to it; every other string stays as it is.
 */
object StringUtil {
    private val examScreenStrings = mapOf(
        R.string.ask_a_doubt to R.string.start_new_discussion,
        R.string.doubt_and_discussion_title to R.string.discussion
    )

    @JvmStatic
    fun stringSwitcher(resId: Int, isExamScreen: Boolean): Int =
        if (isExamScreen) examScreenStrings[resId] ?: resId else resId
}

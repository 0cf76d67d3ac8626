package com.dornerio.tbapp.android.ui.activities.search.tabLayout.searchTab

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What one tab of the search screen searches: the query typed, the tab (a kind of result:
 * "quizzes", "pyp", "freeTests", "testSeries", ...), the screen the search was opened from and
 * the exam (target) it is limited to. The tab fragments read them through screenTypeOrEmpty(),
 * targetId(), query() and tabId().
 */
@Parcelize
data class SearchesCategoryBundle(
    val query: String?,
    val tabId: String?,
    val screenType: String?,
    val targetId: String?
) : Parcelable {

    fun screenTypeOrEmpty(): String = screenType.orEmpty()

    fun targetId(): String? = targetId

    fun query(): String? = query

    fun tabId(): String? = tabId
}

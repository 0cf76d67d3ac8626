package com.dornerio.tbapp.android.ui.activities.search.tabLayout.searchTab

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What one tab of the search screen searches: the query typed, the tab (a kind of result:
 * "quizzes", "pyp", "freeTests", "testSeries", ...), the screen the search was opened from and
 * the exam (target) it is limited to. The tab fragments read them as a() screen type, b() target
 * id, c() query and d() tab id.
 */
@Parcelize
data class SearchesCategoryBundle(
    val query: String?,
    val tabId: String?,
    val screenType: String?,
    val targetId: String?
) : Parcelable {

    fun a(): String = screenType.orEmpty()

    fun b(): String? = targetId

    fun c(): String? = query

    fun d(): String? = tabId
}

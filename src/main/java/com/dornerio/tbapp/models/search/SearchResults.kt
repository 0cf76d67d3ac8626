package com.dornerio.tbapp.models.search

import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.google.gson.annotations.SerializedName

/** What a search found, by kind: test series, tests, practices, lessons, articles and so on. */
data class SearchResults(
    val testSeries: List<Hit?>? = null,
    val tests: List<Hit?>? = null,
    val galveVanPractice: List<Item>? = null,
    val galveVanLesson: List<Item>? = null,
    val articles: List<Item>? = null,
    val courses: List<com.dornerio.tbapp.models.coursesCategory.Course>? = null,
    val quizzes: List<Item>? = null,
    val freeTests: List<Item>? = null,
    val pyp: List<IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test?>? = null,
    val targets: List<Target>? = null,
    val videos: List<Item>? = null
) {
    /** A result that may come without its id. */
    data class Hit(@SerializedName("_id", alternate = ["id"]) val id: String? = null)

    data class Item(@SerializedName("_id", alternate = ["id"]) val id: String)

    data class Course(val _id: String)
}

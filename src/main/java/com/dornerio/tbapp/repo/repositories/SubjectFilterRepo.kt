/*
 * Fetches a course's subject filters through a Retrofit service and shapes them for the UI in
 * three forms: a flat list with an "All Subjects" row first and the current subject marked, a map
 * keyed by subject id, and a reactive SubjectFiltersViewType. The reactive path stores its built
 * item list in selectedFilterItems, and copyItemsWithSelection later reads that list to produce
 * re-selected copies. Calling copyItemsWithSelection before fetchSubjectFilters has emitted gives
 * an empty list. The suspend list's "All Subjects" row uses an empty id, while the view-type row
 * uses "-1".
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseFilteredScheduleResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterItemViewType
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFiltersViewType
import api.SubjectFilterService
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single

class SubjectFilterRepo : BaseRepository() {
    private val subjectFilterService: SubjectFilterService = retrofit.create(SubjectFilterService::class.java)
    /**
     * Null until buildSubjectFiltersViewType runs. It then holds the items as built, so the "All
     * Subjects" item keeps isSelected = true and every subject item stays false.
     */
    private var selectedFilterItems: ArrayList<SubjectFilterItemViewType>? = null
    private val allSubjectsLabel: String = "All Subjects"

    fun getPurchasedCourseFilteredSchedule(courseId: String, subjectId: String): Single<PurchasedCourseFilteredScheduleResponse> {
        return subjectFilterService.getPurchasedCourseFilteredSchedule(courseId, subjectId)
    }

    suspend fun loadSubjectFilters(courseId: String, currentSubjectId: String): List<SubjectFilter> {
        val response = subjectFilterService.fetchSubjectFilters(courseId)
        return markSelectedSubjects(response, currentSubjectId)
    }

    suspend fun loadSubjectFilterMap(courseId: String): LinkedHashMap<String, SubjectFilter> {
        val response = subjectFilterService.fetchSubjectFilters(courseId)
        return response.toSubjectFilterMap()
    }

    fun fetchSubjectFilters(courseId: String, subjectId: String?, shouldAddAll: Boolean, secondaryClass: Boolean): Single<SubjectFiltersViewType> {
        return subjectFilterService.getSubjectFilters(courseId, secondaryClass).map { response ->
            mapFilterResponse(courseId, subjectId, shouldAddAll, response)
        }
    }

    /**
     * Marks only items whose subjectId equals the argument. For example, with items "-1", "a" and
     * "b" and subjectId "a", only "a" is selected and the All row's true is cleared. An id that
     * matches nothing leaves every item unselected.
     */
    fun copyItemsWithSelection(subjectId: String): ArrayList<SubjectFilterItemViewType> {
        return ArrayList<SubjectFilterItemViewType>().apply {
            selectedFilterItems?.forEach { it ->
                add(
                    if (it.subjectId == subjectId) it.copy(isSelected = true) else it.copy(isSelected = false)
                )
            }
        }
    }

    companion object

    private fun markSelectedSubjects(
        response: SubjectFilterResponse,
        currentSubjectId: String
    ): List<SubjectFilter> {
        val selectedSubjectId = currentSubjectId
        val listToMap = mutableListOf<SubjectFilter>()

        // If data or subjects is null, an empty list is returned with no "All Subjects" row. The
        // response's SubjectFilter objects have their isSelected changed in place.
        response.data?.subjects?.let { subjects ->
            listToMap.run {
                subjects.forEach { subjectFilter ->
                    subjectFilter.isSelected = subjectFilter.id == selectedSubjectId
                    add(subjectFilter)
                }
            }.also {
                // Inserted at index 0 after the loop. It is selected only when currentSubjectId is
                // empty; in that case the subject rows are false unless one of them also has an
                // empty id.
                listToMap.add(
                    0,
                    SubjectFilter(
                        classId = "",
                        id = "",
                        name = "All Subjects",
                        isSelected = selectedSubjectId.isEmpty(),
                        count = null
                    )
                )
            }
        }
        return listToMap
    }

    /**
     * A null response, data or subjects gives an empty map. For a repeated id, the later filter
     * replaces the value but keeps the first key's position.
     */
    private fun SubjectFilterResponse?.toSubjectFilterMap(): LinkedHashMap<String, SubjectFilter> {
        val mapFilterById = LinkedHashMap<String, SubjectFilter>()
        this?.let { responseNotNullable ->
            responseNotNullable.data?.subjects?.forEach {
                mapFilterById[it.id] = it
            }
        }
        return mapFilterById
    }

    /**
     * Starts selected, so when fetchSubjectFilters gets a null subjectId it is the row shown as
     * selected.
     */
    private fun allSubjectsItem(courseId: String): SubjectFilterItemViewType =
        SubjectFilterItemViewType(
            subjectName = allSubjectsLabel,
            subjectId = "-1",
            isSelected = true,
            courseId = courseId
        )

    private fun mapFilterResponse(
        courseId: String,
        subjectId: String?,
        shouldAddAll: Boolean,
        response: SubjectFilterResponse
    ): SubjectFiltersViewType =
        buildSubjectFiltersViewType(response, courseId, subjectId, shouldAddAll)

    private fun buildSubjectFiltersViewType(
        response: SubjectFilterResponse,
        courseId: String,
        subjectId: String?,
        shouldAddAll: Boolean
    ): SubjectFiltersViewType {
        val subjectFilters = SubjectFiltersViewType()

        // Needs both success and a non-empty subjects list. Otherwise filterPresent is false and
        // subjectFilters keeps the SubjectFiltersViewType default.
        if (response.success && response.data?.subjects != null && response.data!!.subjects!!.isNotEmpty()) {
            // add to item view type list here
            val subjectFilterList = ArrayList<SubjectFilterItemViewType>()
            if (shouldAddAll) {
                subjectFilterList.add(allSubjectsItem(courseId))
            }
            val subjectsList = response.data!!.subjects
            for (subjectFilterItem in subjectsList!!) {
                val subjectFilterItemViewType = SubjectFilterItemViewType(
                    isSelected = false,
                    subjectId = subjectFilterItem.id,
                    subjectName = subjectFilterItem.name,
                    count = subjectFilterItem.count,
                    courseId = courseId
                )
                subjectFilterList.add(subjectFilterItemViewType)
            }

            subjectFilters.subjectFilters = subjectFilterList
            subjectFilters.filterPresent = true
        } else {
            subjectFilters.filterPresent = false
        }

        // Copy all items as this list will be updated with new selected subject id
        selectedFilterItems = subjectFilters.subjectFilters
        selectedFilterItems?.let {
            if (subjectId != null) {
                subjectFilters.subjectFilters = copyItemsWithSelection(subjectId)
            }
        }

        return subjectFilters
    }
}

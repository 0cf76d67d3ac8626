/*
 * Fetches suggested courses for an id and turns them into list items, either as programs or as
 * plain courses depending on showAsPrograms. getAllSuggestedCourses runs the request on
 * ioDispatcher and passes its data to buildCourseList. buildCourseList fills the shared items
 * list, which getItems exposes directly.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.LabelData
import com.dornerio.tbapp.models.testbookSelect.suggestedCourses.UpcomingClassesData
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SuggestedCoursesRepo(resources: Resources, private val showAsPrograms: Boolean) : TestBookRepo(resources) {
    /**
     * Grows with every buildCourseList call and is never cleared here, so a second fetch appends
     * its courses to those from the first.
     */
    private val items: MutableList<Any> = ArrayList()

    private fun buildCourseList(data: UpcomingClassesData?): MutableList<Any> {
        // Labels are parsed into a map keyed by course _id, so each course gets its own label
        // background. A course with no entry gets getLabelBackground(null).
        val labelData = data?.labels?.let {
            Gson().fromJson<Map<String, LabelData>>(it, object : TypeToken<Map<String?, LabelData?>?>() {}.type)
        }
        data?.suggestedCourse?.forEach {
            if (it == null) return@forEach
            it.labelData = getLabelBackground(labelData?.get(it._id))
            setCourseFlags(it, showAsPrograms)
            if (showAsPrograms) {
                items.add(createProgram(it))
            } else {
                if (showAsPrograms) {
                    items.add(createProgram(it))
                } else {
                    items.add(it)
                }
            }
        }
        return items.toMutableList()
    }

    suspend fun getAllSuggestedCourses(id: Long): MutableList<Any> {
        return withContext(ioDispatcher) {
            val pageSize = "10"
            val response = async {
                enrollmentService.getSuggestedCourses(id.toString(), pageSize, showAsPrograms = showAsPrograms)
            }
            buildCourseList(response.await()?.data)
        }
    }

    fun getItems(): MutableList<Any> {
        return items
    }

}

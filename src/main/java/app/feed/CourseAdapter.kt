/*
 * Shows each entry as a Course in a PopularCourseViewHolder card. Every holder is created the same
 * way with the screen name, and entries are diffed by plain equality in CourseDiffCallback.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.PopularCourseViewHolder
import com.dornerio.tbapp.models.coursesCategory.Course

class CourseAdapter(
    private val fromScreen: String
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(CourseDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // apply on the companion only scopes the block; bind runs on the cast holder. Any entry
        // that is not a Course throws ClassCastException here.
        PopularCourseViewHolder.apply {
            val item = getItem(position)
            (holder as PopularCourseViewHolder).bind(item as Course)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return PopularCourseViewHolder.create(layoutInflater, parent, fromScreen)
    }
}

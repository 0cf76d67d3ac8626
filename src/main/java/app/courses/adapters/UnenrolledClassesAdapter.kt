/*
 * Shows a list of unenrolled classes, holding them as Any and comparing them with
 * UnenrolledClassesDiffCallback whenever a new list is submitted.
 */
package app.courses.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.unenrolled.UnenrolledClassViewHolder
import com.dornerio.tbapp.models.purchasedCourse.unenrolledCourses.UnenrolledClasses

class UnenrolledClassesAdapter(context: Context) :
    ListAdapter<Any, RecyclerView.ViewHolder>(UnenrolledClassesDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item is cast to UnenrolledClasses and every holder to UnenrolledClassViewHolder,
        // so a list holding any other element type throws ClassCastException here.
        val item = getItem(position)
        (holder as UnenrolledClassViewHolder).bind(item as UnenrolledClasses)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UnenrolledClassViewHolder.create(LayoutInflater.from(parent.context), parent)
    }
}

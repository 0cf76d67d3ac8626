/*
 * Turns a submitted list into course rows. ListAdapter diffs each new list with
 * DownloadedCoursesDiffCallback, onCreateViewHolder inflates a data-bound row, and
 * onBindViewHolder passes each item to CourseViewHolder.
 */
package app.downloads

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courses.DownloadedCourses

import databinding.DownloadCourseItemBinding

/**
 * The view model acts as every row's click listener, since it implements CourseClickListener.
 */
class DownloadsAdapter(private val clickListener: DownloadsViewModel) : ListAdapter<Any, RecyclerView.ViewHolder>(DownloadedCoursesDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: DownloadCourseItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.download_course_item,
                parent,
                false)
        return CourseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes a single row type and that every item is DownloadedCourses; any other item
        // throws ClassCastException.
        val courseViewHolder = holder as CourseViewHolder
        val courseViewItem = getItem(position)
        courseViewHolder.bind(courseViewItem as DownloadedCourses, clickListener)
    }
}

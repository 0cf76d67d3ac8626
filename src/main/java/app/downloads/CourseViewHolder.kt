/*
 * Fills one downloaded-course row. The binding receives the listener and course id for its layout
 * expressions, along with the course name and a video count with the right singular or plural
 * word.
 */
package app.downloads

import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.models.courses.DownloadedCourses

import databinding.DownloadCourseItemBinding

class CourseViewHolder(private val binding: DownloadCourseItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(downloadedCourses: DownloadedCourses, clickListener: CourseClickListener) {
        binding.clickListener = clickListener
        binding.courseId = downloadedCourses.courseId
        binding.courseName.text = downloadedCourses.courseName
        // Counts above one get "Videos"; one, zero and negatives get "Video", so zero shows as "0
        // Video".
        if (downloadedCourses.count > 1) {
            binding.videoCount.text = "${downloadedCourses.count} Videos"
        } else {
            binding.videoCount.text = "${downloadedCourses.count} Video"
        }
    }
}

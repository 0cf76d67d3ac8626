/*
 * Turns a ClassFeature's list of features into one line of text for a data-bound row. bind
 * rebuilds the whole string each time, so nothing is kept between binds.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.ClassFeature
import com.dornerio.tbapp.select.R
import databinding.CourseSellingCourseOverviewBinding

/**
 * Overview row of a course: each feature with its count, e.g. "120 Video • 30 Live Class".
 * Features without a type are left out.
 */
class ClassFeatureViewHolder(private val binding: CourseSellingCourseOverviewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(classFeature: ClassFeature) {
        // Features with a null or blank type are dropped, a null count prints as 0, and if nothing
        // is left the text is empty. For example, counts 120 and null with types Video and Live
        // Class give "120 Video • 0 Live Class".
        binding.featuresTv.text = classFeature.features
            .filter { !it.type.isNullOrBlank() }
            .joinToString(" • ") { "${it.count ?: 0} ${it.type}" }
    }

    companion object FACTORY {
        val layoutId = R.layout.course_selling_course_overview

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ClassFeatureViewHolder {
            val binding = DataBindingUtil.inflate<CourseSellingCourseOverviewBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return ClassFeatureViewHolder(binding)
        }
    }
}

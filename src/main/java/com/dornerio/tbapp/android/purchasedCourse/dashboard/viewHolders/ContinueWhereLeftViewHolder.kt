/*
 * Binds the continue card from the data's current activity and hides the whole row when there is
 * no activity or its module id is null or empty. Otherwise it fills the section, the module name
 * and a detail line chosen by module type. It then builds a module bundle that the resume button
 * passes to the dashboard view model's onModuleClicked, the same path a module tap takes.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.download.LessonActionKeys
import bindings.ItemContinueWhereLeftBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardViewModel
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivity
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData

/**
 * The dashboard's "continue where you left" card: the module the student stopped at (or the next
 * one), with its section and size; the button opens it through the view model like any module tap.
 */
class ContinueWhereLeftViewHolder(private val binding: ItemContinueWhereLeftBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        val CONTINUE_RV = R.layout.item_continue_where_left

        fun create(inflater: LayoutInflater, parent: ViewGroup): ContinueWhereLeftViewHolder =
            ContinueWhereLeftViewHolder(DataBindingUtil.inflate(inflater, CONTINUE_RV, parent, false))
    }

    fun bind(
        data: CurrentActivityData,
        viewModel: PurchasedCourseDashboardViewModel,
        resources: Resources,
        courseId: String?,
        courseName: String?
    ) {
        val currentActivity = data.data?.currentActivity
        // GONE keeps the empty card from taking space; the VISIBLE set below undoes it when a
        // recycled holder later gets an activity.
        if (currentActivity == null || currentActivity.moduleId.isNullOrEmpty()) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        val sectionName = currentActivity.sectionName.orEmpty()
        binding.sectionName.text = sectionName
        // An empty section name collapses its label instead of leaving a blank line.
        binding.sectionName.visibility = if (sectionName.isEmpty()) View.GONE else View.VISIBLE
        binding.moduleName.text = currentActivity.moduleName
        binding.moduleDetails.text = detailsOf(currentActivity, resources)

        // The bundle is built on every bind and captured by a new click listener, so a tap always
        // sends the values from the latest bind.
        val bundle = PurchasedCourseModuleBundle().apply {
            this.courseId = courseId.orEmpty()
            this.courseName = courseName.orEmpty()
            moduleId = currentActivity.moduleId
            moduleName = currentActivity.moduleName
            currentActivity.sectionId?.let { sectionId = it }
            currentActivity.sectionName?.let { this.sectionName = it }
            isPremium = true
            isActive = true
            clickTag = clickTagOf(currentActivity.moduleType)
        }
        binding.resumeCta.setOnClickListener { viewModel.onModuleClicked(bundle) }
    }

    /** Questions for quizzes, tests and practice, length for classes, progress for lessons. */
    private fun detailsOf(activity: CurrentActivity, resources: Resources): String = when {
        // Branches are tried in order, so a type naming both Quiz and Lesson gets a question
        // count, such as "12 Qs"; a missing count shows 0. Any type containing "Class", "Live
        // Class" among them, gets a duration.
        activity.moduleType.contains("Quiz") || activity.moduleType.contains("Test") ||
            activity.moduleType.contains("Practice") -> "${activity.totalQuestions ?: 0} Qs"
        activity.moduleType.contains("Video") || activity.moduleType.contains("Class") ->
            LessonActionKeys.getFormattedDuration(resources, activity.duration).toString()
        // For example, 3 of 10 modules done gives "3/10 Activities"; an unmatched type gives an
        // empty detail line.
        activity.moduleType.contains("Lesson") ->
            "${activity.modulesComplete ?: 0}/${activity.totalModules ?: 0} Activities"
        else -> ""
    }

    /** The module type is matched by substring, the first hit winning, as the dashboard does. */
    private fun clickTagOf(moduleType: String): String? = when {
        // Order matters for types that hold several words: "Live Class" is reached only when the
        // type contains none of Quiz, Notes, Test, Practice or Video. A type that matches nothing
        // gives a null click tag.
        moduleType.contains("Quiz") -> LessonActionKeys.quiz
        moduleType.contains("Notes") -> LessonActionKeys.notes
        moduleType.contains("Test") -> LessonActionKeys.test
        moduleType.contains("Practice") -> LessonActionKeys.practice
        moduleType.contains("Video") -> LessonActionKeys.videoClass
        moduleType.contains("Live Class") -> LessonActionKeys.liveClass
        moduleType.contains("Doubt Class") -> LessonActionKeys.doubtClass
        moduleType.contains("Lesson") -> LessonActionKeys.lesson
        else -> null
    }
}

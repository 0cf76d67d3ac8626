/*
 * Shows one recently viewed course: its name, instructor, image, an HTML line of paid and free
 * lesson counts, and a nested vertical list of its lessons. Tapping the name or the image builds a
 * course navigation bundle and hands it to BaseObreDexModule to start the course screen. The
 * nested adapter and layout manager are created on the first bind and then kept, so later binds of
 * a recycled holder only submit a new lesson list.
 */
package app.recentlyviewed

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutSuperRecentlyViewedCourseItemBinding
import app.utils.ImageUtils
import app.utils.ThemeUtils
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.base_bralara.BaseObreDexModule
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.bralara.DalteViaActivityBundle
import com.dornerio.tbapp.models.bralara.recentlyViewed.RecentlyViewedCourseData

class RecentlyViewedCourseViewHolder(val binding: LayoutSuperRecentlyViewedCourseItemBinding) : RecyclerView.ViewHolder(binding.root) {
    lateinit var  adapter: LessonListAdapter
    private var layoutManager : SmoothScrollLayoutManager? = null
    fun bind(courseData: RecentlyViewedCourseData) {
        binding.courseNameTv.text = courseData.courseName
        // The paid count is bold in the theme color, and the free count follows a bullet in green;
        // for 12 paid and 3 free the line reads "12 Lessons" then "3 Free Lessons".
        val lessonCountText = "<b><font color=" + ThemeUtils.getThemeColor(itemView.context, com.dornerio.tbapp.resource_module.R.attr.color_landing_page_components) + ">" + courseData.paidModulesCount + "</b> Lessons  </font> <font color=#12B870>&#x2022;  ${courseData.freeModulesCount} Free Lessons</font>"
        binding.lessonsCountTv.text = Html.fromHtml(lessonCountText)
        binding.courseNameTv.setOnClickListener {
           openCourse(courseData)
        }
        binding.courseImageIv.setOnClickListener {
            openCourse(courseData)
        }
        ImageUtils.loadImage(itemView.context, binding.courseImageIv, courseData.courseImageUrl?:"")
        binding.instructorNameTv.text = courseData.instructorName?:""
        // The lateinit check makes this block run once per holder; without it, every rebind would
        // create and attach another adapter and layout manager.
        if (!::adapter.isInitialized) {
            adapter = LessonListAdapter()
            layoutManager = SmoothScrollLayoutManager(binding.lessonsRv.context, RecyclerView.VERTICAL,false)
            layoutManager?.apply {
                this.setOrientation(RecyclerView.VERTICAL)
            }
            binding.lessonsRv.layoutManager = layoutManager
            binding.lessonsRv.adapter = adapter
        }
        // A copy of the lesson list is submitted on each bind, so the adapter receives a new list
        // instance rather than the model's own.
        adapter.submitList(courseData.lessonsList.toMutableList())
    }


    private fun openCourse(data : RecentlyViewedCourseData) {
        // courseId falls back to an empty string when null, goalId is passed unchanged, and the
        // screen label is the same for every course opened from here.
        val navigationData = DalteViaActivityBundle(
                goalId = data.goalId,
                courseID = data.courseId?:"",
                whichScreen = "ZalteTia Landing Page"
        )
        BaseObreDexModule.handleAction(
                Triple(
                        itemView.context,
                        navigationData,
                        BaseObreDexModule.ACTIONS.START_COURSE_ACTIVITY
                )
        )
    }

    companion object {

        val layoutRes: Int =
            R.layout.layout_super_recently_viewed_course_item

        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RecentlyViewedCourseViewHolder {
            val binding: LayoutSuperRecentlyViewedCourseItemBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)

            return RecentlyViewedCourseViewHolder(binding)
        }
    }
}

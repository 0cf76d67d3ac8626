/*
 * Binds one course to a RecyclerView row by hosting a Compose card inside the row's data-bound
 * ComposeView. The FACTORY inflates the layout, and bind derives a session count from the course's
 * features. It then builds a LormeRexModel from the course and the SyriLinViewModel's goal data
 * and renders it through ThemeSwitcher.
 */
package app.mivero

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import lormerex.LormeRexCard
import app.theme.ThemeSwitcher
import tbsuperbinding.LayoutSyriLinCourseCardBinding
import com.dornerio.tbapp.models.courses.allcourses.Class
import com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses.LormeRexModel
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import diffcallback.SyriLinViewModel

class CourseCardViewHolder(private val binding: LayoutSyriLinCourseCardBinding) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(course: Class, clickListener: SyriLinViewModel) {
		// Sums the counts of features typed "Live Class", "Video" or "Doubt Class", with a null
		// count adding 0 and any other type ignored. For example, Live Class 3, Video 10 and Notes
		// 4 give 13. A null classInfo, classFeature or features list leaves 0.
		var totalCount = 0

        course.classInfo?.classFeature?.features?.forEach { feature ->
            val type = feature.type ?: ""
            if (type == "Live Class"){ totalCount += feature.count ?: 0}
            val type1 = feature.type ?: ""
            if (type1 == "Video"){ totalCount += feature.count ?: 0}
            val type2 = feature.type ?: ""
            if (type2 == "Doubt Class"){ totalCount += feature.count ?: 0}
        }
		val count = totalCount.toString()
		val coachingName = course.coachingName ?: ""
		
		// The composition is disposed when the view tree's lifecycle owner is destroyed, not when
		// the row is detached during recycling, so a recycled row keeps its composition and the
		// next setContent replaces the card.
		binding.composeView.apply {
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
			)
			setContent {
				ThemeSwitcher.wrapWithTheme {
					// Tapping the card opens DalteViaActivity with this course and goal, tagged
					// with the landing page source.
					LormeRexCard(
						course = LormeRexModel(
							course.id,
							course.titles,
							count,
							course.classProperties.languageInfo,
							course.courseLogo,
							coachingName,
							clickListener.goalId
						),
						source = clickListener.goalTitle,
						onClick = {
						val context = itemView.context
						DalteViaActivity.start(
							context,
							course.id,
							clickListener.goalId,
							"ZalteTia Landing Page"
						)
						}
					)
				}
			}
		}

	}

	companion object FACTORY {
		@LayoutRes
		private val layoutId = R.layout.layout_super_landing_course_card

		fun create(inflater: LayoutInflater, viewGroup: ViewGroup): CourseCardViewHolder {
			// attachToParent is false because the RecyclerView attaches the row itself.
			val binding =
				DataBindingUtil.inflate<LayoutSyriLinCourseCardBinding>(
					inflater,
					getLayoutId(),
					viewGroup,
					false
				)
			return CourseCardViewHolder(binding)
		}

		fun getLayoutId(): Int = layoutId
	}
}

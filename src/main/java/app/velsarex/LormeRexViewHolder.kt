/*
 * Holds one course card row. create inflates the layout through DataBinding, and bind fills its
 * ComposeView with a LormeRexCard built from a Class and the goal data. bind first derives a count
 * string from the course's features. It then builds a LormeRexModel inside the app theme and wires
 * the card's click to start the course screen through LegacyModule. Each call to bind sets fresh
 * content on the same ComposeView, replacing what a recycled holder showed.
 */
package app.velsarex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeSwitcher
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courses.allcourses.Class
import com.dornerio.tbapp.models.bralara.DalteViaActivityBundle
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData
import com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses.LormeRexModel
import tbsuperbinding.LayoutSyriLinCourseCardBinding
import lormerex.LormeRexCard

class LormeRexViewHolder(val binding: LayoutSyriLinCourseCardBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        private val layoutId = R.layout.layout_super_landing_course_card

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): LormeRexViewHolder {
            // attachToParent is false because RecyclerView adds the row itself. The cast assumes
            // the layout's generated binding class is LayoutSyriLinCourseCardBinding.
            val dataBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
            ) as LayoutSyriLinCourseCardBinding
            return LormeRexViewHolder(
                dataBinding
            )
        }

        fun getLayoutId(): Int {
            return layoutId
        }
    }

    fun bind(course: Class, goalResponseData: GoalResponseData) {
        var countText =""
        // Total of live class, video and doubt class counts
        var fieCount = 0
        // A null classInfo, classFeature or features list leaves the total at 0, and other feature
        // types are ignored. For example, Live Class 5, Video 10, Notes 3 and a Doubt Class with a
        // null count give 15.
        course.classInfo?.classFeature?.features?.forEach {
            if (it.type == "Live Class") {
                fieCount += it.count ?: 0
            }
            if (it.type == "Video") {
                fieCount += it.count ?: 0
            }
            if (it.type == "Doubt Class") {
                fieCount += it.count ?: 0
            }
        }
        countText = fieCount.toString()

        // The card model receives course.coachingName as coachingIconUrl, with an empty string
        // when the name is null.
        val coachingIconUrl : String? = course.coachingName
        val coachingName = coachingIconUrl ?: ""

        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {

                ThemeSwitcher.TestbookTheme {

                    // The model is built inside the composable lambda, so a recomposition
                    // recreates it from the course and goal values captured when bind ran.
                    val coursecard = LormeRexModel(
                        id =  course.id,
                        classTitle = course.titles,
                        coachingIconUrl = coachingName,
                        language = course.classProperties.languageInfo,
                        thumbnailUrl = course.courseLogo,
                        liveClassCount = countText,
                        goalId = goalResponseData.goal.goalId
                    )

                    // A missing goal title shows as an empty string. A click opens the course
                    // screen with this goal's id, this course's id and the fixed string
                    // "ZalteTia Pitch".
                    LormeRexCard(course = coursecard, source = goalResponseData.goal.goalProperties?.title
                        ?: "", onClick = {
                            val dalteViaBundle =
                                DalteViaActivityBundle(goalResponseData.goal.goalId, course.id, "ZalteTia Pitch")
                            LegacyModule.initLegacyChannel(
                                Triple(binding.root.context,
                                    dalteViaBundle,
                                    LegacyModule.ACTIONS.START_SUPER_COURSE_ACTIVITY)
                            )

                        })
                }
            }
        }
    }

}

/*
 * Binds one course row of a RecyclerView: `bind` fills in the click handling, the text and the
 * logo from a `CourseInfo`, and the `create` factory inflates the row layout through data binding.
 * Tapping the row first saves the course `_id` with `MySharedPreferences.setSelectedExam` and then
 * posts a `CourseInfoHolder` wrapping that course on the default EventBus, so the reaction to the
 * tap lives in whatever subscribes to that event.
 */
package app.practice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.course2.CourseInfoHolder
import app.databinding.PracticeItemBinding
import app.toast.ImageLoader
import app.utils.ThemeUtils
import com.dornerio.tbapp.models.practice.models.CourseInfo
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus

class CourseInfoViewHolder(
    private var context: Context,
    private val binding: PracticeItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun bindClickListener(data: CourseInfo) {
        binding.root.setOnClickListener {
            val holder = CourseInfoHolder(data)
            // The id is stored before the event is posted, so the preference already holds the
            // tapped course when the post happens.
            MySharedPreferences.setSelectedExam(data._id)
            EventBus.getDefault().post(holder)
        }
    }

    private fun bindText(data: CourseInfo) {
        binding.practiceCourseTv.text = data.text
    }

    private fun bindLogo(data: CourseInfo) {
        // The theme's small-logo attribute is resolved into a resource id. It is shown as the
        // default image when the course has no logo, and it is also handed to `load` along with
        // the logo when one exists.
        val resId = ThemeUtils.resolveAttr(context, R.attr.testbook_small_logo)
        if (data.logo == null)
            ImageLoader.loadDefault(
                context,
                resId,
                binding.practiceCourseIv
            )
        else
            ImageLoader.load(
                context,
                binding.practiceCourseIv,
                data.logo!!,
                resId
            )
    }

    /**
     * The click listener captures `data`, so `bind` has to run again whenever a recycled holder
     * shows a different course.
     */
    fun bind(data: CourseInfo) {
        bindClickListener(data)
        bindText(data)
        bindLogo(data)
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, viewGroup: ViewGroup): CourseInfoViewHolder {
            // `attachToParent` is false because the RecyclerView attaches the row view itself.
            val dataBinding = DataBindingUtil.inflate<PracticeItemBinding>(
                inflater,
                com.dornerio.tbapp.R.layout.practice_item,
                viewGroup,
                false
            )
            return CourseInfoViewHolder(context, dataBinding)
        }
    }
}

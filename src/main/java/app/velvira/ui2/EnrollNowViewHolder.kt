/*
 * Renders the enroll-now row, whose only behaviour is its button. bind ignores the
 * EnrollCourseItem it receives and only sets the button's click listener. That listener posts an
 * EnrollNowEvent to the default EventBus, so any registered subscriber can react without holding a
 * reference to this holder.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CourseEnrollNowItemBinding
import com.dornerio.tbapp.models.velviRa.EnrollCourseItem
import com.dornerio.tbapp.models.velviRa.EnrollNowEvent
import com.dornerio.tbapp.ui.R
import de.greenrobot.event.EventBus

class EnrollNowViewHolder(private val binding: CourseEnrollNowItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(enrollCourseItem: EnrollCourseItem) {
        noop()
        setClickListener()
    }

    private fun noop() {}

    private fun setClickListener() {
        // Each tap posts a freshly created event object.
        binding.enrollButton.setOnClickListener { EventBus.getDefault().post(EnrollNowEvent()) }
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): EnrollNowViewHolder {
            val binding = DataBindingUtil.inflate<CourseEnrollNowItemBinding>(
                inflater,
                R.layout.course_selling_enroll_now_item, viewGroup, false
            )

            return EnrollNowViewHolder(binding)
        }
    }
}

package sellingholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VelviRaBuyCourseItemBinding
import com.dornerio.tbapp.models.velviRa.BuyCourseEvent
import com.dornerio.tbapp.models.velviRa.BuyCourseItem
import com.dornerio.tbapp.ui.R
import de.greenrobot.event.EventBus

/**
 * The buy row of a course page. The row carries no data; a tap on its buy button posts a
 * BuyCourseEvent on the default EventBus, which the selling screen answers by starting payment.
 */
class BuyCourseViewHolder(private val binding: VelviRaBuyCourseItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(buyCourseItem: BuyCourseItem) {
        binding.buyCourseTv.setOnClickListener { EventBus.getDefault().post(BuyCourseEvent()) }
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): BuyCourseViewHolder {
            val binding = DataBindingUtil.inflate<VelviRaBuyCourseItemBinding>(
                inflater,
                R.layout.course_selling_buy_course_item, viewGroup, false
            )
            return BuyCourseViewHolder(binding)
        }
    }
}

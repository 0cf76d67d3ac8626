/*
 * Binds the promotion row of a RecyclerView list: the factory inflates the video test layout with
 * data binding and wraps it in a holder, and bind copies the promotion's test count and course
 * count into their two text views.
 */
package prilavia

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.exam.prilaVia.PrilaViaPromotion

import bindings.ExamPassVideoTestItemBinding2

class ExamPassVideoViewHolder(
    private val binding: ExamPassVideoTestItemBinding2
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(prilaViaPromotion: PrilaViaPromotion) {
        binding.testCountText.text = prilaViaPromotion.testCount
        binding.courseCountText.text = prilaViaPromotion.courseCount
    }

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): ExamPassVideoViewHolder {
            // Inflated without attaching to the parent, since RecyclerView adds the view itself
            // during layout.
            val binding: ExamPassVideoTestItemBinding2 = DataBindingUtil.inflate(
                inflater,
                R.layout.exam_pass_video_test_item,
                viewGroup,
                false
            )
            return ExamPassVideoViewHolder(binding)
        }
    }
}

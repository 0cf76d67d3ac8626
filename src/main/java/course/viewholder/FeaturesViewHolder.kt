/*
 * Shows up to four count-and-label pairs from a PassCourseFeatures in fixed slots of one card.
 * bind first makes every slot and divider visible, then hides the ones that the list size leaves
 * unused, then fills the text of the slots in order. create inflates the card layout for a
 * RecyclerView adapter.
 */
package course.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.passCourse.PassCourseFeatures
import bindings.ItemPassCourseOverviewFeaturesBinding

class FeaturesViewHolder(val binding: ItemPassCourseOverviewFeaturesBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(course: PassCourseFeatures) {
        // At most four features are shown
        if (course.list.size > 4) {
            // The cut is written back into course.list, so the caller's model changes too: a list
            // of six items keeps only its first four.
            course.list = course.list.subList(0, 4)
        }
        // A recycled holder may still have slots hidden by an earlier, shorter list, so everything
        // is made visible again before hiding.
        binding.firstDivider.visibility = View.VISIBLE
        binding.secondDivider.visibility = View.VISIBLE
        binding.thirdDivider.visibility = View.VISIBLE
        binding.secondCountTv.visibility = View.VISIBLE
        binding.secondLabelTv.visibility = View.VISIBLE
        binding.thirdCountTv.visibility = View.VISIBLE
        binding.thirdLabelTv.visibility = View.VISIBLE
        binding.fourthCountTv.visibility = View.VISIBLE
        binding.fourthLabelTv.visibility = View.VISIBLE
        // Hide the rows and dividers that have no feature to show
        when(course.list.size){
            // With one feature only the first slot stays, and every divider is hidden.
            1 -> {
                binding.firstDivider.visibility = View.GONE
                binding.secondDivider.visibility = View.GONE
                binding.thirdDivider.visibility = View.GONE
                binding.secondCountTv.visibility = View.GONE
                binding.secondLabelTv.visibility = View.GONE
                binding.thirdCountTv.visibility = View.GONE
                binding.thirdLabelTv.visibility = View.GONE
                binding.fourthCountTv.visibility = View.GONE
                binding.fourthLabelTv.visibility = View.GONE

            }
            // With two features the first divider stays, to separate slots one and two.
            2 -> {
                binding.secondDivider.visibility = View.GONE
                binding.thirdDivider.visibility = View.GONE
                binding.thirdCountTv.visibility = View.GONE
                binding.thirdLabelTv.visibility = View.GONE
                binding.fourthCountTv.visibility = View.GONE
                binding.fourthLabelTv.visibility = View.GONE
            }
            3 -> {
                binding.thirdDivider.visibility = View.GONE
                binding.fourthCountTv.visibility = View.GONE
                binding.fourthLabelTv.visibility = View.GONE
            }
            else -> {
                // Covers four items and also an empty list, and it repeats what the reset above
                // already did for the dividers.
                binding.firstDivider.visibility = View.VISIBLE
                binding.secondDivider.visibility = View.VISIBLE
                binding.thirdDivider.visibility = View.VISIBLE
            }
        }

        // The index selects the slot, and since the list holds at most four items, the else branch
        // only ever gets index 3.
        var index = 0
        for (featuresItem in course.list){
            when(index){
                0 -> {
                    // The count is shown with a trailing plus, so a first value of 50 reads "50+",
                    // while second is used as the label.
                    binding.firstCountTv.text = "${featuresItem.first}+"
                    binding.firstLabelTv.text = featuresItem.second
                }
                1 -> {
                    binding.secondCountTv.text = "${featuresItem.first}+"
                    binding.secondLabelTv.text = featuresItem.second
                }
                2 -> {
                    binding.thirdCountTv.text = "${featuresItem.first}+"
                    binding.thirdLabelTv.text = featuresItem.second
                }
                else ->{
                    binding.fourthCountTv.text = "${featuresItem.first}+"
                    binding.fourthLabelTv.text = featuresItem.second
                }
            }
            index+=1
        }
    }

    companion object {
        val layoutRes = R.layout.item_pass_course_overview_features

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): FeaturesViewHolder {
            val binding: ItemPassCourseOverviewFeaturesBinding = DataBindingUtil.inflate(inflater, layoutRes, viewGroup,  false)
            return FeaturesViewHolder(binding)
        }
    }
}

/*
 * Binds a card for a scholarship won in a test and starts the coupon flow when tapped. bind builds
 * the discount line from the coupon's type and value, and the subtitle from the test title. It
 * picks a darker background when the stored theme is 1, then attaches the claim action. Tapping
 * claim closes the current VelviRaActivity and starts a new one with this coupon's code and first
 * product.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams
import com.dornerio.tbapp.models.scholarshipTest.courseReward.SelectRewardItem
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import app.utils.setDebouncedClickListener
import rewardbinding.ScholarshipTestWonCardBinding

class ScholarshipViewHolder(private val binding: ScholarshipTestWonCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): ScholarshipViewHolder {
            val binding = DataBindingUtil.inflate<ScholarshipTestWonCardBinding>(
                inflater,
                R.layout.scholarship_test_won_card,
                viewGroup,
                false
            )

            return ScholarshipViewHolder(
                binding
            )
        }
    }

    fun bind(selectRewardItem: SelectRewardItem) {
        // For "percent", only "{percent}" is replaced, so the "%" that follows it in the string
        // stays: a value of 20 reads "20%".
        if (selectRewardItem.coupon.discountType == "percent") {
            binding.scholarshipEarnedTv.text = itemView.context.getString(ResourceR.string.scholarship_earned)
                .replace(
                    "{percent}",
                    selectRewardItem.coupon.discountValue.toString()
                )
        } else {
            // Every other discount type replaces "{percent}%" together, so the percent sign goes
            // too: a value of 20 reads "Rs. 20".
            binding.scholarshipEarnedTv.text = itemView.context.getString(ResourceR.string.scholarship_earned)
                .replace(
                    "{percent}%",
                    "Rs. " + selectRewardItem.coupon.discountValue
                )
        }
        binding.onThisCourseTv.text = itemView.context.getString(ResourceR.string.on_this_course)
            .replace(
                "{testName}",
                selectRewardItem.test.title
            )
        // Only theme 1 changes the background; other themes keep whatever background the card
        // already has.
        if (MySharedPreferences.getTheme() == 1) {
            binding.scholarshipCardLayout.setBackgroundResource(ResourceR.drawable.ic_purple_bg_dark)
        }
        bindClaimAction(selectRewardItem)
    }

    private fun bindClaimAction(item: SelectRewardItem) {
        // The first product id is used as the course id, so products must hold at least one entry
        // or this throws.
        val courseId = item.coupon.products[0]
        val couponCode = item.coupon.code
        val isSkillCourse = item.isSkillCourse

        // The click finishes the current screen, so itemView.context must be a
        // VelviRaActivity. It then starts a new one carrying this coupon code, using the
        // finished activity's context to do so.
        binding.scholarshipApplyTv.setDebouncedClickListener {
            // Built inside the click so each tap creates fresh start params from the values
            // captured when the card was bound.
            val velviRaStartParams = VelviRaStartParams(
                courseId,
                false,
                couponCode,
                isSkillCourse,
                "VelviRaActivity"
            )

            (itemView.context as VelviRaActivity).finish()

            VelviRaActivity.startWithParams(
                itemView.context,
                velviRaStartParams
            )
        }
    }
}

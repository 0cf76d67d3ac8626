/*
 * Binds the title row of the post-payment selection list. It always shows the course name. For
 * skill courses only, it resizes the logo view to 115 by 25 dp and picks one of two logo drawables
 * from the stored theme value.
 */
package app.payment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.ItemPostPaymentSelectTitleBinding
import app.utils.UiHelper
import com.dornerio.tbapp.models.postPaymentSelectScreen.PostPaymentSelectTitle
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.prefs.MySharedPreferences

class PostPaymentSelectViewHolder(private val binding: ItemPostPaymentSelectTitleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: PostPaymentSelectTitle
    ) {
        binding.courseNameTv.text = item.courseName
        // Items that are not skill courses leave the logo view's size and drawable exactly as they
        // were before this bind.
        if(item.isSkillCourse) {
            // The cast requires the logo's parent to be a ConstraintLayout. Assigning the params
            // back is what applies the new width and height.
            val layoutParams = binding.skillLogoIv.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = UiHelper.dpToPxSystem(115)
            layoutParams.height = UiHelper.dpToPxSystem(25)
            binding.skillLogoIv.layoutParams = layoutParams
            // A theme value of 1 selects the regular logo, and any other value selects the black
            // variant.
            if (MySharedPreferences.getTheme() == 1) {
                binding.skillLogoIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.drawable.ic_skill_academy_logo
                    )
                )
            } else {
                binding.skillLogoIv.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.dornerio.tbapp.resource_module.R.drawable.ic_black_skill_academy_logo
                    )
                )
            }
        }

    }

    companion object {
        val layoutId = R.layout.item_post_payment_select_title

        /**
         * The binding is inflated unattached, and the RecyclerView adds the row to its parent.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): PostPaymentSelectViewHolder {
            val binding: ItemPostPaymentSelectTitleBinding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false)
            return PostPaymentSelectViewHolder(binding)
        }
    }
}

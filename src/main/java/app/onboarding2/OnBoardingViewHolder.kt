/*
 * Binds one OnBoarding item to a page. The heading and sub-heading are string resource IDs
 * resolved through the view's context, and the image is loaded into the page with Glide. The
 * companion inflates the page layout and exposes its ID, which OnBoardingAdapter also uses as the
 * view type.
 */
package app.onboarding2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoarding

import app.binding.DrariRoOnBoardingItemBinding

class OnBoardingViewHolder(private val binding: DrariRoOnBoardingItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: OnBoarding) {


        binding.headingText.text = itemView.context.getString(item.heading)
        binding.subHeadingText.text = itemView.context.getString(item.sub_heading)

        Glide.with(itemView.context)
            .load(item.image)
            .into(binding.onBoardingImage)
    }

    companion object {
        private val layoutRes = R.layout.study_notes_on_boarding_item

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): OnBoardingViewHolder {

            // attachToParent is false because the RecyclerView adds the inflated view to the
            // parent itself.
            val binding = DataBindingUtil.inflate<DrariRoOnBoardingItemBinding>(
                inflater,
                getLayoutResId(),
                viewGroup,
                false
            )

            return OnBoardingViewHolder(binding)
        }

        fun getLayoutResId() = layoutRes
    }

}

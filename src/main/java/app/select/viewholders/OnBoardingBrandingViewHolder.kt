/*
 * Shows one onboarding highlight: a subheading and an image. `Factory.create` inflates the item
 * layout, and `bind` fills its views. The binding is only passed to the `ViewHolder` constructor
 * and is not kept, so `bind` finds both views by id on `itemView`.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.select.databinding.OnBoardingBrandingBinding
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoardingHighLight
import com.dornerio.tbapp.select.R

class OnBoardingBrandingViewHolder(
    binding: OnBoardingBrandingBinding
) : RecyclerView.ViewHolder(binding.root){

    companion object Factory {
        private val layoutId = R.layout.onboarding_branding_item

        /**
         * Lets an adapter match a view type to this layout without making the private field
         * public.
         */
        fun getLayoutId(): Int {
            return layoutId
        }

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): OnBoardingBrandingViewHolder {
            val binding = DataBindingUtil.inflate<OnBoardingBrandingBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return OnBoardingBrandingViewHolder(binding)
        }
    }
    fun bind(item : OnBoardingHighLight){
        // `item.sub_heading` is passed to `getString`, so it must be a string resource id, not
        // text.
        itemView.findViewById<TextView>(R.id.on_boarding_sub_heading).text = itemView.context.getString(item.sub_heading)
        // Glide loads `item.image` with the item's context and puts the result into the onboarding
        // image view.
        Glide.with(itemView.context).load(item.image).into(itemView.findViewById<ImageView>(R.id.on_boarding_image))

    }

}

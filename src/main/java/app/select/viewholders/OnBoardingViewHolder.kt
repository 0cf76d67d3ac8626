/*
 * Shows one onboarding page with a heading, a sub heading and an image, and has no interaction.
 * create inflates the row detached from its parent, and bind refills it each time RecyclerView
 * reuses the holder for another item.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoarding
import com.dornerio.tbapp.select.R
import databinding.OnBoardingRvItemViewBinding

class OnBoardingViewHolder(binding: OnBoardingRvItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {

        val layoutId = R.layout.on_boarding_rv_item_view

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): OnBoardingViewHolder {
            val binding = DataBindingUtil.inflate<OnBoardingRvItemViewBinding>(
                    inflater, layoutId, viewGroup, false)
            return OnBoardingViewHolder(binding)
        }
    }

    /**
     * Both texts are looked up as string resource ids, so an invalid id throws here. The image is
     * loaded by Glide from item.image into the row's image view.
     */
    fun bind(item: OnBoarding){
        itemView.findViewById<TextView>(R.id.on_boarding_heading).text =  itemView.context.getString(item.heading)
        itemView.findViewById<TextView>(R.id.on_boarding_sub_heading).text = itemView.context.getString(item.sub_heading)
        Glide.with(itemView.context).load(item.image).into(itemView.findViewById<ImageView>(R.id.on_boarding_image))
    }
}

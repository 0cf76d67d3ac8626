/*
 * Shows one onboarding page that ends with an enroll button and passes taps on that button to the
 * shared view model. create inflates the layout through data binding without attaching it to the
 * parent, because RecyclerView attaches rows itself. bind then fills both texts from string
 * resource ids and loads the image with Glide.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoardingEnrollView
import com.dornerio.tbapp.select.R
import databinding.OnBoardingEnrollBinding
import select.viewmodels.OnBoardingViewModel

class OnBoardingEnrollViewHolder(binding: OnBoardingEnrollBinding, val viewModel: OnBoardingViewModel) : RecyclerView.ViewHolder(binding.root) {

    companion object FACTORY {

        val layoutId = R.layout.tb_select_onboarding_enrollnow_item

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewModel: OnBoardingViewModel
        ): OnBoardingEnrollViewHolder {
            val binding = DataBindingUtil.inflate<OnBoardingEnrollBinding>(
                    inflater, layoutId, viewGroup, false)
            return OnBoardingEnrollViewHolder(binding,viewModel )
        }
    }

    /**
     * heading and sub_heading are passed to getString, so they must be valid string resource ids,
     * or getString throws. Each bind sets a new click listener, which replaces the one left on a
     * recycled view.
     */
    fun bind(item: OnBoardingEnrollView){
        itemView.findViewById<TextView>(R.id.on_boarding_sub_heading).text =  itemView.context.getString(item.sub_heading)
        itemView.findViewById<TextView>(R.id.on_boarding_heading).text = itemView.context.getString(item.heading)
        Glide.with(itemView.context).load(item.image).into(itemView.findViewById<ImageView>(R.id.on_boarding_image))

        itemView.findViewById<MaterialButton>(R.id.on_boarding_enroll).setOnClickListener {
            onEnrollClick(it)
        }
    }

    /**
     * The view model is told only that the button was pressed and receives no item data.
     */
    private fun onEnrollClick(view: View) {
        viewModel.onEnrollNowClicked()
    }

}

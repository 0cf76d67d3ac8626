/*
 * Shows a landing-screen section title with a "view all" control as a RecyclerView row inflated
 * through data binding. Tapping the control writes the bound item's position into the shared
 * LandingViewModel's viewAllClicked value, where observers of the view model pick it up.
 */
package landing.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleViewAllBinding
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitleWithPosition
import landing.viewmodel.LandingViewModel

class LandingTitleViewHolder constructor(
    private val binding: TitleViewAllBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        @LayoutRes
        private val LAYOUT_ID = R.layout.item_landing_screen_title_view_all

        /**
         * Reports a tap by setting viewAllClicked to the section's position; for example, a title
         * bound with position 2 makes observers receive 2.
         */
        private fun onViewAllClicked(
            viewModel: LandingViewModel,
            data: LandingScreenTitleWithPosition,
            it: View?
        ) {
            viewModel.viewAllClicked.value = data.position
        }

        @LayoutRes
        fun getLayoutId() = LAYOUT_ID

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): LandingTitleViewHolder {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            val binding: TitleViewAllBinding =
                DataBindingUtil.inflate(inflater, getLayoutId(), viewGroup, false)
            return LandingTitleViewHolder(binding)
        }
    }

    fun bind(data: LandingScreenTitleWithPosition, viewModel: LandingViewModel) {
        binding.title.text = data.title
       // The listener is replaced on every bind, so a recycled holder reports the position of the
       // item it shows now, not an earlier one.
       binding.viewAll.setOnClickListener {
           onViewAllClicked(
               viewModel,
               data,
               it
           )
       }
    }
}

/*
 * Shows a landing screen header row in a RecyclerView. The companion's create inflates the
 * data-bound layout and wraps it in a holder. Later, the adapter calls bind to copy the header's
 * title into the title text view.
 */
package study.tab.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.LandingScreenHeader
import app.binding.LandingScreenHeaderBinding

class LandingScreenHeaderViewHolder(
    val binding: LandingScreenHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val layoutRes = R.layout.item_landing_screen_header

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): LandingScreenHeaderViewHolder {
            // attachToParent is false because RecyclerView adds the item view to its parent
            // itself, and a view that already has a parent cannot be added again.
            val binding: LandingScreenHeaderBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
            )

            return LandingScreenHeaderViewHolder(binding)
        }
    }

    fun bind(data: LandingScreenHeader) {
        binding.titleText.text = data.title
    }
}

/*
 * Shows a section title with a view all button. bind writes the title and wires the button to the
 * search view model, so the row only reports which section was picked.
 */
package study.tab.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitleWithPosition
import app.binding.TitleViewAllBinding
import app.galvevan.search.GalveVanSearchViewModel

class TitleViewAllViewHolder(
    val binding: TitleViewAllBinding
): RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        private val layoutRes = R.layout.item_landing_screen_title_view_all

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): TitleViewAllViewHolder {
            val binding: TitleViewAllBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
            )

            return TitleViewAllViewHolder(binding)
        }
    }

    fun bind(data: LandingScreenTitleWithPosition, viewModel: GalveVanSearchViewModel) {
        binding.titleText.text = data.title
        binding.viewAllButton.setOnClickListener {
            // The tap sets the LiveData to the section's position. For example, a row bound with
            // position 3 makes observers of resultCountLiveData receive 3. Click listeners run on
            // the main thread, which setting value requires.
            viewModel.resultCountLiveData.value = data.position
        }
    }
}

/*
 * Displays a landing screen title row. The Factory companion inflates the bound layout and builds
 * the holder. bind then sets the row's title text from the data.
 */
package study.tab.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import app.binding.LandingScreenTitleBinding

class LandingScreenTitleViewHolder(
    val binding: LandingScreenTitleBinding
): RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        private val layoutRes = R.layout.item_landing_screen_title

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): LandingScreenTitleViewHolder {
            // The layout is inflated without attaching it, because RecyclerView attaches item
            // views itself when it lays out the holder.
            val binding: LandingScreenTitleBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
            )

            return LandingScreenTitleViewHolder(binding)
        }
    }

    fun bind(data: LandingScreenTitle) {
        binding.titleText.text = data.title
    }
}

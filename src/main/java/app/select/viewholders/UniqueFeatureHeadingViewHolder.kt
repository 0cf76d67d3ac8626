/*
 * A holder with no bind step. Its binding is public, so the adapter reaches the heading's views
 * directly. create inflates tb_select_unique_feature_heading unattached, since RecyclerView
 * attaches row views itself.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.select.R
import databinding.TbSelectUniqueFeatureHeadingBinding

/**
 * The heading row above the unique features of the select courses.
 */
class UniqueFeatureHeadingViewHolder(val binding: TbSelectUniqueFeatureHeadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        @LayoutRes
        val layoutRes: Int = R.layout.tb_select_unique_feature_heading

        fun create(inflater: LayoutInflater, parent: ViewGroup): UniqueFeatureHeadingViewHolder {
            val binding: TbSelectUniqueFeatureHeadingBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return UniqueFeatureHeadingViewHolder(binding)
        }
    }
}

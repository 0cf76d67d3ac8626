/*
 * Shows a fixed heading row. create inflates the heading layout with the parent but does not
 * attach it. bind does nothing, so everything shown comes from the layout itself.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.databinding.ScholarshipHeadingBinding
import com.dornerio.tbapp.scholarship_module.R

class ScholarshipHeadingViewHolder(binding: ScholarshipHeadingBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * This is empty, so the row looks the same whether or not bind is called.
     */
    fun bind() {
    }

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ScholarshipHeadingViewHolder {
            val binding = DataBindingUtil.inflate<ScholarshipHeadingBinding>(
                inflater,
                R.layout.scholarship_test_heading,
                viewGroup,
                false
            )

            return ScholarshipHeadingViewHolder(binding)
        }
    }
}

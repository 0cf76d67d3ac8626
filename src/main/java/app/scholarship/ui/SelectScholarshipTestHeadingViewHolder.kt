/*
 * Holds the heading row of the scholarship test selection list. create inflates the heading layout
 * against the parent without attaching it and leaves attaching to the RecyclerView.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.databinding.SelectScholarshipTestHeadingBinding
import com.dornerio.tbapp.models.scholarshipTest.ZennoNixScholarshipTestHeading
import com.dornerio.tbapp.scholarship_module.R

class SelectScholarshipTestHeadingViewHolder(
    binding: SelectScholarshipTestHeadingBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * sc is ignored, so the row shows only what the layout defines, and binding it to a different
     * heading changes nothing on screen.
     */
    fun bind(sc: ZennoNixScholarshipTestHeading) {
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): SelectScholarshipTestHeadingViewHolder {
            val binding =
                DataBindingUtil.inflate<SelectScholarshipTestHeadingBinding>(
                    inflater,
                    R.layout.tb_select_scholarship_test_heading,
                    viewGroup,
                    false
                )

            return SelectScholarshipTestHeadingViewHolder(binding)
        }
    }

}

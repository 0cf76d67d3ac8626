/*
 * A centred heading row for the passes list: create inflates the row layout under the list without
 * attaching it, and bind writes the heading's string resource into its text view.
 */
package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.NewTestbbookPassCenterHeadingLayoutBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.passes.PassTitleCenterHeading

/** A centred section heading of the passes page, its text a string resource. */
class PassTitleCenterHolder(
    private val binding: NewTestbbookPassCenterHeadingLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(heading: PassTitleCenterHeading) {
        // setText with an Int looks up a string resource, so titleId must be a string id and not a
        // number to print. An id that doesn't resolve throws Resources.NotFoundException.
        binding.centerHeading.setText(heading.titleId)
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): PassTitleCenterHolder {
            // Passing parent with attach false lets the row's layout params resolve against the
            // list, while RecyclerView adds the view itself.
            val binding = DataBindingUtil.inflate<NewTestbbookPassCenterHeadingLayoutBinding>(
                inflater, R.layout.new_testbbook_pass_center_heading_layout, parent, false
            )
            return PassTitleCenterHolder(binding)
        }
    }
}

/*
 * Inflates the must-have layout into a RecyclerView row through data binding; create builds the
 * holder, and bind, which takes no item, sets only the heading from a string resource.
 */
package passitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.TestbookPassMustHaveLayoutBinding
import com.dornerio.tbapp.R

/** The passes page's "why a pass" block: a fixed heading over the layout's own content. */
class MustHaveHolder(
    private val binding: TestbookPassMustHaveLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.mustHaveTitle.setText(R.string.pass_must_have_title)
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, parent: ViewGroup): MustHaveHolder {
            // Passing false for attach leaves adding the row to its parent to RecyclerView, which
            // attaches holder views itself.
            val binding = DataBindingUtil.inflate<TestbookPassMustHaveLayoutBinding>(
                inflater, R.layout.testbook_pass_must_have_layout, parent, false
            )
            return MustHaveHolder(binding)
        }
    }
}

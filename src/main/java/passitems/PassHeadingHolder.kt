package passitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.passes.PassesViewModel
import bindings.PassesHeadingBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.dashboard.PassHeading
import com.dornerio.tbapp.models.passes.TBPass

/**
 * The head of the passes page: the pass it leads with (or the pass its starting price belongs to),
 * its price and a buy action that selects the pass on the page.
 */
class PassHeadingHolder(
    private val binding: PassesHeadingBinding,
    private val showCta: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: PassesViewModel, passHeading: PassHeading, position: Int) {
        val start = passHeading.passesTestPassStart
        val pass: TBPass? = start.testPass ?: start.testPassStartsFrom?.tbPass
        binding.headingTitle.text = pass?.title.orEmpty()
        binding.headingPrice.text = pass?.let { "₹" + it.cost } .orEmpty()
        binding.headingCta.visibility = if (showCta && pass != null) View.VISIBLE else View.GONE
        binding.headingCta.setOnClickListener { view ->
            if (pass != null) {
                // The heading is the page's first row: it reports as the top banner.
                pass.module = if (position < 8) "TopBanner" else "BottomBanner"
                viewModel.onPassSelected(view, pass)
            }
        }
    }

    companion object FACTORY {
        /** The context and fragment manager are taken as the adapter hands them out; the row needs neither. */
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager,
            showCta: Boolean
        ): PassHeadingHolder {
            val binding = DataBindingUtil.inflate<PassesHeadingBinding>(inflater, R.layout.passes_heading, parent, false)
            return PassHeadingHolder(binding, showCta)
        }
    }
}

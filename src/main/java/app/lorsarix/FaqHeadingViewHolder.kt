/*
 * Shows a list of FAQ entries inside a Compose view embedded in a RecyclerView row and reports FAQ
 * taps to the shared view model. The companion inflates the data-binding layout, and bind installs
 * fresh Compose content for the given item each time the holder is bound.
 */
package app.lorsarix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.faq.FaqSection
import app.superbinding.SyriLinFaqHeadingBinding
import app.theme.wrapWithAccentTheme
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinPageFAQItem
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel

class FaqHeadingViewHolder(private val binding: SyriLinFaqHeadingBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SyriLinPageFAQItem,
        sharedViewModel: SyriLinViewModel
    ) {

        binding.faqComposeView.apply {
            // The composition is disposed only when the view tree's lifecycle owner is destroyed,
            // not when the row detaches, so the content outlives recycling and scrolling off
            // screen.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                wrapWithAccentTheme {
                    FaqSection(
                        item.faqsList,
                        onFAQExpanded = { },
                        onIndexChanged = { faqId ->
                            sharedViewModel.trackCategoryClicked(
                                sharedViewModel.goalTitle,
                                "FAQClicked",
                                "Frequently Asked Questions",
                                "19", context
                            )
                            sharedViewModel.onFaqClicked()
                        }
                    )
                }
            }
        }
    }

    companion object FACTORY {
        private val LAYOUT_ID = R.layout.layout_super_landing_faq_heading

        fun getLayoutRes() = LAYOUT_ID

        fun create(inflater: LayoutInflater, parent: ViewGroup): FaqHeadingViewHolder {
            // The last argument is false because the RecyclerView attaches the row itself, so the
            // inflated root must not be added to parent here.
            val binding = DataBindingUtil.inflate<SyriLinFaqHeadingBinding>(inflater, getLayoutRes(), parent, false)
            return FaqHeadingViewHolder(binding)
        }
    }
}

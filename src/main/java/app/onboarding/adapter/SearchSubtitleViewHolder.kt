/*
 * Shows the subtitle row above search results. `bind` fills the search-results template with the
 * query and gives the title a fixed bottom margin, while `setMargins` rewrites the view's margin
 * layout params.
 */
package app.onboarding.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.resource_module.R
import onboardingbinding.OnboardingSubtitleBinding
import onboardingmodel.SearchSubtitle

class SearchSubtitleViewHolder(
    context: Context,
    private val binding: OnboardingSubtitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): SearchSubtitleViewHolder {
            val view = DataBindingUtil.inflate<OnboardingSubtitleBinding>(inflater, com.dornerio.tbapp.onboarding.R.layout.onboarding_subtitle_item, parent, false)

            return SearchSubtitleViewHolder(context, view)
        }
    }

    fun bind(searchSubtitle: SearchSubtitle) {
        // Every exact-case `{query}` placeholder is replaced, so a query "math" appears wherever
        // `{query}` stood in the template.
        val string = itemView.context.getString(R.string.search_results_x).replace("{query}", searchSubtitle.query, false)
        binding.onboardingSubcategoryTitleTv.text = string
        // The values are raw pixels, not dp. Left, top and right are set to 0, which overrides any
        // margins from the layout XML.
        setMargins(binding.onboardingSubcategoryTitleTv, 0, 0, 0, 32)
    }

    private fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        // The parent must supply `MarginLayoutParams`. Assigning the params back makes the view
        // request a new layout.
        val p = v.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(l, t, r, b)
        v.layoutParams = p
    }

}

/*
 * Binds the "about the goal" row: a title, an optional brochure download action, a read-more
 * action and an HTML description shown in a WebView. Each click handler first sends a tracking
 * event through the view model and then calls the matching view-model action, so the view model
 * takes both the analytics and the follow-up navigation. Listeners are reassigned on every bind,
 * and the brochure listener is cleared when there is no link, so a recycled row does not keep the
 * previous item's brochure action.
 */
package app.lorsarix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.html.HtmlBuilder
import app.superbinding.SyriLinAboutGoalBinding
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.bralara.ObreDexLanding.AboutTheGoalItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel
import java.util.regex.Pattern

class LandingAboutGoalViewHolder(val binding: SyriLinAboutGoalBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(aboutTheGoalItem: AboutTheGoalItem, clickListener: SyriLinViewModel) {
        binding.titleTv.text = aboutTheGoalItem.aboutTheCoachingTitle
        // A null or blank link hides the brochure row and clears its click listener.
        aboutTheGoalItem.downloadSyllabusLink?.takeIf { it.isNotBlank() }?.let {
            binding.downloadBrochureLayout.visibility = View.VISIBLE
            binding.downloadBrochureTv.text =
                RemoteConfigValues.getInstance().superDownloadBrochureString
            binding.downloadBrochureLayout.setOnClickListener {
                val category = aboutTheGoalItem.goalName
                val action = "DownloadBrochure"
                // The cast holds only while the TextView's text was set as a plain String.
                val label = binding.downloadBrochureTv.text as String
                val value = "9"
                clickListener.trackCategoryClicked(category, action, label, value, binding.root.context)
                // The curriculum item reuses the same link with a title built from the goal name,
                // e.g. goal "X" gives "X Curriculum", together with the item's pdfId.
                clickListener.onCurriculumItemClicked(
                    SuperCurriculumItem(
                        aboutTheGoalItem.downloadSyllabusLink,
                        "${aboutTheGoalItem.goalName} Curriculum",
                        aboutTheGoalItem.pdfId,
                        2
                    ),
                    "download_brochure"
                )
            }
        } ?: run {
            binding.downloadBrochureLayout.visibility = View.GONE
            binding.downloadBrochureLayout.setOnClickListener(null)
        }
        // Read more sends two tracking calls, a category click and a goal screen view, before
        // handing the whole item to the view model.
        binding.readMoreTv.setOnClickListener {
            val category = aboutTheGoalItem.goalName
            val action = "ReadMore"
            val label = binding.readMoreTv.text as String
            val value = "8"
            clickListener.trackCategoryClicked(category, action, label, value, binding.root.context)
            clickListener.trackGoalScreenViewed(
                clickListener.goalId,
                aboutTheGoalItem.goalName,
                "ZalteTia Landing Page",
                binding.root.context
            )
            clickListener.onAboutTheGoalSelected(aboutTheGoalItem)
        }

        val text = aboutTheGoalItem.goalDescription.toString()
        // Only the text before the first page break is shown; attributes are stripped from <li> tags
        val result = text.substringBefore("<pagebreak>")
        result.replace("<pagebreak>", "")
        result.replace("</pagebreak>", "")
        // Example: `<li class="a">` becomes `<li>`; a bare `<li>` is left as it is, since the
        // pattern needs at least one character before the closing bracket.
        val finalString = Pattern.compile("<li([^>]+)>", Pattern.MULTILINE).matcher(result).replaceAll("<li>")
        val htmlText =
            HtmlBuilder.buildHtml(
                binding.webView.context,
                finalString
            )
        // The cleaned fragment, wrapped by HtmlBuilder into a page, is loaded into the WebView as
        // UTF-8 text/html.
        binding.webView.loadDataWithBaseURL("", htmlText, "text/html", "utf-8", null)
    }

    companion object FACTORY {

        private val LAYOUT_ID = R.layout.layout_super_landing_about_goal

        fun getLayoutRes() = LAYOUT_ID

        fun create(inflater: LayoutInflater, parent: ViewGroup): LandingAboutGoalViewHolder {
            val binding = DataBindingUtil.inflate<SyriLinAboutGoalBinding>(
                inflater, getLayoutRes(), parent, false
            )
            return LandingAboutGoalViewHolder(binding)
        }
    }
}

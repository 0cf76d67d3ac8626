/*
 * Fills the bound faqList container by hand on each bind: it is cleared, then given a question and
 * an answer TextView for each non-null FAQ item, in list order, while answerText picks plain or
 * HTML-rendered content.
 */
package passitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PassesFaqBinding
import app.passes.PassesViewModel
import com.dornerio.tbapp.models.passes.models.FaqItem
import com.dornerio.tbapp.models.passes.models.PassFAQs

/**
 * The passes page's questions: one row per question, its answer shown while the row is expanded.
 * A tap toggles the row and the item keeps the state, so a rebind shows it the same way.
 */
class PassFaqHolder(
    private val binding: PassesFaqBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: PassesViewModel, passFAQs: PassFAQs) {
        val list = binding.faqList
        // Clearing first keeps a recycled holder from stacking the previous item's rows on top of
        // the new ones.
        list.removeAllViews()
        // Null entries are skipped, and an empty list leaves the container empty; each item adds
        // two children, so three FAQs give six views.
        passFAQs.faqItems.filterNotNull().forEach { item ->
            val question = TextView(list.context)
            val answer = TextView(list.context)
            question.text = item.header.orEmpty()
            answer.text = answerText(item)
            answer.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            // The listener captures this row's own answer view, so a tap only shows or hides that
            // answer.
            question.setOnClickListener {
                item.isExpanded = !item.isExpanded
                answer.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
            }
            list.addView(question)
            list.addView(answer)
        }
    }

    private fun answerText(item: FaqItem): CharSequence {
        val content = item.content.orEmpty()
        // A null content becomes an empty string; with isRenderAsHtml set, compact mode parses the
        // markup into styled text.
        return if (item.isRenderAsHtml) HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT) else content
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, parent: ViewGroup): PassFaqHolder {
            val binding = DataBindingUtil.inflate<PassesFaqBinding>(
                inflater, com.dornerio.tbapp.base_course.R.layout.passes_faq, parent, false
            )
            return PassFaqHolder(binding)
        }
    }
}

/*
 * Shows one exam target as a title and logo and opens its exam screen on tap. create inflates the
 * item layout, and bind fills the views and sets a delayed click listener that launches
 * ExamScreenActivity with the target id and posts a SearchAnalyticsEvent on the EventBus.
 */
package app.trending

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.resource_module.R

import de.greenrobot.event.EventBus

import app.databinding.ItemTrendingExamsBinding

import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent

import app.utils.ImageUtils
import app.utils.setOnClickWithDelay

class TargetViewHolder(private val binding: ItemTrendingExamsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TargetViewHolder {
            return TargetViewHolder(
                DataBindingUtil.inflate(inflater, com.dornerio.tbapp.R.layout.item_trending_exams, parent, false)
            )
        }
    }

    fun bind(target: Target,source:String?) {
        binding.title.text = target.properties.title
        target.properties.logo?.let {
            // A logo of only spaces is skipped; otherwise the URL goes through withHttpScheme
            // before loading.
            if (!it.isBlank() && it.isNotEmpty()) {
                ImageUtils.loadImageWithOptions(
                    itemView.context,
                    binding.icon,
                    ImageUtils.withHttpScheme(it),
                    R.drawable.default_logo_exam
                )
            }
        }
        binding.root.setOnClickWithDelay {
            ExamScreenActivity.launch(itemView.context, target._id)
            // Only the exact source "All Search" sends the "search" label; any other value, null
            // included, sends "search_target_click".
            if(source == "All Search") {
                EventBus.getDefault().post(SearchAnalyticsEvent(target, "search"))
            } else {
                EventBus.getDefault().post(SearchAnalyticsEvent(target, "search_target_click"))
            }
        }
    }
}

/*
 * Shows a SimpleCardWithIcon as a RecyclerView card with a title and subtitle, and a tap on the
 * card opens CurrentAffairsActivity. The companion inflate builds the binding from layoutId
 * without attaching it to the parent. The companion viewType returns that same layout id, so an
 * adapter can map a view type back to this holder. Every bind replaces the card's click listener,
 * and the activity it opens never depends on the bound data.
 */
package app.studycard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSimpleCardWithIconBinding
import com.dornerio.study_module.R
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsActivity
import com.dornerio.tbapp.models.galveVan.components.SimpleCardWithIcon

class StudyCardViewHolder(val binding: ItemSimpleCardWithIconBinding, fragmentManager: FragmentManager) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val layoutId: Int = R.layout.item_simple_card_with_icon

        fun inflate(inflater: LayoutInflater, viewGroup: ViewGroup, fragmentManager: FragmentManager): StudyCardViewHolder = StudyCardViewHolder(DataBindingUtil.inflate<ItemSimpleCardWithIconBinding>(inflater, layoutId, viewGroup, false), fragmentManager)
        /**
         * Ignores the view and opens CurrentAffairsActivity from the holder's context with a null second
         * argument.
         */
        private fun openCaActivity(holder : StudyCardViewHolder, view: View) {
            CurrentAffairsActivity.start(holder.binding.root.context, null)
        }

        /** The layout id is the view type the adapters give this card. */
        val viewType: Int get() = layoutId

        /** Lets callers write StudyCardViewHolder.factory.viewType. */
        val factory: Companion get() = this

    }

    fun bind(data: SimpleCardWithIcon) {
        binding.titleText.text = data.title
        binding.subtitleText.text = data.subTitle
        // The listener captures this holder, and openCaActivity takes its context from the
        // holder's root view.
        binding.cardContainer.setOnClickListener(View.OnClickListener { view -> openCaActivity(this, view) })
    }

}

package livecoaching

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemYourLiveCoachingCardBinding
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.ui.R

/**
 * The card of the student's live coaching classes: one live coaching row a class, by title, that
 * opens the class's course page. The screens' view
 * model and whether the card sits on the super dashboard travel with the holder.
 */
class LiveCoachingCardViewHolder(
    private val binding: ItemYourLiveCoachingCardBinding,
    val viewModel: Any?,
    val isSuper: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        @LayoutRes
        val LAYOUT_ID = R.layout.item_your_live_coaching_card

        /** The layout id is the view type the adapters give this card. */
        val VIEW_TYPE: Int get() = LAYOUT_ID

        val viewType: Int get() = LAYOUT_ID

        /** Lets callers write LiveCoachingCardViewHolder.factory.create(...). */
        val factory: Factory get() = this

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewModel: Any?,
            isSuper: Boolean = false
        ): LiveCoachingCardViewHolder {
            val binding = DataBindingUtil.inflate<ItemYourLiveCoachingCardBinding>(
                inflater, LAYOUT_ID, parent, false
            )
            return LiveCoachingCardViewHolder(binding, viewModel, isSuper)
        }
    }

    fun bind(data: LiveCoachingCardData) {
        val list = binding.root as LinearLayout
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        data.liveCoaching.forEach { coaching ->
            val row = LiveCoachingViewHolder.create(inflater, list)
            row.bind(coaching, viewModel, isSuper)
            row.itemView.setOnClickListener { VelviRaActivity.startWithDefaults(it.context, coaching.id) }
            list.addView(row.itemView)
        }
    }
}

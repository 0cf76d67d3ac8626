package app.masterclass.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.masterclass.R
import masterclassitems.GenericListItem
import databinding.ItemLiveViewAllForDashboardBinding

class LiveViewAllViewHolder(val context: Context, private val binding: ItemLiveViewAllForDashboardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Every property is set on each bind so a recycled row keeps nothing from a skill or non-skill
     * item shown before.
     */
    fun bind(item: GenericListItem) {
        binding.apply {
            // The icon view is hidden on every bind; the drawable set below shows only if
            // something else makes it visible.
            this.imageEpg.visibility = View.GONE
            this.textViewSubtitle.visibility = View.VISIBLE
            this.textViewTitle.visibility = View.VISIBLE
            this.textViewSubtitle.text = context.getString(item.subtitleRes())
            this.textViewViewAll.text = context.getString(item.ctaTextRes())
            // The listener comes from the item, so each bind replaces the previous row's action.
            this.textViewViewAll.setOnClickListener(item.clickListener())
            // Skill items ignore titleRes and always use the fixed skill title.
            if (item.isSkill()) {
                this.textViewTitle.text =
                    context.getString(com.dornerio.tbapp.resource_module.R.string.live_class_skill_title)
            } else {
                this.textViewTitle.text = context.getString(item.titleRes())
            }
            // 1 selects the skill icon, 0 the masterclass icon
            val getThemeIconResource =
                if (item.isSkill())
                    UiHelper.getThemeIconResource(1)
                else
                    UiHelper.getThemeIconResource(0)
            this.imageEpg.setImageDrawable(
                ContextCompat.getDrawable(
                    root.context,
                    getThemeIconResource
                )
            )
            // Skill items use a bundled string; other items take their text from remote config, so
            // it can change without an app update.
            val desc = if (item.isSkill())
                root.context.getString(com.dornerio.tbapp.resource_module.R.string.live_class_component_description)
            else
                RemoteConfigValues.getInstance().getSimpleTitleText()
            this.textViewIcon.text = desc
        }
    }

    companion object {
        /** The layout id of the View Holder.  */
        val layoutId: Int
            get() = R.layout.item_live_view_all_for_dashboard

        /**
         * The static function used to create a view holder object.

         * @param context The [Context] in which the recycler view is shown.

         * @param inflater the [LayoutInflater] used to inflate the view holder.

         * @param parent   the [ViewGroup] parent of the view holder.

         * @return An object of the [LiveViewAllViewHolder].
         */
        fun create(
            context: Context,
            inflater: LayoutInflater, parent: ViewGroup
        ): LiveViewAllViewHolder {
            val binding = DataBindingUtil.inflate<ItemLiveViewAllForDashboardBinding>(
                inflater, layoutId, parent, false
            )
            return LiveViewAllViewHolder(context, binding)
        }
    }
}

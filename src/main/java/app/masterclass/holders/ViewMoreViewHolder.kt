/*
 * Binds a "view more" row whose label comes from the model's string resource id. A debounced tap
 * posts ViewMoreFlagEvent(true) on the default EventBus, and when the row is bound as a skill
 * course it also sends a view-more analytics event with the selected goal and its name.
 */
package app.masterclass.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.download.DateFormatter
import app.utils.setDebouncedClickListener
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.prefs.MySharedPreferences
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import de.greenrobot.event.EventBus
import databinding.ItemViewMoreForMcBinding
import app.events.ViewMoreFlagEvent

class ViewMoreViewHolder(context: Context, private val binding: ItemViewMoreForMcBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object FACTORY {
        private val layoutRes: Int = R.layout.item_view_more_for_mc
        fun getLayoutRes(): Int {
            return layoutRes
        }

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): ViewMoreViewHolder {
            return ViewMoreViewHolder(
                context,
                DataBindingUtil.inflate(inflater, getLayoutRes(), parent, false)
            )
        }

    }

    fun getBinding() = binding

    /**
     * skillCourse only decides whether a tap is tracked; the label and the posted event are the
     * same either way.
     */
    fun bind(item: ViewMoreModel, skillCourse: Boolean = false) {
        binding.apply {
            // stringId must be a valid string resource id, because getString throws for an unknown
            // id.
            tvViewMore.text = root.context.resources.getString(item.stringId)
            tvViewMore.setDebouncedClickListener {
                EventBus.getDefault().post(ViewMoreFlagEvent(true))
                // The analytics payload reads the selected goal id twice, once as the goal id and
                // once to look up the goal name, along with the current screen name.
                if (skillCourse) MockCategoryChangedEvent(ZalteTiaIndividualPageActivityAttributes().apply {
                    setGoalId(MySharedPreferences.getSelectedGoalId())
                    setEventName("ZalteTiaCaltaZaViewMore")
                    setScreenName(Analytics.getCurrentScreenName())
                    setExamName(
                        DateFormatter.getGoalName(
                            MySharedPreferences.getSelectedGoalId()
                        )
                    )
                }).let {
                    Analytics.trackEvent(it, binding.root.context)
                }
            }
        }

    }


}

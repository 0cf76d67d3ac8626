/*
 * Binds one Goal to a list row inflated from a fixed layout through data binding. The factory's
 * create inflates the row without attaching it to the parent and wraps the binding. bind then sets
 * the title, loads or clears the icon, and installs a click listener. A click passes the goal id
 * to the view model and posts a bus event carrying the goal. When the goal has a title, the click
 * also tracks an analytics event built from that title. Icon loading goes through ImageUtils with
 * one rounded-corner transformation.
 */
package tellania

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.TellaNiaGoalsBinding
import app.jalvoza.TellaNiaViewModel
import app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.models.events.bralara.EventTellaNiaItemClicked
import com.dornerio.tbapp.models.bralara.goalpage.Goal
import com.dornerio.tbapp.bralara.R
import de.greenrobot.event.EventBus
import analytics.payment.AnalyticsEvent
import imagetransform.ImageTransformation

class TellaNiaGoalViewHolder(val binding: TellaNiaGoalsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object factory {
        private val layoutRes = R.layout.layout_pre_super_landing_goals

        /**
         * layoutId only returns layoutRes, so create and outside callers see the same layout
         * resource.
         */
        val layoutId: Int
            get() = layoutRes

        fun create(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup
        ): TellaNiaGoalViewHolder {
            // attachToParent is false, so the RecyclerView adds the view itself; the result is
            // cast, and a binding of another type would throw ClassCastException.
            return TellaNiaGoalViewHolder(
                DataBindingUtil.inflate(
                    layoutInflater!!,
                    layoutId,
                    viewGroup!!,
                    false
                ) as TellaNiaGoalsBinding

            )
        }
    }

    fun bind(goalsResponseData: Goal, model: TellaNiaViewModel) {
        // A null goalProperties sets the text to null, which the TextView shows as empty.
        binding.goalTitleTv.text = goalsResponseData.goalProperties?.title

        // A null icon skips loading and clears the image view, so a recycled row shows no icon.
        goalsResponseData.goalProperties?.icon.run {
            this?.let {
                binding.goalLogoIv.loadIcon(it)
            } ?: Glide.with(itemView.context).clear(binding.goalLogoIv)

        }

        // The listener is replaced on every bind, so a recycled row reports the goal and model
        // bound most recently.
        binding.goalItemLayout.setOnClickListener {
            onGoalClicked(model, goalsResponseData, this, it)
        }
    }

    private fun onGoalClicked(
        model: TellaNiaViewModel,
        goalsResponseData: Goal,
        viewHolder: TellaNiaGoalViewHolder,
        view: View?
    ) {
        // The order is selection, then bus event, then analytics. A null title skips only the
        // analytics step, after the first two have already run.
        model.postSelectedGoal(goalsResponseData.goalId)
        EventBus.getDefault()
            .post(EventTellaNiaItemClicked(goalsResponseData))
        val title = goalsResponseData.goalProperties?.title ?: return
        // The only caller passes this same holder, so the event is built for the row that was
        // clicked.
        val analyticsEvent = viewHolder.buildGoalAnalytics(title)
        Analytics.trackEvent(SelectScreenClickEvent(analyticsEvent),itemView.context)
    }

    /**
     * For the title "SSC", both exam and goal tags become "ZalteTiaExam~SSC".
     */
    private fun buildGoalAnalytics(title: String): AnalyticsEvent {
        // Category and action share one fixed value; only the label and the two tags change with
        // the title.
        return AnalyticsEvent().apply {
            setCategory("ZalteTiaGlobal")
            setAction("ZalteTiaGlobal")
            setLabel(title)
            setExamTag("ZalteTiaExam~$title")
            setGoalTag("ZalteTiaExam~$title")
        }

    }

    private fun ImageView.loadIcon(icon: String) {
        // The space_sm dimension is converted to pixels before it is passed to RoundedCorners.
        val dimension = this.context.resources
            .getDimensionPixelSize(com.dornerio.tbapp.resource_module.R.dimen.space_sm)

        // The transformations are collected in a list and turned into an array, because loadImage
        // takes them as an array.
        val imageTransformation = mutableListOf<ImageTransformation>()
        imageTransformation.add(
            RoundedCorners(dimension)
        )

        ImageUtils.loadImage(
            itemView.context,
            this,
            icon,
            transformations = imageTransformation.toTypedArray()
        )
    }
}

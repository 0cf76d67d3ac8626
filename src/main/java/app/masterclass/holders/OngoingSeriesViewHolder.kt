/*
 * Binds a masterclass series to a row that shows the series image and opens the series details
 * screen when tapped. create inflates the row layout and wraps the binding, and bind then sets the
 * image and installs a click listener that captures the item and the popup and course arguments.
 * When the row was shown from a popup, a tap first tracks an analytics event built from the
 * selected goal id and the current screen name. It then starts SeriesDetailsTabActivity with those
 * same arguments passed through.
 */
package app.masterclass.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.download.DateFormatter
import app.utils.loadSvg
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.prefs.MySharedPreferences
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import databinding.ItemOngoingSeriesBinding

class OngoingSeriesViewHolder(val context: Context, val binding: ItemOngoingSeriesBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MasterclassSeries, openActivityFromPopup: Boolean = false, courseType: String? = null, testSubCategory: String? = null) {
        // A null image clears the view with resource id 0. Any other value is loaded as an SVG
        // after "https:" is put in front of it, so the stored value is used as an address without
        // a scheme.
        if (item.marketingDetails.seriesImage == null) binding.imageViewSeries.setImageResource(
            0
        ) else binding.imageViewSeries.loadSvg("https:" + item.marketingDetails.seriesImage)

        // The listener is set again on each bind and replaces the previous one, so a recycled row
        // opens the series it currently shows.
        binding.root.setOnClickListener {
            // The analytics event is sent only for rows opened from a popup, but the activity
            // below starts in both cases.
            if (openActivityFromPopup) {
                val analyticsEventBuilder = ZalteTiaIndividualPageActivityAttributes()
                analyticsEventBuilder.setGoalId(MySharedPreferences.getSelectedGoalId())
                analyticsEventBuilder.setEventName("ZalteTiaOnGoingCaltaZa")
                analyticsEventBuilder.setScreenName(Analytics.getCurrentScreenName())
                analyticsEventBuilder.setSeriesCategory(DateFormatter.getSeriesCategory(MySharedPreferences.getSelectedGoalId()))
                Analytics.trackEvent(MockCategoryChangedEvent(analyticsEventBuilder), binding.root.context)
            }

            // The second flag is always false. courseType and testSubCategory may be null and are
            // passed on unchanged.
            SeriesDetailsTabActivity.startActivity(
                context, item._id, false,
                item.properties.title, openActivityFromPopup, courseType, testSubCategory
            )
        }
    }

    companion object {
        /** The layout id of the View Holder.  */
        val layoutId: Int
            get() = R.layout.item_ongoing_series

        /**
         * The static function used to create a view holder object.

         * @param context The [Context] in which the recycler view is shown.

         * @param inflater the [LayoutInflater] used to inflate the view holder.

         * @param parent   the [ViewGroup] parent of the view holder.

         * @return An object of the [OngoingSeriesViewHolder].
         */
        fun create(
            context: Context,
            inflater: LayoutInflater, parent: ViewGroup
        ): OngoingSeriesViewHolder {
            // attachToParent is false because the RecyclerView attaches the row itself.
            val binding = DataBindingUtil.inflate<ItemOngoingSeriesBinding>(
                inflater, layoutId, parent, false
            )
            return OngoingSeriesViewHolder(context, binding)
        }
    }
}

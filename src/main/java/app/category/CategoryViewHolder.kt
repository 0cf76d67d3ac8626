/*
 * Binds one category chip: its title, its selected or unselected look, and a tap handler. A tap
 * sends three analytics events built from the item, the stored goal id and the screen name. It
 * then calls the adapter-supplied listener with the position and item, and the adapter decides the
 * new selection.
 */
package app.category

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.download.DateFormatter
import app.superbinding.CategoryBinding
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import analytics.payment.NotesEvent
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.analytics.analytics_events.NotesVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaSubjectVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaSubjectNotesVisitedEventAttributes
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R

class CategoryViewHolder(
    context: Context,
    val binding: CategoryBinding
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: CategoryItem,
        position: Int,
        selectedPosition: Int,
        listener: (Int, CategoryItem) -> Unit,
        isHorizontal: Boolean,
        screen: String
    ) {
        with(binding.categoryTitle) {
            this.text  = item.title

            // The handler captures position and item from this bind, so a rebind is needed before
            // it reports a different position.
            binding.categoryTitle.setOnClickListener {

                val eventName = "CategorySubjectChanged"
                val mockCategoryChangedAttributes = ZalteTiaIndividualPageActivityAttributes()
                // The goal id is read from preferences at tap time, not at bind time.
                mockCategoryChangedAttributes.goalId = MySharedPreferences.getSelectedGoalId()
                mockCategoryChangedAttributes.eventName = eventName
                mockCategoryChangedAttributes.screenName = Analytics.getCurrentScreenName()
                mockCategoryChangedAttributes.productName =
                    DateFormatter.getGoalName(MySharedPreferences.getSelectedGoalId())
                // This event uses the view's context; the two below use the context passed to the
                // constructor.
                Analytics.trackEvent(
                    MockCategoryChangedEvent(mockCategoryChangedAttributes),
                    binding.root.context
                )

                val notesEvent = ZaltetiaSubjectNotesVisitedEventAttributes().apply {
                    subjectName = item.title
                    subjectId = item.id
                    productId = MySharedPreferences.getSelectedGoalId()
                    productName = DateFormatter.getGoalName(MySharedPreferences.getSelectedGoalId())
                    this.screen = Analytics.getCurrentScreenName()
                    // The second and third events are both flagged as paid; the first carries no
                    // such flag.
                    setPaid(true)
                }
                Analytics.trackEvent(
                    ZaltetiaSubjectVisitedEvent(
                        notesEvent,
                        "zaltetia_notes_subject_visited"
                    ), context
                );


                val notesEvent3 = NotesEvent()
                notesEvent3.isPaid = true
                notesEvent3.subjectName = item?.title ?: ""
                // Unlike the first two events, which take the screen name from Analytics, this one
                // uses the screen string passed to bind.
                notesEvent3.screen = screen
                Analytics.trackEvent(
                    NotesVisitedEvent(
                        notesEvent3
                    ),
                    context
                )

                // The listener runs only after all three trackEvent calls.
                listener(position, item)
            }
            // Both branches set text color, stroke width and background, so a recycled view never
            // keeps the previous row's styling.
            if (selectedPosition == position) {
                binding.categoryTitle.setTextColor(Color.WHITE)
                binding.categoryCard.strokeWidth = 0
                binding.categoryTitle.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.categoryTitle.context,
                        com.dornerio.tbapp.resource_module.R.color.dodger_blue
                    )
                )
            } else {
                binding.categoryTitle.setTextColor(
                    ContextCompat.getColor(
                        binding.categoryTitle.context,
                        com.dornerio.tbapp.resource_module.R.color.cool_gray
                    )
                )
                binding.categoryCard.strokeWidth = 2
                binding.categoryTitle.setBackgroundColor(Color.TRANSPARENT)
            }
        }

    }

    companion object Factory {
        private val LAYOUT_RES: Int =
            R.layout.item_category

        fun getLayoutRes(): Int = LAYOUT_RES

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): CategoryViewHolder {


            // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
            val binding =
                DataBindingUtil.inflate<CategoryBinding>(inflater, getLayoutRes(), parent, false)

            return CategoryViewHolder(context, binding)
        }
    }
}

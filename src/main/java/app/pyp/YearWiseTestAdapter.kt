/*
 * Shows a year's tests in a nested list and diffs each submitted list with TestDiffCallback. Test
 * items get their layout id as view type and are bound by IndividualTargetCardViewHolder with the
 * year, lifecycle, single-year flag and API ids fixed at construction. Items of any other type get
 * view type 0.
 */
package app.pyp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.viewholders.PreviousYearPaperViewModel
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.ui.R

class YearWiseTestAdapter(private val viewModel: PreviousYearPaperViewModel, private val year: Int?, private val lifecycle: Lifecycle, private var isSingleYear: Boolean,private var targetIdForAPI: String?,private var groupIdForAPI: String?) :
    ListAdapter<Any, RecyclerView.ViewHolder>(TestDiffCallback()) {
        /**
         * Widened to public so code outside the adapter can read an item by position.
         */
        public override fun getItem(position: Int): Any {
            return super.getItem(position)
        }

        override fun getItemViewType(position: Int): Int {
            super.getItemViewType(position)
            return when (getItem(position)) {
                is IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test -> R.layout.item_pyp_individual_target_cards
                else -> 0
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
       // Holders of any other type are left unbound.
       when(holder){
           is IndividualTargetCardViewHolder-> holder.bind(item as IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test, year, lifecycle, isSingleYear = isSingleYear, targetIdForAPI = targetIdForAPI, groupIdForAPI = groupIdForAPI)
       }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The view type is the layout id from getItemViewType, and the test-card layout
            // creates an IndividualTargetCardViewHolder with the shared view model.
            return when(viewType){
                R.layout.item_pyp_individual_target_cards ->{
                    IndividualTargetCardViewHolder.create(parent.context,inflater,parent, viewModel)
                }
                else -> null!!
            }
        }
    }

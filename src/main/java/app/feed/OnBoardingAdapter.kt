/*
 * Renders an onboarding list with three card kinds. OnBoardingEnrollView, OnBoarding and
 * OnBoardingHighLight entries each map to their own holder's layout id, which serves as the view
 * type. onCreateViewHolder builds the holder for that id and passes the OnBoardingViewModel only
 * to the enroll holder. onBindViewHolder picks the bind call by holder class and casts the entry
 * to the matching model. OnBoardingDiffCallback treats every pair as equal.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.OnBoardingBrandingViewHolder
import app.select.viewholders.OnBoardingEnrollViewHolder
import app.select.viewholders.OnBoardingViewHolder
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoarding
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoardingEnrollView
import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoardingHighLight
import select.viewmodels.OnBoardingViewModel

class OnBoardingAdapter(
    private val viewModel: OnBoardingViewModel
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(OnBoardingDiffCallback()) {
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // when takes the first branch that matches, so an entry that passes more than one check
        // gets the enroll layout. Entries of other types get 0.
        return when (item) {
            is OnBoardingEnrollView -> {
                OnBoardingEnrollViewHolder.FACTORY.layoutId
            }
            is OnBoarding -> {
                OnBoardingViewHolder.FACTORY.layoutId
            }
            is OnBoardingHighLight -> {
                OnBoardingBrandingViewHolder.getLayoutId()
            }
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast assumes the holder was created for this entry's own view type; a holder whose
        // class does not match the entry throws ClassCastException.
        when (holder) {
            is OnBoardingViewHolder -> {
                holder.bind(item as OnBoarding)
            }
            is OnBoardingEnrollViewHolder -> {
                holder.bind(item as OnBoardingEnrollView)
            }
            is OnBoardingBrandingViewHolder -> {
                holder.bind(item as OnBoardingHighLight)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Type 0, from an unrecognised entry, reaches the null branch, and the !! then throws
        // NullPointerException.
        return when (viewType) {
            OnBoardingViewHolder.FACTORY.layoutId -> {
                OnBoardingViewHolder.FACTORY.create(layoutInflater, parent)
            }
            OnBoardingEnrollViewHolder.FACTORY.layoutId -> {
                OnBoardingEnrollViewHolder.FACTORY.create(layoutInflater, parent, viewModel)
            }
            OnBoardingBrandingViewHolder.getLayoutId() -> {
                OnBoardingBrandingViewHolder.create(layoutInflater, parent)
            }
            else -> null
        }!!
    }
}

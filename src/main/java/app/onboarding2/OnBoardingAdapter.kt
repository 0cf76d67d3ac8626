/*
 * Shows onboarding pages from a list of Any, in which only OnBoarding items are mapped. Their view
 * type is OnBoardingViewHolder's layout ID, which is used both to create and to bind that holder.
 */
package app.onboarding2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.models.testbookSelect.OnBoarding.OnBoarding

class OnBoardingAdapter() : ListAdapter<Any, RecyclerView.ViewHolder>(OnBoardingDiffCallback()) {

    @Override
    override fun getItemViewType(position: Int): Int {
        // Any other item gets type 0, which onCreateViewHolder does not map.
        return when (getItem(position)) {
            is OnBoarding -> OnBoardingViewHolder.getLayoutResId()
            else -> {
                0
            }
        }
    }

    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)

        when (holder) {
            is OnBoardingViewHolder -> holder.bind(item as OnBoarding)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // For an unmapped view type the when yields null, and !! then throws a
        // NullPointerException.
        return when (viewType) {
            OnBoardingViewHolder.getLayoutResId() -> OnBoardingViewHolder.create(inflater, parent)
            else -> null
        }!!
    }

}

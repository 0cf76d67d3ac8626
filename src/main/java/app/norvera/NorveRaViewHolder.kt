/*
 * Builds a row whose content is a vertical, nested list of goal plans. create inflates the row
 * layout through data binding and wraps it in a holder. The first bind call builds a
 * GoalLandingAdapter from the goal data and cheapest subscription, gives vPlans a smooth-scrolling
 * vertical layout manager, and submits the response list. Later bind calls on the same holder
 * change nothing, even when given different data.
 */
package app.norvera

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LearnSuperFragmentBinding
import app.velsarex.GoalLandingAdapter
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.bralara.NorveRaData

class NorveRaViewHolder(
    context: Context,
    private val binding: LearnSuperFragmentBinding,
    private val lifecycle: Lifecycle,
    private val fragmentManager: FragmentManager,
): RecyclerView.ViewHolder(binding.root){

    private var layoutManager: SmoothScrollLayoutManager? = null
    /**
     * Set only inside bind, and doubles as the flag that marks the holder as already filled.
     */
    lateinit var superAdapter : GoalLandingAdapter

    fun bind(
        norveRaData: NorveRaData
    ){

        // Because of this check, building and filling the nested list happens at most once per
        // holder instance.
        if(!::superAdapter.isInitialized) {
            val previousAdapter = binding.vPlans.adapter
            superAdapter = GoalLandingAdapter(
                binding.root.context,
                lifecycle,
                fragmentManager,
                norveRaData.goalResponseData,
                norveRaData.cheapestSubscription,
                expanded = true
            )

            layoutManager = SmoothScrollLayoutManager(
                binding.vPlans.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            layoutManager?.setOrientation(LinearLayoutManager.VERTICAL)
            binding.vPlans.layoutManager = layoutManager

            binding.vPlans.adapter = previousAdapter
            binding.vPlans.adapter = superAdapter

            // The nested list shows norveRaResponse, while the goal data and subscription were
            // given to the adapter's constructor above.
            superAdapter.submitList(norveRaData.norveRaResponse)

        }
    }


    companion object {
        /**
         * Exposed as a layout resource so callers can use the same id that create inflates.
         */
        @get:LayoutRes
        val layoutId = R.layout.learn_super_fragment

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            lifecycle: Lifecycle,
            fragmentManager: FragmentManager,
        ): NorveRaViewHolder {

            // attachToRoot is false because the RecyclerView adds the row view to the parent
            // itself.
            val binding = DataBindingUtil.inflate<LearnSuperFragmentBinding>(

                inflater,
                layoutId,
                parent,
                false
            )
            return NorveRaViewHolder(context,binding,lifecycle,fragmentManager)
        }
    }
}

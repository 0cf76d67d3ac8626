/*
 * Draws one vertical bar of a comparison chart inside a RecyclerView row, along with its type
 * label. The companion inflates the data-bound layout and exposes its layout id, which the adapter
 * also uses as the view type. bind sizes the bar from the item's stat relative to a shared
 * maxValue, sets its background drawable, and hides the bar when its height works out to zero.
 */
package analysis.compare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.GraphSelectedStats
import com.dornerio.tbapp.test.R
import app.databinding.test.ItemTestAnalysisBarGraphBinding
import app.utils.UiHelper

class GraphBarViewHolder(
    context: Context,
    private val binding: ItemTestAnalysisBarGraphBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * maxValue is shared by every bar in the list, so bars are comparable. A stat equal to
     * maxValue gives a height of 281 before density scaling, and zero or negative heights are
     * handled separately below.
     */
    fun bind(graphSelectedStats: GraphSelectedStats,maxValue:Int) {

        val layoutParams =
            binding.tvBar.layoutParams as ConstraintLayout.LayoutParams

        // Bar height scaled so that maxValue maps to 281
        val height = if(maxValue == 0) { 0.0 }else{
            (graphSelectedStats.stat * 281 / maxValue).toDouble()
        }
        binding.tvBar.background =
            ContextCompat.getDrawable(itemView.context, graphSelectedStats.bg)
        // The bar is a text view used only as a coloured block, so any text is cleared.
        binding.tvBar.text = ""
        // A zero-height bar is made INVISIBLE rather than GONE, so it still occupies its place in
        // the constraint layout.
        if ( height == 0.0) {
            binding.tvBar.visibility = View.INVISIBLE
        } else {
            binding.tvBar.visibility = View.VISIBLE
            // The layout params must be assigned back so the view requests a new layout at the new
            // height.
            layoutParams.height = UiHelper.scaleByXdpi(itemView.context, height.toFloat())
            binding.tvBar.layoutParams = layoutParams
        }

        binding.tvType.text = graphSelectedStats.type
    }

    companion object {

        private val layoutRes = R.layout.item_test_analysis_bar_graph

        /**
         * The binding is inflated with attachToRoot false because RecyclerView attaches the row
         * itself.
         */
        fun create(
            context: Context,
            from: LayoutInflater,
            parent: ViewGroup
        ): GraphBarViewHolder {
            val binding: ItemTestAnalysisBarGraphBinding = DataBindingUtil.inflate(
                from,
                getLayoutRes(),
                parent,
                false
            )
            return GraphBarViewHolder(context, binding)
        }

        @LayoutRes
        fun getLayoutRes(): Int {
            return layoutRes
        }

    }
}

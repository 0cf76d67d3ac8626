/*
 * Shows a test-promotion result card in one of three states: an invalid-test notice when the first
 * final test has no id, a clickable results-out view, or a not-yet-out view with the release time.
 * bind checks them in that order, and each state method sets the image, both layouts' visibility,
 * and both texts, so a recycled holder keeps nothing from the state it showed before.
 */
package viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.models.events.EventGsonTestsPromotionResponse
import com.dornerio.tbapp.resource_module.R
import databinding.TestPromotionResultBinding

class TestPromotionResultViewHolder(private val binding: TestPromotionResultBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The subheading shows the resultOutTime text exactly as received.
     */
    private fun showResultNotOut(resultOutTime: String) {
        binding.resultImageview.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.result_not_out))
        binding.resultNotOutLayout.visibility = View.VISIBLE
        binding.resultOutLayout.visibility = View.GONE
        binding.resultHeadingTv.text = itemView.context.getString(R.string.results_will_be_out)
        binding.resultSubheadingTv.text = resultOutTime
    }

    private fun showResultOut(testId: String?) {
        binding.resultImageview.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.result_out))
        binding.resultNotOutLayout.visibility = View.GONE
        binding.resultOutLayout.visibility = View.VISIBLE
        // The listener is set only in this state; resultOutLayout is hidden by the other two.
        binding.resultOutLayout.setOnClickListener { onResultClick(testId, this, it) }
        binding.resultHeadingTv.text = itemView.context.getString(R.string.results_are_out)
        binding.resultSubheadingTv.text = itemView.context.getString(R.string.check_your_results_now)
    }

    /**
     * A null id does nothing; otherwise the test analysis screen opens for that id.
     */
    private fun onResultClick(testId: String?, viewHolder: TestPromotionResultViewHolder, view: View) {
        testId?.let {
            BaseTestSeriesModule.navigate(
                Triple(
                    viewHolder.itemView.context,
                    it,
                    BaseTestSeriesModule.ACTIONS.START_TEST_ANALYSIS_ACTIVITY
                )
            )
        }
    }

    fun bind(dataHolder: EventGsonTestsPromotionResponse.DataHolder) {
        // Only the first entry of finalTests is looked at, and the list must hold at least one
        // entry or the index lookup throws. A missing id wins over the result-out flag.
        if (dataHolder.finalTests[0].id == null) {
            showInvalidTestId()
        } else if (dataHolder.isResultOut) {
            showResultOut(dataHolder.finalTests[0].id)
        } else {
            showResultNotOut(dataHolder.resultOutTime)
        }
    }

    /**
     * Clears the subheading so text from an earlier state does not stay under the invalid-id
     * heading.
     */
    fun showInvalidTestId() {
        binding.resultImageview.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.result_not_out))
        binding.resultNotOutLayout.visibility = View.VISIBLE
        binding.resultOutLayout.visibility = View.GONE
        binding.resultHeadingTv.text = itemView.context.getString(R.string.promotion_invalid_test_id)
        binding.resultSubheadingTv.text = ""
    }

    companion object {
        /**
         * The layout comes from the test-series module's resources, while texts and drawables come
         * from the resource module imported as R.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): TestPromotionResultViewHolder {
            val binding : TestPromotionResultBinding = DataBindingUtil.inflate(
                inflater, com.dornerio.tbapp.base_test_series_module.R.layout.test_promotion_result, viewGroup, false
            )
            return TestPromotionResultViewHolder(binding)
        }
    }
}

/*
 * Shows one order's products in a full-screen list. The fragment builds a RecyclerView itself and
 * reads the transaction id from its arguments once the view exists. It then fetches the summary
 * through the repository on the view's lifecycle scope and hands the product list to a
 * ListAdapter, which diffs rows by product name. A failed fetch shows a toast with the error
 * details.
 */
package app.payment.orderproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.ToastUtils
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.network.NetworkUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import com.dornerio.tbapp.models.payment.orderSummary.Bundle as OrderProduct

/**
 * The order summary screen: the products bought under the transaction id that OrderSummaryActivity
 * passes on in its extras ("transId"), one ProductViewHolder row each.
 */
class OrderSummaryFragment : BaseFragment() {

    /**
     * Both are created with the fragment, so one repository and one adapter serve every view the
     * fragment creates.
     */
    private val repository = OrderSummaryRepo()
    private val productsAdapter = OrderProductsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RecyclerView(inflater.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutManager = LinearLayoutManager(inflater.context)
        adapter = productsAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a transaction id there is no order to load, and the list stays empty.
        val transId = arguments?.getString("transId") ?: return
        // The coroutine is tied to the view's lifecycle, so destroying the view cancels the
        // request before the list is touched.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val summary = repository.getOrderSummary(transId)
                // A null data or null bundles gives an empty list rather than a failure.
                productsAdapter.submitList(summary.data?.bundles.orEmpty())
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not caught by the general handler below and
                // reported as an error.
                throw e
            } catch (e: Exception) {
                ToastUtils.showToast(context, NetworkUtils.getErrorDetails(context, e))
            }
        }
    }

    private class OrderProductsAdapter :
        ListAdapter<OrderProduct, ProductViewHolder>(OrderProductDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
            ProductViewHolder.create(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    private class OrderProductDiffCallback : DiffUtil.ItemCallback<OrderProduct>() {
        override fun areItemsTheSame(oldItem: OrderProduct, newItem: OrderProduct): Boolean =
            oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: OrderProduct, newItem: OrderProduct): Boolean =
            oldItem == newItem
    }

    companion object {
        fun newInstance(extras: Bundle?): OrderSummaryFragment =
            OrderSummaryFragment().apply { arguments = extras }
    }
}

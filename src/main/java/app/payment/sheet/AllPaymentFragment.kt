/*
 * Lists the payment media and partners for the product being bought. The activity-scoped view
 * model holds the purchase model and, once fetched, the partner details. If the details are
 * already there, the list is drawn at once. Otherwise the fragment waits for a purchase model,
 * fetches partners from PaymentApi, stores them and then draws. For each medium it adds a title
 * and a RecyclerView with its own adapter to a plain container.
 */
package app.payment.sheet

import allpayments.AllPaymentsViewModel
import allpayments.AllPaymentsViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api.PaymentApi
import app.payment.ui.PaymentPartnerAdapter
import app.utils.ToastUtils
import com.dornerio.tbapp.allPayments.activity.AllPaymentsActivity
import com.dornerio.tbapp.models.payment.PaymentPartnersDetails
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.payment.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The payment screen's list: loads the media and partners offered for the product being bought,
 * hands them to the view model (which the partner rows and sheets read them from) and lists each
 * medium with its partners. The pay button runs the payment the student picked last.
 */
class AllPaymentFragment : Fragment() {

    /**
     * The view model is scoped to the activity, so every fragment of the same activity gets this
     * same instance. The factory needs the activity to be an AllPaymentsActivity, and the cast
     * throws otherwise. Being lazy, it must first be read after the fragment is attached.
     */
    private val viewModel: AllPaymentsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            AllPaymentsViewModelFactory(requireActivity() as AllPaymentsActivity)
        )[AllPaymentsViewModel::class.java]
    }

    private val service: PaymentApi by lazy {
        NetworkModule.instance.getRetrofit().create(PaymentApi::class.java)
    }

    private lateinit var mediaContainer: LinearLayout
    private lateinit var loadingBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_all_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaContainer = view.findViewById(R.id.media_container)
        loadingBar = view.findViewById(R.id.loading_bar)
        view.findViewById<Button>(R.id.pay_btn).setOnClickListener {
            viewModel.invokeProcessCallback()
        }

        // Details stored by an earlier view are reused, so recreating the view does not fetch a
        // second time.
        val loaded = viewModel.paymentPartnersDetails
        if (loaded != null) {
            showMedia(loaded)
        } else {
            // The null check on the details keeps a later emission of the purchase model from
            // fetching again once details have been stored.
            viewModel.toPurchaseModelLiveData.observe(viewLifecycleOwner) { model ->
                if (model != null && viewModel.paymentPartnersDetails == null) loadPartners(model)
            }
        }
    }

    private fun loadPartners(model: ToPurchaseModel) {
        loadingBar.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            // Any failure other than cancellation is logged and turned into null, which takes the
            // same toast path as a response with no data.
            val details = try {
                service.getPaymentPartners(model.productId, model.productType).data
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // The spinner is hidden after the request ends either way, before the result is looked
            // at.
            loadingBar.visibility = View.GONE
            if (details == null) {
                ToastUtils.showToast(requireContext(), getString(R.string.server_error_occurred))
            } else {
                viewModel.paymentPartnersDetails = details
                showMedia(details)
            }
        }
    }

    private fun showMedia(details: PaymentPartnersDetails) {
        // The container is cleared first, so drawing again does not stack a second copy of every
        // medium.
        mediaContainer.removeAllViews()
        for (medium in details.getList()) {
            val title = TextView(requireContext())
            title.text = medium.title
            mediaContainer.addView(title)

            // Each medium gets its own adapter, built with its paymentUiType and uiLayout, which
            // decide the holders and the look of the More entry.
            val adapter = PaymentPartnerAdapter(viewModel, medium.paymentUiType, medium.uiLayout, viewLifecycleOwner)
            val list = RecyclerView(requireContext())
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            mediaContainer.addView(list)
            adapter.submitList(medium.cardItems)
        }
    }

    companion object {
        fun newInstance(): AllPaymentFragment = AllPaymentFragment()
    }
}

package app.velvira

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearSmoothScroller
import app.search2.EmiAccessViewModel
import app.utils.AnalyticsTracker
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.repo.repositories.ContentRepository
import coupon.viewmodel.CouponViewModel

class VelviRaFragment : BaseFragment() {
    /**
     * Hands out the host activity's store, so these view models are shared across the activity's
     * fragments and outlive this fragment.
     */
    class ViewModelStoreProvider(private val fragment: Fragment): () -> ViewModelStore {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    /**
     * Uses the activity's default factory to match the activity-scoped store.
     */
    class ViewModelFactoryProvider(private val fragment: Fragment): () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }


    private object CouponViewModelCreator: () -> CouponViewModel {
        override fun invoke(): CouponViewModel = CouponViewModel(ContentRepository())

    }


    /**
     * The snap is fixed for both axes; for example, SNAP_TO_START stops the target at the start
     * edge.
     */
    class ConstantSpeedScroller(
        private val snapPreference: Int,
        context: Context
    ): LinearSmoothScroller(context) {

        override fun getHorizontalSnapPreference() = snapPreference
        override fun getVerticalSnapPreference() = snapPreference
    }


    private class EmiDetailsRefresher(private val fragment: VelviRaFragment):
        () -> EmiAccessViewModel
    {
        override fun invoke(): EmiAccessViewModel {
            return EmiAccessViewModel(fragment.resources)
        }
    }

    /**
     * Hands the course with the EMI choice it carries to the hosting payment activity, which
     * starts the payment; outside a payment activity nothing starts.
     */
    fun startPayment(courseResponse: CourseResponse) {
        (activity as? BasePaymentActivity)?.startPayment(courseResponse)
    }

    /** Queues the course file in the download folder once storage permission is granted. */
    fun downloadFile(url: String, name: String) {
        AnalyticsTracker.downloadFile(url, name, requireContext(), AnalyticsTracker.getDownloadFolder())
    }
}

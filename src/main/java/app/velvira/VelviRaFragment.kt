package app.velvira

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import app.course.CourseDemoViewModel
import app.databinding.VelviRaBaseBinding
import app.search2.EmiAccessViewModel
import app.utils.AnalyticsTracker
import app.velvira.ui2.CallBackDialogFragment
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixInfoActivity
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.repo.repositories.ContentRepository
import coupon.viewmodel.CouponSelectionViewModel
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

    /** The course page's state, kept in the host activity so its sheets share it. */
    private val velviRaViewModel: VelviRaViewModel by lazy {
        ViewModelProvider(requireActivity()).get(VelviRaViewModel::class.java)
    }

    /** The course as last loaded; set when the page's load succeeds. */
    lateinit var velviRaResponse: VelviRaResponse

    /** Whether the call-back sheet was offered once on the way out. */
    private var callBackOffered = false

    private val courseId: String
        get() = arguments?.getString("courseId").orEmpty()

    /** False until the course has loaded, then whether the student has bought it. */
    val isPurchased: Boolean
        get() = ::velviRaResponse.isInitialized &&
            velviRaResponse.courseResponse.data.isPurchased == true

    /** The coupon state the page shares with its sheets, in the host activity's store. */
    private val couponSelectionViewModel: CouponSelectionViewModel by createViewModelLazy(
        CouponSelectionViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this)
    )
    private val couponViewModel: CouponViewModel by createViewModelLazy(
        CouponViewModel::class, ViewModelStoreProvider(this),
        { ViewModelInitializerFactory(CouponViewModel::class, CouponViewModelCreator) }
    )
    private val emiAccessViewModel: EmiAccessViewModel by viewModels {
        ViewModelInitializerFactory(EmiAccessViewModel::class, EmiDetailsRefresher(this))
    }
    private val courseDemoViewModel: CourseDemoViewModel by viewModels()

    private lateinit var binding: VelviRaBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, com.dornerio.tbapp.ui.R.layout.course_selling_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.courseSellingRv.layoutManager = LinearLayoutManager(requireContext())
        binding.toolbarNavigationIv.setOnClickListener { requireActivity().onBackPressed() }
        binding.buyCourseItem.buyCourseTv.setOnClickListener { openEnrollSheet() }
        binding.enrollNowItem.root.visibility = View.GONE
        // The page takes coupons in its enrol sheet; the bar's coupon link is the PDF viewer's.
        binding.buyCourseItem.couponEdittext.visibility = View.GONE
        velviRaViewModel.velviRaLiveData.observe(viewLifecycleOwner) { result ->
            if (result is RequestResult.Success) velviRaViewModel.velviRaResponse?.let(::showCourse)
        }
    }

    /** Lists the page's rows and fills the buy bar, or the closed-enrolment bar once enrolment is over. */
    private fun showCourse(response: VelviRaResponse) {
        val product = response.courseResponse.data.product
        binding.courseSellingRv.adapter = VelviRaAdapter(
            requireContext(), parentFragmentManager, courseDemoViewModel,
            arguments?.getString("fromScreen").orEmpty(), couponViewModel, couponSelectionViewModel,
            viewLifecycleOwner.lifecycle, null, childFragmentManager, isPurchased, emiAccessViewModel,
            product.id, product.titles
        ).also { it.submitList(response.itemList) }
        val closed = response.isEnrollmentOver()
        binding.expiredCourseBottom.root.visibility = if (closed) View.VISIBLE else View.GONE
        binding.buyCourseItem.root.visibility = if (closed || isPurchased) View.GONE else View.VISIBLE
        binding.buyCourseItem.newCostTv.text = "\u20B9" + product.cost
        binding.buyCourseItem.buyCourseTv.text = getString(
            if (product.cost == 0) com.dornerio.tbapp.resource_module.R.string.enroll_for_free
            else com.dornerio.tbapp.resource_module.R.string.buy_course
        )
    }

    /** The enrol sheet for the loaded course, as a child of this page (it reports its errors to the page). */
    private fun openEnrollSheet() {
        if (!::velviRaResponse.isInitialized) return
        val bundle = Bundle()
        bundle.putParcelable("courseResponse", velviRaResponse.courseResponse)
        bundle.putBoolean("isSkilledCourse", velviRaResponse.courseResponse.data.product.isSkillCourse)
        bundle.putString("from_screen", arguments?.getString("fromScreen").orEmpty())
        VelviRaEnrollDialogFragment.newInstance(bundle).show(childFragmentManager, "VelviRaEnrollDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        velviRaViewModel.velviRaLiveData.observe(this) { result ->
            if (result is RequestResult.Success) {
                velviRaViewModel.velviRaResponse?.let { velviRaResponse = it }
            }
        }
        velviRaViewModel.fetchVelviRaResponse(courseId)
    }

    /**
     * Back on a course not bought: offers the call-back sheet once, unless the student already
     * asked for a call or the course has not loaded; otherwise the screen closes.
     */
    fun handleCallBackRequest() {
        val alreadyRequested = ::velviRaResponse.isInitialized &&
            !velviRaResponse.requestCallbackStatus?.data?.requested.isNullOrEmpty()
        if (callBackOffered || alreadyRequested || !::velviRaResponse.isInitialized) {
            requireActivity().finish()
            return
        }
        callBackOffered = true
        val product = velviRaResponse.courseResponse.data.product
        CallBackDialogFragment.newInstance(
            product.classProperties.curriculum,
            product.id,
            product.titles,
            product.isSkillCourse
        ).show(childFragmentManager, "CallBackDialogFragment")
    }

    /** After a payment the course is loaded again, so the page shows it as bought. */
    fun handlePurchasedState() {
        velviRaViewModel.fetchVelviRaResponse(courseId)
    }

    /** Opens the post-enrollment screen for the loaded course; before it loads nothing opens. */
    fun openRenbeTixInfo() {
        if (!::velviRaResponse.isInitialized) return
        val courseResponse = velviRaResponse.courseResponse
        val product = courseResponse.data.product
        RenbeTixInfoActivity.start(
            requireContext(),
            product.id,
            product.titles,
            product.classProperties.classType.classFrom,
            courseResponse.courseStatus,
            product.courseLogo,
            true,
            isSkillCourse = product.isSkillCourse
        )
    }

    /** Drops the applied coupon from the loaded course. */
    fun removeCoupon() {
        velviRaViewModel.clearCouponCode()
    }

    companion object {
        fun newInstance(bundle: Bundle): VelviRaFragment =
            VelviRaFragment().apply { arguments = bundle }
    }
}

/*
 * Shows a post-purchase screen: it reads course details from the fragment arguments, asks the view
 * model for a post-payment item list and a referral card, and shows the list in a vertical
 * RecyclerView. While requests run it switches between loading, content, server-error and
 * no-network panels. The order in init matters, because the referral text, the share helper and
 * both requests all depend on the values readArguments copies in first. The share button sends
 * referralMessage, which stays empty until a referral card response supplies a post-purchase
 * message.
 */
package renbetix

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.referral.ShareHelper
import app.utils.UiHelper.setThrottledClickListener
import app.utils.ViewUtils
import app.utils.ToastUtils
import postpurchase.PostPurchaseAdapter
import app.dailyplan.SpacingItemDecoration
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.base_question.R as BaseQuestionR
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixReferralInfoActivity
import ixmezo.viewmodel.RenbeTixInfoFragmentViewModel
import app.viewmodel.ViewModelInitializerFactory

class ReferralFragment : BaseFragment() {
    /**
     * The factory builds the view model with this fragment's resources, and viewModels scopes it
     * to the fragment, so it outlives a recreated view.
     */
    private val viewModel: RenbeTixInfoFragmentViewModel by viewModels {
        ViewModelInitializerFactory(RenbeTixInfoFragmentViewModel::class) {
            RenbeTixInfoFragmentViewModel(resources)
        }
    }
    private lateinit var adapter: PostPurchaseAdapter
    /**
     * Records whether the spacing decoration is already on the current RecyclerView, so repeated
     * Success results don't stack extra spacing.
     */
    private var adapterInitialised = false
    /**
     * Passed through unchanged to the post-payment request; getInt yields 0 when the "state" key
     * is absent.
     */
    private var state: Int = 0
    private var isSelectPurchase: Boolean = false
    private var isSkillCourse: Boolean = false
    private var isCoachNotAvailable: Boolean = false
    private lateinit var inviteShare: ShareHelper
    private var courseId: String = ""
    private var courseTitle: String = ""
    private var courseStartingTime: String = ""
    private var courseIcon: String = ""
    private var passValidity: String = ""
    /**
     * Set only by showReferralCard and read when the share button is tapped.
     */
    var referralMessage: String = ""

    private val analytics: RemoteConfigValues = RemoteConfigValues.getInstance()

    init {
        MySharedPreferences.getRefId()
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments, so it is read again from arguments when the
         * view is recreated; the keys it should carry are the ones readArguments looks up.
         */
        fun newInstance(bundle: Bundle): ReferralFragment {
            val fragment = ReferralFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.post_enrollment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view means a new RecyclerView without the decoration, so the flag is cleared
        // before init can add it again.
        adapterInitialised = false
        init()
    }
    
    private fun readArguments() {
        arguments?.let {
            // Only non-null strings overwrite the fields, so missing keys keep the empty-string
            // defaults, while the int and boolean keys fall back to 0 and false.
            it.getString("course_id")?.let { value -> courseId = value }
            it.getString("course_title")?.let { value -> courseTitle = value }
            it.getString("course_starting_time")?.let { value -> courseStartingTime = value }
            state = it.getInt("state")
            it.getString("course_icon")?.let { value -> courseIcon = value }
            isSelectPurchase = it.getBoolean("is_select_purchase")
            it.getString("pass_validity")?.let { value -> passValidity = value }
            isSkillCourse = it.getBoolean("is_skill_course")
            isCoachNotAvailable = it.getBoolean("is_coach_not_available")
        }
    }
    
    private fun loadReferralData() {
        viewModel.getPostPaymentData(
            courseId,
            courseTitle,
            isSelectPurchase,
            courseStartingTime,
            state,
            passValidity,
            isSkillCourse,
            isCoachNotAvailable
        )
        // Both requests go out together, and their results come back through two separate LiveData
        // streams observed below.
        viewModel.getReferralCardData(isSelectPurchase, courseId, courseTitle)
    }
    
    private fun setReferralText() {
        // A non-select purchase shows the pass referral text and a select purchase shows the
        // select text; both strings come from remote config and are rendered as HTML.
        if (!isSelectPurchase) {
            // The two-argument fromHtml overload exists only from API 24, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<TextView>(R.id.refer_tv).text = Html.fromHtml(analytics.getPostPaymentPassReferral(), Html.FROM_HTML_MODE_COMPACT)
            } else {
                requireView().findViewById<TextView>(R.id.refer_tv).text = Html.fromHtml(analytics.getPostPaymentPassReferral())
            }
        } else {
            MessageLogger.log(courseId)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireView().findViewById<TextView>(R.id.refer_tv).text = Html.fromHtml(analytics.getPostPaymentSelectReferral(), Html.FROM_HTML_MODE_COMPACT)
            } else {
                requireView().findViewById<TextView>(R.id.refer_tv).text = Html.fromHtml(analytics.getPostPaymentSelectReferral())
            }
        }
    }
    
    private fun observeViewModel() {
        // The observers are tied to viewLifecycleOwner, so they stop with this view. Because
        // LiveData hands over its latest value once the owner is active, results from requests
        // fired just before observing are not lost.
        viewModel.postPaymentData.observe(viewLifecycleOwner, {
            handleRequestResult(it)
        })

        viewModel.referralCardData.observe(viewLifecycleOwner, {
            showReferralCard(it)
        })
    }

    private fun showReferralCard(response: ReferralCardResponse) {
        // Any null along the chain leaves referralMessage at its previous value, for example an
        // empty string on first load.
        response.data?.card?.referralInfo?.postPurchase?.let {
            referralMessage = it
        }
    }
    
    /**
     * Maps each request state to one visible panel, and a null value changes nothing.
     */
    private fun handleRequestResult(it: RequestResult<Any>?) {
        when (it) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> {
                initAdapter(it.data)
                hideLoading()
            }
            is RequestResult.Error -> {
                // An error counts as a network error only when the device is offline at the moment
                // the result is observed; otherwise it is shown as a server error with details
                // taken from the throwable.
                if (NetworkUtils.isOnline(requireContext()))
                    onServerError(it.error)
                else
                    onNetworkError(it.error)
            }
            null -> Unit
        }
    }
    
    private fun init() {
        readArguments()
        setReferralText()
        initRV()
        loadReferralData()
        observeViewModel()
        initClickListeners()
        initNetworkContainer()
    }

    /**
     * Every Success result builds a fresh adapter and attaches it, so the new list fully replaces
     * whatever was shown before.
     */
    private fun initAdapter(data: Any?) {
        adapter =
            PostPurchaseAdapter()
        requireView().findViewById<RecyclerView>(R.id.select_course_post_purchase_rv).adapter = adapter
        // The data is expected to be a list, and a null value submits an empty list.
        adapter.submitList(data as MutableList<Any>?)
        if (!adapterInitialised) {
            adapterInitialised = true
            requireView().findViewById<RecyclerView>(R.id.select_course_post_purchase_rv).addItemDecoration(
                SpacingItemDecoration(
                    requireContext()
                )
            )
        }
    }

    private fun initClickListeners() {
        // A select purchase passes the course icon and a false flag to ShareHelper, while any
        // other purchase uses the default constructor.
        inviteShare = if (isSelectPurchase) {
            ShareHelper(requireActivity(), courseIcon, false)
        } else {
            ShareHelper(requireActivity())
        }

        requireView().findViewById<View>(R.id.refer_your_friendmb).setThrottledClickListener {
            inviteShare.share(referralMessage)
        }

        // When the stored theme value is 1, the know-more button gets the gray_1000 background;
        // any other value leaves the button as the layout defines it.
        if (MySharedPreferences.getTheme() == 1) {
            context?.let { requireView().findViewById<MaterialButton>(R.id.know_more_mb).setBackgroundColor(ContextCompat.getColor(it, ResourceR.color.gray_1000)) }
        }

        // Opens the referral info screen with the same course values read from the arguments.
        requireView().findViewById<View>(R.id.know_more_mb).setThrottledClickListener {
            RenbeTixReferralInfoActivity.start(
                requireContext(),
                courseTitle,
                courseIcon,
                isSelectPurchase,
                courseId
            )
        }
    }

    private fun initNetworkContainer() {
        // Each retry button is looked up inside its own container, and the safe calls skip wiring
        // silently if a container is missing from this layout.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.findViewById<TextView>(BaseQuestionR.id.retry)?.setOnClickListener {
            retry()
        }

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.findViewById<TextView>(BaseQuestionR.id.retry)?.setOnClickListener {
            retry()
        }
    }

    private fun initRV() {
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.select_course_post_purchase_rv).layoutManager = layoutManager
    }
    
    /**
     * Shows the no-network panel and hides the error and progress panels, then shows the
     * network-not-found toast; the RecyclerView stays hidden from the earlier showLoading call.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.setupEmptyState(view?.findViewById(UiR.id.empty_state_no_network_container))
        ToastUtils.show(requireContext(), getString(ResourceR.string.network_not_found))
    }
    
    /**
     * Same panel swap as onNetworkError but with the error container, and the toast text comes
     * from NetworkUtils for this throwable.
     */
    private fun onServerError(error: Throwable) {
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        
        ViewUtils.setupEmptyState(view?.findViewById(UiR.id.empty_state_error_container))
        ToastUtils.show(requireContext(), NetworkUtils.getErrorDetails(requireContext(), error))
    }
    
    /**
     * Only the post-payment list is requested again, not the referral card. The result flows
     * through the same observer, so Loading, Success or Error panels update as on first load.
     */
    private fun retry() {
        viewModel.getPostPaymentData(
            courseId,
            courseTitle,
            isSelectPurchase,
            courseStartingTime,
            state,
            passValidity,
            isSkillCourse,
            isCoachNotAvailable
        )
    }
    
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        // The list is hidden while loading, so a stale list is not shown under the progress
        // indicator.
        requireView().findViewById<RecyclerView>(R.id.select_course_post_purchase_rv).visibility = View.GONE
    }

    private fun hideLoading() {
        // Reveals the referral section and the list together and clears every status panel.
        requireView().findViewById<View>(R.id.referral_layout).visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.select_course_post_purchase_rv).visibility = View.VISIBLE
    }
}

/*
 * Runs the exam-selection screen: it hosts the exam list fragment and reacts to a shared view
 * model that holds the chosen exams. Each change to enrolledExams refreshes the "N exams selected"
 * summary and turns the continue button on or off. Pressing continue, or any loadingState
 * emission, posts the selected exam ids as targets. The result arrives through
 * targetsAddDeleteResult: a success logs an analytics event and then either finishes onboarding
 * and navigates on, or closes the screen in add-more mode. An error shows a toast. In init the
 * view model must be built before its observers are attached.
 */
package com.dornerio.tbapp.onboarding.versionC

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import analytics.payment.ReportFilter
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ReportFilterEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.exam.examSelection.PostTargetAddDeleteResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.R
import com.dornerio.tbapp.prefs.MySharedPreferences
import databinding.OnboardingActivityBinding
import de.greenrobot.event.EventBus
import dialogs.ExamsDialog
import examselection.SelectedExamItem
import navigation.OnboardingNavigator
import onboarding.AllExamsFragment
import app.onboarding.OnboardingSharedViewModel
import app.extensions.showActivityToast
import utils.setOnSingleClickListener
import app.navigation.ViewModelProviderFactory

class OnboardingActivity : BaseActivity() {

    companion object {
        /**
         * fromAddMoreExams is stored as the extra "from_add_more_exams", which later picks the
         * button label, the analytics logging and what happens after a success. clearActivityStack
         * starts the screen in a fresh task with the old task cleared.
         */
        fun start(context: Context, clearActivityStack: Boolean, fromAddMoreExams: Boolean = false) {
            val intent = Intent(context, OnboardingActivity::class.java).apply {
                putExtra("from_add_more_exams", fromAddMoreExams)
                if (clearActivityStack) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            context.startActivity(intent)
        }
    }

    lateinit var binding: OnboardingActivityBinding

    private lateinit var onboardingSharedViewModel: OnboardingSharedViewModel

    private fun initViewModelObservers() {
        with(onboardingSharedViewModel) {
            enrolledExams.observe(this@OnboardingActivity) { onExamsChanged(this@OnboardingActivity, it) }
            nextEvent.observe(this@OnboardingActivity) { onDataReset(this@OnboardingActivity, it) }
            proceedEnabled.observe(this@OnboardingActivity) { onBannerVisibilityChanged(this@OnboardingActivity, it) }
            loadingState.observe(this@OnboardingActivity) { onSelectionRefresh(this@OnboardingActivity, it) }
            targetsAddDeleteResult.observe(this@OnboardingActivity) { onRequestResult(this@OnboardingActivity, it) }
        }
    }

    private fun initViewModel() {
        onboardingSharedViewModel = ViewModelProvider(
            this,
            ViewModelProviderFactory(OnboardingSharedViewModel::class) { OnboardingSharedViewModel(resources) }
        ).get(
            OnboardingSharedViewModel::class.java
        )
    }

    /**
     * Only SelectedExamItem entries count; other objects in selectedExams are skipped. The ids are
     * copied into a new ArrayList before they are posted.
     */
    private fun collectExamNames() {
        val req = onboardingSharedViewModel.selectedExams
            .toList()
            .filterIsInstance<SelectedExamItem>()
            .map { it.id }
        onboardingSharedViewModel.postTargetsAddDelete(ArrayList(req))
    }

    /**
     * Ids and supergroup ids go into hash sets, so repeats collapse, while names are kept as a
     * list in selection order.
     */
    private fun trackOnboardingEvent() {
        val req = onboardingSharedViewModel.selectedExams.toList().filterIsInstance<SelectedExamItem>()
        val reqIds: HashSet<String> = hashSetOf()
        val reqNames: MutableList<String> = mutableListOf()
        val supergroupIds: HashSet<String> = hashSetOf()
        req.forEach {
            reqIds.add(it.id)
            reqNames.add(it.name)
            it.superGroups?.forEach { superGroup -> supergroupIds.add(superGroup.id) }
        }
        //Enrolled Exams
        ReportFilter().apply {
            columns = reqNames.toTypedArray()
            groups = supergroupIds.toTypedArray()
            // groups is assigned on the line above, so this reads the distinct supergroup count.
            // For example, two exams that share one supergroup give columns of size 2, pageSize 1
            // and pageIndex 2.
            pageSize = groups.size
            pageIndex = columns.size
            sortKey = "TargetEnrollmentV3"
            periodLabel = "Onboarding"
            title = "OnboardingV3"
        }.let {
            // The event is sent only during first onboarding, never in add-more mode.
            if(!isFromAddMoreExams())
                Analytics.trackEvent(ReportFilterEvent(it), baseContext)
        }

    }

    private fun updateSaveLabel() {
        if (isFromAddMoreExams()) {
            binding.continueTv.text = getString(R.string.save)
        }
    }

    private fun updateSelectedExamsUi(it: List<Any>) {
        if (it.isNotEmpty()) {
            binding.selectedExamsTv.visibility = View.VISIBLE
            binding.editExamsIcon.visibility = View.VISIBLE
            binding.selectedExamsContainer.visibility = View.VISIBLE
            // The count of entries replaces the "{num}" placeholder, so three selected exams put
            // "3" into the string.
            binding.selectedExamsTv.text =
                getString(R.string.x_exams_selected).replace("{num}", it.size.toString())
            // The listeners are set again on every non-empty update; each call replaces the
            // listener set before.
            setSelectedExamsClickListeners()
        } else {
            binding.selectedExamsTv.visibility = View.GONE
            binding.editExamsIcon.visibility = View.GONE
            binding.selectedExamsContainer.visibility = View.GONE
        }
    }

    /**
     * All three summary views do the same thing: hide the banner and open the exams dialog.
     */
    private fun setSelectedExamsClickListeners() {
        binding.selectedExamsTv.setOnClickListener {
            hideBanner()
            showExamsDialog()
        }
        binding.editExamsIcon.setOnClickListener {
            hideBanner()
            showExamsDialog()
        }
        binding.selectedExamsContainer.setOnClickListener {
            hideBanner()
            showExamsDialog()
        }
    }

    private fun disableContinueButton() {
        binding.continueCl.setBackgroundResource(R.drawable.bg_grey_d6dde3_rounded_4dp)
        binding.continueCl.isClickable = false
    }

    private fun updateContinueButton(it: List<Any>) {
        if (it.isNotEmpty()) {
            // The blue background together with isClickable marks the enabled state;
            // disableContinueButton reverses both.
            binding.continueCl.setBackgroundResource(R.drawable.bg_blue_4788f4_rounded_4dp)
            binding.continueCl.isClickable = true
            setContinueClickListener()
        } else {
            disableContinueButton()
        }
    }


    private fun setContinueClickListener() {
        binding.continueCl.setOnSingleClickListener {
            collectExamNames()
        }
    }

    private fun showExamsDialog() {
        ExamsDialog.newInstance(isFromAddMoreExams()).show(
                supportFragmentManager,
                "OnboardingExams"
        )
    }

    /**
     * The activity's extras are passed on, so the fragment also receives the "from_add_more_exams"
     * flag. The fragment is replaced on every onCreate, recreation included.
     */
    private fun initFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, AllExamsFragment.createNewInstance(intent.extras))
            .commit()
    }

    private fun isFromAddMoreExams(): Boolean {
        // Missing extras count as false, so a plain launch is treated as first onboarding.
        return intent.extras?.getBoolean("from_add_more_exams", false) ?: false
    }

    private fun showBanner() {
        binding.banner.visibility = View.VISIBLE
    }

    private fun hideBanner() {
        binding.banner.visibility = View.GONE
    }

    private fun RequestResult<*>.handleResult() {
        when(this) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success<*> -> handleSuccess(this)
            is RequestResult.Error<*> -> showError(this)
        }
    }

    private fun handleSuccess(success: RequestResult.Success<*>) {
        // Tracking runs before both branches; it does nothing itself in add-more mode.
        trackOnboardingEvent()
        // The cast throws if the success data is of any other type.
        val postTargetAddDeleteResponse = success.data as PostTargetAddDeleteResponse
        if (!isFromAddMoreExams()) {
            MySharedPreferences.setPostScreenViewEvent(true)
            // Onboarding is marked completed before navigating, so the flag is already saved when
            // the next screen starts.
            MySharedPreferences.markOnboardingCompleted()
            OnboardingNavigator.navigateNext(this)
        }
        else {
            // In add-more mode the screen closes and an ONBOARDING_PAGE success is posted on the
            // EventBus.
            this@OnboardingActivity.finish()
            EventBus.getDefault().post(EventSuccess(EventSuccess.TYPE.ONBOARDING_PAGE))
        }
    }

    private fun showError(error: RequestResult.Error<*>) {
        showActivityToast(this, this, error.error.toString())
    }

    private fun onExamsChanged(activity: OnboardingActivity, it: List<Any>) = with(activity) {
        updateSelectedExamsUi(it)
        updateContinueButton(it)
    }

    private fun onDataReset(activity: OnboardingActivity, it: Any?) = with(activity) {
        showBanner()
    }

    private fun onBannerVisibilityChanged(activity: OnboardingActivity, it: Boolean?) = with(activity) {
        // true hides the banner; false and null both show it.
        if (it == true) hideBanner() else showBanner()
    }

    /**
     * Any emission, whatever its value, posts the current selection again.
     */
    private fun onSelectionRefresh(activity: OnboardingActivity, it: Boolean?) = with(activity) {
        collectExamNames()
    }

    private fun onRequestResult(activity: OnboardingActivity, it: RequestResult<*>) = with(activity) {
        it.handleResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.onboarding_activity)
        init()
    }

    fun init() {
        updateSaveLabel()
        initViewModel()
        initViewModelObservers()
        initFragment()
        // The button starts disabled until enrolledExams delivers a non-empty list.
        disableContinueButton()
    }


}

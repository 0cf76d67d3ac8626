/*
 * Shows a user's attempted tests or quizzes. It hosts a JallaRixFragment and gets payment handling
 * from BasePaymentActivity. The companion starters put flags and ids into a Bundle; the activity
 * reads isExamScreen, examScreen and isQuiz itself to build the toolbar, and passes the whole
 * extras bundle on to the fragment. A TestSeriesPresenter is created lazily and started in
 * onCreate, and stopped in onStop. The activity registers with the default EventBus in onStart and
 * unregisters in onStop. Payment success from the base class is forwarded to the fragment.
 */
package com.dornerio.tbapp.android.ui.activities.jallaRix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import bundles.BundleCallback
import com.razorpay.PaymentData
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.android.ui.activities.jallaRix.fragments.JallaRixFragment
import com.dornerio.tbapp.models.misc.MyTests
import com.dornerio.tbapp.models.misc.ProductBundle
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.misc.TestSpecificExam
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.payment.BasePaymentActivity
import de.greenrobot.event.EventBus
import dialogs.LoadingDialog
import app.toast.FragmentHelper
import app.utils2.ItemSelectCallback
import testseries.TestSeriesState
import app.tests.data.TestAnalyticsTracker
import testseries.TestSeriesPresenter
import app.tests.data.TestSeriesRepository
import app.tests.data.TestSeriesStore
import testseries.TestSeriesView
import app.utils.UiHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class AttemptedTestActivity : BasePaymentActivity(), TestSeriesView {
    companion object {
        /**
         * Every screen start goes through here, and the Bundle is copied into the intent extras,
         * which setupToolbar and onCreate later read with non-null assertions.
         */
        fun startWithBundle(ctx: Context, bundle: Bundle) {
            Intent(ctx, AttemptedTestActivity::class.java).apply {
                putExtras(bundle)
            }.let {
                ctx.startActivity(it)
            }
        }

        /**
         * isExamScreen is false here, so the goal name stored under examScreen never appears as
         * the subtitle; isQuiz false gives the attempted-tests title.
         */
        fun startForGoal(ctx: Context, goalId: String, goalName: String) {
            val bundle = Bundle()
            bundle.putBoolean("isQuiz", false)
            bundle.putBoolean("isExamScreen", false)
            bundle.putBoolean("isSuper", true)
            bundle.putString("examScreen", goalName)
            bundle.putString("goalId", goalId)
            startWithBundle(ctx, bundle)
        }

        /**
         * Example: startForExam(ctx, true, id, "Exam A") gives the attempted-quizzes title with
         * "Exam A" as the subtitle.
         */
        fun startForExam(ctx: Context, isQuiz: Boolean, targetId: String, examName: String) {
            val bundle = Bundle()
            bundle.putBoolean("isQuiz", isQuiz)
            bundle.putBoolean("isExamScreen", true)
            bundle.putString("examScreen", examName)
            bundle.putString("targetId", targetId)
            startWithBundle(ctx, bundle)
        }
    }
    /**
     * Set in onCreate and read in onPaymentSuccess, where a safe call covers the case where it is
     * not yet created.
     */
    private var fragment: JallaRixFragment? = null

    private var isExamScreen: Boolean = false
    /**
     * Defaults to an empty string, which setupToolbar uses as the subtitle when there is no exam
     * context.
     */
    private var examScreen: String = ""

    /**
     * Built on first access, which is presenter.start() in onCreate; the repository gets an empty
     * string as its second argument.
     */
    val presenter: TestSeriesPresenter by lazy {
        TestSeriesPresenter(this, TestSeriesRepository(this, ""), TestAnalyticsTracker(this))
    }
    /**
     * The base class gets a LoadingDialog bound to this activity as its loading delegate.
     */
    override fun createDelegate(): LoadingDialog {
        return LoadingDialog(this)
    }
    override fun onRefresh() {
    }

    override fun onLoaded() {
    }

    override fun onLoadingChange(isRefresh: Boolean) {
    }

    override fun onRetry() {
    }

    override fun onMessage(msg: String?) {
    }

    override fun onSuccess(msg: String?) {
    }

    override fun onTestSelected(test: Test?) {
    }

    override fun onTitleChange(testSeriesId: String?) {
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar_actionbar)
        // The double-bang calls throw if the activity is launched without extras; all three
        // companion starters supply a Bundle.
        val title: String = if (intent!!.extras!!.getBoolean("isQuiz"))
            getString(com.dornerio.tbapp.resource_module.R.string.attempted_quizzes)
        else
            getString(com.dornerio.tbapp.resource_module.R.string.attempted_tests)

        // The subtitle is shown only when isExamScreen is true; otherwise it is empty, even if
        // examScreen holds a value.
        val subtitle: String = if (isExamScreen) examScreen else ""
        UiHelper.configureToolbar(toolbar, title, subtitle)
            .setOnClickListener { onBackPressed() }
        setSupportActionBar(toolbar)
    }

    private fun readIntentExtras() {
        // Reads with null-safe fallbacks, so missing extras give false and "" instead of failing.
        isExamScreen = intent?.getBooleanExtra("isExamScreen", false) ?: false
        examScreen = intent?.getStringExtra("examScreen") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attempted_tests)
        // This must run before setupToolbar, because the subtitle depends on isExamScreen and
        // examScreen.
        readIntentExtras()
        presenter.start()

        setupToolbar()

        // Unlike the other screens in this package, this does not look up an existing fragment; a
        // new one is created from the current extras each time onCreate runs.
        fragment = JallaRixFragment.newInstance(intent.extras!!)
        FragmentHelper.replaceFragment(this, R.id.fragment_container_fl, fragment!!)
    }

    /**
     * The base class handles the payment first, and then the fragment, if one exists, receives the
     * same Razorpay id and data.
     */
    override fun onPaymentSuccess(rzp_id: String?, data: PaymentData?) {
        super.onPaymentSuccess(rzp_id, data)
        fragment?.onPaymentSuccess(rzp_id, data)
    }

    override fun onStateChange(data: TestSeriesState) {
    }

    override fun onProductBundle(
        bundle: ProductBundle?,
        callback: BundleCallback?
    ) {
    }

    override fun onBundlesLoaded(
        mappedBundles: LinkedHashMap<String, ArrayList<ProductBundle>>?,
        specificExams: HashMap<String?, TestSpecificExam?>?,
        store: TestSeriesStore?
    ) {
    }

    override fun onEmpty() {
    }

    override fun onError(error: String?) {
    }

    override fun onStart() {
        super.onStart()
        // Registration here pairs with unregister in onStop, so events arrive only while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // This stops the presenter that was started in onCreate.
        presenter.stop()
        EventBus.getDefault().unregister(this)
    }

    override fun setCallback(callback: ItemSelectCallback<Boolean, Any>) {

    }

    override fun onApplicationInfo(
        info: MyTests.ApplicationNumberInfo?,
        headerTag: String?,
        isForCoursePrep: Boolean,
        myTests: MyTests?,
        callback: BundleCallback?,
        test: Test?
    ) {

    }

    override fun onEnrollDetails(
        action: String?,
        isForCoursePrep: Boolean,
        headerTag: String?,
        sectionKey: String?,
        test: Test?
    ) {
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // also changes the given model in place, setting its screen to the current analytics
        // screen name before it goes to the base class's payment launcher.
        openAllPaymentIntentContract.launch(
            purchaseModel.also {
                it.screen = Analytics.getCurrentScreenName()
            }
        )
    }
}

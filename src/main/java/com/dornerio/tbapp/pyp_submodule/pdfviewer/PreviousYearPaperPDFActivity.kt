/*
 * Shows a downloaded PDF in a vertical pager and offers to start the matching online test. On
 * creation it reads the intent extras, and when a resourceId is present it passes a bundle to
 * PdfPermissionDispatcher, which gates the loading fragment behind a permission check. The
 * fragment reports back through the PdfDownloadListener callbacks: onPdfDataLoaded stores the
 * loaded fields, pops the fragment, and rebuilds the pager, toolbar, test button and menu, while
 * onDismissed closes the screen. Changing language reuses the same fragment and callback, and
 * analytics events are sent on load, on share and on destroy.
 */
package com.dornerio.tbapp.pyp_submodule.pdfviewer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.PypPdfDownloadedEvent
import com.dornerio.tbapp.analytics.analytics_events.PypPdfSharedEvent
import com.dornerio.tbapp.analytics.analytics_events.TestSeriesEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.models.common.pyp.PdfBundleData
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.TestQuestionsActivity

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter

import analytics.payment.PypPdfDownloadedAttributes
import analytics.payment.PypPdfSharedAttributes
import analytics.payment.TestSeriesAttributes

import app.feedback.CommonFeedbackLauncher
import app.pyp2.PdfDownloadListener
import app.pyp2.PdfLoadingFragment
import pdfloader.PdfPermissionDispatcher
import app.utils.AnalyticsTracker
import com.dornerio.tbapp.general.Common
import app.utils.UiHelper
import app.utils2.TextHelper

import app.utils.ToastUtils

class PreviousYearPaperPDFActivity : BaseActivity(),
    PdfDownloadListener {
    /**
     * Assigned only in onCreateView, so the loading fragment gets whatever value this holds when
     * it is created.
     */
    private var pdfViewerListener: PdfDownloadListener? = null
    /**
     * Highest zero-based pager index reached; the exit event reports it plus one, so reaching
     * index 4 reports 5 pages.
     */
    private var maxPageViewed = 0
    private var optionsMenu: Menu? = null
    private lateinit var pdfViewPager: PDFPagerAdapter
    /**
     * Both stay false until onPdfDataLoaded, so the open-with, share and language items stay
     * hidden while loading.
     */
    private var showPdfMenuItems = false
    private var showRatingPrompt = false
    private var testAvailable = false
    private var showLanguageChange = false
    /**
     * Cleared by onDismissed; only trackShare checks it.
     */
    private var shouldTrackAnalytics = true
    /**
     * Copied from the loaded data and passed to the test screen when the test is not free.
     */
    var canTestUnlock: Boolean = false
        private set
    /**
     * Empty until data loads; setupPdfViewPager does nothing while it is empty.
     */
    private var absolutePath: String = ""
    private var pdfName: String = ""

    private var targetTitle: String = ""
    var resourceId: String = ""
        private set

    private var fileUri: Uri = Uri.EMPTY
    private var testInfo = Test()
    private var deepLink: String = ""
    private var targetId: String = ""
    /**
     * Nullable; the start-test button is shown only when this is exactly false, so null hides it
     * like true does.
     */
    private var fromAnalysis: Boolean? = false
    /**
     * Held per instance of this screen. It stays "English" until an intent extra or loaded
     * data sets it.
     */
    private var language: String = "English"

    /**
     * Called in init and again after loading; in init both title fields are still empty, so the
     * toolbar starts blank.
     */
    private fun setupToolbar() {
        val toolbar: androidx.appcompat.widget.Toolbar =
            findViewById<View>(R.id.toolbar_actionbar) as androidx.appcompat.widget.Toolbar
        // The subtitle is used only when a target title was loaded.
        if (targetTitle.isNotEmpty()) {
            UiHelper.configureToolbar(toolbar, pdfName, "PYP > $targetTitle")
                .setOnClickListener { onBackPressed() }
        } else {
            UiHelper.configureToolbar(toolbar, pdfName, "")
                .setOnClickListener { onBackPressed() }
        }
        setSupportActionBar(toolbar)
    }

    /**
     * Hides the start-test button until loading decides whether a test is available.
     */
    private fun readIntentExtras() {
        findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).visibility = View.GONE
        // Without a resourceId extra nothing is loaded and the pager stays empty.
        if (intent.extras != null && intent.extras!!.containsKey("resourceId")) {
            val bundle = Bundle()
            resourceId = intent.extras?.getString("resourceId").toString()
            // The isDeepLink flag defaults to false when the extra is absent.
            if (intent.extras != null && intent.extras!!.containsKey("isDeepLink")) {
                bundle.putBoolean("isDeepLink", intent.extras!!.getBoolean("isDeepLink"))
            } else {
                bundle.putBoolean("isDeepLink", false)
            }
            // A passed language also replaces the default "English" before the loaded data sets it
            // again.
            if (intent.extras != null && intent.extras!!.containsKey("language")) {
                language = intent.extras?.getString("language").toString()
                bundle.putString("language", intent.getStringExtra("language"))
            }
            bundle.putString("resourceId", intent.getStringExtra("resourceId"))
            PdfPermissionDispatcher.showLoadingWithPermissionCheck(this, bundle)
        }
        // Read whether or not a resourceId was given.
        if (intent.extras != null && intent.extras!!.containsKey("fromAnalysis")) {
            fromAnalysis = intent.extras?.getBoolean("fromAnalysis")
        }
    }

    /**
     * Replaces the button's click listener each time it runs, so it always uses the latest
     * testInfo and names.
     */
    private fun setupStartTestButton() {
        findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).setOnClickListener {
            // Only the id and the free flag are copied into the Test handed to the test screen.
            val test = Test()
            test.id = testInfo.id
            test.isFree = testInfo.isFree
            val intent = Intent(baseContext, TestQuestionsActivity::class.java)
            intent.putExtra("test_id", testInfo.id)
            intent.putExtra("show_instructions", true)
            intent.putExtra("show_test_data", test)
            val lastAttemptedExam =
                MySharedPreferences.getLastAttemptedExam(MySharedPreferences.getSelectedExam() ?: "")
            intent.putExtra("test_activity_spec_exam", lastAttemptedExam)
            intent.putExtra("is_pdf_available", true)
            // Free tests are always marked unlockable; others use the loaded canTestUnlock.
            if (testInfo.isFree) {
                intent.putExtra("can_test_unlock", true)
            } else {
                intent.putExtra("can_test_unlock", canTestUnlock)
            }
            intent.putExtra("is_from_pyp", true)
            intent.putExtra("pdf_id", resourceId)
            intent.putExtra("target_name", targetTitle)
            intent.putExtra("test_name", pdfName)

            startActivity(intent)
            // Finishing here means going back from the test does not return to this PDF.
            finish()
        }
    }

    /**
     * Sends the download event once loading finishes, with the test id only when it is non-null.
     */
    private fun trackPdfLoading() {
        val attributes = PypPdfDownloadedAttributes()
        if (testAvailable) attributes.setIsTestAvailable(1) else attributes.setIsTestAvailable(0)
        testInfo.id?.let {
            attributes.setTestId(it)
        }
        attributes.setPdfId(resourceId)
        attributes.setPdfName(pdfName)
        attributes.setLanguage(language)
        attributes.setScreen("PYPLoading")
        attributes.setTargetName(targetTitle)
        Analytics.trackEvent(PypPdfDownloadedEvent(attributes), this)
    }

    /**
     * Exit event that reuses TestSeriesAttributes fields for PDF values: durationMinutes carries 1
     * or 0 for test availability, endTime the resource id, status the PDF name, startTime the
     * language and questionCount the pages reached.
     */
    private fun trackPdfViewerExit() {
        val attributes = TestSeriesAttributes()
        if (testAvailable)
            attributes.durationMinutes = 1
        else
            attributes.durationMinutes = 0
        testInfo.id?.run { attributes.seriesName = this }
        if (resourceId != null)
            attributes.endTime = resourceId

        attributes.sourceScreen = targetId
        attributes.status = pdfName
        attributes.testName = targetTitle
        attributes.testType = "PDFViewerScreen"
        attributes.startTime = language
        attributes.questionCount = maxPageViewed + 1

        Analytics.trackEvent(TestSeriesEvent(attributes), applicationContext)
    }

    private fun init() {
        readIntentExtras()
        setupPdfViewPager()
        setupToolbar()
        setupStartTestButton()
    }

    /**
     * Adds the loading fragment on the back stack under "loading" so onPdfDataLoaded can pop it.
     */
    fun showLoadingFragment(bundle: Bundle) {
        val ft = supportFragmentManager.beginTransaction()
        val pdfLoadingFragment = PdfLoadingFragment.newInstance(
            pdfViewerListener,
            bundle
        )
        ft.add(R.id.container, pdfLoadingFragment).addToBackStack("loading").commit()
    }

    /**
     * Skipped after onDismissed has cleared shouldTrackAnalytics.
     */
    private fun trackShare() {
        if (shouldTrackAnalytics) {
            val attributes = PypPdfSharedAttributes()
            if (testAvailable) {
                attributes.setIsTestAvailable(1)
            } else {
                attributes.setIsTestAvailable(0)
            }
            testInfo.id?.run { attributes.setTestId(this) }
            attributes.setPdfName(pdfName)
            attributes.setTargetName(targetTitle)
            attributes.setScreen("PDFViewerScreen")
            attributes.setLanguage(language)
            attributes.setPdfId(resourceId)
            Analytics.trackEvent(PypPdfSharedEvent(attributes), applicationContext)
        }
    }

    /**
     * Runs after both the first load and a language change, so every setup step must tolerate
     * running again.
     */
    override fun onPdfDataLoaded(pdfData: PdfBundleData) {
        absolutePath = pdfData.absolutePath
        pdfName = pdfData.pdfName
        fileUri = pdfData.fileURI
        language = pdfData.language
        testInfo = pdfData.testInfo
        targetTitle = pdfData.targetTitle
        deepLink = pdfData.deepLink
        testAvailable = pdfData.isTestAvailable
        targetId = pdfData.targetID

        // Removes the loading fragment immediately so the pager under it is visible before the
        // views are rebuilt.
        supportFragmentManager.popBackStackImmediate()
        if (pdfData.isTestAvailable && fromAnalysis == false) {
            findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).visibility = View.GONE
        }

        trackPdfLoading()

        // Set after the load event is sent, so that event does not depend on these values.
        canTestUnlock = pdfData.canTestUnlock
        showLanguageChange = pdfData.shouldShowChangeLanguage
        showPdfMenuItems = true

        // The rating prompt is offered on back press only when the PDF was not yet rated.
        showRatingPrompt = if (pdfData.alreadyRated) {
            false
        } else {
            true
        }
        // Rebuilds the menu through onCreateOptionsMenu so the new visibility flags take effect.
        invalidateOptionsMenu()

        setupPdfViewPager()
        setupToolbar()
        setupStartTestButton()
    }

    /**
     * Closes the screen when loading is dismissed and keeps trackShare from sending events.
     */
    override fun onDismissed() {
        shouldTrackAnalytics = false
        finish()
    }

    /**
     * Reloads the same resource through the loading fragment; the current language goes under
     * "languageChange", and the result returns through onPdfDataLoaded.
     */
    private fun showLanguageChangeFragment() {
        findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).visibility = View.GONE
        val ft = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString("resourceId", resourceId)
        bundle.putString("instanceFrom", "changeLang")
        bundle.putString("languageChange", language)
        val pdfLoadingFragment = PdfLoadingFragment.newInstance(pdfViewerListener, bundle)
        ft.add(R.id.container, pdfLoadingFragment).addToBackStack("loading").commit()
    }

    /**
     * Closes any previous adapter before replacing it, so a language reload releases the old
     * document.
     */
    private fun setupPdfViewPager() {
        if (absolutePath != "") {
            (findViewById<VerticalPdfViewPager>(R.id.root).adapter as? BasePDFPagerAdapter)?.close()
            pdfViewPager = PDFPagerAdapter(this, absolutePath)
            findViewById<VerticalPdfViewPager>(R.id.root).adapter = pdfViewPager
            findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).text =
                getString(com.dornerio.tbapp.resource_module.R.string.attempt_this_test_online)
            // The scroll listener only raises maxPageViewed, so scrolling back never lowers it.
            findViewById<VerticalPdfViewPager>(R.id.root).viewTreeObserver.addOnScrollChangedListener {
                val currentPage = findViewById<VerticalPdfViewPager>(R.id.root).currentItem
                if (maxPageViewed < currentPage) {
                    maxPageViewed = currentPage
                }
            }
        }
    }

    /**
     * The first back press on an unrated PDF opens the feedback dialog, which clears the flag, so
     * the next back press leaves.
     */
    override fun onBackPressed() {
        if (showRatingPrompt) {
            showFeedbackDialog()
        } else {
            finish()
            super.onBackPressed()
            overridePendingTransition(
                com.dornerio.tbapp.resource_module.R.anim.fade_in,
                com.dornerio.tbapp.resource_module.R.anim.fade_out
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_previous_year_paper_pdf)
        init()
    }

    /**
     * Reads the current flags each time, so invalidateOptionsMenu is enough to refresh visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater: MenuInflater = menuInflater
        optionsMenu = menu
        menuInflater.inflate(R.menu.menu_pyp_pdf_viewer, menu)
        updatePdfMenuItems(menu)
        updateLanguageMenuItem(menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun updatePdfMenuItems(menu: Menu?) {
        val openWithItem = menu?.findItem(R.id.open_with)
        val shareItem = menu?.findItem(R.id.share)
        openWithItem?.isVisible = showPdfMenuItems
        shareItem?.isVisible = showPdfMenuItems
    }

    private fun updateLanguageMenuItem(menu: Menu?) {
        val languageItem = menu?.findItem(R.id.change_language)
        languageItem?.isVisible = showLanguageChange
    }

    /**
     * The framework calls this during view inflation; it also assigns the listener field.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        pdfViewerListener = this
        return super.onCreateView(name, context, attrs)
    }

    /**
     * Sends the exit event, then closes the pager's adapter if one was set.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackPdfViewerExit()
        if (findViewById<VerticalPdfViewPager>(R.id.root).adapter != null)
            (findViewById<VerticalPdfViewPager>(R.id.root).adapter as BasePDFPagerAdapter).close()
    }

    /**
     * Every item, handled or not, still falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.change_language -> showLanguageChangeFragment()
            R.id.open_with -> openWithExternalViewer()

            R.id.share -> {
                // The share text joins the loaded deep link with a path built from resourceId and
                // language.
                Common.shareText(
                    this, "Share PDF",
                    "$deepLink?\$deeplink_path=exampleapp://app.example/pyp/pdf/$resourceId/$language"
                )
                trackShare()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the loaded file URI in another app through a chooser, granting read access and keeping
     * the viewer out of history.
     */
    private fun openWithExternalViewer() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, pdfMimeType)
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val chooser = Intent.createChooser(intent, pdfName)
        try {
            startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(
                baseContext,
                getString(com.dornerio.tbapp.resource_module.R.string.no_pdf_viewer_installed)
            )
        }
    }

    /**
     * Passes the permission result to the dispatcher, which decides whether the loading fragment
     * is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PdfPermissionDispatcher.onRequestPermissionsResult(
            this, requestCode,
            grantResults
        )
    }

    /**
     * Clears the prompt flag first so it appears at most once, and inserts the user's first name
     * into the "{student}" placeholder.
     */
    private fun showFeedbackDialog() {
        showRatingPrompt = false
        val userFirstName =
            TextHelper.normalizeSpaces(TextHelper.getFirstName(MySharedPreferences.getName()))
        val subTextWithUserName = getString(com.dornerio.tbapp.resource_module.R.string.rate_pdf_quality)
            .replace("{student}", userFirstName)

        val commonFeedbackExtra =
            CommonFeedbackExtras(
                resourceId,
                "tests",
                "pyp_pdfs",
                "",
                pdfName,
                subTextWithUserName,
                "PreviousYearPaperPDFActivityScreen",
                false
            )
        CommonFeedbackLauncher.show(this, supportFragmentManager, commonFeedbackExtra)
    }

    fun openPdfFeature() {
        AnalyticsTracker.openPdfFeature(this)
    }

    fun closePdfFeature() {
        AnalyticsTracker.closePdfFeature(this)
    }

    companion object Launcher {

        /**
         * Read once for the class and used as the type in openWithExternalViewer.
         */
        private val pdfMimeType = AnalyticsTracker.getPdfMimeType()

        /**
         * A null context raises a NullPointerException here through the non-null assertion.
         */
        fun startFromAnalysis(context: Context?, rId: String, fromAnalysis: Boolean = false) {
            val intent = Intent(context, PreviousYearPaperPDFActivity::class.java)
            intent.putExtra("resourceId", rId)
            intent.putExtra("fromAnalysis", fromAnalysis)
            context!!.startActivity(intent)
        }

        fun start(context: Context?, rId: String, fromAnalysis: Boolean = false) = startFromAnalysis(context, rId, fromAnalysis)

        /**
         * Unlike the other starters, a null context makes this do nothing.
         */
        fun start(context: Context?, rId: String, language: String, isDeepLink: Boolean) {
            val starter = Intent(context, PreviousYearPaperPDFActivity::class.java)
            starter.putExtra("resourceId", rId)
            starter.putExtra("language", language)
            starter.putExtra("isDeepLink", isDeepLink)
            context?.startActivity(starter)
        }
    }
}

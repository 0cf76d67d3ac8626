/*
 * Fetches a previous-year-paper PDF for one resource and language, downloads it with the system
 * DownloadManager into the app's external Downloads directory, and hands the file to a listener or
 * an external viewer. The flow starts in init: arguments either fix the language, which goes
 * straight to loadPdfs, or trigger a language fetch that ends in auto-selection or a dialog
 * calling onLanguageSelected. A PDF result picks the resource matching languageCode and calls
 * downloadFile, which opens an existing non-empty file or enqueues a download. A polling thread
 * reports progress through progressHandler, and a completion broadcast opens the finished file.
 * The companion's currentFile and pdfTitle are shared by all instances and link the enqueue step
 * to the broadcast.
 */
package app.pyp2

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.common.pyp.PdfBundleData
import com.dornerio.tbapp.models.common.pyp.PdfResourceData
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.tests.pdfLanguages.LanguageView
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.PreviousYearPaperRepo
import com.dornerio.tbapp.resource_module.R

import analytics.payment.AnalyticsEventBuilder

import app.utils.ToastUtils
import app.databinding.test.PdfLoadingBinding
import app.home.viewholders.PreviousYearPaperViewModel
import app.utils.AnalyticsTracker
import app.utils.UiHelper
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory

import java.io.File
import java.net.URI

import retrofit2.HttpException

class PdfLoadingFragment : BaseFragment(), LanguageChangeListener {
    /**
     * Holds the positional result list from the last PDF fetch: resources, targets, test id, free
     * flag, subtitle, downloadable flag and locked flag at indexes 0 to 6.
     */
    private var pdfList: List<*>? = null
    /**
     * Set to this fragment in onCreateView and passed to the language dialog, so the dialog's
     * choice comes back through onLanguageSelected.
     */
    private var languageChangeListener: LanguageChangeListener? = null
    /**
     * Language read from the "languageChange" argument; handlePdfSuccess compares it with the
     * loaded language to decide whether to send analytics.
     */
    private var languageChange = ""
    private var instanceFrom = ""
    private var subjectName = ""
    private var testId = ""
    private var isFree = false
    /**
     * The language whose resource is downloaded. It comes from the arguments, the single available
     * language or the dialog, and onPause clears it.
     */
    var languageCode = ""
    private var isDownloadable = false
    private var isLocked = true
    private var pdfSubtitle = ""
    private var isMultiLanguage = false
    private var isFeedbackAvailable = false
    private var targetId = ""
    /**
     * Assigned only in newInstance and not kept in the arguments bundle, so only instances built
     * there report downloads and dialog dismissals.
     */
    private var downloadListener: PdfDownloadListener? = null
    /**
     * Filled from the "resourceId" argument in readArguments. Reading it earlier, or when that key
     * is absent, throws because the property is lateinit.
     */
    private lateinit var resourceId: String
    lateinit var binding: PdfLoadingBinding
    private val viewModel by viewModels<PreviousYearPaperViewModel> {
        ViewModelInitializerFactory(PreviousYearPaperViewModel::class) {
            PreviousYearPaperViewModel(PreviousYearPaperRepo(resources))
        }
    }


    /**
     * Handles download-complete broadcasts. It does nothing unless a download was started through
     * downloadFileTo, and it clears currentFile after any broadcast, so one download opens the
     * file at most once.
     */
    private val downloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context?.let {
                currentFile?.let {
                    if (isDownloadSuccessful(context, intent)) {
                        openFile(
                            context,
                            it,
                            MIME_TYPE_PDF,
                            pdfTitle
                        )
                    }
                    currentFile = null
                }
            }
        }
    }

    /**
     * Looks up the download id carried by the broadcast and returns true only if DownloadManager
     * has a row for it with status STATUS_SUCCESSFUL. A missing intent, or an empty cursor for an
     * id of -1, gives false.
     */
    private fun isDownloadSuccessful(context: Context, intent: Intent?): Boolean {
        val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: return false
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.query(DownloadManager.Query().setFilterById(id)).use { cursor ->
            return cursor.moveToFirst() &&
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        }
    }

    /**
     * Receives progress percentages sent by the polling thread, so the text view is updated on the
     * thread that created this Handler, not on the polling thread.
     */
    private val progressHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val bundle: Bundle = msg.data
            val fileSize = bundle.getString("progress")

            if (fileSize != null) {
                // A percentage containing "-" is negative, which happens while the total size is
                // still unknown and reported as -1. For example, 300 bytes * 100 / -1 gives
                // "-30000", which is skipped.
                if (!fileSize.contains("-")) {
                    binding.downloadProgressText.text =
                        context?.getString(R.string.download_progress)?.replace("{0}", "" + fileSize)
                }
            }
        }
    }

    /**
     * Requests the PDF list for resourceId. The result arrives through the pdfResult observer and
     * handlePdfSuccess.
     */
    fun loadPdfs() {
        fetchPdfs(resourceId)

    }

    /**
     * Sets currentFile before enqueueing so the completion receiver knows which file to open. The
     * receiver is registered on each call. The request writes to the same name inside the
     * Downloads external files directory, which is where file points.
     */
    fun downloadFileTo(file: File, url: String, downloadName: String) {
        currentFile = file
        registerDownloadReceiver()
        val request = createDownloadRequest(normalizeUrl(url), downloadName, MIME_TYPE_PDF, context)
        context?.let {
            enqueueDownload(it, request)
        }
    }

    /**
     * Builds a file name from the title, resource id and language, with whitespace turned into
     * underscores. For example, "Paper 2019", "abc" and "en" give "Paper 2019 abc (en)", which
     * becomes "Paper_2019_abc_(en)". A missing file, or one of zero length, is downloaded again;
     * any other file opens at once.
     */
    fun downloadFile(url: String, name: String) {
        showBindingViews()
        try {
            pdfTitle = name
            val finalName = "$name $resourceId"
            val displayName = "$finalName ($languageCode)"
            // Uses the pdfTitle assigned just above. Any exception here, such as a missing toolbar
            // or a non-BaseActivity host, is caught by the outer catch and ends the method.
            setupToolbar()
            val pdfNameWithoutSpace = displayName.replace("\\s".toRegex(), "_")
            val path = "${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}/${pdfNameWithoutSpace}"
            val file = File(path)
            if (!file.exists()) {
                downloadFileTo(file, url, pdfNameWithoutSpace)
            } else {
                // The length is turned into a String and back into an Int. Only an empty file,
                // which is usually left by an earlier interrupted download, takes the
                // delete-and-retry branch.
                val dz = file.length()
                val fileSize = "" + dz
                if (fileSize.toInt() == 0) {
                    file.delete()
                    downloadFileTo(file, url, pdfNameWithoutSpace)
                } else {
                    binding.downloadProgressText.text =
                        context?.getString(R.string.download_progress)?.replace("{0}", "0");
                    // This path opens the file under displayName, while the completion receiver
                    // opens a freshly downloaded file under pdfTitle.
                    openFile(context, file, MIME_TYPE_PDF, displayName);
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createDownloadRequest(
        url: String,
        name: String?,
        mime: String,
        context: Context?
    ): DownloadManager.Request {
        val request = DownloadManager.Request(Uri.parse(url))
        // The destination name must match the name used in downloadFile, or currentFile would
        // point at a file that never appears.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name)
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setMimeType(mime)
        return request
    }

    private fun normalizeUrl(url: String): String {
        if (!url.startsWith("http") && !url.startsWith("https"))
            return "https:$url"
        return url
    }

    fun openDownloadsFolder() {
        AnalyticsTracker.openDownloads(requireContext())
    }
    fun openFilesFolder() {
        AnalyticsTracker.openFiles(requireContext())
    }

    /**
     * Called back by the language dialog. OK loads the PDFs, keeping the current languageCode when
     * the language is null. Any other close only tells the listener that the dialog was dismissed.
     */
    override fun onLanguageSelected(language: String?, isOkButtonClick: Boolean) {
        if (isOkButtonClick) {
            if (language != null) {
                languageCode = language
            }
            loadPdfs()
        } else {
            downloadListener?.onLanguageDialogDismissed()
        }
    }

    companion object {

        /**
         * Stored in the companion, so the most recent title set by any instance is the one used
         * for opening and analytics.
         */
        private var pdfTitle = "PDF Viewer"
        private const val MIME_TYPE_PDF = "application/pdf"

        /**
         * Shared by every instance and set from outside through setCurrentFile, so a completion
         * broadcast opens whichever file was set last.
         */
        private var currentFile: File? = null
        fun getCurrentFile(): File? {
            return currentFile
        }

        fun setCurrentFile(file: File?) {
            currentFile = file
        }
        fun getPdfTitle(): String {
            return pdfTitle
        }
        fun newInstance(listener: PdfDownloadListener?, bundle: Bundle) =
            PdfLoadingFragment().apply {
                arguments = bundle
                downloadListener = listener
            }
    }
    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered. This
     * happens when no download was ever started, so that exception is swallowed.
     */
    fun unregisterDownloadReceiver(context: Context) {
        try {
            context.unregisterReceiver(
                downloadCompleteReceiver
            )
        } catch (e: IllegalArgumentException) {
            // ignore
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        languageChangeListener = this
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.test.R.layout.fragment_previous_year_paper_loading, container, false
        )
        return binding.root
    }

    /**
     * Unregisters in onDestroy, not onPause, so a download that finishes while the fragment is
     * paused can still be opened.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            unregisterDownloadReceiver(it)
        }
    }

    /**
     * The fragment removes itself from the back stack whenever it pauses, for example when the PDF
     * viewer opens. Clearing languageCode means the next instance has to resolve the language
     * again.
     */
    override fun onPause() {
        super.onPause()
        languageCode = ""
        activity?.let {
            it.supportFragmentManager?.popBackStack()
        }

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results to the dispatcher so that a granted request can continue
        // into the download started by downloadFileWithPermissionCheck.
        PdfLoadingFragmentPermissionsDispatcher.onRequestPermissionsResult(this@PdfLoadingFragment, requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Observers must be attached before readArguments, because readArguments starts the requests
     * whose results they handle. fetchFeedback comes last because it needs resourceId, which
     * readArguments sets.
     */
    private fun init() {
        initViewModelObservers()
        setupProgressText()
        readArguments()
        fetchFeedback()
    }
    private fun readArguments() {
        arguments?.let {
            if(it.containsKey("resourceId")) {
                // A missing value becomes the string "null" through toString rather than null.
                resourceId = it.getString("resourceId").toString()
            }
            // A preset language skips language discovery. Otherwise the download views stay hidden
            // until a language is chosen, and the "tests" collection is queried for the resource's
            // languages.
            if (it.containsKey("language")) {
                languageCode = it.getString("language").toString()
                loadPdfs()
            } else {
                hideBindingViews()
                if(it.containsKey("instanceFrom")) {
                     instanceFrom = it.getString("instanceFrom").toString()
                }
                if(it.containsKey("languageChange")) {
                     languageChange = it.getString("languageChange").toString()
                }
                viewModel.getLang("tests", getResourceId())
            }
        }
    }

    private fun fetchFeedback() {
        requestFeedbackParams()
    }
    /**
     * Asks for feedback on this resource under the "pyp_pdfs" type. The answer only sets
     * isFeedbackAvailable, which is passed on in the bundle data.
     */
    private fun requestFeedbackParams() {
        val feedbackParams = FeedbackRequestParams()
        feedbackParams.docId = getResourceId()
        feedbackParams.type = "pyp_pdfs"
        feedbackParams.collection = "tests"
        feedbackParams.innerType = ""
        viewModel.submitFeedback(feedbackParams)
    }

    /**
     * Casts each result to RequestResult of List<Any>, because the success handlers read the list
     * by position.
     */
    private fun initViewModelObservers() {
        viewModel.pdfResult.observe(viewLifecycleOwner, {
            onPdfResult(it as RequestResult<List<Any>>)
        })
        viewModel.langResult.observe(viewLifecycleOwner, {
            onLanguageResult(it as RequestResult<List<Any>>)
        })
        viewModel.feedbackResult.observe(viewLifecycleOwner, {
            onFeedbackResult(it)
        })
    }

    private fun onPdfResult(it: RequestResult<List<Any>>) {
        handleResult(it)
    }

    private fun onLanguageResult(it: RequestResult<List<Any>>) {
        handleLanguageResult(it)
    }

    /**
     * Feedback is available when the Feedbacks result has non-null data. Results of any other type
     * leave the flag unchanged.
     */
    private fun onFeedbackResult(it: Any?) {
        if(it is Feedbacks) {
            isFeedbackAvailable = it.data != null
        }
    }

    private fun handleLanguageResult(it: RequestResult<List<Any>>) {
        when (it) {
            is RequestResult.Success -> {
                handleLanguageSuccess(it)
            }
            is RequestResult.Loading -> handleLoading(it)
            is RequestResult.Error -> handleError(it)
        }
    }

    /**
     * Expects data[0] to be the LanguageView list and data[1] the subject name. A single language
     * is chosen automatically. Several languages open the dialog, whose choice comes back through
     * onLanguageSelected.
     */
    private fun handleLanguageSuccess(it: RequestResult.Success<List<Any>>) {
        hideLoading()
        val languageList = it.data[0]
        subjectName = it.data[1] as String
        viewModel.items = languageList as MutableList<LanguageView>
        if (languageList.size == 1) {
            languageCode = languageList[0].language
            isMultiLanguage = false
            loadPdfs()
        } else {
            isMultiLanguage = true
            val bundle = Bundle()
            bundle.putString("resourceId", getResourceId())
            activity?.let {
                val fm = it.supportFragmentManager
                PdfLanguageDialogFragment.newInstance(languageChangeListener, bundle).show(fm, "Change Language")
            }
        }
    }

    private fun handleResult(it: RequestResult<List<Any>>) {
        when (it) {
            is RequestResult.Success -> {
                handlePdfSuccess(it)
            }
            is RequestResult.Loading -> {
                handleLoading(it)
            }
            is RequestResult.Error -> {
                handleError(it)
            }
        }
    }

    private fun handleError(it: RequestResult.Error<List<Any>>) {
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(it.error)
        } else {
            onNetworkError(it.error)
        }
    }

    private fun handleLoading(it: RequestResult.Loading<List<Any>>) {
        showLoading()
    }

    /**
     * Reads the positional list described at pdfList. When there are several targets, the loop
     * leaves subjectName and targetId from the last one. isMultiLanguage is recalculated from the
     * resource count, replacing the value set by the language result.
     */
    private fun handlePdfSuccess(it: RequestResult.Success<List<Any>>) {
        hideLoading()
        val pdfList = it.data
        this.pdfList = pdfList
        val data = pdfList[0] as List<PdfResourceData.Data.ResourceInfo.Resource>
        val pdfTargetList = pdfList[1] as List<PdfResourceData.Data.ResourceInfo.Target>
        testId = pdfList[2] as String
        isFree = pdfList[3] as Boolean
        for (target in pdfTargetList) {
            subjectName = "" + target.title
            targetId = "" + target.id
        }
        pdfSubtitle = pdfList[4] as String
        isDownloadable = pdfList[5] as Boolean
        isLocked = pdfList[6] as Boolean
        isMultiLanguage = data.size > 1
        // Each resource whose language equals languageCode starts a download, routed through the
        // permission dispatcher with the URL and name forced to strings. If no resource matches,
        // nothing downloads.
        for (resource in data) {
            if (resource.language == languageCode) {
                PdfLoadingFragmentPermissionsDispatcher.downloadFileWithPermissionCheck(
                    this,
                    "" + resource.url,
                    "" + resource.name
                );
            }
        }
        // Analytics are sent only when the fragment was opened with instanceFrom "changeLang" and
        // the loaded language differs from the one passed in.
        if (instanceFrom == "changeLang" && languageChange != languageCode) {
            sendAnalytics(languageCode)
        }
    }

    private fun fetchPdfs(resourceId: String) {
        viewModel.getPDFfromResourceId("tests", resourceId)
    }

    /**
     * stackTrace[0] is this method, so [1] is the caller, giving for
     * example "PdfLoadingFragment.postServerError():<line>".
     */
    private fun getFileLineNo(): String {
        val fullClassName = Throwable().stackTrace[1].className
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNumber"
    }

    /**
     * Shows the spinner and hides both empty states and the content. hideLoading is the reverse,
     * showing the content.
     */
    private fun showLoading() {
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        binding.contentContainer.visibility = View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }

    /**
     * Used when handleError finds the device offline. It shows the no-network state and a toast,
     * and sends no analytics.
     */
    private fun onNetworkError(throwable: Throwable?) {
        throwable?.printStackTrace()
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(R.string.network_not_found))
    }

    /**
     * Builds an error event with the screen, error details and caller location. An HttpException
     * adds the HTTP status, or -1 when there is no raw response, and the request URL. A null
     * throwable posts nothing.
     */
    private fun postServerError(throwable: Throwable?) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        val currentScreen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.setScreen(currentScreen)
        errorStateEventAttributes.setErrorMsg(
                NetworkUtils.getErrorDetails(context, throwable)
        )
        errorStateEventAttributes.setFileLineNo(getFileLineNo())
        errorStateEventAttributes.setConstantAttributes(requireContext())

        if (throwable is HttpException) {
            errorStateEventAttributes.setErrorCode(throwable.response()?.raw()?.code ?: -1)
            errorStateEventAttributes.setApi(
                    throwable.response()?.raw()?.request?.url?.toUrl().toString()
            )
        }

        throwable?.let { postErrorEvent(errorStateEventAttributes, it) }
    }

    /**
     * Used when the device is online but the request failed. It shows the error state, puts the
     * error details in a toast, and then posts the analytics event.
     */
    private fun onServerError(throwable: Throwable?) {
        throwable?.printStackTrace()
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById<View?>(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        val errBody = NetworkUtils.getErrorDetails(
                requireContext(), throwable
        )
        ToastUtils.showToast(requireContext(), errBody)
        postServerError(throwable)
    }

    /**
     * Sets the breadcrumb "PYP > subject" only when subjectName is known. In both branches a tap
     * on the toolbar acts as Back.
     */
    private fun setupToolbar() {
        var rooToolbar =
            activity?.findViewById<View>(com.dornerio.tbapp.test.R.id.toolbar_actionbar) as Toolbar
        if (subjectName != "") {
            val toolBar = UiHelper.configureToolbar(rooToolbar,pdfTitle,"PYP > $subjectName")
            toolBar.setOnClickListener{          activity?.onBackPressed()                        }
        } else {
            val toolBar = UiHelper.configureToolbar(rooToolbar,pdfTitle, "")
            toolBar.setOnClickListener{          activity?.onBackPressed()                        }
        }

        (activity as BaseActivity).setSupportActionBar(rooToolbar)
    }

    private fun openFile(context: Context?, file: File, type: String, name: String) {
        if (context != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            val fileURI = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + AnalyticsTracker.getFileProviderSuffix(), file
            )

            try {
                // Paths that are not valid URIs fall back to an external viewer
                val uri = URI.create(String.format("%s%s", "file://", file.absolutePath))
                (downloadListener)?.onPdfDownloaded(createBundleData(file = file, fileURI = fileURI))
            } catch (ex: Exception) {
                openWithChooser(fileURI, name, context, type)
            }
        }
    }
    /**
     * The chooser grants the viewer read access to the content URI and keeps the viewer out of
     * history. When no app can handle PDFs, a toast is shown instead of a crash.
     */
    private fun openWithChooser(fileURI: Uri, pdfTitle: String, context: Context, type: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileURI, type)
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooserIntent = Intent.createChooser(intent, pdfTitle)

        try {
            context.startActivity(chooserIntent)
        } catch (ex: ActivityNotFoundException) {
            ToastUtils.showToast(context, context.getString(R.string.no_pdf_viewer_installed))
        }
    }
    /**
     * Captures the fragment's current state, as set by the last PDF result and language choice,
     * together with the file's path and content URI.
     */
    fun createBundleData(file: File, fileURI: Uri): PdfBundleData {
        val path = file.absolutePath
        return PdfBundleData(
            filePath = path,
            pdfTitle = pdfTitle,
            fileURI = fileURI,
            testId = getTestInfo(),
            subjectName = getSubjectName(),
            pdfSubtitle = pdfSubtitle,
            languageCode = languageCode,
            isMultiLanguage = isMultiLanguage,
            isDownloadable = isDownloadable,
            isLocked = isLocked,
            targetId = targetId,
            isFeedbackAvailable = isFeedbackAvailable
        )
    }

    private fun setupProgressText() {
        binding.downloadProgressText.text =
            getString(R.string.download_progress).replace("{0}", "0");
        binding.pdfReadyText.text = getString(R.string.pdf_ready);
    }


    /**
     * Registers with the activity for DownloadManager completion broadcasts. Because each
     * downloadFileTo call registers again, one unregister in onDestroy relies on the exception it
     * ignores.
     */
    private fun registerDownloadReceiver() {
        activity?.registerReceiver(
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    /**
     * Starts a plain thread because objectProgress blocks in a polling loop until the download
     * reaches a final status.
     */
    private fun startDownloadMonitor(id: Long) {
        object : Thread() {
            override fun run() {
                objectProgress(id)
            }

        }.start()

    }

    /**
     * The test id is added only when it is not null, and the language only when it is not null.
     * Title and subject come from the current state.
     */
    private fun sendAnalytics(language: String?) {
        val eventBuilder = AnalyticsEventBuilder()
        if (getTestInfo().id != null) {
            eventBuilder.setTestId(
                getTestInfo().id
            )
        }
        eventBuilder.setPdfTitle(pdfTitle)
        eventBuilder.setSubjectName(getSubjectName())
        eventBuilder.setScreenName("PYPLoadingScreen")
        language?.let {
            eventBuilder.setLanguage(it)
        }

        Analytics.trackEvent(AnalyticsEvent(eventBuilder), context)

    }

    /**
     * A failure to enqueue is only logged, so no progress monitor starts. currentFile stays set,
     * and the receiver stays registered.
     */
    private fun enqueueDownload(context: Context, request: DownloadManager.Request) {
        try {
            val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val id = downloadManager.enqueue(request)
            startDownloadMonitor(id)
        } catch (e: Exception) {
            Log.e("DownloadUtilError ", e.toString())
        }
    }

    /**
     * Polls the download row until its status is successful or failed, and stops early once the
     * fragment has no context. Each pass sends a percentage: 512 of 2048 bytes gives 512 * 100 /
     * 2048 = 25. Multiplying by 100L keeps the product a Long, so it cannot overflow an Int.
     */
    private fun objectProgress(id: Long) {
        var downloading = true
        while (downloading) {
            var cursor: Cursor? = null
            try {
                val downloadManager =
                    context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: break
                val query = DownloadManager.Query()
                query.setFilterById(id)
                cursor = downloadManager.query(query)
                cursor.moveToFirst()
                val bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    downloading = false
                }
                // A total of 0 throws ArithmeticException here. The catch below swallows it, and
                // the loop polls again.
                val progress = bytesDownloaded * 100L / bytesTotal
                val msg = Message()
                val bundle = Bundle()
                bundle.putString("progress", progress.toString())
                msg.data = bundle
                progressHandler.sendMessage(msg)
                Log.d("Downloadutil", progress.toString())
            } catch (e: Exception) {
                // keep polling until the download has finished
            } finally {
                cursor?.close()
            }
        }

    }

    /**
     * Builds a new Test on each call from the id and free flag stored by the last PDF result.
     */
    fun getTestInfo(): Test {
        val test = Test()
        test.id = testId
        test.isFree = isFree
        return test
    }

    fun getResourceId(): String {
        return resourceId
    }

    fun getSubjectName(): String {
        return subjectName
    }

    /**
     * Hides the download progress views while the language is still unknown. showBindingViews
     * shows them again when a download starts.
     */
    fun hideBindingViews() {
        binding.pdfReadyText.visibility = View.GONE
        binding.progressIndicator.visibility = View.GONE
        binding.downloadImage.visibility = View.GONE
        binding.downloadProgressText.visibility = View.GONE
    }

    fun showBindingViews() {
        binding.pdfReadyText.visibility = View.VISIBLE
        binding.progressIndicator.visibility = View.VISIBLE
        binding.downloadImage.visibility = View.VISIBLE
        binding.downloadProgressText.visibility = View.VISIBLE
    }

}

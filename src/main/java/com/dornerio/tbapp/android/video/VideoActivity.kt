/*
 * Plays a video in an embedded YouTube fragment above a list fed by a view model, switching
 * between loading, content, no-network and error views. init runs on creation and again on each
 * new intent. It reads the video and exam IDs, prepares the player and list, attaches the view
 * model and observers once, then requests the video's details. The observers drive the screen: a
 * loading flag, list data, errors chosen by connectivity, and a URL that starts playback. While
 * the screen is started, a "video_click" event swaps in a new ID and reloads.
 */
package com.dornerio.tbapp.android.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoStartAttributes
import com.dornerio.tbapp.base.EventBus
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.ui.R
import retrofit2.HttpException
import unnamed.DeepLinkUtil
import app.liveclass.adapter.IxbeVexAdapter
import app.fenvenex.ElraTraViewModel
import app.fenvenex.ElraTraViewModelFactory
import viewextensions.animateEntry
import youtubeplayer.ActivityBase

class VideoActivity : ActivityBase() {

    companion object {
        fun start(context: Context, videoId: String, videoAttribute: VideoStartAttributes?) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("video_id", videoId)
            intent.putExtra("video_attribute", videoAttribute)
            context.startActivity(intent)
        }

        fun startWithExam(context: Context, videoId: String, examId: String) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("video_id", videoId)
            intent.putExtra("exam_id", examId)
            context.startActivity(intent)
        }
    }

    /**
     * Empty until parseIntent fills it, and still empty when neither a video deep link nor a
     * "video_id" extra is present. A "video_click" event replaces it.
     */
    private var videoId: String = ""
    private var examId: String = ""
    private lateinit var viewModel: ElraTraViewModel
    private lateinit var adapter: IxbeVexAdapter
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var fragment: YouTubePlayerSupportFragment
    private var videoStartAttributes: VideoStartAttributes? = null
    /**
     * Guards initViewModelObservers so that re-running init from onNewIntent does not attach a
     * second set of observers, which would handle every update twice.
     */
    private var observersAttached = false

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(AppR.layout.activity_video)
        init()
    }

    private fun init() {
        // Order matters: the IDs must be parsed before the player and the request use them. The
        // adapter must exist before observers submit lists, and the view model must exist before
        // loadVideo.
        parseIntent()
        setupViews()
        initViewModel()
        initViewModelObservers()
        loadVideo()

    }

    private fun setupViews() {
        initFragment()
        initializePlayer(fragment, videoStartAttributes)
        setupRecyclerView()
        setupRetryListeners()
    }

    private fun initViewModel() {
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProviders.of(this, ElraTraViewModelFactory(this))
                .get(ElraTraViewModel::class.java)
        }
    }

    private fun initViewModelObservers() {
        if (observersAttached) return
        observersAttached = true
        // A null loading value is ignored. True shows only the spinner, and false shows only the
        // list.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            isLoading?.let {
                if (it) {
                    showLoading()
                } else {
                    showContent()
                }
            }
        }
        // Each emission records the current videoId as a watched free video, then shows the list.
        // This observer shares the adapter with itemsLiveData, so whichever emits last is what
        // appears.
        viewModel.videosLiveData.observe(this) {
            viewModel.trackFreeVideoWatched(videoId)
            adapter.submitList(it)
        }
        viewModel.errorLiveData.observe(this) {
            it?.let {
                handleError(it)
            }
        }
        // Unlike videosLiveData, this path also clears the loading flag, which hides the spinner
        // and shows the list through the loading observer.
        viewModel.itemsLiveData.observe(this) { items ->
            updateVideoList(items)
        }
        viewModel.youtubeUrlLiveData.observe(this) { youtubeUrl ->
            showMessage(youtubeUrl)
        }
    }

    private fun initFragment() {
        // The player fragment is declared in the layout, so it is looked up rather than added. The
        // cast throws if that ID holds no fragment or a different type.
        fragment =
            supportFragmentManager.findFragmentById(AppR.id.youtube_player) as YouTubePlayerSupportFragment
    }

    private fun showContent() {
        findViewById<View>(R.id.progress_bar_container).visibility = View.GONE
        findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        findViewById<RecyclerView>(AppR.id.video_rv).visibility = View.VISIBLE
    }

    private fun showLoading() {
        findViewById<View>(R.id.progress_bar_container).visibility = View.VISIBLE
        findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        findViewById<RecyclerView>(AppR.id.video_rv).visibility = View.GONE
    }

    private fun setupRecyclerView() {
        // The adapter, layout manager and scroll observer are created once per activity, because
        // the layout is inflated only in onCreate.
        if (!::adapter.isInitialized) {
            adapter = IxbeVexAdapter()
            layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(AppR.id.video_rv).layoutManager = layoutManager
            findViewById<RecyclerView>(AppR.id.video_rv).adapter = adapter
        // Scrolls the list back to the first item on adapter updates
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                layoutManager.smoothScrollToPosition(findViewById(AppR.id.video_rv), null, 0)
            }
        })
        }

        // Posted to run after the view's pending work. Turning off change animations makes items
        // updated in place redraw without a cross-fade.
        findViewById<RecyclerView>(AppR.id.video_rv)
            .post {
                (findViewById<RecyclerView>(AppR.id.video_rv).itemAnimator as SimpleItemAnimator)
                    .run {
                        supportsChangeAnimations = false
                    }
            }
    }

    private fun registerVideoClickListener() {
        EventBus.subscribe(
            "video_click",
            this
        ) { lastAccessedVideoId ->
            videoId = lastAccessedVideoId as String
            currentPlayer()?.release()
            loadVideo()
        }
    }

    private fun setupRetryListeners() {
        findViewById<View>(R.id.empty_state_no_network_container)?.run {
            findViewById<TextView>(AppR.id.retry)?.setOnClickListener { retry() }
        }

        findViewById<View>(R.id.empty_state_error_container)?.run {
            findViewById<TextView>(AppR.id.retry)?.setOnClickListener { retry() }
        }
    }

    private fun retry() {
        loadVideo()
    }

    private fun loadVideo() {
        // Setting the flag first shows the spinner through the loading observer until
        // updateVideoList clears it.
        viewModel.loadingLiveData.value = true
        viewModel.loadVideoDetails(videoId, examId)
        // Writes the ID back so the intent reflects the video last requested, for example after a
        // "video_click" switch.
        intent.putExtra("video_id", videoId)
    }

    private fun parseIntent() {
        val deepLinkData = intent?.data
        examId = intent?.getStringExtra("exam_id").toString()

        // The incoming data is resolved as a deep link first. Only a link recognised as a video
        // dynamic link supplies the ID; otherwise the "video_id" extra does.
        val uri = Uri.parse( DeepLinkUtil.resolveDeepLink(deepLinkData.toString()))
        if(DeepLinkUtil.isTbDynamicLinkForVideo(uri)){
            // A video dynamic link carries the video id as its second path segment
            isFromBrowser = true
            videoId = uri.pathSegments[1]
        }else{
            videoId = if (intent.getStringExtra("video_id") != null) {
                intent.getStringExtra("video_id")!!
            } else {
                ""
            }
        }

        videoStartAttributes = intent?.getParcelableExtra<VideoStartAttributes>("video_attribute")
        // Clearing the data means any later parse of this same intent falls back to the "video_id"
        // extra, which loadVideo keeps current.
        intent.data = null
    }

    private fun showNoNetworkState() {
        findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        findViewById<View>(R.id.progress_bar_container).visibility = View.GONE
        findViewById<View>(R.id.empty_state_no_network_container).animateEntry()
        Common.showError(this, getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun showErrorState(throwable: Throwable) {
        findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        findViewById<View>(R.id.progress_bar_container).visibility = View.GONE
        findViewById<View>(R.id.empty_state_error_container).animateEntry()

        Common.showError(this, NetworkUtils.getErrorDetails(this, throwable))
        postErrorAnalytics(throwable)
    }

    private fun handleError(throwable: Throwable) {
        // Failures while online show the error view with details and send analytics. Failures
        // while offline show the no-network view and send nothing.
        if (NetworkUtils.isOnline(this)) {
            showErrorState(throwable)
        } else {
            showNoNetworkState()
        }
    }

    private fun updateVideoList(items: ArrayList<Any>) {
        adapter.submitList(items)
        viewModel.loadingLiveData.value = false
    }

    private fun showMessage(youtubeUrl: String?) {
        youtubeUrl?.let { playVideo(it) }
    }

    private fun postErrorAnalytics(throwable: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(this@VideoActivity, throwable)
            fileLineNo = buildFileLineNo()
            setConstantAttributes(this@VideoActivity)
            if (throwable is HttpException) {
                errorCode = throwable.response()?.raw()?.code ?: -1
                api = throwable.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }
        postErrorEvent(errorStateEventAttributes, throwable)
    }

    // Builds "Class.method():line" for the caller of this method
    private fun buildFileLineNo(): String {
        // Index 0 is this method, so index 1 is its caller, e.g.
        // "VideoActivity.postErrorAnalytics():<line>".
        val className = Throwable().stackTrace[1].className
        // Keeps the text after the last dot, so "com.x.VideoActivity" gives "VideoActivity". With
        // no dot, lastIndexOf returns -1, so the whole name is kept.
        val simpleClassName = className.substring(
            className.lastIndexOf(".") + 1
        )
        // Every Throwable here is created in this same method, so index 1 names the same caller
        // frame in all three reads. A negative line number means the line is unavailable.
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber

        return "$simpleClassName.$methodName():$lineNumber"
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent must be set before init so that parseIntent reads its extras and data.
        // The guards inside init's steps stop the view model, observers and adapter from being
        // created twice.
        setIntent(intent)
        init()
    }

    override fun onStart() {
        super.onStart()
        registerVideoClickListener()
    }

    override fun onStop() {
        EventBus.unsubscribe(this)
        super.onStop()
    }
}

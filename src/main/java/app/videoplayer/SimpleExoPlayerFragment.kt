/*
 * Plays a course video: the SimpleExoBundle in the arguments names the video, the view model loads
 * its module, and a successful result with an m3u8 URL builds a PlayerWrapper, starts playback
 * after one second and starts a once-a-second progress counter. On stop and on view destruction
 * the player is released and state is posted through the view model; on resume the player is
 * rebuilt from the stored module. EventBus events and the back callback request orientation
 * changes when the bundle enables full screen. Play, pause and playback end are reported to the
 * view model, and analytics go out on start and screen size change.
 */
package app.videoplayer

import io.reactivex.disposables.CompositeDisposable
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.player.ui.PlayPauseEvent
import app.player.ui.PlayerListener
import app.player.ui.PlayerScreenHelper
import app.player.ui.PlayerWrapper
import app.toast.FragmentHelper
import analytics.payment.PaymentInfo
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.security.ProviderInstaller
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoScreenAttributes
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoWatchedEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoStartedEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.courseVideo.reportVideo.ReportVideoClickEventBus
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.video_module.R
import com.dornerio.video_module.videoPlayer.EventScreenSizeChange
import com.dornerio.video_module.videoPlayer.OnVideoBackPressEvent
import com.dornerio.video_module.videoPlayer.SimpleExoBundle
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import databinding.SimpleExoPlayerFragmentBinding
import de.greenrobot.event.EventBus
import videoplayer.VideoPlayerViewModel
import videoplayer.VideoPlayerViewModelFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SimpleExoPlayerFragment : BaseFragment() {
    /**
     * Set in onCreateView and read null-safely, so animation callbacks do nothing while it is
     * absent.
     */
    var binding: SimpleExoPlayerFragmentBinding? = null
        private set
    /**
     * Holds the last successful module response, even one without a URL, so onResume can rebuild
     * the player from it.
     */
    var courseModule: CourseModuleResponse? = null
        private set
    var playerBundle: SimpleExoBundle? = null
    private lateinit var viewModel: VideoPlayerViewModel
    /**
     * This is the count emitted by the one-second interval, not a player position: the first tick
     * gives 0 after one second, so after five seconds it is 4. It restarts whenever
     * scheduleProgressUpdates clears the stream.
     */
    var watchProgress: Long = 0
    /**
     * Holds only the progress interval; it is cleared on pause and on rescheduling, and disposed
     * in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Null before the first playable module result and after every releasePlayer; initPlayer
     * builds a new one only while it is null.
     */
    var playerWrapper: PlayerWrapper? = null
        private set
    /**
     * Taken from the bundle's playerEvent; sendWatchAnalytics writes watchTime into this same
     * object.
     */
    private var screenAttributes: CourseVideoScreenAttributes? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so the dispatcher drops it once the
        // fragment is destroyed.
        registerBackCallback()
    }

    private fun registerBackCallback() {
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // In landscape, back only requests orientation 1 instead of leaving; otherwise
                    // it finishes the whole activity.
                    if (isLandScape) {
                        activity?.let { act ->
                            FragmentHelper.setScreenOrientation(act, 1)
                        }
                    } else {
                        activity?.finish()
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the arguments must be read before the view model call uses the bundle
        // ids, and initViewModel must run before observeModuleResult touches the lateinit
        // viewModel.
        readArguments()
        initViewModel()
        observeModuleResult()
        setupViews()
        PlayerScreenHelper.orientation(requireContext())
    }

    private fun setupViews() {}

    private fun readArguments() {
        arguments?.getParcelable<SimpleExoBundle>("video_player_bundle_new")?.let {
            this.playerBundle = it
            this.screenAttributes = playerBundle?.playerEvent
        }
    }

    fun initViewModel() {
        viewModel = ViewModelProvider(this, VideoPlayerViewModelFactory())
            .get(VideoPlayerViewModel::class.java)
    }

    private fun observeModuleResult() {
        // Each of the four ids is forced with !!, so a missing bundle or any null id throws here.
        viewModel.getEntityDetails(
            playerBundle?.videoId!!, playerBundle?.parentId!!,
            playerBundle?.parentType!!, playerBundle?.lessonId!!
        )
        // Observed with the view lifecycle owner, so results stop arriving after onDestroyView.
        viewModel.getCourseModuleResult().observe(viewLifecycleOwner, Observer { result ->
            onModuleResult(result)
        })
    }

    private fun onModuleResult(result: RequestResult<Any?>) {
        // Only Success acts; error and loading states are ignored and leave no player.
        when (result) {
            is RequestResult.Error -> {
            }
            is RequestResult.Loading -> {
            }
            is RequestResult.Success -> {
                // A null payload passes this cast and reaches onCourseModuleLoaded with no URL, so
                // nothing plays.
                val module = result.data as CourseModuleResponse?
                onCourseModuleLoaded(module)
            }
        }
    }

    private fun onCourseModuleLoaded(response: CourseModuleResponse?) {
        val entity = response?.data?.entity
        val url = entity?.m3u8
        courseModule = response
        // A blank or missing m3u8 stops here, although the response is already stored.
        if (!url.isNullOrBlank()) {
            // Marks the module incomplete as soon as a playable URL arrives; the player listener
            // sends complete when playback ends.
            viewModel.notifyModuleCompletion(
                playerBundle?.parentId!!,
                playerBundle?.videoId,
                "incomplete",
                playerBundle?.parentType,
                playerBundle?.lessonId
            )
            // Order matters: startPlayback creates the wrapper that applyBundleToPlayer then
            // configures.
            val data = toVideoPlayerData(response!!.data?.entity!!)
            startPlayback(data)
            applyBundleToPlayer()
            scheduleProgressUpdates()
        }
    }

    private fun startPlayback(data: VideoPlayerData) {
        // Releasing first makes initPlayer build a fresh wrapper, since it does nothing while one
        // exists.
        releasePlayer()
        initPlayer(data)
        if (playerWrapper?.playbackState == 3 &&
            playerWrapper?.playbackState == 2) return
        // lifecycleScope is the fragment's, so this delayed start is cancelled by onDestroy but
        // not by onStop. If the wrapper was released within the second, play is skipped but the
        // start analytics is still sent.
        lifecycleScope.launch {
            delay(1000)
            playerWrapper?.play(true)
            sendVideoAnalytics()
        }
    }

    private fun applyBundleToPlayer() {
        // Replaces the hidden icons set by initPlayer with the bundle's flags; does nothing before
        // a wrapper exists.
        playerBundle?.let { bundle ->
            playerWrapper?.setReportIconVisible(bundle.isReportIcon)
            playerWrapper?.setFullScreenIconVisible(bundle.isFullScreenIcon)
        }
    }

    private fun scheduleProgressUpdates() {
        // Clearing first keeps a single interval running and restarts the count from zero.
        compositeDisposable.clear()
        compositeDisposable.addAll(
            Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { position -> position?.let { watchProgress = it } }
        )
    }

    private fun clearDisposables() {
        compositeDisposable.clear()
        // After dispose the composite disposes anything added later at once, so progress updates
        // cannot restart after onDestroy.
        compositeDisposable.dispose()
    }

    private fun releasePlayer() {
        playerWrapper?.release()
        playerWrapper = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = DataBindingUtil.inflate<SimpleExoPlayerFragmentBinding>(inflater, R.layout.simple_exo_player_fragment, container, false)
        return this.binding?.root
    }

    override fun onStart() {
        // The check avoids registering twice when onStart runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Releasing here makes onResume rebuild the player from courseModule; releasePlayer is
        // null-safe, so the repeat in onDestroyView does nothing more.
        releasePlayer()
        // postGalbeLix is called both here and in onDestroyView, so a single teardown can call it
        // twice.
        saveVideoState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        saveVideoState()
    }

    override fun onPause() {
        super.onPause()
        // A null isHandleInPiP does not equal false, so in that case playback and progress keep
        // running.
        if (playerBundle?.isHandleInPiP == false) {
            playerWrapper?.pause()
            compositeDisposable.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        // After onStop the wrapper is null and the module's video is started again; after a pause
        // without a stop the video reloads at its current position.
        if (playerWrapper == null) {
            courseModule?.data?.entity?.takeIf { !it.m3u8.isNullOrBlank() }?.let {
                startPlayback(toVideoPlayerData(it))
                applyBundleToPlayer()
            }
        } else {
            playerWrapper?.getPlayerData()?.url?.let {
                playerWrapper?.load(it, playerWrapper?.getCurrentPosition() ?: 0L)
            }
        }
        // onPause stopped the progress stream in this case, so it starts again with the player.
        if (playerBundle?.isHandleInPiP == false && playerWrapper != null) scheduleProgressUpdates()

    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        clearDisposables()
        super.onDestroy()
    }

    /**
     * EventBus delivers each event on the main thread to the onEventMainThread method whose
     * parameter type matches.
     */
    fun onEventMainThread(reportVideoClickEventBus: ReportVideoClickEventBus) {
        trackEvent("title")
    }

    private fun trackEvent(title: String) {}

    fun onEventMainThread(backPress: OnVideoBackPressEvent) {
        playerBundle?.let {
            // Acts only when the bundle enables the full-screen icon; requests orientation 2 when
            // the event reports portrait, else 1.
            if (it.isFullScreenIcon) {
                activity?.let { act ->
                    val orientation = if (!backPress.isLandScape) 2
                    else 1
                    FragmentHelper.setScreenOrientation(act, orientation)
                }
            }
        }
    }

    fun onEventMainThread(eventPlayPause: PlayPauseEvent) {
        if (eventPlayPause.isPlaying) {
            // Position is null when no wrapper exists; playing reports watch time, pausing reports
            // the video position.
            viewModel.updateWatchTime(playerWrapper?.getCurrentPosition())
        } else {
            viewModel.updateVideoPosition(playerWrapper?.getCurrentPosition())
        }
    }

    fun onEventMainThread(eventScreenSizeChange: EventScreenSizeChange) {
        playerBundle?.let {
            if (it.isFullScreenIcon) {
                // Analytics gets the orientation before the switch is requested, so it records the
                // screen being left.
                sendWatchAnalytics(isLandScape)
                activity?.let { act ->
                    val orientation = if (!isLandScape)
                        2
                    else 1
                    FragmentHelper.setScreenOrientation(act, orientation)
                }
            }
        }
    }
    private fun sendVideoAnalytics() {
        val module = courseModule
        val entity = module?.data?.entity
        // Fields are filled from the bundle ids and the entity name, which falls back to
        // entityName and then to an empty string. currency and reference stay unset when courses
        // or target are empty.
        val info = PaymentInfo().apply {
            payer = playerBundle?.parentId ?: ""
            account = playerBundle?.videoId ?: ""
            expiry = "SimpleExoPlayer"
            provider = entity?.name ?: entity?.entityName ?: ""
            memo = entity?.name ?: entity?.entityName ?: ""
            if (courseModule?.data?.entity?.courses?.isNotEmpty() == true) {
                currency = courseModule?.data?.entity?.courses?.get(0)?.name ?: ""
            }
            if (entity?.target?.isNotEmpty() == true) {
                reference = entity.target?.get(0)?.title ?: ""
            }
            amount = playerBundle?.parentType ?: ""
        }
        Analytics.trackEvent(CourseVideoStartedEvent(info), context)
    }

    private fun sendWatchAnalytics(isLandScape: Boolean) {
        // Without screen attributes from the bundle, no watch event is sent.
        val attrs = screenAttributes ?: return
        // The value is written into the shared attributes object, so it stays there for later
        // events.
        attrs.watchTime = watchProgress.toString()
        val event = CourseVideoWatchedEvent(attrs, isLandScape)
        Analytics.trackEvent(event, context)
    }

    private fun saveVideoState() {
        playerBundle?.let {
            // The bundle's parentId is passed in both the first and the fourth position.
            viewModel.postGalbeLix(
                it.parentId, it.videoId, it.lessonId, it.parentId, it.parentType
            )
        }
    }

    private fun initPlayer(data: VideoPlayerData) {

        // Builds only when no wrapper exists; startPlayback releases first, so from there this
        // branch always runs.
        if (playerWrapper == null) {
            playerWrapper = PlayerWrapper(view, requireActivity().supportFragmentManager, data, requireActivity())
            // Icons start hidden; applyBundleToPlayer later shows them according to the bundle.
            playerWrapper?.setReportIconVisible(false)
            playerWrapper?.setFullScreenIconVisible(false)

            playerWrapper?.addListener(object :
                PlayerListener {
                override fun onVideoSizeChanged(width: Int, height: Int) {
                    super.onVideoSizeChanged(width, height)
                    activity?.let {
                        // Resizes using the orientation helper's value for the current activity;
                        // see resizeForOrientation.
                        resizeForOrientation(
                            width,
                            height,
                            PlayerScreenHelper.orientation(it)
                        )
                    }
                }

                override fun onConnectionBack() {
                    super.onConnectionBack()
                    Log.d("CONFIGDATA", "onConnectionBack")
                }

                override fun onPositionChanged(currentPosition: Long) {
                    onPlaybackPosition(currentPosition)
                    // Every position change also calls resume on the wrapper.
                    playerWrapper?.resume()
                }

                override fun onPlayerError(message: String?) {
                    super.onPlayerError(message)
                    Log.d("PLAYER_ERROR", message ?: "")
                }

                override fun onConnectionLost() {
                    super.onConnectionLost()
                    Log.d("CONFIGDATA", "onConnectionLost")
                    // A lost connection triggers an immediate reconnect; onConnectionBack only
                    // logs.
                    playerWrapper?.reconnect()
                }

                override fun onPositionUpdate(currentPosition: Long?) {
                    Log.d("EXO_currentPosition", currentPosition.toString())
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        // Playback end sends the same notification as on load, but with complete
                        // instead of incomplete.
                        4 -> { // ExoPlayer.STATE_ENDED
                            viewModel.notifyModuleCompletion(
                                playerBundle?.parentId!!,
                                playerBundle?.videoId, "complete",
                                playerBundle?.parentType, playerBundle?.lessonId
                            )
                        }
                        else -> {

                        }
                    }
                }
            })


            // Runs once for each newly built wrapper.
            installSecurityProvider(requireActivity() as Activity)
        }
    }

    private fun installSecurityProvider(context: Activity) {
        // Both Play Services exceptions are caught, so a missing or outdated provider does not
        // abort player setup.
        try {
            ProviderInstaller.installIfNeeded(requireContext())
        } catch (e: GooglePlayServicesRepairableException) {
            GooglePlayServicesUtil.getErrorDialog(e.connectionStatusCode, context, 0)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("SecurityException", "Google Play Services not available.")
        }
    }

    fun onPlaybackPosition(currentPosition: Long) {}

    private fun toVideoPlayerData(entity: Entity): VideoPlayerData {
        // watchProgress is scaled by 1000, so 90 becomes 90000; a null isLiveNow becomes false.
        return VideoPlayerData(
            url = entity.m3u8,
            videoHeight = entity.aspectRatio.height,
            videoWidth = entity.aspectRatio.width,
            watchProgress = entity.watchProgress * 1000L,
            isLiveNow = entity.isLiveNow ?: false,
            duration = entity.duration,
        )
    }

    fun resizeForOrientation(width: Int, height: Int, orientation: Int) {
        // Only resizes in portrait; in landscape the container height is left unchanged.
        if (!isLandScape) {
            val ratio = PlayerScreenHelper.aspectRatio(width, height)
            val view = binding?.playerContainer ?: return
            val currentHeight = view.height
            // The target height is the orientation helper's value times the aspect ratio,
            // truncated: a product of 607.5 gives 607.
            val calculatedHeight = (orientation * ratio).toInt()
            animateHeight(view, currentHeight, calculatedHeight)
        }
    }


    fun animateHeight(view: View, fromHeight: Int, toHeight: Int) {
        val animator = android.animation.ValueAnimator.ofInt(fromHeight, toHeight)
        animator.duration = 500 // Set the duration to control the speed
        // Each frame sets the same height on the container and on playerRoot, then requests layout
        // for both.
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            view.layoutParams.height = animatedValue
            binding?.playerRoot?.layoutParams?.let {
                binding?.playerRoot?.layoutParams?.height = animatedValue
            }
            view.requestLayout()
            binding?.playerRoot?.requestLayout()
        }
        val animatorSet = android.animation.AnimatorSet()
        animatorSet.interpolator = android.view.animation.AccelerateDecelerateInterpolator() // Set the interpolator
        // The set holds a single animator, and its interpolator shapes the height change.
        animatorSet.play(animator)
        animatorSet.start()
    }
    companion object {
        /**
         * The extras must hold a SimpleExoBundle under video_player_bundle_new with all four ids,
         * or onViewCreated throws.
         */
        fun newInstance(extras: Bundle) = SimpleExoPlayerFragment().apply {
            arguments = extras
        }
    }
}

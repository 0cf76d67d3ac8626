/*
 * Hosts the player screen. onViewCreated builds the view model, observes its status LiveData, and
 * hands it the bundle from the arguments. A Success result carrying VideoPlayerData creates an
 * AppPlayer, installs the security provider, and schedules play one second later. onPause pauses
 * the player. onDestroyView cancels any pending play and releases the player. EventBus is
 * registered in onStart and unregistered in onStop, so back-press events from the player finish
 * the activity only while the fragment is started.
 */
package videoplayer

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.security.ProviderInstaller
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.video_module.videoPlayer.VideoPlayerBundle
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.video_module.R
import com.dornerio.video_module.videoPlayer.OnVideoBackPressEvent
import de.greenrobot.event.EventBus

class VideoPlayerFragment : BaseFragment() {

    private lateinit var viewModel: VideoPlayerViewModel
    private var appPlayer: AppPlayer? = null
    /**
     * Both are fields so the same runnable can be removed before it is rescheduled and in
     * onDestroyView.
     */
    private val playHandler = Handler()
    /**
     * Reads appPlayer when it runs, so it plays the player most recently created by setupPlayer.
     */
    private val playRunnable = Runnable { appPlayer!!.play() }

    companion object {
        private const val ARG_KEY_VIDEO_PLAYER_BUNDLE = "video_player_bundle"

        fun newInstance(videoPlayerBundle: VideoPlayerBundle): VideoPlayerFragment {
            val fragment = VideoPlayerFragment()
            val bundle = Bundle()
            // Stored under the key that readArguments reads back.
            bundle.putParcelable(ARG_KEY_VIDEO_PLAYER_BUNDLE, videoPlayerBundle)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun handleResult(requestResult: RequestResult<Any>) {
        when (requestResult) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> handleSuccess(requestResult)
            is RequestResult.Error -> handleError(requestResult)
        }
    }

    /**
     * Utility method to setup player after receiving VideoPlayerData object
     *
     * @param videoPlayerData Video Player Data received from the view model
     */
    private fun setupPlayer(videoPlayerData: VideoPlayerData) {
        // view is the fragment's root view, where AppPlayer looks for R.id.player_view. The
        // activity's fragmentManager is used to find the YouTube fragment.
        appPlayer = AppPlayer(view, activity?.fragmentManager, videoPlayerData)
        installSecurityProvider(requireActivity())
        // Removing the runnable first keeps only one play pending. If two results arrive within
        // 1000 ms, only the last schedule runs.
        playHandler.removeCallbacks(playRunnable)
        playHandler.postDelayed(playRunnable, 1000)
    }

    /**
     * Utility method to install security provider
     *
     * @param activity Activity to be passed
     */
    private fun installSecurityProvider(activity: Activity) {
        try {
            ProviderInstaller.installIfNeeded(requireContext())
        } catch (e: GooglePlayServicesRepairableException) {

            // A repairable failure shows the Play services error dialog with request code 0. In
            // either failure case, playback is still scheduled.
            GooglePlayServicesUtil.getErrorDialog(e.connectionStatusCode, activity, 0)?.show()
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e("SecurityException", "Google Play Services not available.")
        }
    }

    private fun initViewModelObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.getStatusLiveData().observe(viewLifecycleOwner, Observer { result -> onViewModelResult(result) })
    }

    /**
     * Reads input arguments and processes it accordingly
     */
    private fun readArguments() {
        arguments?.let {
            val videoPlayerBundle = it.getParcelable<VideoPlayerBundle>(ARG_KEY_VIDEO_PLAYER_BUNDLE)
            videoPlayerBundle?.let {
                // The view model's answer arrives through the observed LiveData. If the arguments
                // or the bundle are missing, nothing is requested.
                viewModel.init(it)
            }
        }
    }

    /**
     * Handler to View Model Result update
     *
     * @param requestResult Response of type Any?
     */
    private fun onViewModelResult(requestResult: RequestResult<Any>?) {
        requestResult?.let {
            handleResult(it)
        }
    }

    /**
     * Success handler for Video Player
     *
     * @param success Successful Result
     */
    private fun handleSuccess(success: RequestResult.Success<Any>) {
        // A success carrying any other type is ignored.
        if (success.data is VideoPlayerData) {
            setupPlayer(success.data as VideoPlayerData)
        }
    }

    fun initViewModel() {
        viewModel = ViewModelProviders.of(this, VideoPlayerViewModelFactory()).get(VideoPlayerViewModel::class.java) as VideoPlayerViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.video_player_fragment, container, false)

    override fun onDestroyView() {
        // The pending play is cancelled before release, so the runnable cannot call play on a
        // released player.
        playHandler.removeCallbacks(playRunnable)
        appPlayer?.release()
        super.onDestroyView()
    }

    /**
     * Following greenrobot EventBus's naming convention, a method named onEventMainThread is
     * delivered on the main thread. AppExoPlayer's back button posts this event.
     */
    fun onEventMainThread(event: OnVideoBackPressEvent) {
        activity?.finish()
    }

    override fun onPause() {
        appPlayer?.pause()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // The check prevents registering the fragment twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before the observer is attached and before readArguments calls
        // init on it.
        initViewModel()
        initViewModelObservers()
        readArguments()
    }

    private fun handleError(error: RequestResult.Error<Any>) {
    }

    private fun handleLoading() {

    }

}

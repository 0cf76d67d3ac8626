/*
 * Dialog that plays a single YouTube video whose id is passed through newInstance and read back in
 * onViewCreated. The player view is tied to the fragment's lifecycle and initialized. Its callback
 * adds a listener that loads the video when the fragment is resumed, or only cues it otherwise,
 * both when the player is ready and again after any error. It also attaches a fullscreen listener
 * that switches the activity between landscape full screen and portrait. Pressing back in
 * landscape restores portrait before closing, and tapping the close icon or the root layout
 * dismisses the dialog.
 */
package video.dialog

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener
import com.dornerio.tbapp.base.BaseActivityHelper
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.video_module.R
import com.dornerio.video_module.databinding.YoutubeDialogFragmentBinding
import app.toast.FragmentHelper
import android.app.Dialog

class YouTubeDialogFragment : DialogFragment() {

    lateinit var binding: YoutubeDialogFragmentBinding

    companion object FACTORY {
        /**
         * Argument key that newInstance writes the video id under and onViewCreated reads it from.
         */
        val VIDEO_ID_KEY = "VIDEO_ID"

        fun newInstance(videoId: String) = YouTubeDialogFragment().apply {
            val bundle = Bundle()
            bundle.putString(VIDEO_ID_KEY, videoId)
            arguments = bundle
        }

        /**
         * Called from the player's initialize callback with the ready YouTubePlayer. The
         * fullscreen listener is installed only after this point.
         */
        private fun setupPlayer(fragment: YouTubeDialogFragment, videoId: String, youTubePlayer: YouTubePlayer) {
            youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
                override fun onError(error: PlayerConstants.PlayerError) {
                    super.onError(error)
                    // After any player error, the same video id is loaded or cued again.
                    playVideo(fragment, youTubePlayer, videoId)
                }

                override fun onReady() {
                    playVideo(fragment, youTubePlayer, videoId)
                }

            })
            fragment.setupFullscreen()
        }

        private fun playVideo(fragment: YouTubeDialogFragment, player: YouTubePlayer, videoId: String) {
            fragment.loadOrCueVideo(player, videoId)
        }

        private fun onCloseClicked(fragment: YouTubeDialogFragment, view: View) = fragment.dismiss()

        private fun onRootClicked(fragment: YouTubeDialogFragment, view: View) = fragment.dismiss()

    }

    private fun loadOrCueVideo(player: YouTubePlayer, videoId: String) {
        // A resumed fragment loads the video and starts it from 0 seconds. Otherwise it is only
        // cued at 0 seconds, so it does not start playing while the fragment is not resumed.
        if (this.lifecycle.currentState == Lifecycle.State.RESUMED) player.loadVideo(
            videoId,
            0F
        ) else player.cueVideo(videoId, 0F)
    }

    private fun setupFullscreen() {
        // requireActivity throws if the fragment has been detached by the time the player calls
        // back.
        val activityHelper = BaseActivityHelper(requireActivity())
        // Looks up the player view by the UI module's id. If the view or that id is absent, no
        // fullscreen listener is set.
        view?.findViewById<YouTubePlayerView>(UiR.id.youTubePlayerView)?.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                activity?.apply {
                    // Entering fullscreen forces landscape and switches the activity to full
                    // screen, and exiting restores portrait. Both do nothing if the fragment is no
                    // longer attached.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    activityHelper.enterFullScreen()
                }
            }

            override fun onYouTubePlayerExitFullScreen() {
                activity?.apply {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    activityHelper.exitFullScreen()
                }
            }
        })
    }

    private fun initPlayer(videoId: String) {
        // Registering the player view as an observer ties it to this fragment's lifecycle events.
        lifecycle.addObserver(binding.youTubePlayerView)
        binding.youTubePlayerView.initialize({
            setupPlayer(this, videoId, it)
        }, true)
        // The player's own fullscreen and YouTube buttons are hidden from its controls.
        binding.youTubePlayerView.getPlayerUIController().showFullscreenButton(false)
        binding.youTubePlayerView.getPlayerUIController().showYouTubeButton(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the CustomDialogFragment style that the dialog built in onCreateDialog receives
        // through theme.
        setStyle(STYLE_NORMAL, R.style.CustomDialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The custom dialog lets back undo landscape. In landscape it sets portrait orientation
        // and then dismisses, and in any other orientation it just dismisses.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if(activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity?.apply { FragmentHelper.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) }
                    dismiss()
                }
                else dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.youtubeplayer_dialog_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists, so the dialog fills the screen in both
        // dimensions.
        dialog?.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a video id argument the player is never initialized.
        arguments?.getString(VIDEO_ID_KEY)?.apply {
            initPlayer(this)
        }
        getView()?.findViewById<ImageView>(R.id.close_iv)?.setOnClickListener {
            onCloseClicked(this, it)
        }
        // A click on the root layout also dismisses the dialog, the same as the close icon.
        getView()?.findViewById<RelativeLayout>(R.id.rootLayout)?.setOnClickListener {
            onRootClicked(this, it)
        }
    }
}

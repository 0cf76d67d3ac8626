/*
 * Shows a video player inside a dialog whose window gets a solid background colour and a dedicated
 * theme. Once the view exists, the fragment's arguments Bundle is read and handed whole to a child
 * player fragment placed in the layout's container. A close button clears the child back stack and
 * dismisses the dialog, and dismissal resets the host activity's screen orientation through
 * FragmentHelper.
 */
package app.videoplayer

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.toast.FragmentHelper
import com.dornerio.video_module.R
import com.dornerio.video_module.videoPlayer.SimpleExoBundle

class VideoPlayerDialogFragment : DialogFragment() {
    var playerFragment: SimpleExoPlayerFragment? = null

    private fun readPlayerBundle() {
        // If arguments or the "video_player_bundle_new" entry is absent, nothing is called.
        arguments?.getParcelable<SimpleExoBundle>("video_player_bundle_new")?.let(::onVideoBundle)
    }

    fun onVideoBundle(bundle: SimpleExoBundle) {}

    private fun bindCloseButton() {
        (view?.findViewById<View>(R.id.close_iv) as ImageView).setOnClickListener {
            childFragmentManager.popBackStack()
            this.dismiss()
        }
    }

    private fun attachPlayerFragment() {
        arguments?.let { args ->
            playerFragment = SimpleExoPlayerFragment.newInstance(args)
            // The full arguments Bundle, not only the parcelable, goes to the player, and replace
            // means a second call swaps the existing player rather than stacking one.
            childFragmentManager.beginTransaction()?.replace(R.id.exo_player_FCV, playerFragment!!, "exo_player_dialog_fragment")?.commit()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if(dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireActivity(),
                com.dornerio.tbapp.resource_module.R.color.listprimary_black)))
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.simple_exo_player_dialog_fragment, group, false)
    }

    override fun getTheme(): Int {
        return com.dornerio.tbapp.resource_module.R.style.ExoDialogTheme
    }

    /**
     * The view lookup in bindCloseButton needs the inflated view, which is available only after
     * onCreateView returns, so these steps run here.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        readPlayerBundle()
        bindCloseButton()
        attachPlayerFragment()
    }

    override fun onDismiss(dialog: DialogInterface) {
        activity?.let {
            // Orientation is reset before super.onDismiss while the activity is still reachable.
            FragmentHelper.setScreenOrientation(it, 1)
        }
        super.onDismiss(dialog)
    }

    companion object Factory{
        fun newInstance(bundleExtra: Bundle): VideoPlayerDialogFragment {
            return VideoPlayerDialogFragment().apply {
                // Arguments are kept by the framework across fragment recreation, so the player
                // can be rebuilt from them.
                arguments = bundleExtra
            }
        }
    }
}

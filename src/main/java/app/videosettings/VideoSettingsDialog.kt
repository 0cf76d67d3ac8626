/*
 * Shows a bottom sheet with two rows, one for playback speed and one for quality, each showing the
 * current selection read from a VideoSettingsBundle argument. Tapping a row tells the host
 * activity, if it implements VideoSettingsListener, and any listener set through setListener, then
 * closes the sheet. Every layout pass forces the sheet fully open.
 */
package app.videosettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.video_module.LiveStreamPlayer
import com.dornerio.video_module.R
import com.dornerio.video_module.videoSettings.VideoSettingsBundle

class VideoSettingsDialog : BottomSheetDialogFragment() {

    private var listener:VideoSettingsListener? = null

    companion object Factory {
        fun newInstance(videoSettingsBundle: VideoSettingsBundle, list: ArrayList<Int>?): VideoSettingsDialog {
            val fragment = VideoSettingsDialog()
            val args = Bundle()
            args.putParcelable("videoSettingsBundle", videoSettingsBundle)
            args.putIntegerArrayList("list", list)
            fragment.arguments = args
            return fragment
        }
    }

    private fun getSettingsBundle() = arguments?.getParcelable<VideoSettingsBundle>("videoSettingsBundle")

    private fun getQualityList() = arguments?.getIntegerArrayList("list")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.bottom_sheet_videos_settings_static, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = getSettingsBundle()
        // If the bundle argument is missing, both rows keep their layout text but still respond to
        // taps.
        bundle?.apply {
            val isAutoPlay = bundle.autoPlay
            val isCaption = bundle.captions
            // The autoPlay flag hides the speed row, and the captions flag hides the quality row.
            if(isAutoPlay){
                view.findViewById<LinearLayout>(R.id.playback_speed_text_container).visibility = View.GONE
            }

            if(isCaption){
                view.findViewById<LinearLayout>(R.id.playback_quality_text_container).visibility = View.GONE
            }


            val selectedQuality = quality
            val selectedSpeed = playbackSpeed

            // The speed label is set only when a listed speed matches the stored value exactly as
            // a float. Otherwise the layout text stays.
            LiveStreamPlayer.getPlaybackSpeeds().forEach {
                if(it.second.toFloat() == selectedSpeed){
                    view.findViewById<TextView>(R.id.playback_selected_speed).text =  "\u2022    " +it.first
                }

            }

            var showText = ""

            // showText stays empty when the list is null or holds no value equal to the selected
            // quality, and in that case the label below falls back to "Auto".
            getQualityList()?.forEach {
                if(it == selectedQuality){
                    showText = it.toString()
                    view.findViewById<TextView>(R.id.playback_selected_quality).text = "\u2022    " + showText + "p"
                }
            }

            if(showText.isEmpty()){
                view.findViewById<TextView>(R.id.playback_selected_quality).text = "\u2022    Auto"
            }
        }


        view.findViewById<LinearLayout>(R.id.playback_speed_text_container).setOnClickListener {
            onSpeedClick(it)
        }

        view.findViewById<LinearLayout>(R.id.playback_quality_text_container).setOnClickListener {
            onQualityClick(it)
        }

        view.viewTreeObserver.addOnGlobalLayoutListener {
            adjustBottomSheet()
        }
    }

    /**
     * Both the activity and the listener are notified when both are present, and the sheet is
     * dismissed either way.
     */
    private fun onSpeedClick(it:View){
        val activity = activity
        if(activity is VideoSettingsListener){
            activity.onSpeedClicked()
        }
        listener?.onSpeedClicked()
        dismiss()
    }


    private fun onQualityClick(it:View){
        val activity = activity
        if(activity is VideoSettingsListener){
            activity.onQualityClicked()
        }
        listener?.onQualityClicked()
        dismiss()
    }

    private fun adjustBottomSheet() {
        val dialog = dialog as BottomSheetDialog
        // The sheet view is looked up by the Material bottom sheet id. The `!!` throws if it is
        // not found.
        val sheet = dialog.findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(sheet!!)

        //Setting behaviour for bottom sheet
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setPeekHeight(0)

    }

    fun setListener(videoSettingsListener: VideoSettingsListener){
        this.listener = videoSettingsListener
    }

}

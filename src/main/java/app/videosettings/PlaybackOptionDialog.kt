/*
 * Shows a bottom sheet listing either playback speeds or video qualities, chosen by the type
 * passed to newInstance. The current value and, for quality, the list of resolutions travel
 * through the arguments bundle and are read back in onViewCreated. A PlaybackOptionAdapter then
 * renders the options with the current value and the listener. Every layout pass forces the sheet
 * fully open.
 */
package app.videosettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.video_module.LiveStreamPlayer
import com.dornerio.video_module.R

class PlaybackOptionDialog : BottomSheetDialogFragment() {


    companion object Factory {
        private const val TYPE_SPEED = 0
        private const val TYPE_QUALITY = 1

        private const val KEY_SETTINGS = "settings"
        private const val KEY_CURRENT_VALUE = "currentValue"
        private const val KEY_LIST = "list"


        fun getSettingsKey() = KEY_SETTINGS
        fun getCurrentValueKey() = KEY_CURRENT_VALUE
        fun getListKey() = KEY_LIST
        fun getQualityType() = TYPE_QUALITY
        fun getSpeedType() = TYPE_SPEED

        /**
         * Speed stores the current value as a float. Quality stores it as an int together with the
         * resolution list. Any other type stores only the type.
         */
        fun newInstance(type: Int, currentValue: Number, list:ArrayList<Int>?): PlaybackOptionDialog {
            val fragment = PlaybackOptionDialog()
            val args = Bundle()
            args.putInt(getSettingsKey(), type)

            if(type == getSpeedType()){
                args.putFloat(getCurrentValueKey(), currentValue.toFloat())
            } else if(type == getQualityType()){
                args.putInt(getCurrentValueKey(), currentValue.toInt())
                args.putIntegerArrayList(getListKey(), list)
            }

            fragment.arguments = args

            return fragment
        }
    }

    private var settingsType: Int? = -1
    private var listener: VideoSettingsListener? = null
    private var options = ArrayList<Pair<String, Number>>()

    /**
     * lateinit: set in onViewCreated only for the speed and quality types, so any other type
     * leaves it unset when the adapter is built, and reading it throws.
     */
    lateinit var currentSettingValue: Number
    lateinit var resolutionList: ArrayList<Int>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.bottom_sheet_video_settings, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The getter must match the put type used in newInstance (float for speed, int for
        // quality), or the default is returned.
        settingsType = arguments?.getInt(getSettingsKey(), -1)

        if(settingsType == getSpeedType()){
            arguments?.let {
                currentSettingValue = it.getFloat(getCurrentValueKey(), 0f)
            }
        } else if(settingsType == getQualityType()){
            arguments?.let {
                currentSettingValue = it.getInt(getCurrentValueKey(), 0)
                // A missing list becomes empty, which leaves only the "Auto" option.
                resolutionList = arguments?.getIntegerArrayList(getListKey()) ?: ArrayList<Int>()
            }
        }


        if(settingsType == getSpeedType()){
            options = LiveStreamPlayer.getPlaybackSpeeds() as ArrayList<Pair<String, Number>>
        } else if(settingsType == getQualityType()){
            options = buildOptions(resolutionList)
        }

        val playbackOptionsRecyclerView = view.findViewById<RecyclerView>(R.id.playback_speed_group)
        playbackOptionsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The listener is read once here, so setListener must be called before the view is created
        // for clicks to reach it.
        playbackOptionsRecyclerView.adapter = PlaybackOptionAdapter(context, options, currentSettingValue, settingsType!!, listener)


        // Runs on every global layout pass, so the sheet is forced back to expanded each time the
        // layout changes.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            adjustBottomSheet()
        }
    }

    private fun adjustBottomSheet() {
        val dialog = dialog as BottomSheetDialog
        val sheet = dialog.findViewById<FrameLayout>(com.intercom.input.gallery.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(sheet!!)

        //Setting behaviour for bottom sheet
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // A peek height of 0 means the sheet has no collapsed state that shows part of its
        // content.
        behavior.setPeekHeight(0)

    }


    fun setListener(videoSettingsListener: VideoSettingsListener){
        this.listener = videoSettingsListener
    }

    /**
     * Puts "Auto" first, then one label per resolution in list order. For example, [360, 720]
     * gives "Auto", "360p", "720p", where each label is paired with its numeric value.
     */
    fun buildOptions(list: ArrayList<Int>) : ArrayList<Pair<String, Number>> {

        val options = ArrayList<Pair<String, Number>>()
        options.add(Pair("Auto", LiveStreamPlayer.AUTO_QUALITY))
        list.forEach {
            options.add(Pair("${it}p", it))
        }

        return options
    }

}

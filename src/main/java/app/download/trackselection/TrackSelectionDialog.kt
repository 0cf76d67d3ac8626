/*
 * Builds a dialog for choosing download tracks from ExoPlayer's mapped track info, and turns a
 * stored resolution preference into selection overrides. newInstance calls setupSections, which
 * creates one TrackSelectionSection for each renderer with audio, video or text tracks and files
 * it under its renderer index. onCreateView puts the sections for renderers 0 and 1 into the video
 * and audio areas of the layout. On OK, the video section's reported index can be saved to shared
 * preferences before the confirm listener runs. Callers then read getIsDisabled and getOverrides,
 * and getOverrides picks the video track by height range from that preference.
 */
package app.download.trackselection

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadSize
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.R

class TrackSelectionDialog : DialogFragment() {

    companion object {
        fun newInstance(
            title: Int,
            weight: Double,
            mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
            initialParameters: DefaultTrackSelector.Parameters,
            allowAdaptiveSelections: Boolean, allowMultipleOverrides: Boolean,
            onClickListener: DialogInterface.OnClickListener, onDismissListener: DialogInterface.OnDismissListener,
            downloadSizes: java.util.ArrayList<DownloadSize>?
        ): TrackSelectionDialog {
            val dialog = TrackSelectionDialog()
            // This runs before the fragment is shown, so the sections already exist when
            // onCreateView reads them.
            dialog.setupSections(title, weight, mappedTrackInfo, initialParameters,
                allowAdaptiveSelections, allowMultipleOverrides,
                onClickListener, onDismissListener, downloadSizes)
            return dialog
        }

        /** Returns whether there are tracks of a type that a [DefaultTrackSelector] can select.  */
        private fun hasSupportedTracks(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo, rendererIndex: Int): Boolean {
            val trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex)
            // A renderer with no track groups gets no section.
            if (trackGroupArray.length == 0) {
                return false
            }
            val trackType = mappedTrackInfo.getRendererType(rendererIndex)
            return isSupportedTrackType(trackType)
        }

        /** Returns whether a [DefaultTrackSelector] has special support for the specified track type.  */
        private fun isSupportedTrackType(trackType: Int): Boolean {
            return when (trackType) {
                // Other renderer types, such as metadata, are skipped.
                C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_TEXT -> true
                else -> false
            }
        }
    }

    /**
     * Set only by setupSections; confirmSelection and onDismiss call it with !!, so an instance
     * not built through newInstance throws there.
     */
    private var confirmListener: DialogInterface.OnClickListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Holds the renderer type of each section in the order they were added; nothing in this class
     * reads it.
     */
    private val trackTypes = java.util.ArrayList<Int>()

    /**
     * Keyed by renderer index, not by position; the rest of the class reads index 0 as the video
     * picker and index 1 as the audio picker.
     */
    private val trackSelectionSections = SparseArray<TrackSelectionSection>()

    init {
        // The configured sections live only in fields and are not written to a Bundle, so keeping
        // the instance across activity recreation is what preserves them.
        retainInstance = true;
    }

    /**
     * Maps stored type 0, 1 or 2 to a track index in the first group of renderer 0, and any other
     * value to 0. Example: type 1 with track heights 240, 480 and 1080 gives index 1.
     */
    private fun selectTrackIndex(resolutionType: Int): Int {
        when (resolutionType) {
            0 -> {
                return findTrackIndexUpTo360(resolutionType)
            }
            1 -> {
                return findTrackIndex360To720(resolutionType)
            }
            2 -> {
                return findTrackIndex720AndUp(resolutionType)
            }
            else -> {
                return 0
            }
        }
    }

    // Tallest video track of at most 360 pixels; only matches for resolution type 0.
    private fun findTrackIndexUpTo360(resolutionType: Int): Int {
        // Requires a section at renderer index 0; SparseArray.get returns null for a missing key,
        // and the call would then throw.
        val track = trackSelectionSections.get(0).getMappedTrackInfo()
        var mappedTrackInfo = track?.getTrackGroups(0)
        // Only the first track group of renderer 0 is scanned.
        var trackGroup = mappedTrackInfo?.get(0)
        var initIndex = -1
        // Because the running maximum starts at 0, a track with a height of 0 or below never
        // qualifies.
        var maxHeight = 0
        if (trackGroup != null && trackGroup.length > 0) {
            var index = 0
            do {
                val h = trackGroup.getFormat(index).height
                // The strict greater-than keeps the first of two equal heights: heights 360, 240,
                // 360 give index 0.
                val shouldSelectQuality = (resolutionType == 0
                        && h <= 360
                        && h > maxHeight)
                if (shouldSelectQuality == true) {
                    initIndex = index
                    maxHeight = h
                }
                index++
            } while (index < trackGroup.length)
        }
        // Returns -1 when no track qualifies.
        return initIndex
    }

    // Tallest video track between 361 and 719 pixels, falling back to the lower range.
    private fun findTrackIndex360To720(resolutionType: Int): Int {
        val track = trackSelectionSections.get(0).getMappedTrackInfo()
        var mappedTrackInfo = track?.getTrackGroups(0)
        var trackGroup = mappedTrackInfo?.get(0)
        var initIndex = -1
        var maxHeight = 0
        if (trackGroup != null && trackGroup.length > 0) {
            var index = 0
            do {
                val h = trackGroup.getFormat(index).height
                // Heights 480 and 720 give the 480 track, because 720 belongs to the next range.
                val shouldSelectQuality = (361 <= h
                        && h <= 719
                        && h > maxHeight)
                if (shouldSelectQuality == true) {
                    initIndex = index
                    maxHeight = h
                }
                index++
            } while (index < trackGroup.length)
        }
        if (initIndex == -1) {
            // The fallback can still return -1.
            initIndex = findTrackIndexUpTo360(0)
        }
        return initIndex
    }

    // Tallest video track of at least 720 pixels, falling back to the lower ranges and then to 0.
    private fun findTrackIndex720AndUp(resolutionType: Int): Int {
        val track = trackSelectionSections.get(0).getMappedTrackInfo()
        var mappedTrackInfo = track?.getTrackGroups(0)
        var trackGroup = mappedTrackInfo?.get(0)
        var initIndex = -1
        var maxHeight = 0
        if (trackGroup != null && trackGroup.length > 0) {
            var index = 0
            do {
                val h = trackGroup.getFormat(index).height
                // Heights 360, 720 and 1080 give index 2, the 1080 track.
                val shouldSelectQuality = (h >= 720
                        && h > maxHeight)
                if (shouldSelectQuality == true) {
                    initIndex = index
                    maxHeight = h
                }
                index++
            } while (index < trackGroup.length)
        }
        if (initIndex == -1) {
            initIndex = findTrackIndex360To720(resolutionType)
            if (initIndex == -1) {
                initIndex = findTrackIndexUpTo360(resolutionType)
            }
        }
        return if (initIndex == -1) 0 else initIndex
    }

    /**
     * Returns the index the section last got through onOverridesChanged, or 0 before any report.
     * The argument is used as a renderer-index key.
     */
    private fun getSelectedTrackIndex(trackType: Int): Int {
        return trackSelectionSections.get(trackType).getTrackIndex()
    }

    private var doNotShowCheckBox: CheckBox? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a bare dialog; its content comes from onCreateView.
        return AppCompatDialog(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogView: View =
            inflater.inflate(R.layout.track_selection_dialog, container, false)
        val videoSelectorTablet = dialogView.findViewById<LinearLayout>(R.id.video_controller)
        val audioSelectorTablet = dialogView.findViewById<LinearLayout>(R.id.audio_controller)
        doNotShowCheckBox = dialogView.findViewById(R.id.do_not_show_cb)
        // The checkbox starts checked, so confirming saves the choice unless the user unticks it.
        doNotShowCheckBox?.let { it.isChecked = true }

        // Tapping anywhere on the row flips the checkbox.
        dialogView.findViewById<LinearLayout>(R.id.checked_layout)
            .setOnClickListener(View.OnClickListener { it -> toggleDoNotShow(it) })

        val cancelButton = dialogView.findViewById<TextView>(R.id.track_selection_dialog_cancel_button)
        val okButton = dialogView.findViewById<TextView>(R.id.track_selection_dialog_ok_button)


        // Either section may be missing; the ?. calls below then leave that area empty.
        val videoSection = trackSelectionSections.get(0)
        val audioSection = trackSelectionSections.get(1)


        videoSection?.inflateInto(videoSelectorTablet)
        audioSection?.inflateInto(audioSelectorTablet)
        cancelButton.setOnClickListener(View.OnClickListener { it -> dismissDialog(it) })
        okButton.setOnClickListener(View.OnClickListener { it -> confirmSelection(it) })

        return dialogView
    }


    private fun toggleDoNotShow(view: View) {
        doNotShowCheckBox?.let { it.isChecked = !it.isChecked }
    }

    private fun confirmSelection(view: View) {
        doNotShowCheckBox?.let {
            if(it.isChecked) {
                // The video section's reported index is stored as the resolution type that
                // buildVideoOverrides later reads through selectTrackIndex.
                val selectedIndex = getSelectedTrackIndex(0)
                MySharedPreferences.setVideoDownloadResolutionType(selectedIndex)
            }
        }
        // The listener runs before dismiss, while the sections still hold the user's state.
        // dismiss then triggers onDismiss and the dismiss listener.
        confirmListener!!.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE)
        dismiss()
    }

    private fun dismissDialog(view: View) {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached on Cancel, on OK after the confirm listener, and on any other dismissal.
        dismissListener!!.onDismiss(dialog)
    }

    /** Returns whether a renderer is disabled.  */
    fun getIsDisabled(rendererIndex: Int): Boolean {
        val rendererDisabled: Boolean?
        rendererDisabled = trackSelectionSections.get(rendererIndex)?.isDisabled()
        // A missing section counts as enabled.
        return rendererDisabled == true
    }

    /**
     * Returns the chosen track selection override for the specified track group.
     *
     * @param rendererIndex The renderer index.
     */
    fun getOverrides(rendererIndex: Int): List<SelectionOverride?> {
        // Only renderers 0 and 1 get overrides. The overrides each section receives from its view
        // are not used here.
        return when (rendererIndex) {
            0 -> {
                buildVideoOverrides()
            }
            1 -> {
                buildAudioOverrides()
            }
            else -> {
                java.util.ArrayList()
            }
        }


    }

    private fun buildVideoOverrides(): List<SelectionOverride?> {
        // When the checkbox was ticked at confirm, this is the value confirmSelection has just
        // saved.
        val resolutionType =  MySharedPreferences.getVideoDownloadResolutionType()
        var selectedIndex = selectTrackIndex(resolutionType)
        val overrides = java.util.ArrayList<SelectionOverride?>()
        // The override selects one track in group 0.
        val selectedTracks = intArrayOf(selectedIndex)
        overrides.add(
            SelectionOverride(
                0,
                selectedTracks,
                2,
                0
            )
        )
        return  overrides
    }

    private fun buildAudioOverrides(): List<SelectionOverride?> {
        val overrides = java.util.ArrayList<SelectionOverride?>()
        // Audio always uses the first track of group 0.
        val selectedTracks = intArrayOf(0)
        overrides.add(
            SelectionOverride(
                0,
                selectedTracks,
                2,
                0
            )
        )
        return  overrides

    }

    private fun setupSections(
        trackTitleRes: Int,
        weight: Double,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        initialParameters: DefaultTrackSelector.Parameters,
        allowAdaptiveSelections: Boolean,
        allowMultipleOverrides: Boolean,
        onClickListener: DialogInterface.OnClickListener,
        onDismissListener: DialogInterface.OnDismissListener,
        downloadSizes: java.util.ArrayList<DownloadSize>?) {
        this.confirmListener = onClickListener
        this.dismissListener = onDismissListener
        // Reassigned on each pass and used only to look up that renderer's initial override.
        var trackGroups: TrackGroupArray?
        val trackRendererCount: Int = mappedTrackInfo.rendererCount
        var rendererIndex: Int = 0
        while (rendererIndex < trackRendererCount) {
            if (hasSupportedTracks(mappedTrackInfo, rendererIndex)) {
                val trackType: Int = mappedTrackInfo.getRendererType(rendererIndex)
                trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                val section = TrackSelectionSection()

                // Each section starts from the renderer's disabled flag and any override in the
                // initial parameters for its track groups.
                section.configure(mappedTrackInfo,
                    weight,
                    rendererIndex,
                    initialParameters.getRendererDisabled(rendererIndex),
                    initialParameters.getSelectionOverride(rendererIndex, trackGroups),
                    allowAdaptiveSelections,
                    allowMultipleOverrides,
                    downloadSizes
                )

                // put replaces any earlier section with the same renderer index.
                trackSelectionSections.put(rendererIndex, section)
                trackTypes.add(trackType)
            }
            rendererIndex++
        }
    }

}

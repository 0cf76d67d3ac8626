package com.dornerio.tbapp.repo.repositories.dependency.trackSelection

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.R
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadSize
import com.google.android.exoplayer2.util.Assertions

/**
 * A view for making track selections.
 */
class TrackSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val selectableBackgroundRes: Int
    private val clickListener: TrackClickListener
    private val inflater: LayoutInflater
    private val goodThreshold : Int = RemoteConfigValues.getInstance().resolutionLow.toInt()
    private val bestThreshold : Int = RemoteConfigValues.getInstance().resolutionHigh.toInt()

    private val viewsByBucket: HashMap<Int, View>
    private var maxGoodIndex = 0
    private var maxBetterIndex = 1
    private var maxBestIndex = 2

    private var allowAdaptiveSelections: Boolean = false
    private var allowMultipleOverrides: Boolean = false

    private var durationSeconds = 0.0
    private var downloadSizes: ArrayList<DownloadSize>? = null

    private var trackSelectionInfo: MappingTrackSelector.MappedTrackInfo? = null
    private var rendererIndex: Int = 0
    private var trackGroups: TrackGroupArray? = null
    private var isDisabled: Boolean = false
    private val overrides: SparseArray<SelectionOverride>
    private var trackViews: Array<Array<CheckedTextView?>?>? = null
    private var overridesListener: OnOverridesChangedListener? = null
    private val trackIndexByHeight: SparseIntArray = SparseIntArray()

    /**
     * A listener for being notified of changes to the selected tracks.
     */
    interface OnOverridesChangedListener {
        /**
         * Called when the selected tracks changed.
         *
         * @param isDisabled Whether the renderer is disabled.
         * @param overrides List of selected track selection overrides for the renderer.
         * @param bucket The quality bucket of the clicked track.
         */
        fun onOverridesChanged(
            isDisabled: Boolean,
            overrides: List<SelectionOverride>,
            bucket: Int)
    }

    init {
        trackGroups = TrackGroupArray.EMPTY
        clickListener = TrackClickListener()

        inflater = LayoutInflater.from(context)
        viewsByBucket = hashMapOf()
        overrides = SparseArray()

        orientation = LinearLayout.VERTICAL
        // The parent will not save or restore this view's state. The rows are rebuilt from setup()
        // anyway.
        setSaveFromParentEnabled(false)
        val attributeArray = context
            .theme
            .obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground))
        // The theme's selectableItemBackground is resolved once and reused for every row. The
        // TypedArray must be recycled after it is read.
        selectableBackgroundRes = attributeArray.getResourceId(0, 0)
        attributeArray.recycle()
    }

    /**
     * Thresholds come from remote config. With 360 and 720, for example, a height of 360 falls in
     * bucket 0, 480 in bucket 1 and 1080 in bucket 2. Keep this in step with getBucketLabel and
     * addToBucket.
     */
    private fun getBucket(trackHeight: Int): Int {
        return when {
            trackHeight <= goodThreshold -> 0
            trackHeight in (goodThreshold + 1) ..bestThreshold -> 1
            trackHeight > bestThreshold -> 2
            else -> 0
        }
    }

    private fun getBucketLabel(trackHeight: Int): String {
        return when {
            trackHeight <= goodThreshold -> "Good"
            trackHeight in (goodThreshold + 1) ..bestThreshold -> "Better"
            trackHeight > bestThreshold -> "Best"
            else -> ""
        }
    }

    /**
     * Sets parameters relating to track selection and rebuilds the track views.
     *
     * @param trackSelectionInfo Provides information about available tracks.
     * @param durationSecond Duration used to estimate track sizes when no download sizes are given.
     * @param rendererIndex The index of the renderer to display tracks for.
     * @param isDisabled Whether the renderer should be initially shown as disabled.
     * @param overrides List of initial overrides to display for the renderers.
     * @param overridesListener A listener for overrides changes, or null if overrides changes
     * should not be propagated.
     * @param downloadSizes Known download sizes, or null to estimate them.
     */
    fun setup(
        trackSelectionInfo: MappingTrackSelector.MappedTrackInfo?,
        durationSecond: Double,
        rendererIndex: Int,
        isDisabled: Boolean,
        overrides: List<SelectionOverride>,
        overridesListener: OnOverridesChangedListener?,
        downloadSizes: ArrayList<DownloadSize>?
    ) {
        this.trackSelectionInfo = trackSelectionInfo
        this.rendererIndex = rendererIndex
        this.isDisabled = isDisabled
        this.overridesListener = overridesListener
        this.durationSeconds = durationSecond
        this.downloadSizes = downloadSizes

        // Unless multiple overrides are allowed, only the first given override is taken.
        val overridesSize = if (allowMultipleOverrides) overrides.size else minOf(overrides.size, 1)
        for (i in 0 until overridesSize) {
            val override = overrides[i]
            this.overrides.put(override.groupIndex, override)
        }

        rebuildViews()
    }


    /**
     * Sets whether adaptive selections (consisting of more than one track) can be made using
     * this selection view.
     *
     * For the view to enable adaptive selection it is necessary both for this feature to be
     * enabled, and for the target renderer to support adaptation between the available tracks.
     *
     * @param allowAdaptiveSelections Whether adaptive selection is enabled.
     */
    fun setAllowAdaptiveSelections(allowAdaptiveSelections: Boolean) {
        // Views are rebuilt only when the value actually changes.
        if (this.allowAdaptiveSelections != allowAdaptiveSelections) {
            this.allowAdaptiveSelections = allowAdaptiveSelections
            rebuildViews()
        }
    }

    /**
     * Sets whether tracks from multiple track groups can be selected using this selection view.
     *
     * For the view to allow this it is necessary both for this feature to be
     * enabled, and for more than one track group to be available.
     *
     * @param allowMultipleOverrides Whether multiple overrides are enabled.
     */
    fun setAllowMultipleOverrides(allowMultipleOverrides: Boolean) {
        if (this.allowMultipleOverrides != allowMultipleOverrides) {
            this.allowMultipleOverrides = allowMultipleOverrides
            if (!allowMultipleOverrides && overrides.size() > 1) {
                var i = overrides.size() - 1
                while (i > 0) {
                    overrides.removeAt(i)
                    i--
                }
            }
            rebuildViews()
        }
    }

    private fun rebuildViews() {
        // Remove previous per track views.
        for (i in childCount - 1 downTo 3) {
            this.removeViewAt(i)
        }

        // Without track info, only the first three children remain.
        val trackSelectionInfo = trackSelectionInfo ?: return
        trackGroups = trackSelectionInfo.getTrackGroups(rendererIndex)

        var downloadSizePos = -1
        var savedSpace = 0L
        if (downloadSizes != null) {
            savedSpace = downloadSizes!![1].size
            downloadSizePos = 2
        }

        // Add per track views.
        trackViews = arrayOfNulls(trackGroups!!.length)
        // A divider is added before the first track of each group.
        for (groupIndex in 0 until (trackGroups?.length ?: 0)) {
            val group = trackGroups!!.get(groupIndex)
            val trackViewsForGroup: Array<CheckedTextView?> = arrayOfNulls(group.length)
            trackViews!![groupIndex] = trackViewsForGroup
            for (trackIndex in 0 until group.length) {
                if (trackIndex == 0) {
                    addView(inflater.inflate(R.layout.exo_list_divider, this, false))
                }
                val trackViewLayout = inflater.inflate(com.dornerio.tbapp.repo.R.layout.item_resolution_type, this, false) as ConstraintLayout
                val trackView = trackViewLayout.findViewById<CheckedTextView>(com.dornerio.tbapp.repo.R.id.resolution_tv)
                trackView.setBackgroundResource(this.selectableBackgroundRes)

                var sizeInMB = 0.0
                if (downloadSizePos == -1) {
                    // The product is divided by 8 × 1024 × 1024 (8388608).
                    sizeInMB = (group.getFormat(trackIndex).bitrate * durationSeconds)/8388608
                } else {
                    // Each track takes the next download size, starting at index 2, plus the size
                    // at index 1. For example, 52428800 + 10485760 bytes gives 60 Mb.
                    sizeInMB = (downloadSizes!![downloadSizePos++].size.toDouble() + savedSpace) / 1024.0 / 1024.0
                }

                val trackHeight = group.getFormat(trackIndex).height
                trackViewLayout.findViewById<TextView>(com.dornerio.tbapp.repo.R.id.resolution_metadata_tv).setText("~ ${sizeInMB.toInt()} Mb")
                trackView.setText(this.getBucketLabel(trackHeight))
                trackView.isFocusable = true
                trackView.tag = Triple(groupIndex, trackIndex, trackHeight)
                // Keyed by height alone, so a later track of the same height overwrites an earlier
                // one.
                trackIndexByHeight.put(trackHeight, trackIndex)
                trackView.setOnClickListener(clickListener)
                trackViewsForGroup[trackIndex] = trackView
                // Only one row per bucket is shown.
                addToBucket(trackHeight, trackViewLayout)
            }
        }

        // Only the bucket rows are added to the layout, not every track row.
        addBucketViews()

        // Update initial state.
        updateCheckedStates()

        //perform click on initial state
        val views : Array<CheckedTextView?>? = trackViews?.get(0)
        val view = views?.get(0)
        if (view != null) {
            onItemClicked(view)
        }
    }

    /**
     * Keeps the tallest track per bucket. Comparison is strict, so on equal heights the first row
     * seen stays.
     */
    private fun addToBucket(trackHeight: Int, view: View) {
        when {
            trackHeight <= goodThreshold -> {
                if (trackHeight > maxGoodIndex) {
                    maxGoodIndex = trackHeight
                    viewsByBucket[0] = view
                }
            }
            trackHeight in (goodThreshold + 1).. bestThreshold -> {
                if (trackHeight > maxBetterIndex) {
                    maxBetterIndex = trackHeight
                    viewsByBucket[1] = view
                }
            }
            trackHeight > bestThreshold -> {
                if (trackHeight > maxBestIndex) {
                    maxBestIndex = trackHeight
                    viewsByBucket[2] = view
                }
            }
        }
    }

    private fun addBucketViews() {
        viewsByBucket.keys.forEach{
            addView(viewsByBucket[it])
        }
    }

    private fun updateCheckedStates() {
        for (groupIndex in trackViews!!.indices) {
            val override = overrides.get(groupIndex)
            for (trackIndex in trackViews!![groupIndex]!!.indices) {
                // A group with no override shows all of its tracks unchecked.
                trackViews!![groupIndex]!![trackIndex]?.isChecked = override != null && override.containsTrack(trackIndex)
            }
        }
    }

    /**
     * The track index is looked up from the tag's height. A height missing from trackIndexByHeight
     * falls back to index 0.
     */
    private fun updateTag(v : View?): Triple<Any?, Int, Int> {
        val (groupIndex, _, trackHeight) = v?.tag as Triple<*, *, *>
        val trackIndex: Int = if (trackIndexByHeight.get(trackHeight as Int, -1) != -1) {
            trackIndexByHeight.get(trackHeight)
        } else {
            // Unknown height: fall back to the first track index.
            0
        }
        return Triple(groupIndex, trackIndex, trackHeight)
    }

    private fun onItemClicked(v: View?) {
        // Restore the track index that belongs to the clicked height.
        updateTag(v).let {
            // The tag must be rewritten before updateOverride, which reads the track index from
            // it.
            v?.tag = it
        }

        // updateOverride must run before updateCheckedStates. It reads isChecked as it was before
        // this click.
        updateOverride(v)
        updateCheckedStates()

        // Notify the listener of the new selection.
        if (overridesListener != null) {
            val (_, _, trackHeight) = v?.tag as Triple<*, *, *>
            overridesListener!!.onOverridesChanged(isDisabled, getOverrides(), getBucket(trackHeight as Int))
        }
    }

    private fun updateOverride(v: View?) {
        isDisabled = false
        val (groupIndex, trackIndex, _) = v?.tag as Triple<*, *, *>
        groupIndex as Int
        trackIndex as Int

        var override: SelectionOverride? = overrides.get(groupIndex)
        Assertions.checkNotNull(trackSelectionInfo)

        if (override == null) {
            // In single-override mode, the first selection in a new group replaces all other
            // groups' overrides.
            if (!allowMultipleOverrides && overrides.size() > 0) {
                overrides.clear()
            }
            overrides.put(groupIndex, SelectionOverride(groupIndex, trackIndex))
        } else {
            val overrideLength = override.length
            val overrideTracks: IntArray = override.tracks
            val isCurrentlySelected = (v as CheckedTextView).isChecked
            val isAdaptiveAllowed = canAdapt(groupIndex)
            val isUsingAdaptor = isAdaptiveAllowed || hasMultipleTrackGroups()
            // Clicking a checked track removes it from the override. If it was the only track, the
            // whole override is dropped. Without adaptive or multi-group mode, clicking a checked
            // track changes nothing.
            if (isCurrentlySelected && isUsingAdaptor) {
                if (overrideLength == 1) {
                    overrides.remove(groupIndex)
                } else {
                    val tracks = removeTrack(overrideTracks, trackIndex)
                    overrides.put(groupIndex, SelectionOverride(groupIndex, *tracks))
                }
            } else if (!isCurrentlySelected) {
                // An unchecked track is appended when adaptation is possible. Otherwise it
                // replaces the group's selection.
                if (isAdaptiveAllowed) {
                    val tracks = appendTrack(overrideTracks, trackIndex)
                    overrides.put(groupIndex, SelectionOverride(groupIndex, *tracks))
                } else {
                    overrides.put(groupIndex, SelectionOverride(groupIndex, trackIndex))
                }
            }
        }
    }

    private fun hasMultipleTrackGroups(): Boolean {
        return allowMultipleOverrides && trackGroups!!.length > 1
    }

    private fun canAdapt(groupIndex: Int): Boolean {
        if (!allowAdaptiveSelections) {
            return false
        }
        val trackGroup = trackGroups!!.get(groupIndex)
        // An adaptive support of 0 means adaptation is not supported.
        return trackGroup.length > 1 && trackSelectionInfo!!.getAdaptiveSupport(rendererIndex, groupIndex, false) != 0
    }

    /**
     * Returns a fresh list with the values in ascending key order.
     */
    private fun getOverrides(): List<SelectionOverride> {
        val remoteOverrides = ArrayList<SelectionOverride>(overrides.size())
        for (i in 0 until overrides.size()) {
            remoteOverrides.add(overrides.valueAt(i))
        }

        return remoteOverrides
    }

    private inner class TrackClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            onItemClicked(view)
        }
    }

    companion object {

        /**
         * The result is one shorter than the input, for example [0, 2, 3] without 2 gives [0, 3].
         * trackIndex must occur exactly once in tracks.
         */
        private fun removeTrack(tracks: IntArray, trackIndex: Int): IntArray {
            val length = tracks.size - 1
            val tracksWithoutTrack = IntArray(length)
            var trackCount = 0
            for (track in tracks) {
                if (track != trackIndex) {
                    tracksWithoutTrack[trackCount++] = track
                }
            }
            return tracksWithoutTrack
        }

        /**
         * For example, [0, 2] with 3 gives [0, 2, 3]. Duplicates are not checked.
         */
        private fun appendTrack(tracks: IntArray, newTrack: Int): IntArray {
            val newTracks = tracks.copyOf(tracks.size + 1)
            newTracks[newTracks.size - 1] = newTrack
            return newTracks
        }
    }
}

/*
 * Keeps the state of one renderer's track picker. configure stores the inputs, and inflateInto
 * builds a TrackSelectionView from them and adds it to the given layout. The view then reports
 * each change back through onOverridesChanged. configure must run before inflateInto, because
 * inflateInto uses overrides with !!.
 */
package app.download.trackselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.R
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadSize
import com.dornerio.tbapp.repo.repositories.dependency.trackSelection.TrackSelectionView

class TrackSelectionSection : TrackSelectionView.OnOverridesChangedListener {
    private var mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? = null
    private var rendererIndex = 0
    private var allowAdaptiveSelections = false
    private var allowMultipleOverrides = false
    private var weight = 0.0
    private var disabled = false
    /**
     * Null until configure runs; it then holds zero or one override, until the view supplies its
     * own list.
     */
    private var overrides: List<SelectionOverride>? = null

    private var dialogView: View? = null
    /**
     * Stays 0 until the view first calls onOverridesChanged.
     */
    private var trackIndex = 0
    private var downloadSizes: java.util.ArrayList<DownloadSize>? = null

    fun getMappedTrackInfo(): MappingTrackSelector.MappedTrackInfo? {
        return mappedTrackInfo
    }

    fun getTrackIndex(): Int {
        return trackIndex
    }
    fun configure(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        weight: Double,
        rendererIndex: Int,
        disabled: Boolean,
        override: SelectionOverride?,
        allowAdaptiveSelections: Boolean,
        allowMultipleOverrides: Boolean,
        sizes: java.util.ArrayList<DownloadSize>?) {
        this.mappedTrackInfo = mappedTrackInfo
        this.weight = weight
        this.rendererIndex = rendererIndex
        this.disabled = disabled
        // The initial state holds at most one override.
        this.overrides = if (override == null) emptyList() else listOf(override)
        this.allowAdaptiveSelections = allowAdaptiveSelections
        this.allowMultipleOverrides = allowMultipleOverrides
        downloadSizes= sizes
    }

    fun isDisabled(): Boolean {
        return disabled
    }

    fun inflateInto(rootView: LinearLayout) {
        val context = rootView.context
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout comes from ExoPlayer's UI resources and is inflated without a parent, so
        // addView below attaches it.
        dialogView = inflater.inflate(R.layout.exo_track_selection_dialog, null)

        val trackSelectionView = dialogView?.findViewById<TrackSelectionView>(R.id.exo_track_selection_view)
        trackSelectionView?.setAllowMultipleOverrides(allowMultipleOverrides);
        trackSelectionView?.setAllowAdaptiveSelections(allowAdaptiveSelections);
        // Passing this as the listener routes the view's changes into onOverridesChanged.
        trackSelectionView?.setup(
            mappedTrackInfo,
            weight,
            rendererIndex,
            disabled,
            overrides!!,
            this,
            downloadSizes)
        rootView.addView(dialogView)
    }

    override fun onOverridesChanged(
        isDisabled: Boolean,
        overrides: List<SelectionOverride>,
        initialIndex: Int

    ) {
        // Each report replaces all three values, so the section always mirrors the view's latest
        // state.
        disabled = isDisabled
        this.overrides = overrides
        trackIndex = initialIndex
    }
}

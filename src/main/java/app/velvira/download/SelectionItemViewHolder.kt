/*
 * Binds a row offering a curriculum download and an optional selection-proof download. Titles fall
 * back to string resources when empty, and the selection layout is shown only when the selection
 * has a non-empty url. downloadIv and downloadTv get identical debounced handlers that post a
 * CurriculumDownloadClickEvent, may log a KnowMoreTabEvent and track a click. selectionLayout
 * posts an event for the selection and tracks both a click and a VelviRaStateEvent. Every handler
 * captures the arguments of the latest bind, which replaces the previous handlers.
 */
package app.velvira.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.AnalyticsEvent
import analyticsdata.CourseSellingState
import analytics.payment.KnowMoreTabAttributes
import app.utils.setDebouncedClick
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.VelviRaStateEvent
import com.dornerio.tbapp.analytics.analytics_events.KnowMoreTabEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.models.velviRa.CurriculumAndSelection
import com.dornerio.tbapp.models.velviRa.CurriculumDownloadClickEvent
import com.dornerio.tbapp.select.R
import de.greenrobot.event.EventBus
import databinding.TbselectDownloadCurriculumItemBinding

class SelectionItemViewHolder(
    private val binding: TbselectDownloadCurriculumItemBinding,
    val context: Context
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * With the defaults, no proof event is logged, proofLayout is shown and the selection tap
     * tracks a null state event.
     */
    fun bind(
        selection: CurriculumAndSelection,
        courseId: String,
        courseName: String,
        shouldLogProof: Boolean = false,
        attributes: KnowMoreTabAttributes? = null,
        velviRaState: CourseSellingState? = null,
        removeProofLayout: Boolean = false
    ) {
        // proofLayout is hidden or shown on every bind, so a recycled row follows removeProofLayout.
        binding.proofLayout?.visibility = if (removeProofLayout) View.GONE else View.VISIBLE
        bindTitles(selection)
        bindDownloadButtons(selection, courseId, courseName, shouldLogProof, attributes, velviRaState)
    }

    private fun bindDownloadButtons(
        selection: CurriculumAndSelection,
        courseId: String,
        courseName: String,
        shouldLogProof: Boolean,
        attributes: KnowMoreTabAttributes?,
        velviRaState: CourseSellingState?
    ) {
        // Each download view runs the same three steps in order: post the curriculum event, log
        // the proof event if requested, then track the click with ctaText "DownloadCurriculum".
        binding.downloadIv.setDebouncedClick {
            EventBus.getDefault().post(
                CurriculumDownloadClickEvent(selection.curriculum, courseId, courseName, "CurriculumDownloaded")
            )
            logProofDownload(shouldLogProof, attributes)
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    buildTrackingEvent(courseId, courseName, "SelectVelviRa", "DownloadCurriculum")
                ),
                itemView.context
            )
        }
        // This handler matches downloadIv's, so tapping either view produces the same events.
        binding.downloadTv.setDebouncedClick {
            EventBus.getDefault().post(
                CurriculumDownloadClickEvent(selection.curriculum, courseId, courseName, "CurriculumDownloaded")
            )
            logProofDownload(shouldLogProof, attributes)
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    buildTrackingEvent(courseId, courseName, "SelectVelviRa", "DownloadCurriculum")
                ),
                itemView.context
            )
        }
        // Unlike the download views this listener is not debounced, so each quick repeated tap
        // posts and tracks again.
        binding.selectionLayout?.setOnClickListener {
            EventBus.getDefault().apply {
                post(
                    selection.selection?.let {
                        // The selection object, not the curriculum, is sent, with the extra
                        // "selectionsPdf" argument.
                        CurriculumDownloadClickEvent(
                            it, courseId, courseName, "SelectionDownloaded", "selectionsPdf"
                        )
                    }
                )
            }
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    buildTrackingEvent(courseId, courseName, "SelectVelviRa", "TestbookSelection")
                ),
                itemView.context
            )

            context?.let {
                // The state event is null when no velviRaState was bound, and that null is still
                // passed to trackEvent.
                val event = if (velviRaState != null) {
                    VelviRaStateEvent(velviRaState)
                } else {
                    null
                }
                Analytics.trackEvent(event, it)
            }
        }
    }

    private fun logProofDownload(
        shouldLogProof: Boolean,
        attributes: KnowMoreTabAttributes?
    ) {
        // attributes are read only when shouldLogProof is true; null attributes make the event
        // argument null.
        if (shouldLogProof) {
            context?.let {
                Analytics.trackEvent(attributes?.let { attrs -> KnowMoreTabEvent(attrs) }, it)
            }
        }
    }

    private fun bindTitles(selection: CurriculumAndSelection) {
        // A null or empty curriculum title falls back to the download_course_curriculum string.
        if (selection.curriculum.title != null && selection.curriculum.title != "") {
            binding.downloadTv.text = selection.curriculum.title
        } else
            binding.downloadTv.text =
                context.getString(com.dornerio.tbapp.resource_module.R.string.download_course_curriculum)

        // Visible needs a non-null selection with a non-empty url; a selection whose url is ""
        // stays GONE.
        binding.selectionLayout?.visibility =
            if (selection.selection != null && !selection.selection?.url.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A missing selection or an empty selection title falls back to the selection_proof
        // string.
        binding.selectionTitle?.text =
            if (selection.selection == null || selection.selection?.title.isNullOrEmpty()) context.getString(com.dornerio.tbapp.resource_module.R.string.selection_proof) else selection.selection?.title
    }

    /**
     * Example: courseId "42" and sourceScreen "SelectVelviRa" give sectionName and itemId
     * "SelectVelviRa~42". ctaText tells the download clicks from the selection click.
     */
    private fun buildTrackingEvent(
        courseId: String,
        courseName: String,
        sourceScreen: String,
        ctaText: String
    ) = AnalyticsEvent().apply {
        category = "SelectVelviRa"
        sectionName = "SelectVelviRa~$courseId"
        this.ctaText = ctaText
        this.sourceScreen = sourceScreen
        itemId = "${sourceScreen}~$courseId"
    }


    companion object FACTORY {
        private val layoutId = R.layout.zennonix_download_curriculum_item

        /**
         * The layout is inflated unattached, so RecyclerView can add the row itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup, context: Context): SelectionItemViewHolder =
            SelectionItemViewHolder(
                DataBindingUtil.inflate(inflater, getLayoutId(), parent, false),
                context
            )

        fun getLayoutId() = layoutId
    }
}

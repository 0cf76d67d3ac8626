/*
 * Drives one download request for a module. The constructor starts preparing the DownloadHelper,
 * and when preparation completes a track-selection dialog is built from the first period's mapped
 * tracks. If a resolution is already saved in preferences, the dialog's current selections are
 * applied at once; otherwise the dialog is shown and a click applies them. Applying selections
 * turns them into a DownloadRequest, which is announced to the listeners and handed to
 * VideoDownloadService. A preparation error, a failure to show the dialog or a dismissal reports
 * the module as finished to the listeners and releases the helper.
 */
package app.download

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.download.trackselection.TrackSelectionDialog
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.R
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadSize
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.service.VideoDownloadService
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

class DownloadDialogController(
    private val context : Context,
    private val moduleId : String,
    private val fragmentManager: FragmentManager,
    private val downloadHelper: DownloadHelper,
    private var estimatedSize : Double,
    private val moduleItemViewType : ModuleItemViewType,
    private val listeners : CopyOnWriteArraySet<DownloadTracker.Listener>,
    private val downloadSizes: ArrayList<DownloadSize>?
    ) : DownloadHelper.Callback,
    DialogInterface.OnClickListener,
    DialogInterface.OnDismissListener {

    /**
     * Set in onPrepared; because it is lateinit, reading it before preparation completes throws.
     */
    private lateinit var mappedTrackInfo: MappingTrackSelector.MappedTrackInfo
    /**
     * Set in onPrepared and cleared when the dialog is dismissed or fails to show;
     * applyTrackSelections reads it and needs it to be set.
     */
    private var trackSelectionDialog: TrackSelectionDialog? = null

    init {
        // Preparation runs asynchronously and answers through onPrepared or onPrepareError on this
        // object, so constructing the controller is enough to start the whole flow.
        downloadHelper.prepare(this)
    }

    private fun buildDownloadRequest(): DownloadRequest {
        // The module id becomes the request id, and the serialized view type is stored as the
        // request's custom data.
        return downloadHelper.getDownloadRequest(moduleId, FilterDialog.serialize(moduleItemViewType))
    }


    private fun applyTrackSelections() {
        // Each period's default selections are cleared first, so only the renderers the dialog
        // leaves enabled are downloaded, each with the dialog's overrides; the renderer count
        // comes from period 0's mapping and is used for every period.
        for (periodIndex in 0 until downloadHelper.periodCount) {
            downloadHelper.clearTrackSelections(periodIndex)
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                if (!trackSelectionDialog!!.getIsDisabled(rendererIndex)) {
                    downloadHelper.addTrackSelectionForSingleRenderer(
                        periodIndex,
                        rendererIndex,
                        DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS,
                        trackSelectionDialog!!.getOverrides(rendererIndex)
                    )
                }
            }
        }

        val downloadRequest = buildDownloadRequest()
        startDownload(downloadRequest)
    }

    private fun startDownload(request : DownloadRequest) {

        // Listeners hear of the start before the service receives the request, and they get the
        // module id because it is the request id.
        listeners.forEach {
            it.onDownloadStarted(request.id)
        }
        // The final false sends the request with a plain service start rather than a foreground
        // start.
        DownloadService.sendAddDownload(context, VideoDownloadService::class.java, request, false)
    }

    //downloadHelper callback.
    override fun onPrepared(helper: DownloadHelper) {

        mappedTrackInfo = downloadHelper.getMappedTrackInfo(/* periodIndex= */ 0)

        trackSelectionDialog = TrackSelectionDialog.newInstance(  R.string.exo_download_description,
            estimatedSize,
            mappedTrackInfo,
            DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS,
            false,
            true,
            this,this,downloadSizes)



        // A negative value means no resolution is saved, and the dialog is then shown so the user
        // can choose.
        val resolutionType = MySharedPreferences.getVideoDownloadResolutionType()

        // A saved resolution skips the dialog and downloads right away
        if(resolutionType.toInt() >= 0) applyTrackSelections()
        else{
            try {
                // Showing can throw, for example once the fragment manager has saved its state;
                // the flow is then ended as if the user had cancelled.
                trackSelectionDialog!!.show(fragmentManager, /* tag= */null)
            }catch (e:Exception){
                trackSelectionDialog = null
                endAndRelease()
            }

        }
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        // The user sees a short error message before the listeners are told the module is
        // finished.
        Toast.makeText(context.applicationContext, "Error", Toast.LENGTH_LONG).show()
        endAndRelease()
    }

    private fun endAndRelease() {
        listeners.forEach {
            it.onDownloadStateChanged(moduleId, -1, 0)
            it.onDownloadFinished(moduleId)
        }
        downloadHelper.release()
    }

    /**
     * For the owner to call when tearing down; it releases the helper and closes the dialog if it
     * is still on screen.
     */
    fun release() {
        downloadHelper.release()
        trackSelectionDialog?.let {
            if (it.isVisible) {
                it.dismiss()
            }
        }

    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        applyTrackSelections()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        listeners.forEach {
            it.onDownloadStateChanged(moduleId, -1, 0)
            it.onDownloadFinished(moduleId)
        }
        trackSelectionDialog = null
        downloadHelper.release()
    }
}

package app.download

import android.view.View
import app.course.module.ItemActionListener
import com.dornerio.tbapp.models.viewType.ModuleItemViewType

/**
 * Shows a row's download state on its download view and turns a tap into the action that state
 * offers: queued or downloading cancels, downloaded deletes, any other state requests the download.
 * The view is selected while the download runs and activated once it is done.
 */
class DownloadStateHelper {

    fun bindDownloadState(
        view: View,
        item: ModuleItemViewType,
        state: Int,
        listener: ItemActionListener?,
        downloadEnabled: Boolean = true
    ) {
        showState(view, state)
        if (!downloadEnabled || listener == null) {
            view.setOnClickListener(null)
            view.isClickable = false
            return
        }
        view.setOnClickListener {
            when (state) {
                LessonActionKeys.STATE_QUEUED, LessonActionKeys.STATE_DOWNLOADING -> listener.onSecondaryAction(item)
                LessonActionKeys.STATE_DOWNLOADED -> listener.onPrimaryAction(item)
                else -> listener.onDownloadCancelled(item)
            }
        }
    }

    fun bind(view: View, item: ModuleItemViewType, state: Int, listener: ItemActionListener?) =
        bindDownloadState(view, item, state, listener)

    fun updateDownloadView(view: View, item: ModuleItemViewType, state: Int, listener: ItemActionListener?) =
        bindDownloadState(view, item, state, listener)

    /** A row that can't be downloaded yet: the view shows the not-downloaded state and takes no tap. */
    fun setupDownloadView(view: View) {
        showState(view, LessonActionKeys.STATE_NOT_DOWNLOADED)
        view.setOnClickListener(null)
        view.isClickable = false
    }

    private fun showState(view: View, state: Int) {
        view.visibility = View.VISIBLE
        view.isSelected = state == LessonActionKeys.STATE_QUEUED || state == LessonActionKeys.STATE_DOWNLOADING
        view.isActivated = state == LessonActionKeys.STATE_DOWNLOADED
    }
}

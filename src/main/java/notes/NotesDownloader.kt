package notes

import app.utils.ToastUtils

/**
 * The notes' download row: builds the notes of the open class as a PDF, once the screen shows
 * them.
 */
object NotesDownloader {

    fun download(fragment: NotesFragment) {
        if (!fragment.isAdded) return
        if (fragment.viewModel.notes.isEmpty()) {
            ToastUtils.show(fragment.context, "No notes to download")
            return
        }
        fragment.startDownload()
    }
}

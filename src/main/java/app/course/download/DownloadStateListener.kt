/*
 * Gets one no-argument callback after a download state row is clicked.
 */
package app.course.download

interface DownloadStateListener {
    fun onActionClicked()
}

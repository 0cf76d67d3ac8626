/*
 * Callbacks a row uses to report primary and secondary actions, download lifecycle events, and
 * queue removal by module id.
 */
package app.course.module

interface ItemActionListener {
    fun onPrimaryAction(item: Any)
    fun onSecondaryAction(item: Any)
    fun onDownloadRequested(item: Any)
    fun onDownloadCancelled(item: Any)
    fun onDownloadPaused(item: Any)
    fun onDownloadCompleted(item: Any)
    fun removeFromQueue(moduleId: String)
}

package viewutils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.dornerio.tbapp.R

/** Files the user downloads from a goal's pages go to the public Downloads folder. */
object DownloadUtils {

    /** The public folder downloads are saved in. */
    fun getDownloadSource(): String = Environment.DIRECTORY_DOWNLOADS

    /**
     * Queues [url] with the system download manager as [name] in [directory]; the notification
     * names the goal the file belongs to. Returns the download's id.
     */
    fun downloadFile(
        url: String,
        name: String,
        context: Context,
        directory: String,
        goalId: String?,
        goalTitle: String?
    ): Long {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setDescription(goalTitle ?: goalId ?: "")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(directory, name)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        return manager.enqueue(request)
    }

    fun showPermissionDenied(context: Context) {
        Toast.makeText(context, R.string.permission_file_storage_denied, Toast.LENGTH_SHORT).show()
    }

    /** The permission can now only be given in the system settings: said for longer. */
    fun showPermissionNeverAskAgain(context: Context) {
        Toast.makeText(context, R.string.permission_file_storage_denied, Toast.LENGTH_LONG).show()
    }
}

/*
 * Converts a file-scheme Uri to a File from its path, throwing IllegalArgumentException otherwise.
 */
package app.uri

import android.net.Uri
import java.io.File

fun Uri.toFile(): File {
    require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
    require(path != null) { "Uri path is null: $this" }
    return File(path!!)
}

package utils

object DownloadUtils {

    /** Joins ids into the comma-separated list the API takes; null ids are left out. */
    fun join(ids: List<String?>): String = ids.filterNotNull().joinToString(",")
}

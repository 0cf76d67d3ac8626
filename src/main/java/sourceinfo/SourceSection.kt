package sourceinfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The section of the page a dialog was opened from (e.g. the landing page's timer), for its events. */
@Parcelize
data class SourceSection(
    val section: String? = null
) : Parcelable

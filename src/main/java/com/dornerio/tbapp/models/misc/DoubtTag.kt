package com.dornerio.tbapp.models.misc

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A tag of a doubt: a subject, chapter or other tag. parentTag is the tag it hangs under;
 * ancestorTag is set by the tag screen to the chip the user picked above it.
 */
@Keep
@Parcelize
data class DoubtTag @JvmOverloads constructor(
    var id: String? = null,
    var name: String? = null,
    var type: String? = null,
    var tagType: String? = null,
    var parentTag: DoubtTag? = null,
    var ancestorTag: DoubtTag? = null
) : Parcelable

package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One class (course) the student has. */
@Keep
data class Classes(
    @SerializedName("_id")
    var id: String? = null,
    var titles: String? = null,
    /** When the student was enrolled in the class, as the server writes dates. */
    var addedOn: String? = null
)

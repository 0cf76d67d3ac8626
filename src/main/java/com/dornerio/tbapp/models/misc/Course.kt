package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * A course of a subscription or bundle: its id and name.
 */
@Keep
class Course {
    @JvmField
    var id: String? = null

    @JvmField
    var name: String? = null
}

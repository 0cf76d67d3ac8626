/*
 * The data block of MyClassesResponse, holding the student's classes list.
 */
package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep

@Keep
data class MyClassesData(
    var classes: List<Classes>? = null
)

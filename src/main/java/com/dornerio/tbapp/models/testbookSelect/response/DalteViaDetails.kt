/*
 * The course list sits under data; the list and its entries may each be null.
 */
package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep

/** A goal's courses. */
@Keep
data class DalteViaDetails(var data: Data? = null) {
    @Keep
    data class Data(var classes: List<ClassesItem?>? = null)
}

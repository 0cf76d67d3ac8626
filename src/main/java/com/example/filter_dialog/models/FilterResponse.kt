/*
 * Top-level filter reply whose JSON "data" object maps onto filterData.
 */
package com.example.filter_dialog.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FilterResponse(
    val curTime: String,
    @SerializedName("data")
    val filterData: FilterData,
    val message: String,
    val success: Boolean
) {
    companion object {
        /**
         * A fixed JSON string naming the category type and the item fields _id, name, count and
         * parId.
         */
        fun getFilterSchema() =
            "{\"filter\":{\"filters\":{\"type\":1,\"items\":{\"_id\":1,\"name\":1,\"count\":1,\"parId\":1}}}}"
    }
}

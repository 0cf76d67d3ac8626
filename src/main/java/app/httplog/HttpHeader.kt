/*
 * Holds one HTTP header as a name and value pair, mapped by Gson under the keys "name" and
 * "value".
 */
package app.httplog

import com.google.gson.annotations.SerializedName

data class HttpHeader(
    @SerializedName("name")
    val name: String,

    @SerializedName("value")
    val value: String
)

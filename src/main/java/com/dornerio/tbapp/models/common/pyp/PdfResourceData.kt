package com.dornerio.tbapp.models.common.pyp

import com.google.gson.annotations.SerializedName

/** A previous year paper's PDF files, one per language, and the exams it is for. */
data class PdfResourceData(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val resourceInfo: ResourceInfo?) {
        data class ResourceInfo(
            val resources: List<Resource>?,
            val targets: List<Target>?
        ) {
            data class Resource(val language: String?, val name: String?, val url: String?)

            data class Target(
                @SerializedName("_id")
                val id: String?,
                val title: String?
            )
        }
    }
}

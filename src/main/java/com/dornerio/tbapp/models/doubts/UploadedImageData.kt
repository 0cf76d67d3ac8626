package com.dornerio.tbapp.models.doubts

import android.os.Parcelable
import com.dornerio.tbapp.models.misc.ImageConfig
import kotlinx.parcelize.Parcelize

/** An image uploaded for a doubt: its addresses, the text read from it and its size. */
@Parcelize
data class UploadedImageData(
    val images: List<String?>?,
    val ocrInfo: OcrInfo?,
    val imageConfig: ImageConfig?
) : Parcelable

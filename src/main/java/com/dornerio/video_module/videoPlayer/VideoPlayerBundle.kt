/*
 * Parcelable holding four strings, passed as the intent extra of the video activity. The Parcel
 * constructor reads them in the same order writeToParcel writes them: url, hostingMedium, m3u8,
 * ytid.
 */
package com.dornerio.video_module.videoPlayer

import android.os.Parcel
import android.os.Parcelable

data class VideoPlayerBundle  constructor(
    var url:String,
    var hostingMedium: String,
    var m3u8: String,
    var ytid: String
) : Parcelable {
    /**
     * The !! reads rely on every string being non-null when written, which the non-null property
     * types ensure.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(hostingMedium)
        parcel.writeString(m3u8)
        parcel.writeString(ytid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, the field Android looks up to recreate bundles from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<VideoPlayerBundle> {
        override fun createFromParcel(parcel: Parcel): VideoPlayerBundle {
            return VideoPlayerBundle(parcel)
        }

        override fun newArray(size: Int): Array<VideoPlayerBundle?> {
            return arrayOfNulls(size)
        }
    }
}

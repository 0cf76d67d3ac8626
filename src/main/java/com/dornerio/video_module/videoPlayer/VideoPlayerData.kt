/*
 * Parcelable description of a video: its url, hosting medium code, size, watch progress, live
 * flag, type and duration. Only the constructor properties are written, and they are read back in
 * the same order, with isLiveNow stored as 1 or 0.
 */
package com.dornerio.video_module.videoPlayer

import android.os.Parcel
import android.os.Parcelable

data class VideoPlayerData (
    val url: String?,
    var hostingMedium: Int = 1,
    var videoHeight: Int = 0,
    var videoWidth: Int = 0,
    var watchProgress: Long = 0L,
    var isLiveNow: Boolean = false,
    var videoType: String? = null,
    var duration : Long = 0L
) : Parcelable {
    /**
     * url and videoType may be null; readString returns null for them, so no !! is used here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readLong()
    ) {
    }
    /**
     * title and youtudeId sit outside the constructor, so they are not parceled and come back as
     * "" and null. They are also left out of the data-class equals, hashCode and copy.
     */
    var title: String = ""
    var youtudeId: String? = null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(hostingMedium)
        parcel.writeInt(videoHeight)
        parcel.writeInt(videoWidth)
        parcel.writeLong(watchProgress)
        // isLiveNow is stored as 1 or 0 and read back as non-zero.
        parcel.writeInt(if (isLiveNow) 1 else 0)
        parcel.writeString(videoType)
        parcel.writeLong(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoPlayerData> {
        override fun createFromParcel(parcel: Parcel): VideoPlayerData {
            return VideoPlayerData(parcel)
        }

        override fun newArray(size: Int): Array<VideoPlayerData?> {
            return arrayOfNulls(size)
        }
    }
}

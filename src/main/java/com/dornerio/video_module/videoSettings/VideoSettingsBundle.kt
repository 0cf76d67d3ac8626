/*
 * Carries four video settings through a Parcel, writing and reading them in the same order:
 * auto-play, speed, quality and captions.
 */
package com.dornerio.video_module.videoSettings

import android.os.Parcel
import android.os.Parcelable

class VideoSettingsBundle(val autoPlay: Boolean, val playbackSpeed: Float, val quality: Int, val captions: Boolean): Parcelable {
    /**
     * Each boolean travels as one byte, and any non-zero byte reads as true; this read order must
     * match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (autoPlay) 1 else 0)
        parcel.writeFloat(playbackSpeed)
        parcel.writeInt(quality)
        parcel.writeByte(if (captions) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so that Android finds it as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<VideoSettingsBundle> {
        override fun createFromParcel(parcel: Parcel) = VideoSettingsBundle(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VideoSettingsBundle>(size)
    }

}

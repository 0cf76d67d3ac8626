/*
 * Parcelable value that carries parent, lesson and video ids, optional analytics attributes and
 * four display flags. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so the two must change together. Booleans travel as ints, written as 1 or 0 and
 * read back as non-zero. The is* getters expose three of the flags under other names.
 */
package com.dornerio.video_module.videoPlayer

import android.os.Parcel
import android.os.Parcelable
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoScreenAttributes

data class SimpleExoBundle(
    val parentId: String,
    val parentType: String,
    val lessonId: String,
    val videoId: String,
    val playerEvent: CourseVideoScreenAttributes? = null,
    var fullScreenIcon: Boolean = true,
    var reportIcon: Boolean = true,
    var settingsIcon: Boolean = true,
    var handleInPiP : Boolean = false
) : Parcelable {
    /**
     * Each !! assumes the string was non-null when it was written, which the non-null property
     * types ensure.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(SimpleExoBundle::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentId)
        parcel.writeString(parentType)
        parcel.writeString(lessonId)
        parcel.writeString(videoId)
        parcel.writeParcelable(playerEvent, flags)
        // The four flags follow in a fixed order: full screen, report, settings,
        // picture-in-picture.
        parcel.writeInt(if (fullScreenIcon) 1 else 0)
        parcel.writeInt(if (reportIcon) 1 else 0)
        parcel.writeInt(if (settingsIcon) 1 else 0)
        parcel.writeInt(if (handleInPiP) 1 else 0)
    }

    /** The icon and picture-in-picture flags, under the names the player screen reads them by. */
    val isFullScreenIcon: Boolean get() = fullScreenIcon
    /**
     * settingsIcon has no is* counterpart and is read through its own property.
     */
    val isReportIcon: Boolean get() = reportIcon
    val isHandleInPiP: Boolean get() = handleInPiP

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds the static CREATOR field it needs to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<SimpleExoBundle> {
        override fun createFromParcel(parcel: Parcel): SimpleExoBundle {
            return SimpleExoBundle(parcel)
        }

        override fun newArray(size: Int): Array<SimpleExoBundle?> {
            return arrayOfNulls(size)
        }
    }

}

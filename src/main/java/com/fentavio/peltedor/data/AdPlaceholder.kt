/*
 * Base placeholder that reports no delay and no offset; subclasses can override both getters. Its
 * parcel form is a single int marker, and the creator turns a nonzero marker back into a new plain
 * AdPlaceholder.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
open class AdPlaceholder() : Parcelable {

    /**
     * Null means no delay value.
     */
    open fun getDelay(): Float? = null

    open fun getOffset(): Float? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdPlaceholder> = AdPlaceholderCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the marker is written; no fields follow it.
        parcel.writeInt(1)
    }

    class AdPlaceholderCreator : Parcelable.Creator<AdPlaceholder> {
        /**
         * A 0 marker gives null instead of an object.
         */
        override fun createFromParcel(parcel: Parcel): AdPlaceholder? =
            if (parcel.readInt() != 0) AdPlaceholder() else null

        override fun newArray(size: Int): Array<AdPlaceholder?> = arrayOfNulls(size)
    }
}

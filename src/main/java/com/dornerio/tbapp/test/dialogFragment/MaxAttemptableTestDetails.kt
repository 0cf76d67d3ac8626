/*
 * Bundles a question id, a test id and four int counters into a Parcelable so they can travel in a
 * Bundle or Intent. writeToParcel and CREATOR.createFromParcel must use the same field order.
 */
package com.dornerio.tbapp.test.dialogFragment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keeps the shrinker from removing or renaming the class.
 */
@Keep
data class MaxAttemptableTestDetails(
     val qId : String,
     val testId : String,
     val currSection : Int,
     val totalSection : Int,
     val attemptedCount : Int,
     val TAQ : Int,
): Parcelable{
    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<MaxAttemptableTestDetails> {
            override fun createFromParcel(parcel: Parcel): MaxAttemptableTestDetails {
                // Reads the two strings, then currSection, totalSection, attemptedCount and TAQ in
                // write order. The !! throws if a string reads back null.
                return MaxAttemptableTestDetails(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<MaxAttemptableTestDetails?>{
                return arrayOfNulls(size) }
        }
    }

    /**
     * Changing this order without changing createFromParcel scrambles the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(qId)
        out.writeString(testId)
        out.writeInt(currSection)
        out.writeInt(totalSection)
        out.writeInt(attemptedCount)
        out.writeInt(TAQ)
    }
}

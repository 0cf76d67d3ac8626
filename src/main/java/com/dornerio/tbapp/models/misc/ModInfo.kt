/*
 * Holds a list of Answers and a feedbackOn string, read by Gson through the SerializedName keys
 * and passed between Android components as a Parcelable. The parcel layout is the answer count,
 * then a presence flag and the fields of each answer, then the string; CREATOR reads them back in
 * that same order.
 */
package com.dornerio.tbapp.models.misc

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ModInfo(
    @SerializedName("answers")
    val answers: List<Answers>,
    @SerializedName("feedbackOn")
    val feedbackOn: String
) : Cloneable, Parcelable {

    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count and per-item flags follow the layout that createTypedArrayList reads.
            writeInt(answers.size)
            answers.forEach {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            writeString(feedbackOn)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ModInfo> {
        /**
         * The non-null asserts throw if the list or the string reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = ModInfo(
            parcel.createTypedArrayList(Answers.CREATOR)!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ModInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcelable entry with a type label and a float mark, defaulting to an empty type and zero marks.
 */
package com.dornerio.tbapp.models.misc

import android.os.Parcel
import android.os.Parcelable

class PartialMarks(
    var type: String = "",
    var marks: Float = 0f
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
       with(dest){
           writeString(type)
           writeFloat(marks)
       }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PartialMarks> {

            /**
             * Reads the string and then the float, the order writeToParcel writes them; a null
             * string throws here.
             */
            override fun createFromParcel(parcel: Parcel) = PartialMarks(
                parcel.readString()!!,
                parcel.readFloat()
            )

            override fun newArray(size: Int) = arrayOfNulls<PartialMarks>(size)

    }
}

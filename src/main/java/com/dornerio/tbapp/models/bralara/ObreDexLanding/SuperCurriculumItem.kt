/*
 * Carries a curriculum or brochure link through Android parcels. writeToParcel and CREATOR must
 * keep the same order: three strings, an int flag, then the type only when the flag is 1.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding

import android.os.Parcel
import android.os.Parcelable

data class SuperCurriculumItem(
    var url: String,
    var curriculumName: String,
    var pdfId: String,
    var type: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(curriculumName)
        parcel.writeString(pdfId)
        // A presence flag precedes the optional type value
        val type = this.type
        // Parcel has no nullable int, so 0 marks null; for example, type 2 writes 1 then 2.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_CURRICULUM = 1
        const val TYPE_BROCHURE = 2
        @JvmField
        val CREATOR = object : Parcelable.Creator<SuperCurriculumItem> {
            override fun createFromParcel(parcel: Parcel): SuperCurriculumItem {
                return SuperCurriculumItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SuperCurriculumItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}

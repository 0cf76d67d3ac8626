package com.dornerio.tbapp.models.misc

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One answer a module's feedback offers (ModInfo.answers): its id and the text shown.
 */
@Keep
data class Answers(
    @SerializedName("id")
    val id: String?,
    @SerializedName("text")
    val text: String?
) : Parcelable {

    /**
     * Read back by CREATOR in the same order: id, then text.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Answers> {
        override fun createFromParcel(parcel: Parcel) = Answers(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Answers?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a demo product and its three flags through a Parcel as one Gson JSON string, not field
 * by field, so writing and reading must each stay a single string.
 */
package com.dornerio.tbapp.models

import android.os.Parcel
import android.os.Parcelable
import com.dornerio.tbapp.models.course.Product
import com.google.gson.Gson

/** Opens a course's free demo; travels in the fragment's arguments as its JSON text. */
data class CourseDemoBundle(
    val product: Product,
    val isSkillCourse: Boolean = false,
    val isDalteVia: Boolean = false,
    val goalId: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every property, the product included, goes into this one string, which createFromParcel
        // reads back whole.
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Makes CREATOR a static Java field, which Android looks up to rebuild a Parcelable.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseDemoBundle> {
            override fun createFromParcel(source: Parcel): CourseDemoBundle =
                Gson().fromJson(source.readString(), CourseDemoBundle::class.java)

            override fun newArray(size: Int): Array<CourseDemoBundle?> = arrayOfNulls(size)
        }
    }
}

package com.dornerio.tbapp.models.course

import android.os.Parcel
import android.os.Parcelable
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.referral.ReferInformationItem
import com.dornerio.tbapp.models.velviRa.Emi
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A course as the course screen gets it. Besides the server's data it carries what the app works
 * out for the screen: the course status, its metadata, its passes, and the coupon and item the
 * payment is made for. It travels in bundles as its JSON text.
 */
class CourseResponse(
    val success: Boolean,
    val curTime: String,
    val data: Data
) : Parcelable {
    var couponCode: String? = null
    // Gson fills a response without running these initializers, so the item the payment is made
    // for is kept nullable and read as "" until a screen names it.
    @SerializedName("itemId") private var itemIdSet: String? = ""
    @SerializedName("itemType") private var itemTypeSet: String? = ""
    var itemId: String
        get() = itemIdSet ?: ""
        set(value) { itemIdSet = value }
    var itemType: String
        get() = itemTypeSet ?: ""
        set(value) { itemTypeSet = value }
    var courseStatus: Int = STATUS_NORMAL
    var courseMetadata: CourseMetadata = CourseMetadata()
    var coursePassMetadata: CoursePassMetadata = CoursePassMetadata()
    var instalmentDetails: InstalmentDetails? = null

    data class Data(
        val product: Product,
        val isFree: Boolean,
        var freeTestIds: Array<String>?,
        val isPurchased: Boolean?,
        val hasUnEnrolled: Boolean?,
        val instructors: Map<String, Instructor?>,
        val referInformationItem: ReferInformationItem?,
        val offers: Offers?,
        val labels: Map<String, Label>?
    )

    /** A time-limited offer on the course. */
    data class Offers(
        val offerStartTime: String?,
        val offerEndTime: String?
    ) {
        /** The offer's id; an offer without one shows no countdown. */
        val _id: String? = null
    }

    /** A label shown on the course card and the condition it is shown for. */
    data class Label(
        val label: String?,
        val condition: String?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_BATCH_FULL = 1
        const val STATUS_ENROLLMENT_OVER = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseResponse> {
            override fun createFromParcel(source: Parcel): CourseResponse =
                Gson().fromJson(source.readString(), CourseResponse::class.java)

            override fun newArray(size: Int): Array<CourseResponse?> = arrayOfNulls(size)
        }
    }

    /** The EMI plans as they were before a coupon changed them, sent along with the payment. */
    var emisWithoutCoupon: List<Emi>? = null

    /** The course's cost before a coupon was applied; null when no coupon was applied. */
    var priceWithoutCoupon: Int? = null
}

/*
 * Describes a rectangle of four floats as an ad placeholder that can be both serialized and passed
 * as a Parcelable. Only the four floats go into the parcel, so a parcel round trip drops any
 * attached view.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import com.fentavio.peltedor.ad.PeltedorAdView
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class PeltedorAdLayer(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float,
): AdPlaceholder(), Parcelable {

    // Runtime-only view; not part of equality and not written to the parcel
    @Contextual
    var adView: PeltedorAdView? = null

    /**
     * Order matters: x, y, w, h are written in this sequence, and createFromParcel reads them back
     * positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<PeltedorAdLayer> {
            override fun createFromParcel(parcel: Parcel): PeltedorAdLayer {
                // Reads the four floats in the same sequence as writeToParcel, so the new layer's
                // adView starts as null.
                return PeltedorAdLayer(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                )
            }

            // Returns an all-null array of the requested size.
            override fun newArray(size: Int): Array<PeltedorAdLayer?> {
                return arrayOfNulls(size)
            }
        }
    }
}

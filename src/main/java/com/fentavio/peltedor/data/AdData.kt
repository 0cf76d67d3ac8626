/*
 * Holds ad scheduling settings and a template of nullable layer items, read from JSON by
 * kotlinx.serialization and carried between Android components as a hand-written Parcel.
 * writeToParcel and AdDataCreator must use the same field order, so changing one means changing
 * the other.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class AdData(
    @SerialName("ad_first") val adFirst: Int,
    @SerialName("ad_frequency") val adFrequency: Int,
    @SerialName("ad_cap") val adCap: Int = Int.MAX_VALUE,
    @SerialName("ad_template") val template: List<@Serializable(with = PeltedorLayerItem.LayerItemSerializer::class) PeltedorLayerItem?>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdData> = AdDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adFirst)
        parcel.writeInt(adFrequency)
        parcel.writeInt(adCap)
        // The count goes first so the reader knows how many marker-and-item pairs follow; an empty
        // template writes just 0.
        parcel.writeInt(template.size)
        // Each item is preceded by a presence marker: 1 for an item, 0 for null
        template.forEach {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    class AdDataCreator : Parcelable.Creator<AdData> {
        override fun createFromParcel(parcel: Parcel) = AdData(
            adFirst = parcel.readInt(),
            adFrequency = parcel.readInt(),
            adCap = parcel.readInt(),
            template = parcel.readInt().let { size ->
                ArrayList<PeltedorLayerItem?>(size).apply {
                    repeat(size) {
                        // Any nonzero marker means an item follows in the parcel; a 0 marker means
                        // no item, and null keeps that slot in the list.
                        add(if (parcel.readInt() != 0) PeltedorLayerItem.CREATOR.createFromParcel(parcel) else null)
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<AdData?> = arrayOfNulls(size)
    }
}

package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The media of a story: its layers, in drawing order, the URLs of its media and thumbnail and
 * when it was made (epoch milliseconds).
 * A layer of a type this version does not know is null in the list.
 */
@Serializable
class PeltedorMedia internal constructor(
    internal val layers: List<@Serializable(with = PeltedorLayerItem.LayerItemSerializer::class) PeltedorLayerItem?>? = null,
    @SerialName("url")
    val mediaUrl: String? = null,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String? = null,
    @SerialName("created_at")
    val createdAt: Long? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltedorMedia) return false
        return layers == other.layers && mediaUrl == other.mediaUrl && thumbnailUrl == other.thumbnailUrl &&
            createdAt == other.createdAt
    }

    override fun hashCode(): Int {
        var result = layers?.hashCode() ?: 0
        result = 31 * result + (mediaUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PeltedorMedia(layers=$layers, mediaUrl=$mediaUrl, thumbnailUrl=$thumbnailUrl, createdAt=$createdAt)"
    }

    /**
     * The layer count goes first (-1 for no list), then each layer behind a 1/0 presence flag,
     * then the two URLs and the creation time (behind a 1/0 presence flag); createFromParcel reads them back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (layers == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(layers.size)
            layers.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } else {
                    parcel.writeInt(0)
                }
            }
        }
        parcel.writeString(mediaUrl)
        parcel.writeString(thumbnailUrl)
        if (createdAt != null) {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorMedia> = object : Parcelable.Creator<PeltedorMedia> {
            override fun createFromParcel(parcel: Parcel): PeltedorMedia {
                val size = parcel.readInt()
                val layers = if (size < 0) null else ArrayList<PeltedorLayerItem?>(size).apply {
                    repeat(size) {
                        add(if (parcel.readInt() != 0) PeltedorLayerItem.CREATOR.createFromParcel(parcel) else null)
                    }
                }
                return PeltedorMedia(
                    layers,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null
                )
            }

            override fun newArray(size: Int): Array<PeltedorMedia?> = arrayOfNulls(size)
        }
    }
}

/*
 * Models one story item that is decoded from JSON through the serial names, passed between Android
 * components as a Parcelable, and turned into a Story for callers. The constructor fields describe
 * the story. currentTime, sessionTime and hasSeen hold playback state that changes as the story is
 * viewed, and equals, hashCode and the parcel format leave them out. endTime is computed once from
 * endDate whenever an instance is built, so copies and parcel round trips get it back without
 * storing it.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import app.peltedor.util.createUtcDateFormat
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryMedia
import com.fentavio.peltedor.StoryType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PeltedorItem(
    @SerialName("story_id")
    var storyId: Int,
    internal val media: PeltedorMedia,
    var duration: Long,
    var title: String,
    var order: Int,
    @Serializable(with = StoryType.StoryTypeDeserializer::class)
    internal val type: StoryType,
    @SerialName("preview_url")
    var previewUrl: String? = null,
    @SerialName("end_date")
    internal val endDate: String? = null,
    @SerialName("is_sharable")
    internal val isSharable: Boolean? = null
    ) : Parcelable {

    internal var currentTime: Long = 0

    internal var sessionTime: Long = 0

    var hasSeen: Boolean = false

    // End date in milliseconds, parsed from endDate when not given
    internal val endTime: Long? = endDate?.let { createUtcDateFormat().parse(it)?.time }

    /**
     * Builds a new item with a new PeltedorMedia and calls copy() on each layer, keeping null
     * entries; a null layer list becomes an empty one. Only currentTime and hasSeen are carried
     * over, so sessionTime starts at zero in the copy.
     */
    fun clone(): PeltedorItem {
        // Clone Elements
        val layerList = mutableListOf<PeltedorLayerItem?>()
        layerList.addAll(
            this.media.layers?.map {
                it?.copy()
            } ?: listOf()
        )

        return PeltedorItem(
            storyId,
            PeltedorMedia(
                layerList,
                media.mediaUrl,
                media.thumbnailUrl,
                media.createdAt
            ),
            duration,
            title,
            order,
            type,
            previewUrl,
            endDate,
            isSharable
        ).also {
            it.currentTime = currentTime
            it.hasSeen = hasSeen
        }
    }

    /**
     * For each layer, a swipe-action layer's actionUrl is used, otherwise an image layer's
     * imageUrl; layers of neither kind, or with no URL, are dropped. If media.layers is null,
     * imageUrls is null, not an empty list.
     */
    internal fun toStory(): Story {
        val storyMedia = StoryMedia(
            mediaType = type,
            imageUrls = media.layers?.mapNotNull {
                (it?.peltedorLayer as? PeltedorSwipeActionLayer)?.actionUrl
                    ?: (it?.peltedorLayer as? PeltedorImageLayer)?.imageUrl
            }?.toCollection(ArrayList()),
            mediaUrl = media.mediaUrl,
            videoThumbnailUrl = previewUrl
        )

        return Story(
            id = storyId,
            title = title,
            order = order,
            hasSeen = hasSeen,
            media = storyMedia
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, since Parcel
     * fields have no names. The type is stored by enum name, and playback state is not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(storyId)
        media.writeToParcel(parcel, 0)
        parcel.writeLong(duration)
        parcel.writeString(title)
        parcel.writeInt(order)
        parcel.writeString(type.name)
        parcel.writeString(previewUrl)
        parcel.writeString(endDate)
        // A presence flag comes before the nullable Boolean: true is written as 1,1, false as 1,0
        // and null as a single 0.
        if (isSharable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isSharable) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorItem> = object : Parcelable.Creator<PeltedorItem> {
            // Reads fields in the order writeToParcel wrote them. A null title, or a type name
            // that is not a StoryType constant, throws here. Playback state returns to its
            // defaults.
            override fun createFromParcel(parcel: Parcel): PeltedorItem {
                return PeltedorItem(
                    storyId = parcel.readInt(),
                    media = PeltedorMedia.CREATOR.createFromParcel(parcel),
                    duration = parcel.readLong(),
                    title = parcel.readString()!!,
                    order = parcel.readInt(),
                    type = StoryType.valueOf(parcel.readString()!!),
                    previewUrl = parcel.readString(),
                    endDate = parcel.readString(),
                    isSharable = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<PeltedorItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares only the constructor fields, so two items that differ only in currentTime,
     * sessionTime or hasSeen count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltedorItem) return false

        if (storyId != other.storyId) return false
        if (media != other.media) return false
        if (duration != other.duration) return false
        if (title != other.title) return false
        if (order != other.order) return false
        if (type != other.type) return false
        if (previewUrl != other.previewUrl) return false
        if (endDate != other.endDate) return false
        if (isSharable != other.isSharable) return false

        return true
    }

    /**
     * Mixes the same fields equals compares, multiplying by 31 each step; null fields add 0, which
     * keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = storyId
        result = 31 * result + media.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + (previewUrl?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (isSharable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PeltedorItem(storyId=$storyId, media=$media, duration=$duration, title=$title, order=$order, " +
            "type=$type, previewUrl=$previewUrl, endDate=$endDate, isSharable=$isSharable)"
    }
}

package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Layer that has display video
 * @property posX x position
 * @property posY y position
 * @property width width of layer
 * @property height height of layer
 * @property videoUrl video url
 * @property videoPath video path
 * @property thumbnailUrl thumbnail url
 * @property thumbnailPath thumbnail path
 * @property rotation rotation value
 */
@Serializable
@SerialName("com.fentavio.peltedor.data.PeltedorVideoLayer")
class VideoLayer constructor(

    /**
     * x position
     */
    @SerialName("x") @JvmField val posX: Float,

    /**
     * y position
     */
    @SerialName("y") @JvmField val posY: Float,

    /**
     * width of layer
     */
    @SerialName("w") @JvmField val width: Float,

    /**
     * height of layer
     */
    @SerialName("h") @JvmField val height: Float,

    /**
     * video url
     */
    @SerialName("video_url") @JvmField var videoUrl: String? = null,

    /**
     * video path
     */
    @SerialName("video_path") @JvmField var videoPath: String? = null,

    /**
     * thumbnail url
     */
    @SerialName("thumbnail_url") @JvmField var thumbnailUrl: String? = null,

    /**
     * thumbnail path
     */
    @SerialName("thumbnail_path") @JvmField var thumbnailPath: String? = null,

    /**
     * rotation value
     */
    @SerialName("rotation") @JvmField val rotation: Float = .0f
) : AdPlaceholder() {

    /**
     * Type of the video
     */
    @JvmField val videoSource: VideoSourceType = when {
        // This is computed once, at construction. When both are set, videoUrl wins. When neither
        // is set, it still falls back to VideoUrl. Reassigning videoUrl or videoPath later does
        // not update it.
        videoUrl != null -> VideoSourceType.VideoUrl
        videoPath != null -> VideoSourceType.VideoPath
        else -> VideoSourceType.VideoUrl
    }

    /**
     * type of the thumbnail of the video
     */
    @JvmField val thumbnailSource: ThumbnailSourceType = when {
        // The same rule applies as for videoSource. thumbnailUrl takes precedence, the value falls
        // back to ThumbnailUrl when both are null, and it is fixed at construction.
        thumbnailUrl != null -> ThumbnailSourceType.ThumbnailUrl
        thumbnailPath != null -> ThumbnailSourceType.ThumbnailPath
        else -> ThumbnailSourceType.ThumbnailUrl
    }

    /**
     * videoSource and thumbnailSource are not compared; only the fields they are derived from are.
     * Floats use compareTo, consistent with the bit-based hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoLayer) return false
        return posX.compareTo(other.posX) == 0
                && posY.compareTo(other.posY) == 0
                && width.compareTo(other.width) == 0
                && height.compareTo(other.height) == 0
                && videoUrl == other.videoUrl
                && videoPath == other.videoPath
                && thumbnailUrl == other.thumbnailUrl
                && thumbnailPath == other.thumbnailPath
                && rotation.compareTo(other.rotation) == 0
    }

    /**
     * Mirrors equals field by field. A null string contributes 0.
     */
    override fun hashCode(): Int {
        var result = posX.hashCode()
        result = 31 * result + posY.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (videoPath?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPath?.hashCode() ?: 0)
        result = 31 * result + rotation.hashCode()
        return result
    }

    override fun toString(): String {
        return "PeltedorVideoLayer(x=$posX, y=$posY, w=$width, h=$height, videoUrl=$videoUrl," +
                " videoPath=$videoPath, thumbnailUrl=$thumbnailUrl," +
                " thumbnailPath=$thumbnailPath, rotation=$rotation)"
    }

    /**
     * Video source type
     */
    @SerialName("com.fentavio.peltedor.data.PeltedorVideoLayer.VideoSourceType")
    enum class VideoSourceType {
        /**
         * Video source url
         */
        VideoUrl,
        /**
         * Video source path
         */
        VideoPath
    }

    /**
     * Thumbnail implementation for the video
     */
    @SerialName("com.fentavio.peltedor.data.PeltedorVideoLayer.ThumbnailSourceType")
    enum class ThumbnailSourceType {
        /**
         * Thumbnail url
         */
        ThumbnailUrl,

        /**
         * Thumbnail path
         */
        ThumbnailPath
    }

    companion object CREATOR : Parcelable.Creator<VideoLayer> {
        /**
         * This reads in exactly the order writeToParcel writes. readString returns null where null
         * was written, so no presence flags are needed. The source types are not parceled; the
         * constructor recomputes them from the strings.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            VideoLayer(
                posX = readFloat(),
                posY = readFloat(),
                width = readFloat(),
                height = readFloat(),
                videoUrl = readString(),
                videoPath = readString(),
                thumbnailUrl = readString(),
                thumbnailPath = readString(),
                rotation = readFloat()
            )
        }
        override fun newArray(size: Int): Array<VideoLayer?> = arrayOfNulls(size)
    }

    /**
     * The layout must stay in step with createFromParcel. Parcel.writeString records null itself,
     * so the nullable strings are written directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(posX)
        dest.writeFloat(posY)
        dest.writeFloat(width)
        dest.writeFloat(height)
        dest.writeString(videoUrl)
        dest.writeString(videoPath)
        dest.writeString(thumbnailUrl)
        dest.writeString(thumbnailPath)
        dest.writeFloat(rotation)
    }

    /**
     * A new layer with the same values; videoSource is worked out again from the copied sources.
     */
    fun copy(): VideoLayer = VideoLayer(
        posX, posY, width, height, videoUrl, videoPath, thumbnailUrl, thumbnailPath, rotation
    )
}

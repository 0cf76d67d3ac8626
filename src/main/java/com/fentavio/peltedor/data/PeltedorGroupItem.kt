package com.fentavio.peltedor.data

import app.peltedor.util.createUtcDateFormat
import com.fentavio.peltedor.StoryGroupType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One story group: its stories, its place (priority, index) and the look the server gives its
 * icon and title. isSeen, isPersonalized and index are worked out on the device.
 */
@Serializable
class PeltedorGroupItem(
    @SerialName("story_group_id")
    val id: Int,
    val title: String,
    @SerialName("icon_image_url")
    val iconPath: String? = null,
    @SerialName("base_path")
    val basePath: String = "",
    val priority: Int = 0,
    var stories: List<PeltedorItem> = emptyList(),
    @Serializable(with = StoryGroupType.StoryGroupTypeDeserializer::class)
    val type: StoryGroupType = StoryGroupType.Default,
    val pinned: Boolean = false,
    @SerialName("end_date")
    val endDate: String? = null,
    @SerialName("placeholder")
    val adPlaceholder: GroupPlaceholder? = null,
    @SerialName("icon_border_seen_color")
    val iconBorderSeenColor: String? = null,
    @SerialName("icon_border_color")
    val iconBorderColor: String? = null,
    @SerialName("icon_border_width")
    val iconBorderWidth: Int? = null,
    @SerialName("icon_bg_color")
    val iconBackgroundColor: String? = null,
    @SerialName("icon_shape_customized")
    val isIconShapeCustomized: Boolean = false,
    @SerialName("icon_shape")
    val iconCustomizedShape: String? = null,
    @SerialName("icon_corner_radius")
    val iconCornerRadius: Int? = null,
    @SerialName("icon_height")
    val height: Int? = null,
    @SerialName("icon_width")
    val width: Int? = null,
    @SerialName("text_color")
    val textColor: String? = null,
    @SerialName("text_min_size")
    val textMinSize: Int? = null,
    @SerialName("text_max_size")
    val textMaxSize: Int? = null,
    @SerialName("text_gravity")
    val textGravity: Int? = null,
    @SerialName("active_animation")
    val isActiveAnimation: Boolean = false,
    @SerialName("inactive_animation")
    val isInactiveAnimation: Boolean = false,
    @SerialName("animation_rotate")
    val animationRotate: Float? = null,
    @SerialName("animation_scale")
    val animationScale: Float? = null,
    @SerialName("animation_translate")
    val animationTranslate: AnimationTranslate? = null,
    @SerialName("animation_duration")
    val animationDuration: Long? = null,
    @SerialName("use_user_label_font")
    val useUserLabelFont: Boolean = true,
    @SerialName("text_font_url")
    val textFontUrl: String? = null,
    @SerialName("first_story_full_screen")
    val isFirstStoryFullScreen: Boolean = false
) {

    /** True once every story of the group has been seen. */
    @Transient
    var isSeen: Boolean = false

    /** True for a group filled in from the user's template data. */
    @Transient
    var isPersonalized: Boolean = false

    /** Place in the shown list, set each time the list is sorted. */
    @Transient
    var index: Int = 0

    // End date in milliseconds, parsed from endDate when given
    val endTime: Long?
        get() = endDate?.let { createUtcDateFormat().parse(it)?.time }

    /**
     * Works out isSeen again from the stories' seen state; a group without stories counts as
     * seen.
     */
    fun refresh() {
        isSeen = stories.all { it.hasSeen }
    }

    /**
     * A copy whose stories are clones, so filling in the copy's stories leaves this group alone;
     * the device-side state carries over.
     */
    fun deepCopy(): PeltedorGroupItem {
        return PeltedorGroupItem(
            id, title, iconPath, basePath, priority, stories.map { it.clone() }, type, pinned, endDate, adPlaceholder,
            iconBorderSeenColor, iconBorderColor, iconBorderWidth, iconBackgroundColor, isIconShapeCustomized,
            iconCustomizedShape, iconCornerRadius, height, width, textColor, textMinSize, textMaxSize,
            textGravity, isActiveAnimation, isInactiveAnimation, animationRotate, animationScale,
            animationTranslate, animationDuration, useUserLabelFont, textFontUrl, isFirstStoryFullScreen
        ).also {
            it.isSeen = isSeen
            it.isPersonalized = isPersonalized
            it.index = index
        }
    }

    /**
     * A group that stands for the user's personal stories: its first story is the template, and
     * count is how many stories at most are made from it.
     */
    @Serializable
    data class GroupPlaceholder(
        val count: Int = 1
    )

    /** How far the icon moves in its animation. */
    @Serializable
    data class AnimationTranslate(
        val x: Float = 0f,
        val y: Float = 0f
    )
}

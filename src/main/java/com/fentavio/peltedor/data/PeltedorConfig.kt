package com.fentavio.peltedor.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The stories payload, as the API and its CDN copy send it: the story groups.
 */
@Serializable
class PeltedorConfig(
    @SerialName("story_groups")
    val groups: List<PeltedorGroupItem> = emptyList()
)

/*
 * Fills a JSON array with the ids of the repository's stories, read through the owner when
 * invoked. Null stories give an empty array.
 */
package app.peltedor.loader

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add

internal class LocalGroupIdsBuilder(
    private val owner: LocalFallbackHandler
) : (JsonArrayBuilder) -> Unit {

    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        owner.loader.stories?.forEach { item ->
            jsonArrayBuilder.add(item.id)
        }
    }
}

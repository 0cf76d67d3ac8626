package app.peltedor.loader

import com.fentavio.peltedor.data.PeltedorDataSource
import com.fentavio.peltedor.data.PeltedorGroupItem
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add

/**
 * Adds each item's id to the JSON array, keeping list order. An empty list gives an empty
 * array.
 */
internal class StoryGroupIdsBuilder(
    dataSource: PeltedorDataSource,
    private val items: List<PeltedorGroupItem>
) : (JsonArrayBuilder) -> Unit {

    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        items.forEach { item ->
            jsonArrayBuilder.add(item.id)
        }
    }
}

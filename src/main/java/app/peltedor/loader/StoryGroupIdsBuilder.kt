package app.peltedor.loader

import com.fentavio.peltedor.data.e_2
import com.fentavio.peltedor.data.y_2
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add

/**
 * Adds each item's f value to the JSON array, keeping list order. An empty list gives an empty
 * array.
 */
internal class StoryGroupIdsBuilder(
    dataSource: e_2,
    private val items: List<y_2>
) : (JsonArrayBuilder) -> Unit {

    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        items.forEach { item ->
            jsonArrayBuilder.add(item.f)
        }
    }
}

package peltedor.bridge

import com.fentavio.peltedor.PeltedorView

/**
 * Hands the groups a PeltedorView has loaded to its strip and to the stories it opens.
 */
class PeltedorDataHandler(val peltedorView: PeltedorView) {
    private val listCallback = PeltedorListCallback(this)

    fun onGroupsLoaded(groups: List<*>) {
        listCallback(groups)
    }
}

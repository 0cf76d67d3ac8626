package app.peltedor.loader

import com.fentavio.peltedor.ad.PeltedorAdView
import com.fentavio.peltedor.ad.PeltedorAdViewListener
import com.fentavio.peltedor.data.a_2
import com.fentavio.peltedor.data.y_2

class PeltedorAdController(
    @JvmField val onAdRequest: (PeltedorAdViewListener) -> Unit,
    @JvmField val onAdLoad: (y_2, y_2) -> Unit
) {

    lateinit var config: a_2

    @JvmField
    var ads: List<y_2> = emptyList()

    @JvmField
    var adIndex: Int = -1

    @JvmField
    var lastRequestedIndex: Int = -1

    @JvmField
    var adPositions: MutableList<Int> = ArrayList()

    @JvmField
    var adViews: MutableList<PeltedorAdView> = ArrayList()

    fun removeAdPositions(start: Int, end: Int) {
        for (index in start until end) {
            adPositions.remove(ads[index].f)
        }
    }
}

/*
 * Holds the state for one run of ads: the request and load callbacks given at construction, the ad
 * list and its configuration, two index counters that start at -1, and mutable lists of ad
 * positions and ad views.
 */
package app.peltedor.loader

import com.fentavio.peltedor.ad.PeltedorAdView
import com.fentavio.peltedor.ad.PeltedorAdViewListener
import com.fentavio.peltedor.data.AdData
import com.fentavio.peltedor.data.PeltedorGroupItem

class PeltedorAdController(
    @JvmField val onAdRequest: (PeltedorAdViewListener) -> Unit,
    @JvmField val onAdLoad: (PeltedorGroupItem, PeltedorGroupItem) -> Unit
) {

    internal lateinit var config: AdData

    @JvmField
    var ads: List<PeltedorGroupItem> = emptyList()

    @JvmField
    var adIndex: Int = -1

    @JvmField
    var lastRequestedIndex: Int = -1

    @JvmField
    var adPositions: MutableList<Int> = ArrayList()

    @JvmField
    var adViews: MutableList<PeltedorAdView> = ArrayList()

    /**
     * Walks ads from start up to end, exclusive, and removes the first matching ad id from
     * adPositions by value, not by index; ids not present are skipped, and an index outside ads
     * throws.
     */
    fun removeAdPositions(start: Int, end: Int) {
        for (index in start until end) {
            adPositions.remove(ads[index].id)
        }
    }
}

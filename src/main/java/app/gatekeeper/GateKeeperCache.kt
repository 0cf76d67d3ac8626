/*
 * Stores gate keeper flags per app id: storeGateKeepers replaces an app's whole set, and
 * getGateKeepers returns a new list copy of it, or null if that app was never stored.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return cache[appId]?.let { gateKeeperMap ->
            mutableListOf<GateKeeper>().apply {
                gateKeeperMap.forEach { (_, gateKeeper) ->
                    add(gateKeeper)
                }
            }
        }
    }

    fun storeGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        // Duplicate names keep the last entry, and an empty list stores an empty map, so a later
        // read gives an empty list rather than null.
        gateKeeperList.forEach { gateKeeper ->
            gateKeeperMap[gateKeeper.name] = gateKeeper
        }
        cache[appId] = gateKeeperMap
    }
}

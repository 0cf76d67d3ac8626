/*
 * Wraps the goal pitch map as data.pitchMap; @Keep stops the shrinker from renaming these classes.
 */
package com.dornerio.tbapp.models.bralara.norveRa

import androidx.annotation.Keep

@Keep
data class NorveRaMapResponse(val data: Data) {
    @Keep
    data class Data(val pitchMap: NorveRaMap)
}

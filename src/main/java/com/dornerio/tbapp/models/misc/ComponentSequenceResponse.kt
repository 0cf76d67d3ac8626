package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * The components of an app page (e.g. the goal landing page), under their parent components.
 */
@Keep
data class ComponentSequenceResponse(
    val success: Boolean,
    val data: Data
) {
    @Keep
    data class Data(val parentComponents: List<ParentUIComponent>?)
}

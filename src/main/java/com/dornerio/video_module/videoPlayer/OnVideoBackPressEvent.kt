/*
 * Holds one read-only isLandScape flag, false by default; @Keep keeps it through shrinking.
 */
package com.dornerio.video_module.videoPlayer

import androidx.annotation.Keep

@Keep
class OnVideoBackPressEvent(
    val isLandScape : Boolean = false
) {

}

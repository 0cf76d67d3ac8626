/*
 * Declares a marker type with no fields; @Keep stops shrinking from removing or renaming it.
 */
package com.dornerio.video_module.videoPlayer

import androidx.annotation.Keep

@Keep
class OnPlayerTouchEvent() {

}

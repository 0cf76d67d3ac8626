package com.dornerio.video_module.videoPlayer

import androidx.annotation.Keep

/*
* Event carrying whether the video player is in full screen.
* */
@Keep
data class EventScreenSizeChange(var isFullScreen : Boolean = false)

package app.videosettings

/**
 * Host of the video settings sheets: told when the speed or quality row of VideoSettingsDialog is
 * tapped, and which option was picked in PlaybackOptionDialog.
 */
interface VideoSettingsListener {

    fun onSpeedClicked()

    fun onQualityClicked()

    fun onSpeedSelected(speed: Float)

    fun onQualitySelected(quality: Int)
}

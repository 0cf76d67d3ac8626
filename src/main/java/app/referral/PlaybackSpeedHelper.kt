package app.referral

/** The playback speed chooser of the course video screen (held as a field only). */
class PlaybackSpeedHelper

package youtubeplayer

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of screens that play a video in a YouTube player fragment: an AppCompat activity, so
 * the player fragment is hosted by its support fragment manager.
 */
open class ActivityBase : AppCompatActivity()

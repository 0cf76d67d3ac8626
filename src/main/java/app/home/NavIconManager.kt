package app.home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import java.util.Locale

/**
 * The dashboard's navigation highlight: the entry named by the launching intent (a deep link
 * asks for "Tests", "Practice", …) is pulsed until the user picks a tab or the screen pauses.
 */
class NavIconManager(activity: Activity) {

    private var selectedNavName: String = activity.intent?.getStringExtra(EXTRA_NAV_NAME).orEmpty()
    private var pulse: ValueAnimator? = null

    fun getSelectedNavName(): String = selectedNavName

    /** Tab titles are shown with a capital first letter in every language. */
    fun getLocalizedTitle(title: String): String =
        title.trim().replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** Pulses the entry's view. */
    fun highlight(view: View) {
        pause()
        pulse = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f).apply {
            duration = PULSE_MS
            repeatMode = ValueAnimator.REVERSE
            repeatCount = PULSES * 2 - 1
            start()
        }
    }

    /** The user chose a tab: nothing is highlighted any more. */
    fun resetSelection() {
        selectedNavName = ""
        pause()
    }

    /** Stops a running pulse and restores the view. */
    fun pause() {
        pulse?.let {
            it.cancel()
            (it as? ObjectAnimator)?.target?.let { target -> (target as View).alpha = 1f }
        }
        pulse = null
    }

    companion object {
        const val EXTRA_NAV_NAME = "nav_name"
        private const val PULSE_MS = 500L
        private const val PULSES = 3
    }
}

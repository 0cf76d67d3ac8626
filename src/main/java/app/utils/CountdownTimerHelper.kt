/*
 * Shows an offer countdown in a TextView that ticks once a second and switches to the offer-ended
 * string when time runs out. Only the first startCountdown call on an instance builds a timer, and
 * later calls do nothing. A listener on the view's window attachment pauses the countdown and
 * rebuilds it with the time left, measured from a monotonic start mark. cancel() sets a flag so
 * that the next reattach removes the listener instead of restarting. The companion reads system
 * properties in two ways: by running getprop, or by reflection.
 */
package app.utils

import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.TextView
import com.dornerio.tbapp.resource_module.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.util.Date
import java.util.concurrent.TimeUnit

class CountdownTimerHelper {
    /**
     * Replaced by a fresh timer on each reattach, and the isInitialized checks tell whether a
     * countdown was ever started.
     */
    private lateinit var timer: CountDownTimer
    /**
     * Read only when the view reattaches, where it decides between restarting and removing the
     * listener.
     */
    private var cancelled = false

    fun startCountdown(textView: TextView, endTime: Date, curTime: Date){
        // Fixed at the first call and used as the base for every later restart.
        val millisInFuture: Long = endTime.time - curTime.time
        if (!this::timer.isInitialized) {
            // elapsedRealtime is monotonic, so changing the wall clock while a view is detached
            // does not change the remaining time.
            val startedAt = SystemClock.elapsedRealtime()
            fun newTimer(millisLeft: Long) = object : CountDownTimer(millisLeft, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Under 72 hours in total, or under a day left, it shows hh:mm:ss, otherwise
                    // whole days, truncated, so 71 hours left of a longer offer shows 2.
                    if(millisInFuture < (72* 1000 * 60 * 60) || millisUntilFinished < TimeUnit.DAYS.toMillis(1)) {
                        // For example, 3,725,000 ms left splits into 1 hour, 62 - 60 = 2 minutes
                        // and 3725 - 3720 = 5 seconds, which shows 01:02:05.
                        val remainingHours = String.format("%02d:%02d:%02d Left, Hurry up", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))

                        textView.text = " $remainingHours"
                    } else {
                        // %2d pads to two characters with a space, so 5 days shows as " 5 Days
                        // Left, Hurry up".
                        val remainingDays = String.format("%2d Days Left, Hurry up", TimeUnit.MILLISECONDS.toDays(millisUntilFinished))
                        textView.text = "$remainingDays"
                    }
                }

                override fun onFinish() {
                    textView.text = textView.context.getString(R.string.offer_ended)
                }
            }
            timer = newTimer(millisInFuture).start()
            // The countdown stops while the view is off the window (its screen closed or its row
            // scrolled away) and goes on from the time left when the view comes back.
            textView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Cancelling first ensures that two timers never write to the same view,
                    // including when the view attaches for the first time after the initial start.
                    timer.cancel()
                    if (cancelled) {
                        v.removeOnAttachStateChangeListener(this)
                    } else {
                        // For example, a 10,000 ms countdown reattached 4,000 ms after startedAt
                        // restarts with 6,000 ms left.
                        timer = newTimer(millisInFuture - (SystemClock.elapsedRealtime() - startedAt)).start()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    timer.cancel()
                }
            })

        }
    }

    /**
     * Stops any running timer. The listener stays registered until the view next attaches, and
     * then it removes itself.
     */
    fun cancel() {
        cancelled = true
        if (this::timer.isInitialized) {
            timer.cancel()
        }
    }

    companion object {
        fun getSystemProperty(propName: String): String? {
            val line: String
            var input: BufferedReader? = null
            try {
                // Starts a separate getprop process and returns only the first line of its output,
                // or null when an IOException occurs.
                val p = Runtime.getRuntime().exec("getprop $propName")
                input = BufferedReader(InputStreamReader(p.inputStream), 1024)
                line = input.readLine()
                input.close()
            } catch (ex: IOException) {
                return null
            } finally {
                // Closes the reader again in case readLine threw before the close in the try
                // block.
                if (input != null) {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        Log.d("TAG", "Error " + e.message)
                    }
                }
            }
            return line
        }

        fun getMiuiVersionCode(): String? {
            var miuiCode: String? = null
            try {
                // SystemProperties is looked up by reflection. The class object is passed as the
                // receiver because the static get ignores it, and any of the four caught failures
                // leaves the result null.
                val ce = Class.forName("android.os.SystemProperties")
                val gm = ce.getMethod("get", String::class.java)
                miuiCode = gm.invoke(ce, "ro.miui.ui.version.code") as String
            } catch (ignored: ClassNotFoundException) {
            } catch (ignored: NoSuchMethodException) {
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }

            return miuiCode
        }
    }

}

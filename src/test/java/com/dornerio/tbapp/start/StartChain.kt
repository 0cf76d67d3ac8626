package com.dornerio.tbapp.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dornerio.tbapp.network.NetworkModule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Opens the app the way a user does, from the launcher activity, under Robolectric with the
 * Application that the manifest names, and follows each activity that a screen starts. The app
 * talks to the API server stand-in (stubs/backend), started for the walk.
 */
object StartChain {
    const val LAUNCHER = "com.dornerio.tbapp.android.SplashActivity"
    const val APPLICATION = "com.dornerio.tbapp.TBApplication"

    /** The activity of the walk's last screen. */
    var lastActivity: Activity? = null
        private set

    /** One screen of the chain: its activity, the fragments it shows and the texts on it. */
    data class Screen(val activity: String, val fragments: List<String>, val texts: List<String>)

    fun isInBuild(): Boolean =
        runCatching { Class.forName(APPLICATION); Class.forName(LAUNCHER) }.isSuccess

    /**
     * Screens from the first activity (the launcher) on, until a screen starts no other activity
     * or after maxScreens.
     */
    fun walk(first: String = LAUNCHER, maxScreens: Int = 10): List<Screen> = withBackend {
        val screens = ArrayList<Screen>()
        var next: Intent? = null
        var activityClass: Class<out Activity> = activityClass(first)
        while (screens.size < maxScreens) {
            val controller = Robolectric.buildActivity(activityClass, next).setup()
            shadowOf(Looper.getMainLooper()).idle()
            val activity = controller.get()
            lastActivity = activity
            screens.add(describe(activity))
            next = shadowOf(activity).nextStartedActivity ?: break
            activityClass = activityClass(next.component!!.className)
        }
        screens
    }

    /**
     * Runs [block] with the app pointed at the backend stand-in, started for it unless it runs
     * already (then the caller that started it stops it).
     */
    fun <T> withBackend(block: () -> T): T {
        if (BackendServer.baseUrl() != null) return block()
        BackendServer.start(0)
        try {
            System.setProperty(NetworkModule.BASE_URL_PROPERTY, BackendServer.baseUrl())
            NetworkModule.instance.reset()
            return block()
        } finally {
            System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
            NetworkModule.instance.reset()
            BackendServer.stop()
        }
    }

    fun print(screens: List<Screen>) {
        screens.forEachIndexed { i, screen ->
            println("${i + 1}. activity ${screen.activity}")
            screen.fragments.forEach { println("   fragment $it") }
            screen.texts.forEach { println("   text \"$it\"") }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(name: String) = Class.forName(name) as Class<out Activity>

    fun describe(activity: Activity): Screen {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.map { it.javaClass.name } ?: emptyList()
        val texts = ArrayList<String>()
        collectTexts(activity.window.decorView, texts)
        return Screen(activity.javaClass.name, fragments, texts)
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
        }
    }
}

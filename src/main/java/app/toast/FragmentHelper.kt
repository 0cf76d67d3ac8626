package app.toast

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Puts fragments into an activity's containers and sets up its toolbar. "add" puts a fragment on
 * top of what the container holds; "replace", "show" and "load" swap it for the container's
 * content; a tag lets the fragment be found again by findFragmentByTag. A null fragment is not
 * added.
 */
object FragmentHelper {

    @JvmStatic
    @JvmOverloads
    fun addFragment(activity: FragmentActivity, container: Int, fragment: Fragment?, tag: String? = null) {
        if (fragment == null) return
        activity.supportFragmentManager.beginTransaction().add(container, fragment, tag).commit()
    }

    @JvmStatic
    fun addFragmentWithTag(activity: FragmentActivity, container: Int, fragment: Fragment?, tag: String?) {
        addFragment(activity, container, fragment, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun replaceFragment(activity: FragmentActivity, container: Int, fragment: Fragment, tag: String? = null) {
        activity.supportFragmentManager.beginTransaction().replace(container, fragment, tag).commit()
    }

    @JvmStatic
    @JvmOverloads
    fun showFragment(activity: FragmentActivity, container: Int, fragment: Fragment, tag: String? = null) {
        replaceFragment(activity, container, fragment, tag)
    }

    /**
     * Shows a fragment that was added and then hidden.
     */
    @JvmStatic
    fun showFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().show(fragment).commit()
    }

    @JvmStatic
    fun showFragmentWithTag(activity: FragmentActivity, container: Int, fragment: Fragment, tag: String?) {
        replaceFragment(activity, container, fragment, tag)
    }

    @JvmStatic
    fun showTaggedFragment(activity: FragmentActivity, container: Int, fragment: Fragment, tag: String?) {
        replaceFragment(activity, container, fragment, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun loadFragment(activity: FragmentActivity, container: Int, fragment: Fragment, tag: String? = null) {
        replaceFragment(activity, container, fragment, tag)
    }

    @JvmStatic
    fun removeFragment(activity: FragmentActivity, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    /**
     * An ActivityInfo.SCREEN_ORIENTATION_* value, e.g. 1 for portrait.
     */
    @JvmStatic
    fun setScreenOrientation(activity: Activity, orientation: Int) {
        activity.requestedOrientation = orientation
    }

    /**
     * Makes the first Toolbar in the activity's layout its action bar, with the title, the
     * subtitle (none when empty) and a back arrow that calls onBack. Without a Toolbar only the
     * titles of an existing action bar change.
     */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, title: String?, subtitle: String?, onBack: () -> Unit) {
        val toolbar = findToolbar(activity.window.decorView)
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener { onBack() }
        }
        val actionBar = activity.supportActionBar ?: return
        actionBar.title = title
        actionBar.subtitle = if (subtitle.isNullOrEmpty()) null else subtitle
        actionBar.setDisplayHomeAsUpEnabled(toolbar != null)
    }

    @JvmStatic
    fun setupActionBar(activity: AppCompatActivity, title: String?, subtitle: String?, onBack: () -> Unit) {
        setupToolbar(activity, title, subtitle, onBack)
    }

    @JvmStatic
    fun setToolbar(activity: AppCompatActivity, title: String?, subtitle: String?, onBack: () -> Unit) {
        setupToolbar(activity, title, subtitle, onBack)
    }

    private fun findToolbar(view: View): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbar(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}

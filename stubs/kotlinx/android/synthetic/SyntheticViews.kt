// Stand-in for the view lookup behind kotlin-android-extensions' synthetic properties (gone from
// Kotlin 2): a property of kotlinx.android.synthetic.main.<layout> finds its view by id on the
// Activity, Dialog, Fragment (its view) or View that shows the layout. As with the plugin, a view
// that is not there reads as null.
package kotlinx.android.synthetic

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment

@Suppress("UNCHECKED_CAST")
internal fun <T> Activity.syntheticView(id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
internal fun <T> Dialog.syntheticView(id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
internal fun <T> Fragment.syntheticView(id: Int): T = view?.findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
internal fun <T> View.syntheticView(id: Int): T = findViewById<View>(id) as T

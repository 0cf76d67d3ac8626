// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout activity_web_view: each view id of the layout and each one the code
// reads through it, typed as the code uses the view, looked up by its id on the Activity showing
// the layout.
@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.R
import kotlinx.android.synthetic.syntheticView

val Activity.toolbar_actionbar: Toolbar
    get() = syntheticView(R.id.toolbar_actionbar)

val Activity.webView: WebView
    get() = syntheticView(R.id.webView)

val Activity.loaderImage: ImageView
    get() = syntheticView(R.id.loaderImage)

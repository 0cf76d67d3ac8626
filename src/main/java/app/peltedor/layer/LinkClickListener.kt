/*
 * Opens the URL given at construction through the handler whenever the view is clicked.
 */
package app.peltedor.layer

import android.view.View

internal class LinkClickListener(
    private val url: String,
    private val handler: StoryActionHandler,
    floatArg: Float,
    intArg: Int,
    intArg2: Int,
    floatArg2: Float
) : View.OnClickListener {
    override fun onClick(view: View) {
        handler.openLink(url)
    }
}

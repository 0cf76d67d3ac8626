/*
 * Span type whose onLinkClicked runs when a long press lands on it.
 */
package zaldazo

import android.text.style.ClickableSpan
import android.view.View

abstract class ClickableLinkSpan : ClickableSpan() {
    abstract fun onLinkClicked(view: View)
}

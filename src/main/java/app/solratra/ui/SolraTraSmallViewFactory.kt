/*
 * Adds a small clickable SolraTraView to a given LinearLayout and reports the click. A click opens
 * the store, writes a label into the shared SolraTraDataHolder model, and sends that model to
 * PassAnalytics.trackPurchase.
 */
package app.solratra.ui

import android.content.Context
import android.widget.LinearLayout
import app.solratra.data.SolraTraDataHolder
import calnenex.SolraTraView
import app.passes2.PassAnalytics
import com.dornerio.tbapp.resource_module.R

class SolraTraSmallViewFactory {

    companion object {
        fun show(context: Context, linearLayout: LinearLayout) {
            // The view is built with the target layout, and its root view is added only after the
            // click listener is set.
            val solraTraSmallViewHandler = SolraTraView(context, linearLayout)
            solraTraSmallViewHandler.setClickListener { onSolraTraClick(solraTraSmallViewHandler, context) }
            val view = solraTraSmallViewHandler.rootView
            linearLayout.addView(view)
        }

        private fun onSolraTraClick(solraTraSmallViewHandler: SolraTraView, context: Context) {
            solraTraSmallViewHandler.openStore()

            // The label is written into the shared model before tracking, so the analytics call
            // sends this click text with the model.
            val clickText = context.getString(R.string.cod_available_at_amazon)
            SolraTraDataHolder.model.clickText = clickText
            PassAnalytics.trackPurchase(
                context, SolraTraDataHolder.model,
                false
            )
        }

    }

}

/*
 * Inflates a small row for the parent without attaching it, lets the caller set its click
 * listener, and offers openStore, which shows a long toast then opens a URL from remote config.
 */
package calnenex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.general.Common
import launcher.UrlLauncher

class SolraTraView(private val context: Context, parent: LinearLayout) {
    val rootView: View =
        LayoutInflater.from(parent.context).inflate(R.layout.cod_pass_small, parent, false)

    fun openStore() {
        Common.showLongToast(
            context,
            context.getString(com.dornerio.tbapp.resource_module.R.string.opening_amazon)
        )
        // Read at call time, so each call uses the current config value.
        val url = RemoteConfigValues.getInstance().solraTraUrl
        UrlLauncher.openUrl(context, url)
    }

    fun setClickListener(listener: View.OnClickListener) {
        rootView.setOnClickListener(listener)
    }
}

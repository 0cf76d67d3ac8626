/*
 * Shows a troubleshooting dialog with an instruction image and a help link, both taken from remote
 * config values when the fragment is created. onCreateView inflates the binding. onViewCreated
 * then loads the image, wires the help and close buttons, and logs an analytics event. The help
 * button opens helpUrl with ACTION_VIEW, and the close button dismisses the dialog.
 */
package chat.replay

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.toast.ImageLoader
import chat.databinding.LiveChatTroubleshootBinding
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.LiveChatTroubleShootDialogEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.LiveChatTroubleShootDialogAttrs
import com.dornerio.tbapp.resource_module.R

class LiveChatTroubleshootDialog : DialogFragment() {

    companion object LiveChatTroubleshootDialogFactory {
        fun newInstance(): LiveChatTroubleshootDialog {
            return LiveChatTroubleshootDialog()
        }
    }

    lateinit var binding: LiveChatTroubleshootBinding
    private var imageUrl: String? = null
    /**
     * Publicly readable but written only inside the class, from remote config in onCreate.
     */
    var helpUrl: String? = null
        private set

    private fun logDialogShown() {
        val event = LiveChatTroubleShootDialogEvent(
            attributes = LiveChatTroubleShootDialogAttrs(),
            event_name = "live_chat_troubleshoot_dialog"
        )
        Analytics.trackEvent(event, context)
    }

    private fun onOpenHelpClick(view: View) {
        // A null helpUrl makes the click a no-op; otherwise the URL goes to whichever activity
        // handles ACTION_VIEW.
        helpUrl?.let {
            val openHelpIntent = Intent(Intent.ACTION_VIEW)
            openHelpIntent.data = Uri.parse(it)
            startActivity(openHelpIntent)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Makes the dialog view's parent container transparent so only the inflated layout's own
     * background shows; requireView throws if no view exists yet.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleWithEditText)
        // Both values are read in onCreate, which runs before onViewCreated reads imageUrl and
        // before any help click reads helpUrl.
        imageUrl = RemoteConfigValues.getInstance().firebaseChatIssueTroubleshootingImage
        helpUrl = RemoteConfigValues.getInstance().firebaseChatIssueTroubleshootingLink
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LiveChatTroubleshootBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageUrl.let {
            // A null imageUrl reaches the loader as an empty string.
            ImageLoader.load(binding.imgInstructions, it ?: "")
        }
        binding.helpButton.setOnClickListener(::onOpenHelpClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
        // Logged from onViewCreated, so the event fires again each time the view is recreated.
        logDialogShown()
    }
}

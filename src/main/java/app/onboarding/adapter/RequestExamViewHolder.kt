/*
 * Shows a "request new exam" list row whose button opens the exam request sheet. `bind` only
 * attaches the click listener. A click posts a `NavigationEvent` on the default EventBus and then
 * finds an `AppCompatActivity` from the item's context to show the sheet on its support fragment
 * manager.
 */
package app.onboarding.adapter

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.onboarding.R
import de.greenrobot.event.EventBus
import examrequest.SheetLauncher
import onboardingmodel.NavigationEvent
import onboardingbinding.RequestNewExamItemBinding

class RequestExamViewHolder(
    context: Context,
    private val binding: RequestNewExamItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): RequestExamViewHolder {
            val view = DataBindingUtil.inflate<RequestNewExamItemBinding>(inflater, R.layout.request_new_exam_item, parent, false)

            return RequestExamViewHolder(context, view)
        }
    }

    fun bind() {
        binding.NTXRequestExam.setOnClickListener { showRequestSheet() }
    }

    private fun showRequestSheet() {
        // The event goes to every EventBus subscriber before the sheet is opened.
        EventBus.getDefault().post(NavigationEvent())

        // `Activity` is itself a `ContextThemeWrapper`, so the direct activity check has to come
        // first or activities would take the unwrapping branch.
        if (itemView.context is AppCompatActivity) {
            val activity = itemView.context as AppCompatActivity
            SheetLauncher.Launcher.show(activity.supportFragmentManager)
        } else if (itemView.context is ContextThemeWrapper) {
            // Only one wrapping level is removed, and the base context must be an
            // `AppCompatActivity`. If the context matches neither branch, only the event is posted
            // and no sheet appears.
            val contextThemeWrapper = itemView.context as ContextThemeWrapper
            val activity = contextThemeWrapper.baseContext as AppCompatActivity
            SheetLauncher.Launcher.show(activity.supportFragmentManager)
        }
    }
}

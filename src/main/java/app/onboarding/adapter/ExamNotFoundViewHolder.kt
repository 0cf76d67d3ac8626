/*
 * Shows a list row telling the user that no exam was found, with a button that opens the exam
 * request sheet. `create` inflates the row layout into a binding and wraps it. `bind` fills both
 * texts from string resources and attaches the click handler. A click first publishes a new
 * `NavigationEvent` to the shared view model's `filterEvents` and then shows the sheet through the
 * hosting activity's support fragment manager.
 */
package app.onboarding.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.OnboardingSharedViewModel
import com.dornerio.tbapp.resource_module.R
import examrequest.SheetLauncher
import onboardingbinding.ExamNotFoundBinding
import onboardingmodel.NavigationEvent

class ExamNotFoundViewHolder(
    context: Context,
    private val binding: ExamNotFoundBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * The row is inflated without attaching it to `parent`, because `RecyclerView` attaches
         * item views itself.
         */
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): ExamNotFoundViewHolder {
            val view = DataBindingUtil.inflate<ExamNotFoundBinding>(inflater, com.dornerio.tbapp.onboarding.R.layout.request_new_exam_search_subtitle_item, parent, false)

            return ExamNotFoundViewHolder(context, view)
        }
    }

    /**
     * Call this on every bind, because it replaces the click listener so that the listener uses
     * the view model passed this time.
     */
    fun bind(onboardingSharedViewModel: OnboardingSharedViewModel) {
        binding.NTXSubTitle.text = itemView.context.getString(R.string.could_not_find_exam)
        binding.NTXRequestExam.text = itemView.context.getString(R.string.request_exam)
        bindClickListener(onboardingSharedViewModel)
    }

    private fun bindClickListener(onboardingSharedViewModel: OnboardingSharedViewModel) {
        binding.NTXRequestExam.setOnClickListener {
            openRequestSheet(onboardingSharedViewModel)
        }
    }

    private fun openRequestSheet(onboardingSharedViewModel: OnboardingSharedViewModel) {
        onboardingSharedViewModel.filterEvents.value = NavigationEvent()
        // The item view's context must be an `AppCompatActivity` to reach
        // `supportFragmentManager`; any other context makes this cast throw `ClassCastException`.
        val activity = itemView.context as AppCompatActivity
        SheetLauncher.Launcher.show(activity.supportFragmentManager)
    }

}

/*
 * Binds one Lang row, highlighting it when it equals the stored preferred practice language, and
 * handles a tap that selects that language. On a tap, it changes the question language through the
 * shared view model when the name maps to a code. It then shows a toast, stores and posts the new
 * preference, and sets attemptedLiveData to true, which the bottom sheet observes to close. The
 * Factory companion inflates the row layout and exposes its id as the view type.
 */
package course.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.cytaNoInfo.Lang
import com.dornerio.tbapp.models.utils.LanguageMapCodeUtil
import com.dornerio.tbapp.prefs.MySharedPreferences
import cytano.CytaNoSharedViewModel
import bindings.CoursePracticeLanguageListBinding

class LanguageViewHolder(private val binding: CoursePracticeLanguageListBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Captured from the freshly inflated layout, so a recycled row that was highlighted gets its
     * original look back in the else branch.
     */
    private val defaultIndicatorVisibility = binding.selectedIndicator.visibility
    private val defaultTextColors = binding.languageText.textColors
    fun bind(
        responseData: Lang,
        viewModel: CytaNoSharedViewModel
    ) {
        binding.languageText.text = responseData.value
        if (MySharedPreferences.getPreferredPracticeLang() == responseData.value) {
            binding.selectedIndicator.visibility = View.VISIBLE
            binding.languageText.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    com.dornerio.tbapp.resource_module.R.color.dodger_blue_fade_10
                )
            )
        } else {
            binding.selectedIndicator.visibility = defaultIndicatorVisibility
            binding.languageText.setTextColor(defaultTextColors)
        }
        binding.languageContainer.setOnClickListener {
            // The question language changes only for names that map to a code, but the preference
            // below is saved for any name.
            if (LanguageMapCodeUtil.getLangCodeFromLanguage(responseData.value) != null) {
                LanguageMapCodeUtil.getLangCodeFromLanguage(
                    responseData.value
                )?.let {
                    viewModel.updateQuestionLanguage(it)
                }
            }
            Common.showLongToast(
                itemView.context,
                "Language Changed to ${responseData.value}"
            )
            MySharedPreferences.setPreferredPracticeLang(responseData.value)
            viewModel.postQuizPreferredLanguage(responseData.value)
            // Tells the observing bottom sheet to dismiss.
            viewModel.attemptedLiveData.value = true
        }
    }

    companion object Factory {
        private val layoutId: Int = R.layout.course_practice_language_list

        fun create(inflater: LayoutInflater, parent: ViewGroup): LanguageViewHolder {
            val binding: CoursePracticeLanguageListBinding =
                DataBindingUtil.inflate(inflater, getLayoutId(), parent, false)
            return LanguageViewHolder(binding)
        }

        fun getLayoutId(): Int {
            return layoutId
        }
    }
}

/*
 * Binds one revamped drawer row: the number through PracticeQuestionRenderer, the HTML question
 * text, and a bookmark icon loaded with Glide from the question's isBookmarked flag. Tapping the
 * icon saves or removes the question through NorraRioSharedViewModel, flips the flags on both the
 * question and its questionModel, and swaps the icon. Tapping the text sets
 * CytaNoDrawerViewModel.selectedQuestion, which the drawer fragment forwards to the shared
 * practice view model's questionEvent. Instances are built through the companion create factory.
 */
package app.cytano.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.models.utils.LanguageMapCodeUtil
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.volley.VolleyClient
import bindings.PracticeRevampDrawerQuestionItemBinding
import renderer.PracticeQuestionRenderer
import norrario.NorraRioSharedViewModel

class PracticeQuestionViewHolder constructor(
    private val context:Context,
    val binding: PracticeRevampDrawerQuestionItemBinding
   ): RecyclerView.ViewHolder(binding.root){
       init {
           VolleyClient(MySharedPreferences.getUserId())
       }

        companion object {
            @LayoutRes
            val layoutRes = R.layout.practice_revamp_drawer_question_item

            /**
             * Inflates the item layout with data binding and leaves it unattached to the parent,
             * since RecyclerView attaches rows itself. It then wraps the binding in a holder.
             */
            fun create(
                context:Context,
                layoutInflater: LayoutInflater,
                parent: ViewGroup
            ): PracticeQuestionViewHolder {
                val binding: PracticeRevampDrawerQuestionItemBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    layoutRes,
                    parent,
                    false
                )
                return PracticeQuestionViewHolder(context,binding)
            }
        }



    private fun bindQuestionText(
        binding: PracticeRevampDrawerQuestionItemBinding,
        question: CytaNoQuestion,
        util: CytaNoQuestionUtil,
        language: String
    ) {
        val htmlText = util.getHTMLValue(question, language)
        val text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.questionTv.text = text
    }

    private fun bindQuestionNumber(
        binding: PracticeRevampDrawerQuestionItemBinding,
        question: CytaNoQuestion,
        util: CytaNoQuestionUtil,
        language: String
    ) {
        val ql = question
        // Uses the default language code rather than the row's language argument, so the number
        // rendering ignores setLanguage.
        val lm = LanguageMapCodeUtil.defaultlanguage
        PracticeQuestionRenderer.render(context,binding.questionNumberTv,ql,lm,util)
    }


    /**
     * Chooses the icon from question.isBookmarked, the flag that toggleBookmark updates, so a
     * rebound row shows the latest toggle state.
     */
    private fun updateBookmarkIcon(
        question: CytaNoQuestion
    ) {
        if (question.isBookmarked) {
            Glide.with(itemView.context)
                .load(com.dornerio.tbapp.resource_module.R.drawable.ic_bookmark_vault_blue)
                .into(binding.bookmarkIv)
            question.isBookmarked = true
        } else {
            Glide.with(itemView.context)
                .load(com.dornerio.tbapp.resource_module.R.drawable.ic_bookmark)
                .into(binding.bookmarkIv)
            question.isBookmarked = false
        }
    }

    private fun toggleBookmark(
        binding: PracticeRevampDrawerQuestionItemBinding,
        question: CytaNoQuestion,
        responses: CytaNoResponses,
        norraRioSharedViewModel: NorraRioSharedViewModel
    ) {
        val questionModel = question.questionModel
        // Any stored preference other than "english" maps to "hn".
        val languageCode = if (MySharedPreferences.getPrefLanguage().equals("english")) "en" else "hn"
        var subject: String? = null
        var subjectId: String? = null

            // Title and id of the current practice, passed to saveQuestion alongside the question
            // id.
            subject = responses.practiceInfoResponse?.data?.practice?.title
            subjectId = responses.practiceInfoResponse.data.practice.id

        questionModel.preferredLanguage = languageCode

        // The branch is chosen by questionModel.isBookmarked, while the icon reads
        // question.isBookmarked. Each branch sets both flags to the same value, so they stay in
        // step.
        if (!questionModel.isBookmarked) {
            val questionId = questionModel._id
            // Saving passes the locale manager's language code and the "Practice" label, not the
            // languageCode computed above. That code is only written onto questionModel.
            norraRioSharedViewModel.saveQuestion(
                questionId,
                true,
                BaseUiModule.localeManager.getLanguageCode(),
                "Practice",
                subject,
                subjectId
            )
            // The flags and icon change right after the call, without waiting for a result from
            // the view model.
            app.utils.ToastUtils.show(itemView.context, "Question Saved")
            questionModel.isBookmarked = true
            question.isBookmarked = true
            Glide.with(itemView.context)
                .load(com.dornerio.tbapp.resource_module.R.drawable.ic_bookmark_vault_blue)
                .into(binding.bookmarkIv)
        } else {
            val questionId = questionModel._id
            norraRioSharedViewModel.removeQuestion(questionId)
            app.utils.ToastUtils.show(itemView.context, "Question Removed")
            question.isBookmarked = false
            questionModel.isBookmarked = false
            Glide.with(itemView.context)
                .load(com.dornerio.tbapp.resource_module.R.drawable.ic_bookmark)
                .into(binding.bookmarkIv)
        }
    }

    fun bind(
        viewModel: CytaNoDrawerViewModel,
        question: CytaNoQuestion,
        util: CytaNoQuestionUtil,
        language: String,
        cytaNoResponses: CytaNoResponses,
        norraRioSharedViewModel: NorraRioSharedViewModel
    ) {
        bindQuestionNumber(binding, question, util, language)
        bindQuestionText(binding, question, util, language)
        updateBookmarkIcon(question)

        // Listeners are set again on every bind and replace the previous ones, so a recycled
        // holder always acts on the question it currently shows.
        binding.bookmarkIv.setOnClickListener {
            toggleBookmark(binding, question, cytaNoResponses, norraRioSharedViewModel)
        }
        binding.questionTv.setOnClickListener {
            viewModel.selectedQuestion.value = question
        }
    }

}

/*
 * Binds one saved question into a list row: header title, initial letter, HTML-rendered body text,
 * and two click handlers. bind delegates to bindContent, which resets header state, fills the
 * views and then wires the open and add listeners. Opening a question either hands a
 * QuestionDetailFragment to the shared view model (inline) or adds it over the activity's
 * container with a back-stack entry. The add button marks itself selected and posts a
 * SimilarDoubtActionPerformedEvent on the default EventBus. Instances come from factory.from,
 * which inflates the item layout.
 */
package app.doubts.similar

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.doubts.SimilarDoubtActionPerformedEvent
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import databinding.SimilarQuestionItemBinding
import de.greenrobot.event.EventBus
import questiondetail.QuestionDetailFragment

class SimilarQuestionViewHolder(
    private val binding: SimilarQuestionItemBinding,
    fragmentManager: FragmentManager,
    private val similarDoubtSharedViewModel: SimilarDoubtSharedViewModel,
    private val isInline: Boolean
) :
    RecyclerView.ViewHolder(binding.root) {

    private fun bindContent(data: SavedQuestionListData?, doubtsRepo: DoubtsRepo) {
        // Reset on every bind because RecyclerView reuses rows, so a row may still show an earlier
        // item's hidden view or selected button.
        binding.questionHeader.hiddenView.visibility = View.GONE
        binding.questionHeader.addToMyDoubtsButton.isSelected = false
        binding.questionHeader.titleText.text = data?.title
        // Body text comes from data.data.value passed through DateUtils3.strip; a null anywhere in
        // that chain gives an empty string, which renders as empty text.
        val date = data?.data?.value?.let { DateUtils3.strip(it) } ?: ""
        binding.questionText.text = date.toHtml()
        (data?.title ?: "").let { s ->
            if (s.isNotEmpty()) {
                // The avatar shows the title's first character, e.g. "Algebra" gives "A".
                binding.questionHeader.initialText.text = s[0].toString()
            } else {
                // A null or empty title falls back to "Q".
                binding.questionHeader.initialText.text = "Q"
            }
        }

        // Click listeners are attached only when data is non-null.
        data?.let {
            bindOpenClick(it)
            bindAddClick(it)
        }
    }



    private fun bindOpenClick(data: SavedQuestionListData) {
        binding.questionContainer.setOnClickListener {
            // Inline mode hands the fragment to the shared view model; otherwise it is pushed onto the activity.
            if (isInline) {
                // The inline and non-inline branches pass different values for the second
                // newInstance argument.
                val fragment = QuestionDetailFragment.newInstance(data, false)

                // The doubt reference is updated only when the question has an id; the fragment is
                // set either way.
                data.id?.let {
                    similarDoubtSharedViewModel.updateDoubtRef("question",it)
                }
                similarDoubtSharedViewModel.setCurrentFragment(fragment,"QuestionFragment")
            }else{
                // The cast throws if the item view's context is not an AppCompatActivity; the
                // fragment is added to R.id.container with slide animations and a back-stack
                // entry, so Back removes it.
                val fragment = QuestionDetailFragment.newInstance(data, true)
                (itemView.context as AppCompatActivity).supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        com.dornerio.tbapp.resource_module.R.anim.slide_in_right,
                        com.dornerio.tbapp.resource_module.R.anim.slide_out_left
                    )
                    .add(R.id.container, fragment).addToBackStack("QuickSolvedQuestionFragment").commit()
            }

        }
    }

    private fun bindAddClick(data: SavedQuestionListData) {
        binding.questionHeader.addToMyDoubtsButton.setOnClickListener {
            // The selected state is set locally before the event is posted and stays until the
            // next bind resets it.
            binding.questionHeader.addToMyDoubtsButton.isSelected = true
            postActionEvent("add_to_my_doubts")
        }
    }

    private fun String.toHtml(): Spanned {
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N); older
        // devices use the single-argument overload.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(this)
        }

    }

    private fun postActionEvent(type: String) {
        // The event carries the action type between two fixed true flags; any subscriber on the
        // default bus receives it.
        EventBus.getDefault().post(
            SimilarDoubtActionPerformedEvent(
                true,
                type, true
            )
        )
    }

    fun bind(data: SavedQuestionListData?, doubtsRepo: DoubtsRepo) {
        bindContent(data, doubtsRepo)
    }

    companion object factory {

        fun from(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager,
            similarDoubtSharedViewModel: SimilarDoubtSharedViewModel,
            isInline: Boolean
        ): SimilarQuestionViewHolder {
            // attachToParent is false because RecyclerView attaches the row itself.
            val binding: SimilarQuestionItemBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.similar_question_item,
                viewGroup,
                false
            )
            return SimilarQuestionViewHolder(
                binding,
                fragmentManager,
                similarDoubtSharedViewModel,
                isInline
            )
        }

    }
}

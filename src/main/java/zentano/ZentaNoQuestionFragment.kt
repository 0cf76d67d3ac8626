package zentano

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dornerio.tbapp.base_question.QuestionWebRenderer
import com.dornerio.tbapp.base_question.ReattemptQuestionPage
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoQuestionItem

/**
 * One question of a reattempt in a web view, rendered in reattempt mode; the page's script talks
 * to the reattempt screen through [ReattemptQuestionPage].
 */
class ZentaNoQuestionFragment : Fragment() {
    private var position = 0
    private var page: ReattemptQuestionPage? = null
    private var item: ZentaNoQuestionItem? = null

    companion object Factory {
        // The values go into fields, as QuestionDescriptionFragment does, so they live on the
        // instance built here.
        fun newInstance(position: Int, page: ReattemptQuestionPage, item: ZentaNoQuestionItem): ZentaNoQuestionFragment {
            return ZentaNoQuestionFragment().apply {
                this.position = position
                this.page = page
                this.item = item
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = page ?: return
        val item = item ?: return
        QuestionWebRenderer.renderTestQuestion(
            page,
            view as WebView,
            position,
            item.question,
            item.response,
            item.timeState,
            item.attemptStatus,
            item.showCalculator,
            item.accuracy,
            // Neither the wider slide nor the new timer flow is switched on anywhere in the app.
            false,
            resources.displayMetrics.widthPixels,
            false
        )
    }
}

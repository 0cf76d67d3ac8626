/*
 * Shows one question's text in a WebView and opens a zoom dialog when the reader briefly taps a
 * question whose text mentions a PNG image. bind normalises the text, wraps it in a full HTML
 * document and loads it, then installs a fresh TouchListener tied to this item. The listener times
 * each press-release pair. For a short tap it shows ZoomTestContentDialogFragment through the
 * hosting activity's fragment manager.
 */
package asm.viewholders

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.AsmSingleCompQuestionBinding
import app.utils.UiHelper
import com.dornerio.tbapp.models.tests.asm.customClasses.CompTestQuestion
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.asm.activity.ASMTestQuestionActivity
import zoomcontent.ZoomTestContentDialogFragment
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AsmSingleCompQuestionViewHolder(
    private val binding: AsmSingleCompQuestionBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: CompTestQuestion
    ) {
        var question = item.question
        // Text with no "<" is treated as escaped HTML and decoded, so "&lt;b&gt;x&lt;/b&gt;"
        // becomes "<b>x</b>"; text that already contains markup is used unchanged.
        question = if (!question.contains("<")) {
            UiHelper.fromHtml(question).toString()
        } else {
            question
        }
        binding.questionWebView.loadDataWithBaseURL(
            "",
            UiHelper.buildHtmlDocument(
                itemView.context,
                question
            ),
            "text/html",
            "UTF-8",
            ""
        )
        // forceDark exists only from API 29 (Q), hence the version check; it is switched on only
        // when the stored theme preference equals 1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
            MySharedPreferences.getTheme() == 1) {
            binding.questionWebView.settings.forceDark = WebSettings.FORCE_DARK_ON
        }
        // A new listener is made on each bind so its tap timer and question always belong to the
        // item now shown.
        binding.questionWebView.setOnTouchListener(TouchListener(item, this))
    }

    class TouchListener(private val question: CompTestQuestion, val holder: AsmSingleCompQuestionViewHolder) :
        View.OnTouchListener {
        /**
         * Time of the last ACTION_DOWN in milliseconds; 0 until the first press.
         */
        private var lastTapTime: Long = 0
        private val maxTapDurationMs = 200
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> lastTapTime =
                    Calendar.getInstance().timeInMillis
                MotionEvent.ACTION_UP -> {
                    // A press at 1000 ms released at 1150 ms gives 150, under the 200 ms limit, so
                    // it counts as a tap; a 300 ms press does not.
                    val currentTap = Calendar.getInstance().timeInMillis
                    // a short tap on an image opens it zoomed
                    if (currentTap - lastTapTime < maxTapDurationMs &&
                        (question.question.contains(".png") || question.question.contains(".PNG"))
                    ) {
                        CoroutineScope(Dispatchers.Main).launch {
                            // The whole question string, with every "https:" removed, is handed to
                            // the dialog.
                            val url = question.question.replace("https:", "")
                            // The item view's context has to be an ASMTestQuestionActivity for
                            // this cast to succeed.
                            ZoomTestContentDialogFragment
                                .newInstance(
                                    url,
                                    true
                                )
                                .show(
                                    (holder.itemView.context as ASMTestQuestionActivity).supportFragmentManager,
                                    "ZoomTestContentDialogFragment"
                                )
                        }
                    }
                }
            }
            // Returning false leaves the event to the WebView, so its scrolling and own touch
            // handling keep working.
            return false
        }
    }

    companion object Factory {
        val layoutRes: Int
            @LayoutRes
            get() = R.layout.asm_test_single_page_comp_question

        /**
         * attachToRoot is false because the RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): AsmSingleCompQuestionViewHolder {
            val binding = DataBindingUtil.inflate<AsmSingleCompQuestionBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false
            )
            return AsmSingleCompQuestionViewHolder(binding)
        }
    }
}

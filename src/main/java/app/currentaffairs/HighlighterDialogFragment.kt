/*
 * Shows a dialog built in code from its argument bundle: the card's text with the first occurrence
 * of clickedWord highlighted, sized to textViewWidth, and below it a line that starts as the word
 * itself and is replaced by the dictionary answer. onCreateView builds the views and starts the
 * lookup, and onStart makes the window transparent and moves it to the left and top offsets from
 * the arguments. A tap on the layout dismisses the dialog. newInstance attaches the bundle that
 * both requireArguments calls read.
 */
package app.currentaffairs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dornerio.tbapp.ca_module.model.DictionaryData
import com.dornerio.tbapp.network.ErrorResponse
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.network.SuccessResponse

/**
 * Opened by a long press on a word of a news card: the card's text with the word highlighted,
 * drawn where the card's text view stands, and below it the word's translation and meanings
 * from the dictionary.
 */
class HighlighterDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val clickedWord = args.getString("clickedWord") ?: ""
        // Prefers the styled text so its spans are kept, then the plain string, then empty text.
        val spanned = args.getCharSequence("spannedText") ?: args.getString("normalText") ?: ""
        val context = requireContext()

        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val textView = TextView(context).apply {
            text = highlight(spanned, clickedWord)
            // Bundle.getInt yields 0 when textViewWidth is missing.
            layoutParams = LinearLayout.LayoutParams(args.getInt("textViewWidth"), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val meaningView = TextView(context).apply { text = clickedWord }
        layout.addView(textView)
        layout.addView(meaningView)
        // A tap anywhere on the layout closes the dialog.
        layout.setOnClickListener { dismiss() }

        lookUp(clickedWord, meaningView)
        return layout
    }

    override fun onStart() {
        super.onStart()
        val args = requireArguments()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // With TOP and START gravity, x and y count from the screen's top-left corner instead
            // of its centre.
            window.setGravity(Gravity.TOP or Gravity.START)
            val params = window.attributes
            params.x = args.getInt("left")
            params.y = args.getInt("top")
            window.attributes = params
        }
    }

    private fun highlight(text: CharSequence, word: String): CharSequence {
        val spannable = SpannableString(text)
        // indexOf is case-sensitive and finds only the first match: in "A cat and a cat" the word
        // "cat" highlights indices 2 to 5 (end exclusive), leaving the second one plain.
        val start = text.toString().indexOf(word)
        // An empty word would match at 0 and span nothing, so it is skipped.
        if (start >= 0 && word.isNotEmpty()) {
            spannable.setSpan(BackgroundColorSpan(Color.YELLOW), start, start + word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun lookUp(word: String, meaningView: TextView) {
        // With no word, no request is made and the line stays empty.
        if (word.isEmpty()) return
        // Derives a Retrofit from the shared instance with a LiveData call adapter, so translate
        // returns LiveData that this fragment observes as lifecycle owner.
        val service = NetworkModule.instance.getRetrofit().newBuilder()
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(DictionaryService::class.java)
        // Passes the language codes en and hi.
        service.translate(word, "en", "hi").observe(this) { response ->
            when (response) {
                is SuccessResponse<DictionaryData> -> meaningView.text = describe(word, response.body())
                is ErrorResponse<DictionaryData> -> meaningView.text = word
                else -> {}
            }
        }
    }

    private fun describe(word: String, data: DictionaryData): String {
        // The first line joins the word and its translation: word "cat", data.word null and
        // translation "X" give "cat : X", and with no translation just "cat". Each meaning then
        // follows on its own line.
        val lines = mutableListOf(listOfNotNull(data.word ?: word, data.translation).joinToString(" : "))
        data.meanings?.let { lines.addAll(it) }
        return lines.joinToString("\n")
    }

    companion object {
        const val TAG = "HighlighterDialogFragment"

        fun newInstance(bundle: Bundle): HighlighterDialogFragment =
            HighlighterDialogFragment().apply { arguments = bundle }
    }
}

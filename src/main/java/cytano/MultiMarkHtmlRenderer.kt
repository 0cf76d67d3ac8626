/*
 * buildHtml assembles the whole page as one string. It holds a stylesheet built from the three
 * colour fields, an optional MathJax script, the question (after its comprehension when asked) and
 * one list item per option. While unanswered, the page also gets a toggle script and a Submit
 * button. attachWebView only refreshes the colour fields, so it must run before buildHtml for the
 * page to use theme colours; until then the fixed defaults apply.
 */
package cytano

import android.content.Context
import android.webkit.WebView
import com.dornerio.tbapp.base_question.BaseQuestionPages
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.resource_module.R
import app.galteno.QuestionPages
import app.utils.ThemeUtils

/**
 * Builds the page of a multiple-answer question, where more than one option may be right.
 * Unanswered, the options toggle on tap and Submit hands the marked option ids, comma-separated,
 * to Android1.onAnswered. Answered, each option shows whether it was right and marked, wrong and
 * marked, or right and missed, and the solution follows. The colours are the attached WebView's
 * theme colours.
 */
class MultiMarkHtmlRenderer {

    private var background = "#FFFFFF"
    private var textColor = "#000000"
    private var divider = "#D6DDE3"

    fun attachWebView(webView: WebView) {
        val context: Context = webView.context
        background = ThemeUtils.getColorHex(context, R.attr.color_appPrimaryBackground)
        textColor = ThemeUtils.getColorHex(context, R.attr.color_textPrimary)
        divider = ThemeUtils.getColorHex(context, R.attr.color_divider)
    }

    fun buildHtml(
        cytaNoQuestion: CytaNoQuestion,
        markedOptions: Array<String>,
        optionsList: Array<Array<String?>>?,
        solution: String?,
        answered: Boolean,
        question: String?,
        isMathJax: Boolean,
        languageCode: String,
        hasComprehension: Boolean,
        context: QuestionPages
    ): String {
        // "hn" prefers the hn content and falls back to en; any other code does the reverse. With
        // both absent there are no correct options and no comprehension text.
        val content = if (languageCode == "hn") cytaNoQuestion.hn ?: cytaNoQuestion.en else cytaNoQuestion.en ?: cytaNoQuestion.hn
        val correctOptions = content?.mco ?: arrayOf()
        // pageNumber counts from 1 and the script index from 0. Page 3 gives 2, while 0 or a
        // negative page gives 0.
        val index = if (cytaNoQuestion.pageNumber < 1) 0 else cytaNoQuestion.pageNumber - 1
        // On an attempt page the solution stays hidden until the question is answered.
        val showSolution = answered || context !is BaseQuestionPages.AttemptPages

        val html = StringBuilder("<html><head>")
        html.append(stylesheet())
        // The script is added only while unanswered, the only case in which options carry onclick
        // handlers.
        if (!answered) html.append(markScript(index))
        if (isMathJax) html.append("<script type=\"text/javascript\" src=\"MathJax/MathJax.js?config=TeX-AMS_HTML\"></script>")
        html.append("</head><body style=\"min-height: 100%; word-break: break-word;\"><div class=\"question\">")
        if (hasComprehension) html.append(content?.comp.orEmpty()).append("<br>")
        html.append(question.orEmpty()).append("</div><ul class=\"option\">")
        // Each option is [id, label html]; a missing entry becomes an empty string.
        optionsList?.forEach { option ->
            val id = option.getOrNull(0).orEmpty()
            val marked = id in markedOptions
            val correct = id in correctOptions
            // With correct ids {b, c} and marked {a, b}: a becomes wrongOption, b correctOption
            // and c missedOption, and an unmarked wrong option d gets no class.
            val state = when {
                !answered -> ""
                marked && correct -> "correctOption"
                marked -> "wrongOption"
                correct -> "missedOption"
                else -> ""
            }
            html.append("<li id=\"opt_").append(id).append("\" class=\"").append(state).append("\"")
            if (!answered) html.append(" onclick=\"toggleOption(this, '").append(id).append("')\"")
            html.append(">").append(option.getOrNull(1).orEmpty()).append("</li>")
        }
        html.append("</ul>")
        if (!answered) html.append("<button class=\"submit\" onclick=\"submitOptions()\">Submit</button>")
        if (showSolution && !solution.isNullOrEmpty()) {
            html.append("<div id=\"solution\"><b>Solution</b><br>").append(solution).append("</div>")
        }
        html.append("</body></html>")
        return html.toString()
    }

    private fun stylesheet(): String = "<style>body{background:" + background + ";color:" + textColor + ";}" +
        ".option{list-style:none;padding:0;}.option li{border:1px solid " + divider + ";border-radius:8px;margin:8px 0;padding:10px;}" +
        ".option li.marked{border-color:#1A73E8;}.correctOption{background:#D4F3DE;}" +
        ".wrongOption{background:#FDE1E4;}.missedOption{border-color:#20B24E !important;}" +
        ".submit{width:100%;padding:10px;border-radius:8px;}</style>"

    /**
     * The script keeps the marked ids in tap order, and a tap on a marked option removes it.
     * Submit does nothing until at least one option is marked. It then calls Android1.onAnswered
     * with the page index and the ids joined as "a,b".
     */
    private fun markScript(index: Int): String = "<script type=\"text/javascript\">var marked = [];" +
        "function toggleOption(obj, id){var i = marked.indexOf(id);" +
        "if (i < 0) {marked.push(id); obj.className = \"marked\";} else {marked.splice(i, 1); obj.className = \"\";}}" +
        "function submitOptions(){if (marked.length > 0) {Android1.onAnswered(" + index + ", marked.join(\",\"));}}" +
        "</script>"
}

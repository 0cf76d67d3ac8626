/*
 * Builds a complete HTML page for one question and loads it into a WebView, wiring the page's
 * JavaScript to the host object registered as "Android1". loadQuestion is the only non-private
 * method. It reads theme colors into the fields, then pulls question text, comprehension, options,
 * solution and answer through CytaNoQuestionUtil. Multi-mark questions go to
 * MultiMarkHtmlRenderer; every other question gets a head (stylesheet plus scripts) and a body
 * assembled from the private builders. The color fields are shared state set at the start of each
 * loadQuestion call and read by the style and markup builders, so those builders depend on that
 * call having run first.
 */
package cytano

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.dornerio.tbapp.base_question.BaseQuestionPages
import com.dornerio.tbapp.base_question.ObservableWebView
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import app.galteno.QuestionPages
import app.utils.ImageUtils
import app.utils.ThemeUtils

/**
 * [QuestionHtmlRenderer] loads the question into the WebView based on the question parameters
 *
 */
class QuestionHtmlRenderer {

    /**
     * Hex color strings taken from the current theme by loadThemeColors. They stay null until it
     * runs, and Kotlin string concatenation would then write the text "null" into the CSS and
     * markup.
     */
    private var secondaryBackground: String? = null
    private var primaryBackground: String? = null
    private var textTertiary: String? = null
    private var textSecondary: String? = null
    private var textPrimary: String? = null
    private var divider: String? = null
    /**
     * Assembles the page, enables JavaScript, registers context as "Android1" and loads the
     * result. index is baked into every host callback and is the fallback page number.
     * feedbackState selects which like or dislike icon starts active. context is also checked for
     * AttemptPages, which changes the state shown and whether the solution is blurred.
     */
    fun loadQuestion(
        context: QuestionPages,
        cytaNoQuestion: CytaNoQuestion,
        webView: ObservableWebView,
        index: Int,
        languageCode: String,
        showTimer: Boolean,
        allowBookmark: Boolean,
        indexCircleReference: Boolean,
        feedbackState: Int
    ) {
        // These locals are declared up front and filled in step by step below. isMathJax and base
        // are reassigned several times before the final load.
        var question: String?
        var solution: String?
        var isMathJax: Boolean
        val util = CytaNoQuestionUtil()
        var answer: String
        var userAnswer: String?
        var base: String? = null
        var html: String
        // Starts empty and is filled only for numerical questions. Every later read of [0] and [1]
        // sits inside an isNumerical branch.
        var correctAnswerBounds = arrayOf<String>()
        var answered = false
        var hasComprehension: Boolean
        var hasImage: Boolean
        // Each inner array is one option: [0] is the option number used in element ids and answer
        // matching, and [1] is its HTML content.
        val optionsList: Array<Array<String?>>?
        webView.setOnLongClickListener(View.OnLongClickListener {
            // DO NOTHING
            return@OnLongClickListener true
        })

        // Must run before stylesheet(), buildQuestionHeader(), numericalInput() and the other
        // builders, because they concatenate the color fields directly into CSS.
        loadThemeColors(webView.context)

        // initialize variables
        question = util.getHTMLValue(cytaNoQuestion, languageCode)
        // The question text is passed through the util's image-source correction before any
        // checks, so the image and math tests below see the final markup.
        question = util.correctImagesSrc(question)

        // hasImage is true if either the question or the comprehension holds an image tag. It
        // later wraps the question in a div whose click calls imageClicked(-1).
        hasImage = ImageUtils.containsImageTag(question)
        // isMathJax accumulates. It is set here from the question and turned on by the solution
        // below. In the non-multi-mark path the option loop then reassigns it before the body is
        // built.
        isMathJax = containsMathTex(question)
        // A question counts as a comprehension question when the comprehension text for this
        // language is non-empty. The text is fetched again wherever it is needed.
        hasComprehension =
            !TextUtils.isEmpty(util.getComprehension(cytaNoQuestion, languageCode))
        if (hasComprehension && ImageUtils.containsImageTag(
                util.getComprehension(cytaNoQuestion, languageCode)
            )
        ) {
            hasImage = true
        }

        // Options are stored as one column value and parsed into the [number, content] pairs that
        // optionsList() renders. The result may be null, which the renderers handle by emitting no
        // options.
        optionsList = util.stringToArray(util.getOptionsColumn(cytaNoQuestion, languageCode))
        solution = util.getSolution(cytaNoQuestion, languageCode)
        // The solution's image sources are corrected through Questions rather than through the
        // util instance used for the question text.
        solution = Questions.correctImagesSrc(solution)
        if (containsMathTex(solution)) {
            isMathJax = true
        }

        answer = util.getAnswer(cytaNoQuestion)
        answered = util.isAnswered(cytaNoQuestion)
        userAnswer = util.getUserAnswer(cytaNoQuestion)
        // For numerical questions the stored answer is turned into a two-element bounds array.
        // numericalScript and numericalInput treat [0] as the inclusive lower bound and [1] as the
        // inclusive upper bound.
        correctAnswerBounds =  if (util.isNumerical(cytaNoQuestion)) Questions.getNumericalBounds(answer) else correctAnswerBounds

        // Multi-mark questions take a completely separate rendering path. Only the base URL, the
        // JavaScript settings and the interface registration below are shared with the other
        // types.
        val isMultiMark =
            cytaNoQuestion.getType() == CytaNoQuestionUtil().getQuestionTypeMAMCQ()

        if (isMultiMark) {
            val options = util.getMultiMarkedOptions(cytaNoQuestion)

            // For multi-mark pages the asset base is set only when MathJax content was detected in
            // the question or solution.
            base = if (isMathJax) {
                ASSET_PATH
            } else {
                null
            }

            // attachWebView is called before buildHtml, so the multi-mark renderer is bound to
            // this WebView before it produces the page.
            val multiMarkRenderer = MultiMarkHtmlRenderer()
            multiMarkRenderer.attachWebView(webView)

            html = multiMarkRenderer.buildHtml(
                    cytaNoQuestion, options, optionsList, solution, answered, question, isMathJax, languageCode, hasComprehension, context
            )
        } else {
            // The head always starts with the stylesheet, which reads the theme fields loaded
            // above.
            var initialScripts = "<head>" + stylesheet()
            // The solution block starts hidden with this inline style. The answer scripts reveal
            // it by setting display to block. Answered questions get an empty style, so the
            // solution shows immediately.
            var solutionMargin = "style=\"display:none;\""
            // Unanswered numerical questions get the range-checking and submit/edit scripts.
            // Unanswered choice questions get checkclick and the overlay removal instead. Answered
            // questions get no answer-handling script at all.
            if (!answered) {
                // Every branch sets base to the asset path, but it is reset to null further down
                // when no MathJax content turns out to be present.
                if (util.isNumerical(cytaNoQuestion)) {
                    base = ASSET_PATH
                    initialScripts += numericalScript(
                            correctAnswerBounds[0], correctAnswerBounds[1], index
                    ) + submitScript(index)

                } else {
                    base = ASSET_PATH
                    initialScripts += singleChoiceScript(answer, index)

                }


            } else {
                // ANSWERED
                solutionMargin = ""
                base = ASSET_PATH

            }

            // The dropdown script is added in every state, because the header it controls is
            // always emitted.
            initialScripts = initialScripts + dropDownScript(index)

            // The timer script is added only while unanswered. It also declares the interval
            // variable that checkclick clears, and checkclick is emitted only in the same
            // unanswered state.
            if (!answered) {

                initialScripts = initialScripts + timerScript(
                        util.getTimeSpent(
                                cytaNoQuestion
                        )
                )
            }

            // The like/dislike functions need the question id; the image-click handler is used by
            // the question wrapper and by option expand icons.
            initialScripts = initialScripts + solutionScript(cytaNoQuestion.getId()) + imageClickScript()
            // The head is closed here. tableScrollScript may still be appended to initialScripts
            // after the body is built, which places that script after this closing tag.
            initialScripts = initialScripts + "</head>"


            // Each pass sets isMathJax to true if it was already true or if this option contains
            // "math-tex", so once true it stays true. Example: options without, with, and without
            // math give false, true, true. When the list is null the earlier value is kept.
            if (optionsList != null) {
                for (optionArray in optionsList) {
                    if (isMathJax == true || containsMathTex(optionArray[1])) {
                        isMathJax = true
                    } else {
                        isMathJax = false
                    }
                }
            }

            // PRINT BODY
            var body = "<body style=\"min-height: 100%; word-break: break-word; background:" + primaryBackground + "\">" + "<div class=\"question\">"

            // The MathJax config and loader go at the start of the body. Without MathJax the base
            // URL is cleared, so loadDataWithBaseURL gets null as its base.
            if (isMathJax == true) {
                body += mathJaxConfig();
            } else {
                base = null
            }

            var state = util.getQuestionState(cytaNoQuestion, languageCode)

            // On attempt pages an UNSEEN state is shown as SKIPPED. The header circle then falls
            // into the filled gray style instead of the outlined one.
            val isAttemptPages = context is BaseQuestionPages.AttemptPages
            if (isAttemptPages) {
                val isInitialState = state == CytaNoQuestionState.UNSEEN
                if (isInitialState) {
                    state = CytaNoQuestionState.SKIPPED
                }
            }

            // A page number below 1 falls back to the position. For example, pageNumber 0 at index
            // 4 shows 5.
            body += buildQuestionHeader(
                    if (cytaNoQuestion.pageNumber < 1) index + 1 else cytaNoQuestion.pageNumber,
                    state,
                    util.getTimeSpent(cytaNoQuestion),
                    showTimer,
                    cytaNoQuestion.questionTitle,
                    cytaNoQuestion.isBookmarked,
                    allowBookmark
            )

            // =====PRINT QUESTION=====
            if (hasImage) {
                // The opening wrapper routes any tap on the question area to imageClicked with -1,
                // which passes -1 on to the host.
                body += "<div onclick=\"imageClicked(-1)\">"
            }
            // When present, the comprehension passage is written before the question text, with
            // its image sources corrected and a line break after it.
            if (hasComprehension) {
                var comprehension =
                    util.getComprehension(cytaNoQuestion, languageCode)

                comprehension = Questions.correctImagesSrc(comprehension)

                body += comprehension!! + "<br>"
            }

            // The closing tag here ends the "question" div that was opened at the start of the
            // body.
            body += question!! + "</div>"
            if (hasImage) {
                body += "</div>"
            }

            // The marker shown after "Solution:" is the stored answer by default. For numerical
            // questions it becomes "low-high"; bounds "2.5" and "3.5" give "2.5-3.5".
            var solutionMarker = answer
            // PRINT OPTIONS LIST OR NUMERICAL ANSWER INPUT
            if (util.isNumerical(cytaNoQuestion)) {

                solutionMarker = correctAnswerBounds[0] + "-" + correctAnswerBounds[1]

                // For numerical questions the input box replaces the option list, with its color
                // and icon chosen from the stored user answer when the question is already
                // answered.
                body += numericalInput(
                        correctAnswerBounds[0], correctAnswerBounds[1], answered, userAnswer
                )
            } else {

                // The answer passed here is the same string as the stored answer, and it is
                // matched against each option number to mark the correct option.
                body += optionsList(optionsList, answered, solutionMarker, userAnswer)
            }

            // The solution is shown without blur once answered, or on any page that is not an
            // attempt page. Blurring is applied only to comprehension questions.
            body += solutionBlock(
                answered || !isAttemptPages,
                hasComprehension,
                solution,
                solutionMargin,
                solutionMarker,
                feedbackState
            )

            // The floating scroll-to-bottom button is added only for comprehension questions,
            // where the passage can push the options far down.
            if (hasComprehension) {
                body += scrollToBottomButton()
            }

            body += "</body>"

            // The scroll script is attached when the question's en field has a non-null comp
            // value. It is a separate check from hasComprehension, which is based on the
            // language-specific text.
            if (cytaNoQuestion.en != null) {
                if (cytaNoQuestion.en.comp != null) {
                    body += scrollToBottomScript()
                }
            }

            // saveAnswerScript defines saveEditText, which the numerical input's oninput attribute
            // calls on every keystroke.
            if (util.isNumerical(cytaNoQuestion)) {
                body += saveAnswerScript(index)
            }

            var main = body

            // The table-scroll handler is added only when a table appears in the body or in the
            // solution. It is appended after the closing head tag.
            if (main.contains("<table") || (solution != null && solution.contains("<table"))) {
                initialScripts += tableScrollScript()
            }
            // Every table is wrapped in a horizontally scrollable div whose scroll event calls
            // tableScrolled. Example: "<table>x</table>" becomes a wrapper div, then the table,
            // then "</div>".
            main = main.replace("<table".toRegex(), "<div onscroll=\"tableScrolled()\" style=\"max-width:100%;overflow: auto;\"><table")
            main = main.replace("</table>".toRegex(), "</table></div>")

            html = initialScripts + main
        }

        // Every emitted script relies on JavaScript and on the Android1 object. The interface is
        // registered before loadDataWithBaseURL, so it is present on the page being loaded.
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(context, "Android1")
        // The base is either the asset root or null. The HTML is loaded as UTF-8 text/html, with
        // no history URL.
        webView.loadDataWithBaseURL(base, html, "text/html", "UTF-8", null)
    }


    /**
     * The [mathJaxConfig]
     *
     * @return [mathJaxConfig] loads the config file for MathJax
     */
    private fun mathJaxConfig(): String {
        // The config block must come before the MathJax.js script so it is applied when the
        // library loads. It sets TeX input with AMS and error-tolerant extensions, SVG output,
        // automatic line breaks and no math menu.
        return "<script type='text/x-mathjax-config'>" + "MathJax.Hub.Config({ showMathMenu:false, " + "jax:['input/TeX','output/SVG']," + " extensions:['tex2jax.js']," + " TeX:{ " + "extensions:['AMSmath.js','AMSsymbols.js', 'noErrors.js','noUndefined.js'] " + "}, " + "'HTML-CSS': { linebreaks: { automatic: true } },SVG: { linebreaks: { automatic: true } }}); </script>" + "<script type='text/javascript' " + "src='file:///android_asset/mathjax/MathJax.js'></script>"
    }

    /**
     * Titles of up to maxTitleLength (40) characters are returned with each tab replaced by two
     * non-breaking spaces. Longer titles are cut to the first 40 characters plus "...", so a
     * 45-character title becomes 43 characters and is returned without the tab replacement.
     */
    private fun shortenTitle(title: String) : String {
        if (title.length <= maxTitleLength) return title.replace("\t", "&nbsp;&nbsp;");
        var ans = "";
        var i = 0;
        while (i < maxTitleLength) {
            ans += title[i];
            i++;
        }
        ans += "...";
        return ans;
    }
    /**
     * The [buildQuestionHeader] returns the html to build the question header
     * containing index, bookmarking icon and report question dropdown
     *
     * @param pageNumber The number shown in the index circle
     *
     * @return The header view containing index, bookmarking icon and report question dropdown
     */
    private fun buildQuestionHeader(pageNumber: Int, state: CytaNoQuestionState?, time: Int, showTimer: Boolean, questionTitle: String, isBookmarked: Boolean, showBookmark: Boolean): String {
        // Pixel values used further down: dropdown minimum width, right padding of the bookmark
        // icon, and the dropdown's right offset.
        val mDropDownWidth = 150
        val mDrawableRight = 10
        val mDrawablePadding = 10
        // The whole header wrapper is written with display:none, so nothing in it shows unless
        // some script changes that style. Scripts still update elements inside it by id, such as
        // index_circle and my_timer.
        var str = "<div style=\"margin-bottom: 10px; display:none\"><div style=\"display: table;position:absolute;\" ><div style=\"padding-right:7px; display: table-cell; vertical-align:middle;\">"
        // The circle style depends on the state. CORRECT is filled green and WRONG is filled red;
        // these are the same hex values checkclick applies after an answer. UNSEEN is an outlined
        // gray ring. Every other value, including null and SKIPPED, is filled with textSecondary.
        when (state) {
            CytaNoQuestionState.CORRECT -> {
                str += ("<p id=\"index_circle\" style=\"text-align:center; vertical-align: middle; " +
                        "color: #FFF !important; background:#20B24E;")
            }
            CytaNoQuestionState.WRONG -> {
                str += ("<p id=\"index_circle\" style=\"text-align:center; vertical-align: middle; " +
                        "color: #FFF !important; background:#F5586C;")
            }
            CytaNoQuestionState.UNSEEN -> {
                str += ("<p id=\"index_circle\" style=\"text-align:center; vertical-align: middle; " +
                        "color: " + textSecondary + " !important; border-radius: 100px; " +
                        " border:1px solid " + textSecondary + ";")
            }
            else -> {
                str += ("<p id=\"index_circle\" style=\"text-align:center; vertical-align: middle; " +
                        "color: #FFF !important; background:" + textSecondary + ";")
            }
        }
        // This common tail closes the circle's style, prints the page number inside it, and adds
        // the shortened title below.
        str += (" border-radius:25px;" +
                "padding-top:1px; height: 22px;" +
                "width: 23px;" +
                "line-height: 23px; " +
                "font-size:12px\">" + pageNumber + "</p></div>" +
                "<p style=\"font-size:12px; color:" + textSecondary + " !important; " +
                "margin-top:4px;\">" + shortenTitle(questionTitle) + "</p>" +
                "<div style=\" padding-right:15px;" +
                "display: table-cell; vertical-align:middle;\">")
        // The timer paragraph carries id my_timer, which setTime in timerScript overwrites every
        // second. Its first text comes from formatTime.
        if (showTimer) {
            str += ("<p id=\"my_timer\" style=\"font-size:14px; color:" + textTertiary + "" +
                    " !important;\"><b>" + formatTime(time) + "</b></p>")
        }
        str += ("</div></div>" +
                "<div style=\"height:25px; display: table; width:100%\" >" +
                "<div style=\"height:25px; display:table-cell;vertical-align:middle;" +
                " float:right\">")
        // The icon file chosen here encodes the bookmark state. setBookmark in dropDownScript
        // reads the src back to decide which value to send to the host.
        if (showBookmark) {
            str += "<img onclick=\"setBookmark(this)\"  style=\"padding-right:" + mDrawableRight + "px; height:60% !important;\""
            str += if (isBookmarked) {
                " src=\"file:///android_asset/ic_test_question_bookmarked.png\">"
            } else {
                " src=\"file:///android_asset/ic_test_question_bookmark.png\">"
            }
        }
        // The three-dot icon toggles the dropdown through dropDownClicked. The menu starts with
        // display none and opacity 0, and these are the values the scripts switch between.
        str += ("<div style=\"display:inline-block\">" +
                "<img id=\"three_dots\" onclick=\"dropDownClicked()\" " +
                "style=\"padding-left:10px;" +
                "height: 60% !important;" +
                "padding-top: 5px;\"" +
                " src=\"file:///android_asset/ic_over_flow_menu_grey.png\">" +
                "<div id=\"more_drop_down\" " +
                "style=\"position: absolute; " +
                "width: auto; " +
                "min-width: " + mDropDownWidth + "px; " +
                "right: " + mDrawablePadding + "px;" +
                "background: " + secondaryBackground + "; " +
                "border-radius: 2px;  " +
                "box-shadow:0px 5px 2px rgba(0,0,0,0.2); " +
                "padding: 5px;" +
                "transition:all 0.3s linear;" +
                "display:none; " +
                "visibility: visible; " +
                "opacity: 0\">" +
                "<p onclick=\"reportQuestion()\" " +
                "style=\" padding: 5px; \">Report Question</p>")
        // "Ask a Friend" is offered only when bookmarking is allowed. "Report Question" is always
        // present.
        if (showBookmark) {
            str += "<p style=\" padding: 5px;\" onclick=\"askAFriend()\">Ask a Friend</p>"
        }
        str += "</div> </div>" + "</div></div></div>"

        return str
    }

    /**
     * The [solutionOverlayStyle] constructs an overlay for solutions
     *
     * @return The overlay for solution
     */
    private fun solutionOverlayStyle(): String {
        // Theme 1 gives a dark translucent overlay and theme 0 a light one. Any other theme value
        // returns an empty string, so no .solution_overlay rule is written.
        val solutionOverlayStyle = StringBuilder()
        // 1 = dark theme, 0 = light theme
        if (MySharedPreferences.getTheme() == 1) {
            solutionOverlayStyle.append(".solution_overlay{")
            solutionOverlayStyle.append("position: absolute;")
            solutionOverlayStyle.append("left: 0;")
            solutionOverlayStyle.append("right: 0;")
            solutionOverlayStyle.append("top: 0;")
            solutionOverlayStyle.append("bottom: 0;")
            solutionOverlayStyle.append("margin: auto;")
            solutionOverlayStyle.append("background: rgba(60, 65, 69, 0.7);")
            solutionOverlayStyle.append("text-align: center;")
            solutionOverlayStyle.append("font-weight: bold;")
            solutionOverlayStyle.append("color: #222;")
            solutionOverlayStyle.append("}")
        } else if (MySharedPreferences.getTheme() == 0) {
            solutionOverlayStyle.append(".solution_overlay{")
            solutionOverlayStyle.append("position: absolute;")
            solutionOverlayStyle.append("left: 0;")
            solutionOverlayStyle.append("right: 0;")
            solutionOverlayStyle.append("top: 0;")
            solutionOverlayStyle.append("bottom: 0;")
            solutionOverlayStyle.append("margin: auto;")
            solutionOverlayStyle.append("background: rgba(255, 255, 255, 0.7);")
            solutionOverlayStyle.append("text-align: center;")
            solutionOverlayStyle.append("font-weight: bold;")
            solutionOverlayStyle.append("color: #222;")
            solutionOverlayStyle.append("}")
        }
        return solutionOverlayStyle.toString()
    }

    /**
     * The [solutionScript] constructs the functions for liking and disliking a solution
     *
     * @return The javascript to interact with like and dislike buttons
     */
    private fun solutionScript(questionId: String?): String {
        // The first three functions forward the question id to the host. The last three swap the
        // like and dislike icons in place, found by the like_solution and dislike_solution ids
        // written by solutionBlock.
        val str = StringBuilder()
        str.append("<script type =\"text/javascript\">")
        str.append("function likeSolution(){")
        // The id is inserted inside single quotes as a JavaScript string literal, with line breaks
        // around it. A null id is inserted as the text 'null'.
        str.append("Android1.onLikeSolution(" + "\n" + "'" + questionId + "'" + "\n" + ");")
        str.append("}")
        str.append("function dislikeSolution(){")
        str.append("Android1.onDislikeSolution(" + "\n" + "'" + questionId + "'" + "\n" + ");")
        str.append("}")
        str.append("function inactiveLikeDislikeSolution(){")
        str.append("Android1.onInactiveLikeDislikeSolution(" + "\n" + "'" + questionId + "'" + "\n" + ");")
        str.append("}")
        str.append("function showLikeOnSolution(){")
        str.append("document.getElementById(" + "\"" + "like_solution" + "\"" + ").src = " + "\"" + "file:///android_asset/ic_like_active.png" + "\"" + ";")
        str.append("document.getElementById(" + "\"" + "dislike_solution" + "\"" + ").src = " + "\"" + "file:///android_asset/ic_dislike_inactive.png" + "\"" + "}")
        str.append("function showDislikeOnSolution(){")
        str.append("document.getElementById(" + "\"" + "like_solution" + "\"" + ").src = " + "\"" + "file:///android_asset/ic_like_inactive.png" + "\"" + ";")
        str.append("document.getElementById(" + "\"" + "dislike_solution" + "\"" + ").src = " + "\"" + "file:///android_asset/ic_dislike_active.png" + "\"" + "}")
        str.append("function showInactiveLikeDislikeOnSolution(){")
        str.append("document.getElementById(" + "\"" + "like_solution" + "\"" + ").src = " + "\"" + "file:///android_asset/ic_like_inactive.png" + "\"" + ";")
        str.append("document.getElementById(" + "\"" + "dislike_solution" + "\"" + ").src = " + "\"" + "file:///android_asset/ic_dislike_inactive.png" + "\"" + "}")
        str.append("</script>")
        return str.toString()
    }

    /**
     * The [dropDownScript] constructs the javascript to turn on and off the drop down menu available in the header
     * It also registers the click event to the report question drop down menu item
     *
     * @return The javascript to show and hide the drop down and register the corresponding click events
     */
    private fun dropDownScript(index: Int): String {
        // The touchstart listener closes an open dropdown when the touch lands outside it. A touch
        // on the three-dot icon returns early, so dropDownClicked alone toggles the menu and the
        // two handlers do not fight.
        val str = StringBuilder()
        str.append("<script type=\"text/javascript\">")
        str.append("    document.addEventListener('touchstart', function(event) {\n" +
                "        var specifiedElement = document.getElementById(\"more_drop_down\");\n" +
                "        var isClickInside = specifiedElement.contains(event.target);\n" +
                "        var dotsElement = document.getElementById(\"three_dots\");        if (isClickInside) {\n" +
                "          \n" +
                "        }\n" +
                "        else {\n" +
                "           var disp = specifiedElement.style.display;\n" +
                "           if(dotsElement.contains(event.target)){               return;           }           if(disp == \"block\"){               specifiedElement.style.display= \"none\";                specifiedElement.style.opacity=0;           }        }\n" +
                "    });")
        // The unbookmarked file name is not a substring of the bookmarked one, so the test is true
        // only while the icon shows "not bookmarked". The function only reports the new value to
        // the host and does not change the icon itself.
        str.append("function setBookmark(image_var){" +
                "if(image_var.src.indexOf(\"ic_test_question_bookmark.png\")>-1){" +
                "Android1.setBookmark("+index+",true);" +
                "}else{" +
                "Android1.setBookmark("+index+",false); " +
                "}}")
        // reportQuestion calls the host and then hides the menu; askAFriend hides the menu first
        // and then calls the host.
        str.append("function reportQuestion(){" +
                "Android1.reportQuestion(" + index + ");" +
                "document.getElementById(\"more_drop_down\").style.display= \"none\";" +
                "} ")
        str.append("function askAFriend(){" +
                "document.getElementById(\"more_drop_down\").style.display= \"none\";" +
                "Android1.askAFriend("+index+");" +
                "} ")
        // Display and opacity are toggled together. The inline "display:none" in the markup makes
        // the first tap open the menu.
        str.append("function dropDownClicked(){" +
                "var dropDown = document.getElementById(\"more_drop_down\"); " +
                "var disp = dropDown.style.display; " +
                "if(disp==\"none\"){" +
                "dropDown.style.display= \"block\"; " +
                "dropDown.style.opacity=1;" +
                "} else {" +
                "dropDown.style.display= \"none\"; " +
                "dropDown.style.opacity=0;" +
                "}" +
                "};")
        str.append("</script>")
        return str.toString()
    }

    /**
     * The [formatTime]
     *
     * @param sec
     *
     * @return takes the time in sec and formats it to mm:ss
     */
    private fun formatTime(sec: Int): String {
        // Integer division and remainder give minutes and seconds, each padded to two digits.
        // Example: 125 gives "02:05". Minutes are not wrapped into hours, so 3725 gives "62:05".
        val min = sec / 60
        val sec1 = sec % 60

        var ans = ""

        ans += if (min < 10) {
            "0$min"
        } else {
            "" + min
        }

        ans += ":"
        ans += if (sec1 < 10) {
            "0$sec1"
        } else {
            "" + sec1
        }
        return ans
    }

    /**
     * The [blurredStyle] loads stylesheet for blurred text for comprehension
     * @return The the css style to convert a particular text to blurred
     */
    private fun blurredStyle(): String {
        // The blur hides the text by making it transparent and drawing only a soft shadow: a light
        // shadow for theme 1 and a dark one for theme 0. Other theme values emit no rule.
        val blurredStyle = StringBuilder()
        if (MySharedPreferences.getTheme() == 1) {
            blurredStyle.append(" .blurred{")
            blurredStyle.append("text-shadow:0 0 5px rgba(255,255,255,0.5);")
            blurredStyle.append("color:transparent;")
            blurredStyle.append("}")
        } else if (MySharedPreferences.getTheme() == 0) {
            blurredStyle.append(" .blurred{")
            blurredStyle.append("text-shadow:0 0 5px rgba(0,0,0,0.5);")
            blurredStyle.append("color:transparent;")
            blurredStyle.append("}")
        }
        return blurredStyle.toString()
    }

    /**
     * The [singleChoiceScript] returns the js to be added in single choice question type
     * js includes :
     * removeSolutionOverlay()
     * checkClick()
     *
     *
     * @param answer  The solution
     * @param index   The index of the question
     *
     * @return The javascript function to be added to the head
     */
    private fun singleChoiceScript(answer: String, index: Int): String {
        // checkclick relies on option ids of the form "id_<number>", which optionsList writes only
        // for unanswered questions. It also relies on the img_<number> icons and the index_circle
        // element from the header.
        val str = StringBuilder()
        str.append("<script type=\"text/javascript\">")
        // removeSolutionOverlay hides the first overlay and strips the class from the first
        // blurred element, which reveals the comprehension solution.
        str.append("function removeSolutionOverlay(){var overlay = document.getElementsByClassName(\"solution_overlay\")[0];")
        str.append("overlay.style.visibility = \"hidden\";")
        str.append("var sol = document.getElementsByClassName(\"blurred\")[0];")
        str.append("sol.className = \"\";")
        str.append("}")
        // The timer is stopped before anything else. A tap whose id equals "id_" plus the answer
        // is the correct one; that option is restyled as correctOption and its check icon is
        // revealed.
        str.append("function checkclick(obj){ clearInterval(interval); var aElements = obj.parentNode.getElementsByTagName(\"li\"); var aElementsLength = aElements.length; if(obj.id==\"id_" + answer + "\") {obj.id = \"correctOption\";")
        str.append("document.getElementById(\"img_" + answer + "\").style.visibility=\"visible\"; document.getElementById(\"index_circle\").style.background=\"#20B24E\";Android1.onAnsweredCorrect(" + index + ",\"\"+" + answer + ");")
        // On a wrong tap, the correct option is still marked. The user's option number is taken by
        // dropping the 3-character "id_" prefix ("id_3" gives "3"), and its icon is switched to
        // the cross.
        str.append("}else {document.getElementById(\"id_" + answer + "\").id = \"correctOption\"; var userAns = obj.id.substring(3,obj.id.length); document.getElementById(\"img_\"+userAns).style.visibility=\"visible\"; document.getElementById(\"img_\"+userAns).src=\"file:///android_asset/ic_testtaking_incorrect_48.png\"; document.getElementById(\"img_" + answer + "\").style.visibility=\"visible\"; ")
        // After either outcome, every sibling option's onclick is cleared so a second answer
        // cannot be given. The solution block is then shown.
        str.append("document.getElementById(\"index_circle\").style.background=\"#F5586C\";Android1.onAnsweredWrong(" + index + ",userAns); obj.id = \"wrongOption\";}for(var i=0; i<aElementsLength; i++){aElements[i].onclick = \"\"; }")
        str.append("document.getElementById(\"solution\").style.display = \"block\";")
        str.append("  }")
        // This adds a tableScrolled definition. tableScrollScript may add an identical one later;
        // both have the same body, so whichever comes last behaves the same.
        str.append(tableScrolledScript())
        str.append(emptyScript())
        str.append("</script>")
        return str.toString()
    }

    /**
     * The [numericalScript] returns the js to be added in numerical question type
     *  js includes
     *  checkAnswer()
     *
     * @param percent1 percent1 is the first bound for numerical answer
     * @param percent2 percent2 is the second bound for numerical answer
     * @param index    The index of the question
     *
     * @return The javascript function to be added to the head
     */
    private fun numericalScript(percent1: String, percent2: String, index: Int): String {
        // The bounds are inserted as raw JavaScript number literals and compared inclusively with
        // parseFloat of the input. With bounds 2.5 and 3.5, an input of 3.5 is correct and 3.6 is
        // wrong. An empty input returns before the field is locked.
        val str = StringBuilder()
        str.append("<script type=\"text/javascript\">")
        str.append("function checkAnswer() {")
        str.append("if(document.getElementById(\"user_answer\").value==\"\"){return;}")
        // The field becomes read-only and the submit icon loses its handler before grading, so the
        // answer is graded once.
        str.append("document.getElementById('user_answer').readOnly = true; ")
        str.append("document.getElementById(\"submitButton\").onclick = \"\"; ")
        str.append("document.getElementById(\"solution\").style.display = \"block\";")
        // The result is shown by giving the .numerical container the correctOption or wrongOption
        // id, which the stylesheet colors, and by swapping the submit icon to a check or cross.
        str.append("if(parseFloat(document.getElementById(\"user_answer\").value)>=" + percent1 + " && parseFloat(document.getElementById(\"user_answer\").value)<=" + percent2 + ") {document.getElementsByClassName(\"numerical\")[0].id = \"correctOption\"; document.getElementById(\"user_answer\").style.background = \"#e2f6e2\"; Android1.onAnsweredCorrect(" + index + ", document.getElementById(\"user_answer\").value" + ");document.getElementsByClassName(\"numerical\")[0].id = \"correctOption\"; ")
        str.append("document.getElementById(\"submitButton\").setAttribute(\"src\",\"file:///android_asset/ic_testtaking_correct_48.png\");")
        str.append("}else {document.getElementsByClassName(\"numerical\")[0].id = \"wrongOption\"; document.getElementById(\"user_answer\").style.background = \"#f6e2e2\"; Android1.onAnsweredWrong(" + index + ", document.getElementById(\"user_answer\").value );")
        str.append("document.getElementsByClassName(\"numerical\")[0].id = \"wrongOption\"; ")
        str.append("document.getElementById(\"submitButton\").setAttribute(\"src\",\"file:///android_asset/ic_testtaking_incorrect_48.png\");")
        str.append("}}")
        str.append("</script>")
        return str.toString()
    }

    /**
     * The [submitScript] returns the js to be added in numerical question type
     * js includes :
     * submitButtonClicked()
     * editButtonClicked()
     *
     * @param index The index of the question
     * @return The javascript function to be added to the head
     */
    private fun submitScript(index: Int): String {
        // submitButtonClicked hides the submit control, shows the edit control, disables the field
        // and reports the value. editButtonClicked reverses the controls, re-enables the field and
        // focuses it.
        val str = StringBuilder()
        str.append("<script type=\"text/javascript\">")
        str.append("function submitButtonClicked () {" +
                "document.getElementById('submit-button').style.display = " +
                "'none';document.getElementById('edit-button').style.display = 'table-cell';" +
                "document.getElementById('user_answer').disabled = true;Android1.onAnswered" +
                "(" + index + ",document.getElementById(\"user_answer\").value);}")
        str.append("function editButtonClicked () {" +
                "document.getElementById('submit-button').style.display = 'table-cell';" +
                "document.getElementById('edit-button').style.display = 'none';" +
                "document.getElementById('user_answer').disabled = false;" +
                "document.getElementById('user_answer').focus();}")
        str.append("</script>")
        return str.toString()
    }

    /**
     * The [timerScript] returns the js to be added for unanswered questions
     * js includes :
     * setTime()
     * pad()
     * startTimer()
     *
     * @param timeSpent The time spent previously in the question
     * @return The javascript function to be added to the head
     */
    private fun timerScript(timeSpent: Int): String {
        // totalSeconds starts at the time already spent. setTime increments it and writes mm:ss
        // into my_timer, so 125 is shown as "02:05" via pad. startTimer(sec) resets the count and
        // starts a one-second interval; nothing this class emits calls it.
        val str = StringBuilder()
        str.append("<script type=\"text/javascript\">")
        str.append("var totalSeconds = " + timeSpent + ";var interval;")
        str.append("function setTime(){var minutesLabel = document.getElementById(\"my_timer\");")
        str.append("++totalSeconds;minutesLabel.innerHTML =\"<b>\"+ pad(parseInt(totalSeconds/60))+\":\"+pad(totalSeconds%60)+\"</b>\";")
        str.append("}")
        str.append("function pad(val){var valString = val + \"\";if(valString.length < 2){return \"0\" + valString;}else return valString;}")
        str.append("function startTimer(sec){totalSeconds = sec;clearInterval(interval);interval = setInterval(setTime, 1000);setTime();}")
        str.append("</script>")
        return str.toString()
    }

    /**
     * This reports the current input text on every input event, before any range check, using
     * onAnswered rather than the correct or wrong callbacks.
     */
    private fun saveAnswerScript(index: Int): String {
        val str = StringBuilder()
        str.append("<script type=\"text/javascript\">")
        str.append("function saveEditText() {  var x = document.getElementById('user_answer').value; Android1.onAnswered(" + index + ",x)}")
        str.append("</script>")
        return str.toString()
    }

    /**
     * The [solutionBlock]
     *
     * @param status         Whether the solution is shown without the blur
     * @param isComprehension Flag to indicate if the question is a comprehension question
     * @param answerContent  The solution
     * @param option         The style attribute of the solution block
     * @param marker1        The answer shown after the solution label
     * @param marker2        The feedback state: 1 liked, -1 disliked, otherwise none
     *
     * @return The html code returned is to be appended in the body
     */
    private fun solutionBlock(status: Boolean, isComprehension: Boolean, answerContent: String?, option: String, marker1: String?, marker2: Int): String {
        // The solution is blurred and covered by an overlay only when this is a comprehension
        // question and status is false. Tapping the overlay calls removeSolutionOverlay.
        var answerBlock = ""
        answerBlock += "<div id = \"solution\" " + option + "><div"
        if (isComprehension) {
            if (!status) {
                answerBlock += " class = \"blurred\""
            }
        }
        // marker1 is printed straight after "Solution:", so numerical questions show their
        // accepted range there.
        answerBlock += ("><p style = \"padding-left:8px; padding-top:8px; " +
                "color:#7F8696; font-size:14px\"><i>Solution:  " + marker1 +
                "<div style = \"padding-left:12px; padding-right:12px; padding-bottom:6px; padding-top:6px; \">")
        answerBlock += answerContent
        answerBlock += "</div></div>"
        if (isComprehension) {
            if (!status) {
                answerBlock += ("<div class=\"solution_overlay\" onclick = removeSolutionOverlay();>" +
                        overlayText() + "</div>")
            }
        }
        answerBlock += ("</i>" +
                "<div id=\"like-dislike-panel\" style=\"height: 38px;\"> Was this solution" +
                " helpful? <div style=\"margin-right: 20px\">")
        // marker2 == 1 makes like active, and tapping it clears the feedback. -1 makes dislike
        // active, and tapping it clears. Any other value shows both inactive, with like and
        // dislike sending their actions.
        if (marker2 != -1) {
            if (marker2 == 1) {
                answerBlock += ("<img onclick=\"inactiveLikeDislikeSolution()\" id =\"" +
                        "like_solution" + "\" src=\"file:///android_asset/ic_like_active.png\" alt" +
                        "=\"like-icon\" style=\"height: 26px" +
                        " !important; margin-right: 25px\"></img><img onclick=\"" +
                        "dislikeSolution()\" id =\"dislike_solution\" " +
                        "src=\"file:///android_asset/ic_dislike_inactive.png" +
                        "\" alt=\"dislike-icon\" style=\"height: 26px" +
                        " !important;transform:rotateY(180deg); margin-top: 2px\"></img>")
            } else {
                answerBlock += ("<img onclick=\"likeSolution()\" id =\"like_" +
                        "solution\" src=\"file:///android_asset/ic_like_inactive.png" +
                        "\" alt=\"like-icon\" style=\"height: 26px" +
                        " !important; margin-right: 25px\"></img><img onclick=\"" +
                        "dislikeSolution()\" id =\"dislike_solution\" " +
                        "src=\"file:///android_asset/ic_dislike_inactive.png" +
                        "\" alt=\"dislike-icon\" style=\"height: 26px" +
                        " !important; transform:rotateY(180deg);margin-top: 2px\"></img>")
            }
        } else {
            answerBlock += ("<img onclick=\"likeSolution()\" id =\"like_solution\"" +
                    " src=\"file:///android_asset/ic_like_inactive.png\" alt=\"like-icon\"" +
                    " style=\"height: 26px !important; margin-right: 25px\"" +
                    "></img><img onclick=\"inactiveLikeDislikeSolution()\" id =\"dislike_solution\"" +
                    " src=\"file:///android_asset/ic_dislike_active.png\" alt=\"dislike-icon\" style" +
                    "=\"height: 26px !important; transform:rotateY(180deg);" +
                    " margin-top: 2px\"></img>")
        }
        answerBlock += "</div></div>"
        answerBlock += "</div>"
        answerBlock += "</div>"
        return answerBlock
    }

    /**
     * The [overlayText] prints the text for overlay on solution is comprehension section
     * The style changes with change in themes
     */
    private fun overlayText(): String {
        // Theme 1 gets white text and every other value gets black, unlike the two style builders,
        // which emit nothing for theme values other than 0 and 1.
        val overlayText = StringBuilder()
        if (MySharedPreferences.getTheme() == 1) {
            overlayText.append("<p align=\"center\" style=\"color:white;\">")
            overlayText.append("This is a part of comprehension section, click to view answer.")
        } else {
            overlayText.append("<p align=\"center\" style=\"color:black;\">")
            overlayText.append("This is a part of comprehension section, click to view answer.")
        }

        overlayText.append("</p>")
        return overlayText.toString()
    }

    /**
     * The [stylesheet] loads stylesheet for the question html
     *
     * @return The the html insertable code containing css contents
     */
    private fun stylesheet(): String {

        // Reads the theme fields, so it must run after loadThemeColors. It defines the selectors
        // the builders and scripts rely on: .question, .option, #solution, .numerical,
        // #correctOption, #wrongOption, .markedOption and the hidden #scroll-to-bottom-button.
        val str = StringBuilder()
        str.append("<style" + " type=\"text/css\">")
        str.append(" body {" +
                "color:" + textPrimary + "; " +
                "margin:0px; " +
                "margin-bottom:70px;} ")
        str.append(".question {" +
                "padding: 16px;" +
                " font-size: 16px; " +
                "border-bottom: 1px solid " + divider + ";" +
                " margin-bottom:10px; " +
                "background:" + secondaryBackground + "; " +
                "} ")
        str.append(".option{ padding:0; margin-left:8px; margin-right:8px;} .option li" +
                "{box-sizing:border-box; " +
                "font-size: 20px 16px; " +
                "width:100%; " +
                "display:table;" +
                " border: 1px solid transparent;" +
                " border-bottom-color: " + divider + ";" +
                " list-style:none; " +
                "padding:18px;" +
                " margin-top:5px; " +
                "margin-bottom:5px; " +
                "border-radius:2px;" +
                " background:" + secondaryBackground + "; }  ")
        str.append(".solution {" +
                "position: relative;" +
                "padding:16px;" +
                "border-bottom: 1px solid " + divider + "; " +
                "margin-bottom:20px; " +
                "border-radius:3px;" +
                " background:" + secondaryBackground + "; " +
                "overflow: hidden;" +
                "}")
        // The overlay paragraph is centered vertically by placing its top at 50% and shifting it
        // up by half its own height.
        str.append(solutionOverlayStyle() + " .solution_overlay p{" +
                "position: absolute;" +
                "padding: 16px;" +
                "left: 0;" +
                "right:0;" +
                "margin: 0;" +
                "top: 50% !important;-webkit-transform: translate(0,-50%);transform: translate(0,-50%);}")
        str.append(" #solution{border-bottom: 1px solid " + divider + ";" +
                " position: relative;" +
                "padding:8px;" +
                "margin-bottom:20px;" +
                "background:" + secondaryBackground + ";" +
                "overflow: hidden;}")
        str.append(blurredStyle())
        // MathJax SVG glyphs are forced to textPrimary for fill and stroke so formulas follow the
        // theme. The scroll button starts hidden until scrollToBottomScript shows it.
        str.append(" .numerical {" +
                "width: 100%;" +
                "padding-top: 30px;" +
                "padding-bottom: 30px;" +
                "margin-bottom:70px;" +
                "margin-top: 50px; " +
                "border-bottom: 1px solid " + divider + "; " +
                "border-radius:1px;" +
                " background:" + secondaryBackground + ";" +
                "display: table; }" +
                "#ans_div{" +
                "padding-left: 20px!important;}" + ".numerical input{background: #fff!important;" +
                "border-bottom: 1px solid #A9A9A9!important;font-style:normal!important;outline: none!important;}" + ".numerical button{background: #fff!important;border: 0px!important;}" + ".numerical input:active," + ".numerical input:focus {border-bottom: 2px solid #1FBAD6!important;}" + ".wrongNumerical {background: #ffcccc!important;}" + ".correctNumerical {background: #b2ffb2!important;}" + "#submit-button button{color: #059ac4!important;}" + "#edit-button button{color: grey;}" + "#like-dislike-panel { border-top:1px solid " + divider + "; background: " + secondaryBackground + "; padding-top:5px; padding-left:10px;display:flex;font-size:13px;\n" + "justify-content:space-between;color:" + textSecondary + ";align-items: center;\ncolor: #86 a1ae;font - style:normal;}" + " #correctOption{" + " border-radius:1px; background:rgba(139, 213, 139, 0.25); border:1px solid rgba(110, 194, 110, 0.85); } " + " .markedOption{" + " border-radius:1px !important; background:rgba(170, 216, 225, 0.25) !important; border:1px solid rgba(42, 160, 182, 0.85) !important; }" + " #wrongOption{ border-radius:1px; background:rgba(254, 159, 159, 0.25); border:1px solid rgba(231, 67, 67, 0.85); } " + " input::-webkit-outer-spin-button, input::-webkit-inner-spin-button {  -webkit-appearance: none;  margin: 0;}" + " p {margin:0; padding:0; line-height:23px; font-family:'roboto'; font-size:16px; color:" + textPrimary + " !important; } " + "span {margin:0; padding:0; line-height:23px; font-family:'roboto'; font-size:16px; color:" + textPrimary + " !important; } " + "img {max-width: 100% !important; height: auto !important;}" + " .MathJax_SVG svg > g, .MathJax_SVG_Display svg > g {fill: " + textPrimary + " !important; stroke: " + textPrimary + " !important}" + "#scroll-to-bottom-button{"+
                "position:fixed;"+
                "bottom:40px;"+
                "right:10px;"+
                "height:15vw;"+
                "width:15vw;"+
                "border-radius:50%;"+
                "cursor:pointer;"+
                "z-index:10;"+
                "display:none;"+
                "background-color: transparent!important;"+
                "-webkit-tap-highlight-color:rgba(0,0,0,0);}\n")
        str.append("</style>")
        return str.toString()
    }

    /**
     * The [optionsList] constructs the html containing options for multiple choice question
     *
     * @param optionsList The list of options containing [option_number, option_content]
     * @param answered    Specifies whether the question is answered or not in the TestTaking State
     * @param answer      The solution marker which gets matched with option_number to calculate
     * @param userAnswer  The user option is compared with answer to determine whether its right or wrong
     *
     * @return The list of options in html format
     */
    private fun optionsList(optionsList: Array<Array<String?>>?, answered: Boolean, answer: String?, userAnswer: String?): String {
        // For answered questions, the option equal to answer gets correctOption. The user's choice
        // gets wrongOption only if it differs from answer. All others get no id. Unanswered
        // options get "id_<number>" for checkclick to read.
        val checkCircleSize = iconSize
        var id: String
        var str = "<ul class = \"option\">"
        if (optionsList != null) {
            var i = 0
            for (optionArray in optionsList) {
                var hidCheck = ""
                id = if (answered) {
                    if (answer == optionArray[0]) {
                        " id = \"correctOption\" "
                    } else if (userAnswer == optionArray[0]) {
                        " id = \"wrongOption\" "
                    } else {
                        ""
                    }
                } else {
                    " id = \"id_" + optionArray[0] + "\" "
                }

                // The option number is printed in the left column as "<number>." and the content
                // fills the middle 80% column.
                str += "<li " + id + " style= \"display:inline-block; width:100%\" onclick = checkclick(this);>" + "<div style = \"text-align: left; display:inline-block; vertical-align: middle; width:10%; color:#7F8696\">" +
                        "<i>" + optionArray[0] + ".&nbsp " + "</i>" + "</div>" + "<div style = \"display:inline-block; vertical-align: middle; width:80%; \">"
                str += Questions.correctImagesSrc(optionArray[1])
                // An expand icon is added when the content has a src attribute and mentions ".png"
                // or ".PNG". Tapping it calls imageClicked with the zero-based position i, not the
                // option number.
                if (optionArray[1]!!.contains("src=")) {
                    if (optionArray[1]!!.contains(".png") || optionArray[1]!!.contains(".PNG")) {
                        str += ("<img onclick=\"imageClicked("+i+")\"src=\"file:///android_asset/ic_expand.png\" alt = \"img\" width=" + 30 + "px; height=" + 30 + "px;/>")
                    }
                }
                str += "</div>"
                // The right column holds the check icon for the correct option and the cross for a
                // wrong one. For every other option the column is hidden, and checkclick later
                // reveals the icon through its img_<number> id.
                var src = "ic_testtaking_correct_48.png"
                var status = id.contains("correctOption")
                if (!status) {
                    status = id.contains("wrongOption")
                    if (status) {
                        src = "ic_testtaking_incorrect_48.png"
                    } else {
                        hidCheck = " visibility: hidden; "
                    }
                }
                str += "<div style = \"text-align: right; display:inline-block; vertical-align: " +
                        "middle; " + hidCheck + " width:10%; \"><img id=\"img_" + optionArray[0] +
                        "\"" + " style=\"width:" + checkCircleSize + "px !important; " +
                        "height: " + checkCircleSize + "px !important;\"" +
                        " src=\"file:///android_asset/" + src + "\" alt = \"img\"/></div>" + "</li>"
                i++
            }
        }
        str += "</ul>"
        return str
    }

    /**
     * The [numericalInput]
     *
     * @param answer1 The first bound for numerical answer
     * @param answer2 The second bound for numerical answer
     * @param status  Specifies whether the question is answered or not in the TestTaking State
     * @param userIn  The user answer is compared with answer bounds to determine whether its right or wrong
     *
     * @return The html containing Numerical Input form
     */
    private fun numericalInput(answer1: String, answer2: String, status: Boolean, userIn: String?): String {
        var colorOption = "background:" + primaryBackground + ";"
        var src: String
        var id: String
        if (status && userIn != null) {
            val userInt = userIn.toDouble()

            if (userInt >= answer1.toDouble() && userInt <= answer2.toDouble()) {
                colorOption = " background:" + primaryBackground + "; "
                id = " id = \"correctOption\" "
                src = "file:///android_asset/ic_testtaking_correct_48.png"
            } else {
                colorOption = " background:" + primaryBackground + "; "
                id = " id = \"wrongOption\" "
                src = "file:///android_asset/ic_testtaking_incorrect_48.png"
            }
        } else {
            // Unanswered inputs, and answered ones without a stored value, get the gray submit
            // icon and no result id.
            src = "file:///android_asset/ic_submit_gray.png"
            id = ""
        }
        var str = "<div class = \"numerical\" " + id
        str += ("><img id= \"submitButton\"  src=\"" + src +
                "\" alt=\"Submit\" onclick = \"checkAnswer()\" style=\" " +
                "padding-top:5px; width:" + iconSize +
                "px !important; height: " + iconSize + "px !important; float: right\">" +
                "<div style" + "=\"padding-right:5px; overflow: hidden;\"><input " +
                "type" + "=\"number\"" + " ")
        // Each keystroke calls saveEditText, which loadQuestion appends for numerical questions.
        str += "oninput=\"saveEditText()\" "
        if (!status) {
            str += "placeholder=" + "\"Enter Answer\""
        }
        str += (" onkeyup=\"onKeyUp()\" " + "style = \" " + colorOption +
                " " + "color:" + textPrimary + "; " + "padding:5px; height:30px; border:" +
                "#FAFAFA;" + " width:100%;" + "\"" + " id = \"user_answer\"")
        // Answered inputs are written disabled, with the stored value prefilled and no
        // placeholder.
        if (status) {
            str += "disabled value = \"" + userIn + "\" "
        }
        str += "></div>" + "</div>"
        return str
    }

    /**
     * The [imageClickScript] returns the js to be added in all question type
     * js includes:
     * imageClicked()
     * @return The javascript function to be added to the head
     */
    private fun imageClickScript() = "<script type =\"text/javascript\">function imageClicked(index){var e = window.event;" +
            "e.cancelBubble = true;Android1.onImageClicked(index);}" + "</script>"

    /**
     * The scrollToBottomScript
     *
     * @return script which helps to smooth-ly scroll down the webView questions
     * scrollToBottom => custom function for smoothly scroll down the webview
     */
    private fun scrollToBottomScript() = "<script type=\"text/javascript\">function scrollToBottom() {\n" +
            "        var currentScrollHeight  = window.pageYOffset || document.documentElement.scrollTop;\n" +
            "        var height = currentScrollHeight;\n" +
            "\t\tfunction frame() {\n" +
            "            height = height + 20;\n" +
            "            window.scrollTo(0, height);\n" +
            "            if (height > document.body.getElementsByClassName('question')[0].scrollHeight + 20) {\n" +
            "                clearInterval(id);\n" +
            "            }\n" +
            "        }\n" +
            "\t\tvar id = setInterval(frame, 2); //\n" +
            "\t}" +
            "document.getElementById('scroll-to-bottom-button').style.display='block';" +
            "document.addEventListener('scroll', function(event){if (document.body.getElementsByClassName('question')[0].scrollHeight < document.body.scrollTop) {document.getElementById('scroll-to-bottom-button').style.display='none';}else{document.getElementById('scroll-to-bottom-button').style.display='block';}});</script>"

    /**
     * Returns html code for scroll to bottom btn
     * @return scroll to bottom btn html
     */
    private fun scrollToBottomButton() =  "<div id=\"scroll-to-bottom-button\"><img onclick=\"scrollToBottom()\" src=" +
        "\"file:///android_asset/ic_scroll_to_bottom.png\"></div>"

    /**
     * The [emptyScript] returns the js to be added in  question type
     *
     * @return empty string
     */
    private fun emptyScript(): String {
        // Returns the empty string, so appending it in singleChoiceScript adds nothing to the
        // script.
        return ""
    }

    /**
     * MathJax is detected only by the substring "math-tex" in the markup. A null input counts as
     * no math.
     */
    private fun containsMathTex(html: String?) = html?.contains("math-tex") ?: false

    /**
     * Both calls are static WebView settings and apply to the whole process. Slow whole-document
     * drawing is enabled on API 21 and above, and content debugging is switched off on API 19 and
     * above.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false)
        }
    }

    /**
     * Resolves six theme attributes from the WebView's context into hex strings. This refreshes
     * the fields on each loadQuestion, so the page follows the theme active at load time.
     */
    private fun loadThemeColors(context: Context) {
        primaryBackground = ThemeUtils.getColorHex(context, R.attr.color_appPrimaryBackground)
        secondaryBackground = ThemeUtils.getColorHex(context, R.attr.color_appSecondaryBackground)
        textPrimary = ThemeUtils.getColorHex(context, R.attr.color_textPrimary)
        textSecondary = ThemeUtils.getColorHex(context, R.attr.color_textSecondary)
        textTertiary = ThemeUtils.getColorHex(context, R.attr.color_textTertiary)
        divider = ThemeUtils.getColorHex(context, R.attr.color_divider)
    }

    /**
     * iconSize is the pixel size of the check and submit icons. maxTitleLength caps header titles
     * in shortenTitle. ASSET_PATH is the base URL used when MathJax or asset scripts are needed.
     */
    companion object {
        private val iconSize = 20
        private const val maxTitleLength = 40;
        private const val ASSET_PATH = "file:///android_asset/"
    }

    /**
     * Wraps tableScrolledScript in a script tag. loadQuestion adds it only when a table is
     * present.
     */
    private fun tableScrollScript(): String {
        return "<script type=\"text/javascript\">" + tableScrolledScript() + "</script>";
    }

    /**
     * Called by the onscroll of each wrapped table, it asks the host to stop its own scrolling
     * while the table scrolls sideways.
     */
    private fun tableScrolledScript(): String {
        return "function tableScrolled(){Android1.stopParentScroll()}"
    }
}

/*
 * Turns a question, its answer data and the current theme into one HTML page and loads it into a
 * WebView, for three cases: a result question, a question in re-attempt mode, and a question from
 * the saved list. Each render method first copies theme colours into the shared companion fields,
 * then builds a head of styles and jQuery-based scripts and a body made of a status bar, the
 * question text, the options and the solution panel. It then wraps tables in scrollable divs and
 * loads the page with JavaScript on. The page calls back into the app through the object
 * registered as "Android", so that interface is attached before each load. The private builders
 * return HTML strings that the render methods join in a fixed order, and the colour fields they
 * read must already be set by applyThemeColors.
 */
package com.dornerio.tbapp.base_question

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.misc.TestQuizPracticeUtils
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import app.utils.ImageUtils
import utils.SavedQuestionUtils
import app.utils.ThemeUtils

/**
 * Builds the HTML (header bar, question, options, solution panel and scripts) for
 * question WebViews and loads it with the "Android" JS interface attached.
 */
class QuestionWebRenderer {

    /**
     * Every member lives in the companion object, so the colour fields are shared by all render
     * calls in the process; the most recent applyThemeColors call decides the colours of every
     * page built after it.
     */
    companion object {

        /**
         * Hex colour used as the page body background of every layout; it is null until
         * applyThemeColors has run at least once.
         */
        @JvmStatic
        var primaryBackground: String? = null

        @JvmStatic
        var secondaryBackground: String? = null

        @JvmStatic
        var textPrimary: String? = null

        /**
         * Background of the question-number circle whenever no result colour applies, both in the
         * status bar and in the saved-question title header.
         */
        @JvmStatic
        var textSecondary: String? = null

        /**
         * Colour of the timer text, of the marks when they are not highlighted, and of the
         * saved-question title.
         */
        @JvmStatic
        var textTertiary: String? = null

        /**
         * Colour of the border line between the timer and the marks in the status bar.
         */
        @JvmStatic
        var divider: String? = null

        /**
         * Only assigned when the stored theme is 1; any other theme leaves whatever value the
         * field already held.
         */
        @JvmStatic
        var darkOverlayColor: String? = null

        /**
         * Reads each theme attribute through ThemeUtils as an RGB hex string for the given context
         * and stores it in the shared fields. Every render method calls this before building HTML,
         * because the body tag, the status bar and the title header embed these values as text at
         * build time. A later theme change therefore only shows after the question is rendered
         * again.
         */
        fun applyThemeColors(context: Context?) {
            primaryBackground = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_appPrimaryBackground)
            secondaryBackground = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_appSecondaryBackground)
            textPrimary = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textPrimary)
            textSecondary = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textSecondary)
            textTertiary = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textTertiary)
            divider = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_divider)

            // The overlay colour depends on the stored theme preference rather than on the
            // context's theme attributes, unlike the other fields.
            if (MySharedPreferences.getTheme() == 1) {
                darkOverlayColor = "rgba(204, 219, 255, 0.45)"
            }
        }

        /**
         * Renders a question with its options and, when a correct answer is known, the solution panel.
         *
         * @param questionPage Attached as the "Android" JS interface.
         * @param questionNo Number shown in the header bar.
         * @param showCalculator Whether the calculator icon is shown in the header bar.
         * @param percentCorrect Share of users who answered correctly, shown next to the answer.
         * @param isNewTimerFlowEnabled When true, the timer, marks and time indicator are hidden.
         */
        fun renderQuestion(
            questionPage: QuestionHost,
            webView: WebView,
            questionNo: Int,
            question: Question,
            answer: Answer,
            timeState: Questions.TimeState?,
            attemptStatus: Questions.QuestionState,
            showCalculator: Boolean,
            percentCorrect: String?,
            screenWidth: Int,
            isNewTimerFlowEnabled: Boolean
        ) {
            // A fresh QuestionRenderer per call supplies the styles, script fragments and option
            // markup; setup runs before any of its builders are called.
            val r = QuestionRenderer(webView.context)

            applyThemeColors(webView.context)

            r.setup(webView.context)

            // Returning true consumes every long press, so the WebView's own long-press handling
            // does not run on the question page.
            webView.setOnLongClickListener { true }

            var correctAnsValue: String
            var unattemptAnswerValue = ""
            // Multi-correct answers on non-numerical questions are joined by
            // AnswerEvaluator.joinMultiCorrect; every other case uses getCorrectAnswerText, with a
            // null result turned into an empty string. The solution text is taken from the
            // selected-language value in both branches.
            if (answer.multiCorrectOptions != null && !question.isNum) {
                correctAnsValue = AnswerEvaluator.joinMultiCorrect(answer)
                unattemptAnswerValue = answer.solutions.selectedLangValue
            } else {
                correctAnsValue = AnswerEvaluator.getCorrectAnswerText(answer, question) ?: ""
                unattemptAnswerValue = answer.solutions.selectedLangValue
            }

            // An empty correct-answer text means no result is known yet, so the page is built
            // without the solution: the solution div is hidden, type-specific answering scripts
            // are added and a timer script is started from the stored time.
            val showSolution = !TextUtils.isEmpty(correctAnsValue)

            // Image sources in the question HTML are rewritten by Questions.correctImagesSrc
            // before any checks, so image detection and the rendered body both see the same
            // markup.
            val htmlValue = Questions.correctImagesSrc(question.htmlValue)

            val isComprehension = !TextUtils.isEmpty(question.comprehension)

            // containsImage also becomes true when only the comprehension passage has an image
            // tag; the !! relies on isComprehension, which is false for null or empty text.
            var containsImage = ImageUtils.containsImageTag(htmlValue)
            if (isComprehension && ImageUtils.containsImageTag(question.comprehension!!)) {
                containsImage = true
            }
            // Each option is an array whose index 0 is the label and index 1 the HTML content,
            // which is how every builder below reads it.
            val options = Questions.stringToArray(question.optionsColumn)
                ?: Questions.stringToArray(question.optionsColumn)

            // The solution HTML only gets its image sources rewritten when it is going to be
            // shown.
            if (showSolution) {
                unattemptAnswerValue = Questions.correctImagesSrc(unattemptAnswerValue)
            }
            // Bounds are computed for every question type but only read inside the isNum branches
            // of this method.
            val bounds = Questions.getNumericalBounds(correctAnsValue)

            // The head is one string built in order: shared styles, then per-type answering
            // scripts, then common scripts, then the question script from buildNumericalScript or
            // buildSingleChoiceScript.
            var head = "<head>" + r.getStyles()

            val solutionDisplay: String
            if (!showSolution) {
                solutionDisplay = "style=\"display:none;\""

                // Numerical questions get both the head and tail scripts; "mamcq" gets the
                // multi-correct script and every other type the single-choice one.
                if (question.isNum) {
                    head += r.numericalHeadScript(questionNo) +
                            r.numericalTailScript(questionNo)
                } else if (question.type == "mamcq") {
                    head += r.multiCorrectHeadScript(questionNo)
                } else {
                    head += r.singleHeadScript(questionNo)
                }
                // The stored time is truncated to Int, so 42.9 seconds becomes 42; an exact 0.0
                // maps straight to 0.
                val timeInt = if (answer.studentResponse.time == 0.0) 0 else answer.studentResponse.time.toInt()
                head += r.timerScript(timeInt)
            } else {
                solutionDisplay = ""
            }
            // These scripts are added whether or not the solution is known; getImageClickScript
            // defines imageClicked, which the question wrapper and the option expand icons call.
            head += r.headScript(questionNo) +
                    r.commonScript() +
                    r.questionIdScript(question.id) +
                    getImageClickScript()

            // The question script gets reattempt = false, so on document ready it starts with
            // re-attempt off and the solution shown.
            if (question.isNum) {
                val mx: String
                val mn: String
                // A single bound serves as both min and max: bounds ["5"] give mn = mx = "5",
                // while ["2", "3"] give the range 2 to 3.
                if (bounds.size == 1) {
                    mn = bounds[0]
                    mx = bounds[0]
                } else {
                    mn = bounds[0]
                    mx = bounds[1]
                }
                head += buildNumericalScript(false, mn, mx, question, answer)
            } else {
                head += buildSingleChoiceScript(false, question, answer)
            }

            // The head is closed before the body is built, and the table script is appended to
            // this string later only if a table is found.
            head += "</head>"

            // hasImage becomes true when r.hasContent reports true for the question, for the
            // solution text (only when it is shown) or for any option's content. It decides both
            // whether imageAssetScript is added and whether the asset folder is the base URL.
            var hasImage = r.hasContent(htmlValue) || (showSolution && r.hasContent(unattemptAnswerValue))
            if (options != null) {
                for (opt in options) {
                    hasImage = hasImage || r.hasContent(opt[1])
                }
            }

            // The body is opened here; the question div closes right after the question text,
            // before the options are added.
            var htmlData = "<body style=\"min-height: 100%; background:$primaryBackground\">" +
                    "<div class=\"question\">"
            if (hasImage) {
                htmlData += r.imageAssetScript()
            }

            // The time indicator is only shown for answered questions once the solution is known
            val statusTimeState = if (answer.studentResponse.markedOption == null &&
                answer.studentResponse.multiMarkedOptions == null
            ) null else if (showSolution) timeState else null

            // The status bar gets the attempt state, the truncated time, the marks as text and the
            // bookmark flag; the time indicator only appears when statusTimeState is non-null.
            htmlData += buildStatusBar(showSolution, questionNo, attemptStatus,
                answer.studentResponse.time.toInt(), "" + question.posMarks,
                "" + question.negMarks, question.isBookMarked,
                statusTimeState, showCalculator, r,
                answer.isOvertime, screenWidth, isNewTimerFlowEnabled, question.isPersonalityQuestion)

            // When any image tag is present, the question text is wrapped in a div whose click
            // calls imageClicked(-1); -1 marks the question body, while option expand icons pass
            // their 0-based position.
            if (containsImage) {
                htmlData += "<div onclick=\"imageClicked(-1)\">"
            }
            // The comprehension passage comes before the question text inside the same wrapper,
            // separated by a line break.
            if (isComprehension) {
                htmlData += Questions.correctImagesSrc(question.comprehension) + "<br>"
            }
            htmlData += htmlValue
            // Only multi-answer questions get the bookmark script, placed inside the question div.
            if (question.type == "mamcq") {
                htmlData += r.bookmarkScript()
            }
            htmlData += "</div>"

            if (containsImage) {
                htmlData += "</div>"
            }

            // For numerical questions with a known answer, correctAnsValue is rewritten as
            // "min-max", so bounds ["2", "3"] give "2-3", and that text is what the solution panel
            // shows.
            if (question.isNum) {
                if (showSolution) {
                    val mx: String
                    val mn: String
                    if (bounds.size == 1) {
                        mn = bounds[0]
                        mx = bounds[0]
                    } else {
                        mn = bounds[0]
                        mx = bounds[1]
                    }
                    correctAnsValue = mn + "-" + mx
                    // A null marked answer becomes an empty string, so the input shows nothing
                    // rather than the text null.
                    val markedOption = if (answer.studentResponse.markedOption == null) "" else answer.studentResponse.markedOption
                    htmlData += r.numericalInputHtml(mn, mx, showSolution, markedOption)
                } else {
                    val markedOption = if (answer.studentResponse.markedOption == null) "" else answer.studentResponse.markedOption
                    htmlData += r.numericalAnswerHtml(markedOption)
                    // Without a known answer the input only shows the student's marked value, and
                    // correctAnsValue is cleared.
                    correctAnsValue = ""
                }
            } else if (question.type == "mamcq") {
                // The student's marked options are copied into an array; it stays empty when the
                // list is null or empty, which buildMultiSelectOptions treats as nothing picked.
                var multiMarkedOptions: Array<String> = arrayOf()
                val temp = ArrayList<String>()
                if (answer.studentResponse.multiMarkedOptions != null &&
                    answer.studentResponse.multiMarkedOptions.isNotEmpty()
                ) {
                    val len = answer.studentResponse.multiMarkedOptions.size
                    if (len > 0) {
                        for (i in 0 until len) {
                            temp.add(answer.studentResponse.multiMarkedOptions[i])
                        }
                    }
                    multiMarkedOptions = temp.toTypedArray()
                }
                // The picked labels are passed separately from the correct ones, so the list can
                // mark correct and wrong picks apart.
                htmlData += buildMultiSelectOptions(options, showSolution, answer, multiMarkedOptions, question.isPersonalityQuestion)
            } else {
                val markedOption = if (answer.studentResponse.markedOption == null) "" else answer.studentResponse.markedOption
                // Single-choice options are marked against correctAnsValue and the student's
                // marked option, both compared with the option label.
                htmlData += buildOptionsList(options, showSolution, correctAnsValue, markedOption, question.isPersonalityQuestion, hasImage)
            }

            // The solution section is only appended when the answer is known; its first argument
            // is true for every question type here.
            if (showSolution) {
                htmlData += buildSolutionSection(true, false, unattemptAnswerValue,
                    solutionDisplay, correctAnsValue, answer.votes, r, percentCorrect, question.isPersonalityQuestion)
            }
            htmlData += "</body>"

            // The comprehension script and the numerical footer are appended after the closing
            // body tag.
            if (isComprehension) {
                htmlData += r.comprehensionScript()
            }

            if (question.isNum) {
                htmlData += r.numericalFooter(questionNo)
            }

            // Every table is wrapped in a horizontally scrollable div limited to the page width,
            // whose scroll events call tableScrolled(). The tag text itself is kept, so the check
            // below still finds "<table".
            htmlData = htmlData.replace("<table".toRegex(), "<div onscroll=\"tableScrolled()\" style=\"max-width:100%;overflow: auto;\"><table")
                .replace("</table>".toRegex(), "</table></div>")

            // Every script built above needs JavaScript enabled; DOM storage is turned on as well.
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // The interface is attached before loading, so the page's Android calls such as
            // reattemptCorrect, onImageClicked and calculatorClicked reach questionPage from the
            // first load.
            webView.addJavascriptInterface(questionPage, "Android")

            // The table script is added to the head when either the body or the solution text
            // contains a table.
            val finalHead = if (htmlData.contains("<table") || unattemptAnswerValue.contains("<table"))
                head + r.tableScript() else head
            val finalHtml = finalHead + htmlData

            // With images the page uses the asset folder as base URL so relative references
            // resolve there; otherwise no base URL is given. No history URL is passed.
            webView.loadDataWithBaseURL(
                if (hasImage) "file:///android_asset/" else null,
                finalHtml, "text/html", "UTF-8", null
            )
        }

        /**
         * Renders a question in reattempt mode.
         *
         * Includes the hidden re-attempt switch and the re-attempt info banner.
         * Multi-answer questions ("mamcq") are built by [QuestionHtmlBuilder].
         */
        fun renderTestQuestion(
            testQuestionPage: ReattemptQuestionPage,
            webView: WebView,
            questionNo: Int,
            question: Question,
            answer: Answer,
            timeState: Questions.TimeState?,
            attemptStatus: Questions.QuestionState,
            showCalculator: Boolean,
            percentCorrect: String?,
            isWiderSlideEnabled: Boolean,
            screenWidth: Int,
            isNewTimerFlowEnabled: Boolean
        ) {
            // The same preparation as renderQuestion: a fresh renderer, the shared theme colours,
            // consumed long presses, the correct-answer text and the solution text.
            val r = QuestionRenderer(webView.context)

            applyThemeColors(webView.context)

            r.setup(webView.context)

            webView.setOnLongClickListener { true }

            var correctAnsValue: String
            var unattemptAnswerValue = ""
            if (answer.multiCorrectOptions != null && !question.isNum) {
                correctAnsValue = AnswerEvaluator.joinMultiCorrect(answer)
                unattemptAnswerValue = answer.solutions.selectedLangValue
            } else {
                correctAnsValue = AnswerEvaluator.getCorrectAnswerText(answer, question) ?: ""
                unattemptAnswerValue = answer.solutions.selectedLangValue
            }

            // showSolution again means a correct answer is known; below it chooses between
            // solution markup and answering scripts.
            val showSolution = !TextUtils.isEmpty(correctAnsValue)

            val htmlValue = Questions.correctImagesSrc(question.htmlValue)
            val isComprehension = !TextUtils.isEmpty(question.comprehension)
            // Image detection covers both the question text and the comprehension passage, as in
            // renderQuestion.
            var containsImage = ImageUtils.containsImageTag(htmlValue)
            if (isComprehension && ImageUtils.containsImageTag(question.comprehension!!)) {
                containsImage = true
            }
            val options = Questions.stringToArray(question.optionsColumn)
                ?: Questions.stringToArray(question.optionsColumn)

            if (showSolution) {
                unattemptAnswerValue = Questions.correctImagesSrc(unattemptAnswerValue)
            }
            val bounds = Questions.getNumericalBounds(correctAnsValue)

            // hasImage is computed before the type split because both the delegated builder and
            // the inline path need it, and it also fixes the base URL of the final load.
            var hasImage = r.hasContent(htmlValue) || (showSolution && r.hasContent(unattemptAnswerValue))
            if (options != null) {
                for (opt in options) {
                    hasImage = hasImage || r.hasContent(opt[1])
                }
            }
            // imageText is the base URL used by the single load at the end for both branches.
            var imageText: String? = if (hasImage) "file:///android_asset/" else null

            val htmlDataPart: String

            // Multi-answer questions are built completely by QuestionHtmlBuilder, which is also
            // given the WebView to apply its theme; every other type is built inline below.
            if (question.type == "mamcq") {
                val builder = QuestionHtmlBuilder()
                builder.applyWebViewTheme(webView)
                htmlDataPart = builder.buildMcqHtml(question, answer, options, unattemptAnswerValue, showSolution,
                    !isWiderSlideEnabled, htmlValue, hasImage, isComprehension,
                    r, questionNo, percentCorrect, isWiderSlideEnabled)
            } else {

                var head = "<head>" + r.getStyles()

                val solutionDisplay: String
                // Without a known answer, numerical questions get the head and tail scripts and
                // every other type the single-choice one, plus a timer; there is no multi-correct
                // case because "mamcq" never reaches this branch.
                if (!showSolution) {
                    solutionDisplay = "style=\"display:none;\""

                    if (question.isNum) {
                        head += r.numericalHeadScript(questionNo) +
                                r.numericalTailScript(questionNo)
                    } else {
                        head += r.singleHeadScript(questionNo)
                    }
                    // Time is truncated the same way as in renderQuestion, with 0.0 mapped to 0.
                    val timeInt = if (answer.studentResponse.time == 0.0) 0 else answer.studentResponse.time.toInt()
                    head += r.timerScript(timeInt)
                } else {
                    solutionDisplay = ""
                }
                // Common scripts and the image click handler are added before the question script.
                head += r.headScript(questionNo) + r.commonScript() + getImageClickScript()

                if (question.isNum) {
                    val mx: String
                    val mn: String
                    if (bounds.size == 1) {
                        mn = bounds[0]
                        mx = bounds[0]
                    } else {
                        mn = bounds[0]
                        mx = bounds[1]
                    }
                    // reattempt = true makes the question scripts start in re-attempt mode on
                    // document ready: the solution hidden and the info banner shown.
                    head += buildNumericalScript(true, mn, mx, question, answer)
                } else {
                    head += buildSingleChoiceScript(true, question, answer)
                }

                // Here the question id script goes after the question script, just before the head
                // closes.
                head += r.questionIdScript(question.id) + "</head>"

                var htmlData = "<body style=\"min-height: 100%; background:$primaryBackground\"><div class=\"question\">"
                if (hasImage) {
                    htmlData += r.imageAssetScript()
                    imageText = "file:///android_asset/"
                }

                // Unlike renderQuestion, the time indicator state is passed whenever the solution
                // is known, whether or not the student answered.
                htmlData += buildStatusBar(showSolution, questionNo, attemptStatus,
                    answer.studentResponse.time.toInt(), "" + question.posMarks,
                    "" + question.negMarks, question.isBookMarked,
                    if (showSolution) timeState else null, showCalculator, r,
                    answer.isOvertime, screenWidth, isNewTimerFlowEnabled, question.isPersonalityQuestion)
                if (containsImage) {
                    htmlData += "<div onclick=\"imageClicked(-1)\">"
                }
                if (isComprehension) {
                    htmlData += Questions.correctImagesSrc(question.comprehension) + "<br>"
                }
                // The question div is closed together with the question text.
                htmlData += htmlValue + "</div>"

                if (containsImage) {
                    htmlData += "</div>"
                }

                // Numerical answers use the test variant of the input; the correct value shown
                // becomes "min-max" as in renderQuestion.
                if (question.isNum) {
                    if (showSolution) {
                        val mx: String
                        val mn: String
                        if (bounds.size == 1) {
                            mn = bounds[0]
                            mx = bounds[0]
                        } else {
                            mn = bounds[0]
                            mx = bounds[1]
                        }
                        correctAnsValue = mn + "-" + mx
                        val markedOption = if (answer.studentResponse.markedOption == null) "" else answer.studentResponse.markedOption
                        htmlData += r.numericalInputTestHtml(mn, mx, showSolution, markedOption)
                    } else {
                        val markedOption = if (answer.studentResponse.markedOption == null) "" else answer.studentResponse.markedOption
                        htmlData += r.numericalAnswerHtml(markedOption)
                        correctAnsValue = ""
                    }
                } else {
                    val markedOption = if (answer.studentResponse.markedOption == null) "" else answer.studentResponse.markedOption
                    // Options come from r.optionsHtml, which is not given the personality flag.
                    htmlData += r.optionsHtml(options, showSolution, correctAnsValue, markedOption, hasImage)
                }

                // The hidden switch starts checked; the question scripts read its checked state on
                // document ready to bind option clicks, and listen for its change event.
                htmlData += "                    <input id=\"re-attempt-switch\" checked style=\"visibility:hidden;\">\n"

                // The solution section is built exactly as in renderQuestion.
                if (showSolution) {
                    htmlData += buildSolutionSection(true, false, unattemptAnswerValue,
                        solutionDisplay, correctAnsValue, answer.votes, r, percentCorrect, question.isPersonalityQuestion)
                }

                // The banner has id reattempt-info, which the question scripts show in re-attempt
                // mode and hide once a solution is revealed.
                htmlData += getReattemptInfoHtml()
                htmlData += "</body>"

                // Tables are wrapped in scrollable divs as in renderQuestion.
                htmlData = htmlData.replace("<table".toRegex(), "<div onscroll=\"tableScrolled()\" style=\"max-width:100%;overflow: auto;\"><table")
                    .replace("</table>".toRegex(), "</table></div>")

                // Head and body are joined here, with the table script added when the body or the
                // solution text contains a table.
                htmlDataPart = (if (htmlData.contains("<table") || unattemptAnswerValue.contains("<table")) {
                    head + r.tableScript()
                } else {
                    head
                }) + htmlData
            }

            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true

            // Attached before loading so the re-attempt callbacks in the scripts reach
            // testQuestionPage.
            webView.addJavascriptInterface(testQuestionPage, "Android")

            webView.loadDataWithBaseURL(imageText, htmlDataPart, "text/html", "UTF-8", null)
        }

        /**
         * Renders a saved question from the saved questions list.
         *
         * Supports "mamcq", "mcq" and numerical question types.
         *
         * @param questionPage Attached as the "Android" JS interface unless [includeLikeDislike] is set.
         * @param questionNo Question position number.
         * @param reattemptEnabled Whether re-attempt mode is initially enabled.
         * @param includeLikeDislike Passed to the solution panel; also hides the title header of "mcq" questions.
         */
        fun renderSavedQuestion(
            questionPage: ReattemptQuestionPage?,
            webView: WebView,
            questionNo: Int,
            savedQuestionListData: SavedQuestionListData,
            reattemptEnabled: Boolean,
            includeLikeDislike: Boolean = false
        ) {
            // The same setup as the other renderers, except that the long-click listener goes
            // through consumeLongClick, which also returns true.
            val r = QuestionRenderer(webView.context)

            applyThemeColors(webView.context)

            r.setup(webView.context)

            webView.setOnLongClickListener { view -> consumeLongClick(view) }

            // Question text passes through DateUtils3.strip and correctImagesSrc; a missing value
            // gives an empty string and no image.
            val htmlValue = if (savedQuestionListData.data?.value != null)
                Questions.correctImagesSrc(DateUtils3.strip(savedQuestionListData.data!!.value)) else ""
            var containsImage = savedQuestionListData.data?.value != null &&
                    ImageUtils.containsImageTag(htmlValue)

            // The explanation is the first solution entry; a null or empty sol list gives an empty
            // string.
            val explanation = if (savedQuestionListData.data?.sol?.firstOrNull()?.value != null)
                Questions.correctImagesSrc(DateUtils3.strip(savedQuestionListData.data!!.sol!![0].value)) else ""

            // Here hasImage always takes the explanation into account, since saved questions
            // always show their solution section.
            var hasImage = r.hasContent(htmlValue) || r.hasContent(explanation)

            // Options are parsed from the saved data by SavedQuestionUtils and turned into the
            // same label and content array shape the builders read.
            val options = SavedQuestionUtils.toOptionsArray(
                SavedQuestionUtils.parseOptions(savedQuestionListData.data?.options)
            )

            if (options != null) {
                for (opt in options) {
                    hasImage = hasImage || r.hasContent(opt[1])
                }
            }

            // The base URL is fixed before the type split and used by the final load for all three
            // layouts.
            val imageText = if (hasImage) "file:///android_asset/" else null

            // The vote shown comes from the counts: 3 likes and 1 dislike give 1, 1 and 3 give -1,
            // equal counts give 0, and a null count counts as 0.
            val likeCount = savedQuestionListData.likeCount?.toInt() ?: 0
            val disLikeCount = savedQuestionListData.disLikeCount?.toInt() ?: 0
            val vote = if (likeCount > disLikeCount) 1 else if (likeCount < disLikeCount) -1 else 0
            // The derived vote is written back to the passed data object, so the caller sees it
            // after rendering.
            savedQuestionListData.vote = vote

            // Comprehension is read from data.comp here and counts only when non-null and
            // non-empty.
            val comp = savedQuestionListData.data?.comp
            val isComprehension = comp != null && comp.isNotEmpty()
            if (isComprehension && ImageUtils.containsImageTag(comp!!)) {
                containsImage = true
            }

            // Three layouts: "mamcq" is delegated to QuestionHtmlBuilder, "mcq" is built inline,
            // and every other type falls into the numerical branch.
            val htmlDataPart = if (savedQuestionListData.type == "mamcq") {
                val builder = QuestionHtmlBuilder()
                builder.applyWebViewTheme(webView)
                builder.buildSavedMcqHtml(
                    savedQuestionListData, options, explanation,
                    reattemptEnabled, htmlValue, hasImage,
                    isComprehension, r, questionNo, true
                )
            } else if (savedQuestionListData.type == "mcq") {
                // The stored correct option is used as the correct value and, when re-attempt is
                // off, also as the marked value passed to savedOptionsHtml.
                val selectedValue = savedQuestionListData.data?.co ?: ""

                var head = "<head>" + r.getStyles()
                // Saved questions take their head script and options script from
                // SavedQuestionUtils instead of the builders in this class.
                head += SavedQuestionUtils.headScript(questionNo) + r.commonScript()
                head += SavedQuestionUtils.optionsScript(reattemptEnabled, savedQuestionListData)
                head += r.questionIdScript(savedQuestionListData.qid)
                head += getImageClickScript()
                head += "</head>"

                var htmlData = "<body style=\"min-height: 100%; background:$primaryBackground\"><div class=\"question\">"
                if (hasImage) {
                    htmlData += r.imageAssetScript()
                }

                // The solution div gets no inline style, so nothing in its own markup hides it.
                val solutionDisplay = ""

                // With includeLikeDislike set, the title header with its report and bookmark icons
                // is left out.
                if (!includeLikeDislike) {
                    htmlData += buildTitleHeader(savedQuestionListData, r, questionNo)
                }

                if (containsImage) {
                    htmlData += "<div onclick=\"imageClicked(-1)\">"
                }
                if (isComprehension) {
                    htmlData += Questions.correctImagesSrc(savedQuestionListData.data?.comp) + "<br>"
                }
                htmlData += htmlValue + "</div>"

                if (containsImage) {
                    htmlData += "</div>"
                }

                // With re-attempt on, options use the interactive markup with no marked answer;
                // otherwise the saved-options markup.
                if (reattemptEnabled) {
                    htmlData += r.optionsHtml(options, true, selectedValue, "", hasImage)
                } else {
                    htmlData += r.savedOptionsHtml(options, true, selectedValue, selectedValue)
                }

                // The hidden switch is always rendered checked, whatever reattemptEnabled is.
                htmlData += "<input id=\"re-attempt-switch\" checked style=\"visibility:hidden;\">"

                // videoPlacement gets isComprehension here while the other renderers pass false,
                // and no percentage is shown for saved questions.
                htmlData += buildSolutionSection(true, isComprehension, explanation,
                    solutionDisplay, selectedValue, vote, r, null, false, includeLikeDislike)

                htmlData += getReattemptInfoHtml()
                htmlData += "</body>"

                htmlData = htmlData.replace("<table".toRegex(), "<div onscroll=\"tableScrolled()\" style=\"max-width:100%;overflow: auto;\"><table")
                    .replace("</table>".toRegex(), "</table></div>")

                (if (htmlData.contains("<table") || explanation.contains("<table"))
                    head + r.tableScript() else head) + htmlData
            } else {
                // The numerical range is written as "start~!!~end" for
                // Questions.getNumericalBounds, so start 2 and end 3 give "2~!!~3"; if either end
                // is null the text is empty.
                val correctAnsValue = if (savedQuestionListData.data?.range?.start != null &&
                    savedQuestionListData.data?.range?.end != null)
                    "${savedQuestionListData.data!!.range.start}~!!~${savedQuestionListData.data!!.range.end}"
                else ""
                val bounds = Questions.getNumericalBounds(correctAnsValue)

                var head = "<head>" + r.getStyles()
                head += SavedQuestionUtils.headScript(questionNo) + r.commonScript()
                val mx: String
                val mn: String
                // A single bound is used as both min and max, as in the other numerical paths.
                if (bounds.size == 1) {
                    mn = bounds[0]
                    mx = bounds[0]
                } else {
                    mn = bounds[0]
                    mx = bounds[1]
                }
                // The bounds script from SavedQuestionUtils gets the min, the max and the saved
                // data.
                head += SavedQuestionUtils.boundsScript(reattemptEnabled, mn, mx, savedQuestionListData)
                head += r.questionIdScript(savedQuestionListData.qid)
                head += getImageClickScript()
                head += "</head>"

                var htmlData = "<body style=\"min-height: 100%; background:$primaryBackground\">" +
                        "<div class=\"question\">"
                if (hasImage) {
                    htmlData += r.imageAssetScript()
                }

                val solutionDisplay = ""

                // The numerical branch always shows the title header, regardless of
                // includeLikeDislike.
                htmlData += buildTitleHeader(savedQuestionListData, r, questionNo)

                if (containsImage) {
                    htmlData += "<div onclick=\"imageClicked(-1)\">"
                }
                if (isComprehension) {
                    htmlData += Questions.correctImagesSrc(savedQuestionListData.data?.comp) + "<br>"
                }
                htmlData += htmlValue
                htmlData += "</div>"
                if (containsImage) {
                    htmlData += "</div>"
                }

                // The test variant of the numerical input, with the answer shown and no marked
                // value.
                htmlData += r.numericalInputTestHtml(mn, mx, true, "")

                htmlData += "<input id=\"re-attempt-switch\" checked style=\"visibility:hidden;\">"

                // The solution panel shows the range as "min-max", so bounds 2 and 3 read "2-3".
                htmlData += buildSolutionSection(true, isComprehension, explanation,
                    solutionDisplay, mn + "-" + mx, vote,
                    r, null, false, includeLikeDislike)

                htmlData += getReattemptInfoHtml()
                htmlData += "</body>"

                // Tables are wrapped in scrollable divs as in the other layouts.
                htmlData = htmlData.replace("<table".toRegex(), "<div onscroll=\"tableScrolled()\" style=\"max-width:100%;overflow: auto;\"><table")
                    .replace("</table>".toRegex(), "</table></div>")

                (if (htmlData.contains("<table") || explanation.contains("<table"))
                    head + r.tableScript() else head) + htmlData
            }

            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // The JS interface is only attached when a page object is given and like/dislike mode
            // is off; otherwise this call registers no Android object.
            if (!includeLikeDislike && questionPage != null) {
                webView.addJavascriptInterface(questionPage, "Android")
            }

            webView.loadDataWithBaseURL(imageText, htmlDataPart, "text/html", "UTF-8", null)
        }

        /**
         * Consumes long clicks on the question WebView.
         */
        private fun consumeLongClick(view: View?): Boolean {
            return true
        }

        /**
         * Builds the saved-question header: the numbered circle, the question title, and report
         * and bookmark icons.
         */
        private fun buildTitleHeader(savedQuestionListData: SavedQuestionListData, r: QuestionRenderer, questionNo: Int): String {
            var title = savedQuestionListData.title ?: ""
            // Titles longer than 44 characters are cut, so a 50-character title becomes its first
            // 44 characters plus "...", 47 in all.
            if (title.length > 44) {
                title = title.subSequence(0, 44).toString() + "..."
            }
            // The title is HTML-encoded after cutting, so markup in it shows as text and the cut
            // cannot split an entity.
            title = TextUtils.htmlEncode(title)
            var html = "<div style=\"margin-bottom: 10px\"><div style=\"display: table;position:absolute;\" >" +
                    "<div style=\"padding-right:7px; display: table-cell; vertical-align:middle;\">" +
                    "<p style=\"text-align:center; vertical-align: middle; color: #FFF !important;background:$textSecondary;" +
                    " border-radius:25px;padding-top:1px; height: 22px;width: 23px;line-height: 23px; font-size:12px\">" +
                    questionNo + "</p></div>"
            html += "<div style=\"display: table-cell;\"><div id=\"header_stats\" style=\"display: table;\">" +
                    "<p id=\"my_timer\" style=\"font-size:13px; color:$textTertiary !important;\">$title</p></div></div></div>" +
                    "<div style=\"height:25px; display: table; width:100%\" ><div style=\"height:25px; display:table-cell;" +
                    "vertical-align:middle; float:right\">"
            html += "<img onclick=\"reportQuestion()\" style=\"height:60% !important; padding:2px;\" " +
                    "src=\"file:///android_asset/ic_test_question_report.png\">"
            // The bookmark icon is always the bookmarked one, and its click calls
            // setBookmark(this, true).
            html += "<img onclick=\"setBookmark(this, true)\"  style=\"margin-left:15px; height:60% !important; padding:2px;\"" +
                    " src=\"file:///android_asset/ic_test_question_bookmarked.png\"></div></div></div>"
            return html
        }

        /**
         * Builds the script for numerical questions: answer checking against the min/max bounds,
         * the re-attempt toggle, the solution toggle and the tips video button.
         */
        private fun buildNumericalScript(
            reattempt: Boolean,
            numericalMin: String,
            numericalMax: String,
            question: Question,
            answer: Answer
        ): String {
            // The student's stored answer becomes userAns; null or empty gives an empty string,
            // which the page treats as unattempted.
            val markedOption = answer.studentResponse.markedOption

            // The tips data decides whether the tips section is shown, and fills the arguments
            // that are passed to Android.onTipsVideoClicked.
            val tipsAndTricksData = answer.solutions.selectedLangTips
            val isTipsAvailable = tipsAndTricksData != null
            var videoUrl = ""
            var videoId = ""
            var videoDuration = ""
            var hostingType = ""
            var url = ""
            var ytid = ""

            // videoUrl is only filled when hosting medium, url, m3u8 and video id are all present;
            // the other fields are copied one by one with empty-string defaults.
            if (tipsAndTricksData != null) {
                if (tipsAndTricksData.hostingMedium != null &&
                    tipsAndTricksData.url != null &&
                    tipsAndTricksData.m3u8 != null &&
                    tipsAndTricksData.videoId != null
                ) {
                    videoUrl = tipsAndTricksData.url
                }
                videoId = tipsAndTricksData.videoId ?: ""
                videoDuration = "${tipsAndTricksData.duration}"
                hostingType = tipsAndTricksData.hostingMedium ?: ""
                url = tipsAndTricksData.m3u8 ?: ""
                ytid = if (tipsAndTricksData.ytid != null) tipsAndTricksData.ytid else ytid
            }

            // userAns goes inside double quotes through jsString, so quotes or angle brackets in
            // it cannot end the literal or the script block.
            val userAns = if (markedOption == null || TextUtils.isEmpty(markedOption)) "" else markedOption

            // numericalMin and numericalMax are inserted without quotes, so they must be numeric
            // literals; isAnsCorrect checks inclusively, so with 2.5 and 3 the answers 2.75 and 3
            // count as correct and 3.01 does not. On ready, reattempt picks turnReattemptOn
            // (solution hidden, input cleared, submit enabled only for non-empty input) or
            // turnReattemptOff (stored answer restored and graded). Submit calls reattemptAns,
            // which grades with parseFloat and reports through Android.reattemptCorrect or
            // reattemptIncorrect.
            return """    <script>
        var reattempt = ${reattempt};        var numericalMin = ${numericalMin};
        var numericalMax = ${numericalMax};
        var userAns = "${jsString(userAns)}";
        var onReattemptAns;        var reattemptOn = reattempt;
        var isTipsTrics = ${isTipsAvailable};
        var isPersonalityQuestion = ${question.isPersonalityQuestion};
function reattemptAns() {
            var attemptedAns = ${'$'}("#user_answer").val();
            if (attemptedAns && attemptedAns.toString().length > 0) {
                onReattemptAns = attemptedAns;
                ${'$'}("#view-solution").text('Hide Solution');
                ${'$'}("#reattempt-info").hide();
                ${'$'}("#submit-button").css('display','none');
                if (isAnsCorrect(parseFloat(attemptedAns))) {
                    reattemptCorrect();
                } else {
                    reattemptIncorrect();
                }
            }            else{
                numericalUnattempted();
            }
            showSolution(false);        }
function reattemptCorrect() {
            Android.reattemptCorrect();            numericalCorrect(true);
        }
function reattemptIncorrect() {
            Android.reattemptIncorrect();            numericalIncorrect(true);
        }
function addCorrectNumericalClass () {
            ${'$'}("#ans_div input").addClass('correctNumerical')
            ${'$'}(".numerical").addClass('correctNumerical')
            ${'$'}("#submit-button button").addClass('correctNumerical')
        }
        function removeCorrectNumericalClass () {
            ${'$'}("#ans_div input").removeClass('correctNumerical')
            ${'$'}(".numerical").removeClass('correctNumerical')
            ${'$'}("#submit-button button").removeClass('correctNumerical')
        }
        function addWrongNumericalClass () {
            ${'$'}("#ans_div input").addClass('wrongNumerical')
            ${'$'}(".numerical").addClass('wrongNumerical')
            ${'$'}("#submit-button button").addClass('wrongNumerical')
        }
        function removeWrongNumericalClass () {
            ${'$'}("#ans_div input").removeClass('wrongNumerical')
            ${'$'}(".numerical").removeClass('wrongNumerical')
            ${'$'}("#submit-button button").removeClass('wrongNumerical')
        }function numericalUnattempted(){
            removeWrongNumericalClass();
            removeCorrectNumericalClass();
            ${'$'}("#reattemptStateImg").attr("src", "")
            ${'$'}("#reattemptStateImg").css('visibility', 'hidden');
            ${'$'}("#user-answer-label").css('display', 'none');
            ${'$'}(".numerical input").attr("placeholder", "You did not attempt this question")
            ${'$'}(".numerical input").css("border-bottom", "none")

        }function numericalCorrect(showReattemptSymbol){
            // ${'$'}("#user_answer").attr('id', 'correctOption')
            if (showReattemptSymbol) {
                if(isPersonalityQuestion) {
                    ${'$'}("#reattemptStateImg").attr("src", "file:///android_asset/ic_checkmark.png")
                } else {
                ${'$'}("#reattemptStateImg").attr("src", "file:///android_asset/ic_reattempt_correct_48.png")
                }
            }
            else {
                if(isPersonalityQuestion) {
                  ${'$'}("#reattemptStateImg").attr("src", "file:///android_asset/ic_checkmark.png")
                } else {
                ${'$'}("#reattemptStateImg").attr("src", "file:///android_asset/ic_testtaking_correct_48.png")
                }
                ${'$'}("#user-answer-label").css('display', 'table-caption');
            }
            ${'$'}("#reattemptStateImg").css('visibility', 'visible');
            removeWrongNumericalClass();
            addCorrectNumericalClass();
            // ${'$'}("#user_answer").css("background-color", "#e2f6e2");
        }
function numericalIncorrect(showReattemptSymbol){
            // ${'$'}("#user_answer").attr('id', 'wrongOption')
            if (showReattemptSymbol) {
                if(isPersonalityQuestion) {
                } else {
                ${'$'}("#reattemptStateImg").attr("src", "file:///android_asset/ic_reattempt_wrong_48.png")
                }
            }
            else {
                if(isPersonalityQuestion) {
                } else {
                ${'$'}("#reattemptStateImg").attr("src", "file:///android_asset/ic_testtaking_incorrect_48.png")
                }
                ${'$'}("#user-answer-label").css('display', 'table-caption');
            }
            ${'$'}("#reattemptStateImg").css('visibility', 'visible');
            // ${'$'}("#user_answer").css("background-color", "#f6e2e2");
            removeCorrectNumericalClass();
            addWrongNumericalClass();
        }
function numericalIncorrectAgain() {
            ${'$'}("#reattemptStateImg").attr("src", "file:///android_asset/ic_testtaking_wrong_again_48.png")
            ${'$'}("#reattemptStateImg").css('visibility', 'visible');
            removeCorrectNumericalClass();
            addWrongNumericalClass();
        }
        function turnReattemptOn() {
            ${'$'}("#view-solution").text('View Solution');            reattemptOn = true;
            ${'$'}("#re-attempt-switch").prop('checked', true)
            ${'$'}("#reattempt-info").show();
${'$'}(".numerical input").attr("placeholder", "Answer");${'$'}(".numerical input").css("border-bottom", "1px solid #A9A9A9"); ;${'$'}(".numerical input").css("color", "black");            hideSolution();
            ${'$'}("#submit-button").css('display','table-cell');
            ${'$'}("#submit-button").on('click',reattemptAns);
            ${'$'}("#user-answer-label").css('display', 'none');            removeWrongNumericalClass ();
            removeCorrectNumericalClass ();
            if(${'$'}('#user_answer').val() === '' || ${'$'}('#user_answer').val() === undefined){
                ${'$'}("#submit-button").off('click',reattemptAns);
                ${'$'}("#submit-button button").css('color','grey');
                ${'$'}("#submit-button button").prop('disabled',true);            }
            else{
                ${'$'}("#submit-button").on('click',reattemptAns);
                ${'$'}("#submit-button button").css('color','#059ac4');
                ${'$'}("#submit-button button").prop('disabled',false);            }        }

function turnReattemptOff() {
            ${'$'}("#view-solution").text('Hide Solution');            reattemptOn = false;
            ${'$'}("#re-attempt-switch").prop('checked', false)
            ${'$'}("#user-answer-label").css('display', 'table-caption');
            ${'$'}("#reattempt-info").hide();
            ${'$'}("#user_answer").val(userAns);
            onReattemptAns = userAns;
            ${'$'}(".numerical input").attr("placeholder", "Answer");
            ${'$'}(".numerical input").css("border-bottom", "1px solid #A9A9A9")
            showSolution(true)
            ${'$'}("#submit-button").css('display','none');
            ${'$'}("#submit-button").off('click',reattemptAns);
        }
function showSolution(showUserAns) {
            ${'$'}("#answerInfo").slideDown();
            ${'$'}("#solution").slideDown();
            ${'$'}("#user_answer").prop('disabled', true);
            if ((userAns || userAns === 0) && userAns.toString().length > 0 && showUserAns) {                if (isAnsCorrect(userAns)) {
                    numericalCorrect(false);
                } else {
                    numericalIncorrect(false);
                }
            }
            else if((onReattemptAns || onReattemptAns === 0)  && onReattemptAns.toString().length > 0){                if (isAnsCorrect(onReattemptAns)) {
                    numericalCorrect(true);
                } else {
                    numericalIncorrect(true);
                }
            }
            else
            {
                numericalUnattempted();
            }
        }
        function isAnsCorrect(userAnsFloat){
            if(userAnsFloat>=numericalMin && userAnsFloat<=numericalMax){
                return true;
            }
            else{
                return false;
            }
        }

        function hideSolution() {
            ${'$'}("#ans_div").attr('class','');
            ${'$'}("#answerInfo").slideUp();
            ${'$'}("#solution").slideUp();
            ${'$'}("#user_answer").val('');
            ${'$'}("#user_answer").prop('disabled', false);
            ${'$'}("#reattemptStateImg").css('visibility', 'hidden');
            if(${'$'}("#re-attempt-switch").prop('checked')) {
                removeWrongNumericalClass();
                removeCorrectNumericalClass();
            }
        }

        function turnReattemptOnAndroid() {
             Android.turnReattemptOn();
        }

        function turnReattemptOffAndroid() {
             Android.turnReattemptOff();
        }
${'$'}(document).ready(function() {
            if (reattempt) {
                turnReattemptOn();
            } else {
                turnReattemptOff();
            }
            ${'$'}("#view-solution").click(function() {
                if (${'$'}(this).text() == 'View Solution') {
                    ${'$'}("#view-solution").text('Hide Solution');
                    ${'$'}("#user_answer").val(userAns);
                    if (reattemptOn) {                       ${'$'}('#submit-button').css('display', 'none');                    }                    showSolution(true);
                } else {
                    ${'$'}("#view-solution").text('View Solution');
                    ${'$'}("#solution").slideUp()
                    ${'$'}("#answerInfo").slideUp()
                    if (reattemptOn) {
                        hideSolution();
                        ${'$'}('#submit-button').css('display', 'table-cell');                        ${'$'}("#user-answer-label").css('display', 'none');
                        ${'$'}(".numerical input").css("border-bottom", "1px solid #A9A9A9")
                        ${'$'}(".numerical input").attr("placeholder", "Answer");                    }
                }
            });
            var reattemptSwitchState = ${'$'}("#re-attempt-switch").prop('checked');
            if (reattemptSwitchState) {
                // ${'$'}("ul li").on('click', onReattemptClick)
            } else {
                // ${'$'}("ul li").off('click', onReattemptClick)
            }
            ${'$'}("#re-attempt-switch").change(function() {
                if (this.checked) {
                    turnReattemptOn();
                    turnReattemptOnAndroid();

                } else {
                    turnReattemptOff();
                    turnReattemptOffAndroid();
                }
            });
            ${'$'}('#user_answer').on('keyup', function(){
                if(${'$'}(this).val() === '' || ${'$'}(this).val() === undefined){
                    ${'$'}("#submit-button").off('click',reattemptAns);
                    ${'$'}("#submit-button button").css('color','grey');
                    ${'$'}("#submit-button button").prop('disabled',true);                }
                else{
                    ${'$'}("#submit-button").on('click',reattemptAns);
                    ${'$'}("#submit-button button").css('color','#059ac4');
                    ${'$'}("#submit-button button").prop('disabled',false);                }
            });            ${'$'}('.tab__btn').click(function(){
                var tab = ${'$'}(this).attr('data-tab');
                ${'$'}('.tab__btn').removeClass('active-tab');
                ${'$'}('.tab__content').removeClass('active-tab');
                ${'$'}(this).addClass('active-tab');
                ${'$'}("#"+tab).addClass('active-tab');

            })

            if(isTipsTrics) {
                ${'$'}('.tips-tricks-show').show();
            }
            else {
                ${'$'}('.tips-tricks-show').hide();
            }
           ${'$'}('.tab--play-btn').click(function(){
               console.log('video play');if(${isTipsAvailable}){               Android.onTipsVideoClicked(
'${jsString(videoId)}',
'${jsString(videoUrl)}',
'${jsString(videoDuration)}',
'${jsString(hostingType)}',
'${jsString(url)}',
'${jsString(ytid)}'
               );}           })
        });function submitButtonClicked () {
            document.getElementById('submit-button').style.display = 'none';
            document.getElementById('edit-button').style.display = 'table-cell';
            document.getElementById('user_answer').disabled = true;
            //Android.onAnswered(4, document.getElementById("user_answer").value, null);
        }    </script>"""
        }

        /**
         * Builds the script for single-choice MCQ questions:
         * - correctAnsIndex, incorrectAnsIndex, userAnsIndex, reattemptOn (inline vars)
         * - onReattemptClick()
         * - reattemptCorrect(), reattemptIncorrect(), reattemptIncorrectAgain()
         * - turnReattemptOn(), turnReattemptOff(), showSolution(), hideSolution()
         * - turnReattemptOnAndroid(), turnReattemptOffAndroid()
         * - $(document).ready setup for tabs, reattempt toggle and tips video
         */
        private fun buildSingleChoiceScript(
            reattempt: Boolean,
            question: Question,
            answer: Answer
        ): String {
            // An empty correct option becomes -1, which matches no 1-based option position; the
            // value goes into the script unquoted as correctAnsIndex, so it is expected to be a
            // number.
            var correctAnsValue: String? = answer.correctOption
            if (TextUtils.isEmpty(correctAnsValue)) correctAnsValue = "-1"
            val isPersonalityQuestion = question.isPersonalityQuestion

            // userAnsValue stays "-1" when nothing is marked; below it is trimmed and parsed, so "
            // 3" gives 3 and any non-integer gives -1, meaning no earlier wrong answer.
            var userAnsValue = "-1"
            if (answer.studentResponse.markedOption != null &&
                !TextUtils.isEmpty(answer.studentResponse.markedOption)
            ) {
                userAnsValue = answer.studentResponse.markedOption
            }

            // The tips fields are gathered exactly as in buildNumericalScript, with the same
            // all-present rule for videoUrl.
            val tipsAndTricksData = answer.solutions.selectedLangTips
            val isTipsAvailable = tipsAndTricksData != null
            var videoUrl = ""
            var videoId = ""
            var videoDuration = ""
            var hostingType = ""
            var url = ""
            var ytid = ""

            if (tipsAndTricksData != null) {
                if (tipsAndTricksData.hostingMedium != null &&
                    tipsAndTricksData.url != null &&
                    tipsAndTricksData.m3u8 != null &&
                    tipsAndTricksData.videoId != null
                ) {
                    videoUrl = tipsAndTricksData.url
                }
                videoId = tipsAndTricksData.videoId ?: ""
                videoDuration = "${tipsAndTricksData.duration}"
                hostingType = tipsAndTricksData.hostingMedium ?: ""
                url = tipsAndTricksData.m3u8 ?: ""
                ytid = if (tipsAndTricksData.ytid != null) tipsAndTricksData.ytid else ytid
            }

            // Options are matched by 1-based position, so clicking the third li gives ansIndex 3.
            // A match with correctAnsIndex calls reattemptCorrect, a match with the earlier answer
            // calls reattemptIncorrectAgain, and any other calls reattemptIncorrect, each
            // reporting to Android. Every outcome unbinds the click handler, so only one pick
            // counts per re-attempt; hideSolution binds it again. On ready the hidden switch's
            // checked state sets the first binding, and its change event toggles modes and
            // notifies Android.
            return """   <script>
    var reattempt = ${reattempt};    var correctAnsIndex = $correctAnsValue;
    var incorrectAnsIndex =${userAnsValue.trim().toIntOrNull() ?: -1};
    var userAnsIndex;
    var reattemptOn;
    var isTipsTrics = $isTipsAvailable;
    var isPersonalityQuestion = ${isPersonalityQuestion}

    function onReattemptClick(){
        var ${'$'}elem = ${'$'}(this);
        var ansIndex = ${'$'}elem.index() + 1;
        userAnsIndex = ansIndex;
        if(ansIndex === correctAnsIndex){
            reattemptCorrect(${'$'}elem);
            Android.reattemptCorrect();
        }else if(ansIndex === incorrectAnsIndex){
            reattemptIncorrectAgain(${'$'}elem)
            Android.reattemptIncorrect();
        }
        else{
            reattemptIncorrect(${'$'}elem);
            Android.reattemptIncorrect();
        }
        ${'$'}("#solution").slideDown()
        ${'$'}("#answerInfo").slideDown()
        ${'$'}("#view-solution").text('Hide Solution');
        ${'$'}("#reattempt-info").hide();
    }

    function reattemptCorrect(obj){
        var ansIndex = obj.index() + 1;
           if(isPersonalityQuestion) {
                ${'$'}("#img_" + ansIndex).attr("src","file:///android_asset/ic_checkmark.png");
            } else {
        ${'$'}("#img_" + ansIndex).attr("src","file:///android_asset/ic_reattempt_correct_48.png");
        }
        ${'$'}("#img_div_" + ansIndex).css('visibility', 'visible');
        if(isPersonalityQuestion) {
         ${'$'}(".option li").eq(ansIndex - 1).attr('id','personalityCorrectOption');
        } else {
        ${'$'}(".option li").eq(ansIndex - 1).attr('id','correctOption');
        }
        if (incorrectAnsIndex !== -1 && incorrectAnsIndex !== correctAnsIndex ) {
            if(isPersonalityQuestion) {
                        ${'$'}(".option li").eq(incorrectAnsIndex - 1).attr('id','personalityPreviousWrongOption');
                        ${'$'}("#img_" + incorrectAnsIndex).attr("src","");
                        ${'$'}("#img_" + incorrectAnsIndex).css("visibility",'hidden');



            } else {
                        ${'$'}(".option li").eq(incorrectAnsIndex - 1).attr('id','');
            ${'$'}("#img_" + incorrectAnsIndex).attr("src","file:///android_asset/ic_testtaking_incorrect_48.png");
            }
                                    ${'$'}("#img_div_" + incorrectAnsIndex).css('visibility', 'visible');

        }
        ${'$'}(".option li").off('click', onReattemptClick);
    }

    function reattemptIncorrect(obj){
        var ansIndex = obj.index() + 1;
        if (incorrectAnsIndex !== -1) {
               if(isPersonalityQuestion) {
                  ${'$'}(".option li").eq(incorrectAnsIndex - 1).attr('id','personalityPreviousWrongOption');
                  ${'$'}("#img_" + incorrectAnsIndex).attr("src","");
                        ${'$'}("#img_" + incorrectAnsIndex).css("visibility",'hidden');
            } else {
                        ${'$'}(".option li").eq(incorrectAnsIndex - 1).attr('id','');
            ${'$'}("#img_" + incorrectAnsIndex).attr("src","file:///android_asset/ic_testtaking_incorrect_48.png");
            }
            ${'$'}("#img_div_" + incorrectAnsIndex).css('visibility', 'visible');
        }
        if(isPersonalityQuestion) {
                ${'$'}("#img_"+ansIndex).attr("src","file:///android_asset/ic_reattempt_personality.png");
           } else {
        ${'$'}("#img_"+ansIndex).attr("src","file:///android_asset/ic_reattempt_wrong_48.png");
        }
        ${'$'}("#img_div_" + ansIndex).css('visibility', 'visible');
        if(isPersonalityQuestion){
            ${'$'}(".option li").eq(ansIndex - 1).attr('id','personalityMarkedOption');
        } else {
            ${'$'}(".option li").eq(ansIndex - 1).attr('id','wrongOption');
        }
         if(isPersonalityQuestion) {
                 ${'$'}("#img_" + correctAnsIndex).attr("src","file:///android_asset/ic_checkmark.png");

            } else {
        ${'$'}("#img_" + correctAnsIndex).attr("src","file:///android_asset/ic_testtaking_correct_48.png");
        }
        ${'$'}("#img_div_" + correctAnsIndex).css('visibility', 'visible');
          if(isPersonalityQuestion){
            ${'$'}(".option li").eq(correctAnsIndex - 1).attr('id','personalityCorrectOption');
        } else {
        ${'$'}(".option li").eq(correctAnsIndex - 1).attr('id','correctOption');
        }
        ${'$'}(".option li").off('click', onReattemptClick);
    }

    function reattemptIncorrectAgain(obj){
        var ansIndex = obj.index() + 1;
        if(isPersonalityQuestion) {
                        ${'$'}("#img_"+ansIndex).attr("src","file:///android_asset/ic_reattempt_personality.png");
        } else {
        ${'$'}("#img_"+ansIndex).attr("src","file:///android_asset/ic_testtaking_wrong_again_48.png");
        }
        ${'$'}("#img_div_" + ansIndex).css('visibility', 'visible');
        if(isPersonalityQuestion) {
          ${'$'}(".option li").eq(ansIndex - 1).attr('id','personalityMarkedOption');
        } else {
        ${'$'}(".option li").eq(ansIndex - 1).attr('id','wrongOption');
        }
        if(isPersonalityQuestion) {
            ${'$'}("#img_" + correctAnsIndex).attr("src","file:///android_asset/ic_checkmark.png");
        } else {
        ${'$'}("#img_" + correctAnsIndex).attr("src","file:///android_asset/ic_testtaking_correct_48.png");
        }
        ${'$'}("#img_div_" + correctAnsIndex).css('visibility', 'visible');
        if(isPersonalityQuestion) {
           ${'$'}(".option li").eq(correctAnsIndex - 1).attr('id','personalityCorrectOption');
        } else {
        ${'$'}(".option li").eq(correctAnsIndex - 1).attr('id','correctOption');
        }
        ${'$'}(".option li").off('click', onReattemptClick);
    }
        function turnReattemptOn() {
            ${'$'}("#view-solution").text('View Solution');            reattemptOn = true;
            ${'$'}("#re-attempt-switch").prop('checked', true)
            ${'$'}("#reattempt-info").show();            hideSolution()
        }

        function turnReattemptOff() {
            ${'$'}("#view-solution").text('Hide Solution');            reattemptOn=false;
            ${'$'}("#re-attempt-switch").prop('checked', false)
            ${'$'}("#reattempt-info").hide();            showSolution()
        }

        function showSolution(){
            ${'$'}("#solution").slideDown();
            ${'$'}("#answerInfo").slideDown();
            ${'$'}(".option li").attr('id', '');
            if (userAnsIndex !== 'undefined') {
                ${'$'}("#img_div_" + userAnsIndex).css('visibility', 'hidden');
            }
            ${'$'}("#img_" + correctAnsIndex).attr("src", "file:///android_asset/ic_testtaking_correct_48.png");
            ${'$'}("#img_div_" + correctAnsIndex).css('visibility', 'visible');
            ${'$'}(".option li").eq(correctAnsIndex - 1).attr('id', 'correctOption');
            if (incorrectAnsIndex !== -1) {
                ${'$'}("#img_" + incorrectAnsIndex).attr("src", "file:///android_asset/ic_testtaking_incorrect_48.png");
                ${'$'}("#img_div_" + incorrectAnsIndex).css('visibility', 'visible');
                ${'$'}(".option li").eq(incorrectAnsIndex - 1).attr('id', 'wrongOption');
            }
            ${'$'}(".option li").off('click', onReattemptClick);
        }

        function hideSolution(){
            ${'$'}("#solution").slideUp();
            ${'$'}("#answerInfo").slideUp();
            ${'$'}(".option li").attr('id', '');
            if (userAnsIndex !== 'undefined') {
                ${'$'}("#img_div_" + userAnsIndex).css('visibility', 'hidden');
            }
            ${'$'}("#img_div_" + correctAnsIndex).css('visibility', 'hidden');
            ${'$'}("#img_div_" + incorrectAnsIndex).css('visibility', 'hidden');
            ${'$'}(".option li").eq(correctAnsIndex - 1).attr('id', '');
            ${'$'}(".option li").eq(incorrectAnsIndex - 1).attr('id', '');
            ${'$'}(".option li").on('click', onReattemptClick);
        }
    function turnReattemptOnAndroid() {
        Android.turnReattemptOn();
    }

    function turnReattemptOffAndroid() {
        Android.turnReattemptOff();
    }

    ${'$'}(document).ready(function() {
            if(reattempt){
                reattemptOn = true;
                ${'$'}("#solution").hide();
                ${'$'}("#answerInfo").hide();
                ${'$'}("#reattempt-info").show();            }
            else{
                reattemptOn = false;
                ${'$'}("#view-solution").text('Hide Solution');
                ${'$'}("#solution").show();
                ${'$'}("#answerInfo").show();
                ${'$'}("#reattempt-info").hide();
            }
            ${'$'}("#view-solution").click(function() {
                if (${'$'}(this).text() == 'View Solution') {
                    ${'$'}("#view-solution").text('Hide Solution');
                    showSolution();
                } else {
                    ${'$'}("#view-solution").text('View Solution');
                    ${'$'}("#solution").slideUp()
                    ${'$'}("#answerInfo").slideUp()
                    if(reattemptOn){
                        hideSolution()
                    }                }
            });
        var reattemptSwitchState = ${'$'}("#re-attempt-switch").prop('checked');
        if (reattemptSwitchState) {
            ${'$'}(".option li").on('click', onReattemptClick)
        } else {
            ${'$'}(".option li").off('click', onReattemptClick)
        }
        ${'$'}("#re-attempt-switch").change(function() {
            if (this.checked) {
                ${'$'}("#view-solution").text('View Solution');
                turnReattemptOn();
                turnReattemptOnAndroid();
            } else {
                ${'$'}("#view-solution").text('Hide Solution');
                turnReattemptOff();
                turnReattemptOffAndroid();
            }
        });
       ${'$'}('.tab__btn').click(function(){
                var tab = ${'$'}(this).attr('data-tab');
                ${'$'}('.tab__btn').removeClass('active-tab');
                ${'$'}('.tab__content').removeClass('active-tab');
                ${'$'}(this).addClass('active-tab');
                ${'$'}("#"+tab).addClass('active-tab');

            })

            if(isTipsTrics) {
                ${'$'}('.tips-tricks-show').show();
            }
            else {
                ${'$'}('.tips-tricks-show').hide();
            }
            ${'$'}('.tab--play-btn').click(function(){
              console.log('video play');               if(${isTipsAvailable}){                   Android.onTipsVideoClicked(
'${jsString(videoId)}',
'${jsString(videoUrl)}',
'${jsString(videoDuration)}',
'${jsString(hostingType)}',
'${jsString(url)}',
'${jsString(ytid)}'
);}
             })    });</script>"""
        }

        /**
         * Builds HTML for multi-select (multi-correct MCQ) options.
         *
         * Once answered, options are marked by id (correct / wrong); otherwise each option gets an
         * "id_" id and marked options get a class.
         */
        private fun buildMultiSelectOptions(
            options: Array<Array<String>>?,
            isOptionSelected: Boolean,
            answer: Answer,
            multiMarkedOptions: Array<String>,
            isPersonalityQuestion: Boolean
        ): String {
            // The correct options are copied into markedAnswers; an empty copy means no correct
            // answer is known, and the options then render unmarked even when isOptionSelected is
            // true.
            var markedAnswers: Array<String> = arrayOf()
            val markedAns = ArrayList<String>()
            if (answer.multiCorrectOptions != null && answer.multiCorrectOptions.isNotEmpty()) {
                val len = answer.multiCorrectOptions.size
                if (len > 0) {
                    for (i in 0 until len) {
                        markedAns.add(answer.multiCorrectOptions[i])
                    }
                }
                markedAnswers = markedAns.toTypedArray()
            }
            var html = "<ul class = \"option\">"
            if (options != null) {
                var index = 1
                var pos = 0
                for (opt in options) {
                    var visibility = ""
                    var col = ""
                    var option: String
                    // After answering, an option that TestQuizPracticeUtils.isSubset matches
                    // against the correct list gets the correct id; failing that, one matched
                    // against the student's picks gets the wrong id, and the rest get no id.
                    // Personality questions use their own ids.
                    if (isOptionSelected && markedAnswers.isNotEmpty()) {
                        if (TestQuizPracticeUtils.isSubset(opt[0], markedAnswers)) {
                            col = if (isPersonalityQuestion) {
                                " id = \"personalityCorrectOption\" "
                            } else {
                                " id = \"correctOption\" "
                            }
                        } else if (TestQuizPracticeUtils.isSubset(opt[0], multiMarkedOptions)) {
                            col = if (isPersonalityQuestion) {
                                " id = \"personalityMarkedOption\" "
                            } else {
                                " id = \"wrongOption\" "
                            }
                        }
                    } else {
                        // Before answering, each option carries id "id_" plus its label, so label
                        // X gives id_X, and an earlier pick also gets a class.
                        col = " id = \"id_" + opt[0] + "\" "
                        if (TestQuizPracticeUtils.isSubset(opt[0], multiMarkedOptions)) {
                            col = if (isPersonalityQuestion) {
                                "$col class=\"personalityPreviousWrongOption\""
                            } else {
                                "$col class=\"markedOption\""
                            }
                        }
                    }
                    // option starts from the HTML built so far and replaces html at the end of the
                    // loop, so the list grows by one li per option.
                    option = html + "<li " + col +
                            " style= \"display:inline-block; width:100%; word-break: break-word;\"  onclick = checkclick(this);>" +
                            "<div style = \"text-align: left; display:inline-block; vertical-align: middle; width:10%; color:#7F8696\"><i>" +
                            opt[0] + ".&nbsp </i></div><div style = \"display:inline-block; vertical-align: middle; width:80%; \">" +
                            Questions.correctImagesSrc(opt[1])
                    // An expand icon is added for options that contain an image; its click passes
                    // pos, the 0-based position, so the first option sends 0.
                    if (ImageUtils.containsImageTag(opt[1])) {
                        option += "<img onclick=\"imageClicked($pos)\"" +
                                "src=\"file:///android_asset/ic_expand.png\" alt = \"img\" width=30px; height=30px;/>"
                    }
                    option += "</div>"
                    pos++

                    val isCorrect = col.contains("correctOption")
                    // The checks are case-sensitive: "personalityCorrectOption" does not contain
                    // "correctOption" and "personalityMarkedOption" does not contain
                    // "wrongOption". So correct options show the correct icon, wrong ones the
                    // incorrect icon, and personality and unanswered options get a hidden icon.
                    var grayRes = "ic_testtaking_correct_48.png"
                    if (!isCorrect) {
                        if (col.contains("wrongOption")) {
                            grayRes = "ic_testtaking_incorrect_48.png"
                        } else {
                            visibility = " visibility: hidden; "
                        }
                    }

                    // The icon container id uses the 1-based index, while the img inside it uses
                    // the option label.
                    option += "<div id =img_div_" + index +
                            " style = \"text-align: right; display:inline-block; vertical-align: middle; " +
                            visibility + " width:10%; \"><img id=\"img_" +
                            opt[0] +
                            "\" style=\"width:20px !important; height: 20px !important;\"" +
                            " src=\"file:///android_asset/" + grayRes +
                            "\" alt = \"img\"/></div></li>"

                    index++

                    html = option
                }
            }
            // The list is closed even when options is null, giving an empty ul.
            html += "</ul>"
            return html
        }

        /**
         * Builds the answer info and the solution container section with tabs.
         *
         * @param percentCorrect When not empty, shown as "% got this right" next to the answer.
         * @param includeLikeDislike Passed on to [QuestionRenderer.buildSolutionHtml].
         */
        private fun buildSolutionSection(
            isNum: Boolean,
            videoPlacement: Boolean,
            solutionText: String,
            solutionDisplay: String,
            correctValue: String,
            votes: Int,
            r: QuestionRenderer,
            percentCorrect: String?,
            isPersonalityQuestion: Boolean,
            includeLikeDislike: Boolean = false
        ): String {
            // The answer line reads "Suggested Answer Is" for personality questions and "Correct
            // Answers Is" otherwise; a non-empty percentCorrect such as "62" adds "62% got this
            // right" beside it. The div has id answerInfo, which the question scripts slide up and
            // down.
            var answerSection: String = ""
            if (!percentCorrect.isNullOrEmpty()) {
                answerSection = if (isPersonalityQuestion) {
                    "<div id = \"answerInfo\" style = \"display:flex;justify-content:space-between;align-items:center;padding-left:12px; padding-right:12px; padding-bottom:18px;\">" +
                            "<div style = \"font-weight:700\"><b>Suggested Answer Is: " + correctValue + "</b></div><div>" + percentCorrect + "% got this right</div> </div>\n"
                } else {
                    "<div id = \"answerInfo\" style = \"display:flex;justify-content:space-between;align-items:center;padding-left:12px; padding-right:12px; padding-bottom:18px;\">" +
                            "<div style = \"font-weight:700\"><b>Correct Answers Is: " + correctValue + "</b></div><div>" + percentCorrect + "% got this right</div> </div>\n"
                }
            } else {
                answerSection = if (isPersonalityQuestion) {
                    "<div id = \"answerInfo\" style = \"display:flex;justify-content:space-between;align-items:center;padding-left:12px; padding-right:12px; padding-bottom:18px;\">" +
                            "<div style = \"font-weight:700\"><b>Suggested Answer Is: " + correctValue + "</b></div></div>\n"
                } else {
                    "<div id = \"answerInfo\" style = \"display:flex;justify-content:space-between;align-items:center;padding-left:12px; padding-right:12px; padding-bottom:18px;\">" +
                            "<div style = \"font-weight:700\"><b>Correct Answers Is: " + correctValue + "</b></div></div>\n"
                }
            }

            var html = answerSection
            // solutionDisplay is inserted raw as attribute text, so an empty string leaves the div
            // without inline style and the display:none value hides it until a script slides it
            // down.
            html += "<div id = \"solution\" $solutionDisplay>"
            // The first tab is the active SOLUTION tab; the scripts switch tabs by its data-tab
            // value.
            html += "<div class=\"tab\">\n" +
                    "<div class=\"tab__btn active-tab\" data-tab=\"tab-1\"><b>SOLUTION</b> </div>\n"

            // An empty like-dislike panel placeholder comes before the solution body.
            html += "<div id=\"like-dislike-panel\"> </div>\n"

            // The rest of the solution body comes from QuestionRenderer.buildSolutionHtml, which
            // gets the vote and the like/dislike flag.
            html += r.buildSolutionHtml(isNum, videoPlacement, solutionText, solutionDisplay, correctValue, votes, includeLikeDislike)

            return html
        }

        /**
         * Builds the options list (<ul> with <li> elements) for single-choice questions.
         *
         * Once answered, the correct and the marked option are marked by id; otherwise each
         * option gets an "id_" id.
         */
        private fun buildOptionsList(
            options: Array<Array<String>>?,
            isOptionSelected: Boolean,
            correctAnsValue: String,
            markedOption: String,
            isPersonalityQuestion: Boolean,
            containsImage: Boolean
        ): String {
            // Each option is compared by label: after answering, the one equal to correctAnsValue
            // gets the correct id and, failing that, one equal to markedOption gets the wrong id,
            // so a correct pick is shown only as correct.
            var html = "<ul class = \"option\">"
            if (options != null) {
                var pos = 0
                for (opt in options) {
                    var col = ""
                    var option: String
                    if (isOptionSelected) {
                        if (correctAnsValue == opt[0]) {
                            col = if (isPersonalityQuestion) {
                                " id = \"personalityCorrectOption\" "
                            } else {
                                " id = \"correctOption\" "
                            }
                        } else if (markedOption == opt[0]) {
                            col = if (isPersonalityQuestion) {
                                " id = \"personalityMarkedOption\" "
                            } else {
                                " id = \"wrongOption\" "
                            }
                        }
                    } else {
                        // Before answering, each option gets id "id_" plus its label and no result
                        // marking.
                        col = " id = \"id_" + opt[0] + "\" "
                    }
                    option = "<li " + col +
                            " style= \"display:inline-block; width:100%\" onclick = checkclick(this);>" +
                            "<div style = \"text-align: left; display:inline-block; vertical-align: middle; width:10%; color:#7F8696\"><i>" +
                            opt[0] + ".&nbsp </i></div><div style = \"display:inline-block; vertical-align: middle; width:80%; \">" +
                            Questions.correctImagesSrc(opt[1])
                    // The expand icon passes the 0-based position, following imageClicked's
                    // convention where -1 is the question body.
                    if (ImageUtils.containsImageTag(opt[1])) {
                        option += "<img onclick=\"imageClicked($pos)\"" +
                                "src=\"file:///android_asset/ic_expand.png\" alt = \"img\" width=30px; height=30px;/>"
                    }
                    option += "</div>"
                    pos++

                    val isCorrect = col.contains("correctOption")
                    // The icon follows the id: correct shows the correct icon, wrong the incorrect
                    // one, personality-correct a checkmark, and anything else, including
                    // personalityMarkedOption, is hidden by a visibility style.
                    var mark = ""
                    var grayRes = "ic_testtaking_correct_48.png"
                    if (!isCorrect) {
                        if (col.contains("wrongOption")) {
                            grayRes = "ic_testtaking_incorrect_48.png"
                        } else if (col.contains("personalityCorrectOption")) {
                            grayRes = "ic_checkmark.png"
                        } else {
                            mark = " visibility: hidden; "
                        }
                    }
                    // The icon img id is "img_" plus the option label.
                    option += "<div style = \"text-align: right; display:inline-block; vertical-align: middle; " +
                            mark + " width:10%; \"><img id=\"img_" +
                            opt[0] +
                            "\" style=\"width:20px !important; height: 20px !important;\"" +
                            " src=\"file:///android_asset/" + grayRes +
                            "\" alt = \"img\"/></div></li>"

                    html += option
                }
            }
            html += "</ul>"
            return html
        }

        /**
         * Builds the status bar HTML at the top of a question.
         *
         * @param showCalculator When true, adds the calculator icon.
         * @param isNewTimerFlowEnabled When true, hides the timing display, the marks and the time indicator icon.
         * @param isPersonalityQuestion When true, the question number uses a fixed blue background.
         */
        fun buildStatusBar(
            showAnswer: Boolean,
            questionNo: Int,
            questionState: Questions.QuestionState?,
            attemptTimeSeconds: Int,
            posMarks: String,
            negMarks: String,
            isBookmarked: Boolean,
            timeState: Questions.TimeState?,
            showCalculator: Boolean,
            webviewSettings: QuestionRenderer,
            isOvertime: Boolean,
            screenWidth: Int,
            isNewTimerFlowEnabled: Boolean,
            isPersonalityQuestion: Boolean
        ): String {
            // The numbered circle comes first, its background chosen below.
            var html = "<div style=\"margin-bottom: 10px\"><div style=\"display: table;position:absolute;\" >" +
                    "<div style=\"padding-right:7px; display: table-cell; vertical-align:middle;\">" +
                    "<p style=\"text-align:center; vertical-align: middle; color: #FFF !important;"

            // Order matters: personality questions always get their fixed colour; otherwise, with
            // the answer shown, correct, wrong and partial states get their own colours, and every
            // other case falls back to textSecondary.
            html += when {
                isPersonalityQuestion -> "background:#2d6bfa;"

                showAnswer -> when {
                    questionState == Questions.QuestionState.CORRECT -> "background:#29B473;"
                    questionState == Questions.QuestionState.WRONG -> "background:#EF3C53;"
                    questionState == Questions.QuestionState.PARTIAL -> "background:#FCC657;"
                    else -> "background:$textSecondary;"
                }
                else -> "background:$textSecondary;"
            }
            html += " border-radius:25px;padding-top:1px; height: 22px;width: 23px;line-height: 23px; font-size:12px\">" +
                    questionNo + "</p></div>"
            // The time indicator icon needs the answer shown, both states known and the new timer
            // flow off; its click calls showDetailedTimeIndicatorDialog().
            if (showAnswer && timeState != null && questionState != null && !isNewTimerFlowEnabled) {
                html += "<img onclick=\"showDetailedTimeIndicatorDialog()\" " +
                        "style=\"margin-left: 10px; margin-top: 3px; margin-right: 3px; margin-bottom: 3px;\" " +
                        "width=\"20\" height=\"20\" "
                // A personality state always gets the clock icon; otherwise the icon depends on
                // state and speed. CORRECT with SUPERFAST gives ti_superfast, WRONG with ONTIME
                // gives ti_ontime_notcorrect, and each listed state with SLOW gives ti_slow.
                when {
                    questionState == Questions.QuestionState.PERSONALITY_QUESTION ->
                        html += "src=\"file:///android_asset/ic_clock.png\">"

                    questionState == Questions.QuestionState.CORRECT && timeState == Questions.TimeState.SUPERFAST ->
                        html += "src=\"file:///android_asset/ti_superfast.png\">"

                    questionState == Questions.QuestionState.CORRECT && timeState == Questions.TimeState.ONTIME ->
                        html += "src=\"file:///android_asset/ti_ontime.png\">"

                    questionState == Questions.QuestionState.CORRECT && timeState == Questions.TimeState.SLOW ->
                        html += "src=\"file:///android_asset/ti_slow.png\">"

                    questionState == Questions.QuestionState.WRONG && (timeState == Questions.TimeState.SUPERFAST ||
                            timeState == Questions.TimeState.ONTIME) ->
                        html += "src=\"file:///android_asset/ti_ontime_notcorrect.png\">"

                    questionState == Questions.QuestionState.WRONG && timeState == Questions.TimeState.SLOW ->
                        html += "src=\"file:///android_asset/ti_slow.png\">"

                    questionState == Questions.QuestionState.SKIPPED && (timeState == Questions.TimeState.SUPERFAST ||
                            timeState == Questions.TimeState.ONTIME) ->
                        html += "src=\"file:///android_asset/ti_ontime_notcorrect.png\">"

                    questionState == Questions.QuestionState.SKIPPED && timeState == Questions.TimeState.SLOW ->
                        html += "src=\"file:///android_asset/ti_slow.png\">"

                    questionState == Questions.QuestionState.PARTIAL && timeState == Questions.TimeState.SUPERFAST ->
                        html += "src=\"file:///android_asset/ti_superfast.png\">"

                    questionState == Questions.QuestionState.PARTIAL && timeState == Questions.TimeState.ONTIME ->
                        html += "src=\"file:///android_asset/ti_ontime.png\">"

                    questionState == Questions.QuestionState.PARTIAL && timeState == Questions.TimeState.SLOW ->
                        html += "src=\"file:///android_asset/ti_slow.png\">"

                    questionState == Questions.QuestionState.UNSEEN && (timeState == Questions.TimeState.SUPERFAST ||
                            timeState == Questions.TimeState.ONTIME) ->
                        html += "src=\"file:///android_asset/ti_ontime_notcorrect.png\">"

                    questionState == Questions.QuestionState.UNSEEN && timeState == Questions.TimeState.SLOW ->
                        html += "src=\"file:///android_asset/ti_slow.png\">"
                }
            }

            html += "<div style=\"display: table-cell;\">" +
                    "<div id=\"header_stats\" style=\"display: table;\">"

            // With the new timer flow, the timer and both marks are left out. Otherwise the timer
            // text comes from timerText, the positive marks take the correct colour only when
            // shown and correct, and the negative marks the wrong colour only when shown and
            // wrong.
            if (!isNewTimerFlowEnabled) {
                html += "<div style=\"border-right: 1px solid $divider; " +
                        "padding-left:4px; padding-right:10px; padding-top: 3px; display: table-cell; vertical-align:middle;\">" +
                        "<p id=\"my_timer\" style=\"font-size:13px; color:$textTertiary !important;\">" +
                        webviewSettings.timerText(attemptTimeSeconds, showAnswer) + "</p></div>" +
                        "<div style=\"padding-left:5px; padding-right:5px; padding-top:3px; display: table-cell;vertical-align:middle;\">" +
                        "<p style=\"padding-left:5px;padding-right:2px; text-align:center; vertical-align: middle; color:" +
                        (if (showAnswer && questionState == Questions.QuestionState.CORRECT) "#29B473" else textTertiary) + " !important;" +
                        "font-size:12px;\"><b>+$posMarks</b></p></div>" +
                        "<div style=\"display:table-cell;vertical-align:middle; padding-top:3px;\">" +
                        "<p style=\"padding-left:0px;padding-right:3px; text-align:center; vertical-align: middle; color: " +
                        (if (showAnswer && questionState == Questions.QuestionState.WRONG) "#EF3C53" else textTertiary) +
                        " !important;font-size:12px;\">" +
                        "<b>-$negMarks</b></p></div>"
            }
            // The header table closes here and a right-floating row opens for the action icons.
            html += "</div></div></div>" +
                    "<div style=\"height:25px; display: table; width:100%\" >" +
                    "<div style=\"height:25px; display:table-cell;vertical-align:middle; float:right\">"
            // The calculator icon calls Android.calculatorClicked() directly, while the report
            // icon below is always added.
            if (showCalculator) {
                html += "<img onclick=\"Android.calculatorClicked()\" " +
                        "style=\"height:60% !important; padding:2px; margin-right:15px;background: #9da1a5;\" " +
                        "src=\"file:///android_asset/ic_calculator.png\">"
            }

            html += "<img onclick=\"reportQuestion()\" style=\"height:60% !important; padding:2px;\" " +
                    "src=\"file:///android_asset/ic_test_question_report.png\">"

            // The bookmark icon only appears once the answer is shown, using the filled icon when
            // the question is bookmarked.
            if (showAnswer) {
                html += "<img onclick=\"setBookmark(this, true)\"  style=\"margin-left:15px; height:60% !important; padding:2px;\"" +
                        (if (isBookmarked)
                            " src=\"file:///android_asset/ic_test_question_bookmarked.png\">"
                        else
                            " src=\"file:///android_asset/ic_test_question_bookmark.png\">")
            }

            html += "</div></div></div>"
            return html
        }

        /**
         * Returns the JavaScript that intercepts image clicks on question images and
         * forwards them to the native `onImageClicked` method via the `Android`
         * JavascriptInterface.
         */
        private fun getImageClickScript() =
            "<script type =\"text/javascript\">" +
                    "function imageClicked(index)" +
                    "{" +
                    "var e = window.event; " +
                    "e.cancelBubble = true; " +
                    "if (e.stopPropagation) e.stopPropagation();" +
                    "Android.onImageClicked(index);" +
                    "}" +
                    "</script>"

        /**
         * Escapes a value for use inside a quoted JavaScript string literal in an HTML script block.
         */
        private fun jsString(value: String?): String {
            val sb = StringBuilder()
            for (c in value.toString()) {
                if (c < ' ' || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' ||
                    c == '&' || c == '\u2028' || c == '\u2029'
                ) {
                    sb.append("\\u").append(String.format("%04x", c.code))
                } else {
                    sb.append(c)
                }
            }
            return sb.toString()
        }

        /**
         * Returns the static HTML for the "re-attempt mode is on" info banner
         * shown at the bottom of reattempt-mode question layouts.
         */
        fun getReattemptInfoHtml(): String {
            // The banner is fixed HTML; its id reattempt-info is what the question scripts show in
            // re-attempt mode and hide when a solution is shown.
            return """<div class ="" id="reattempt-info"><p style="padding: 10 16 10 16; color:#89959B !important;font-size: 12px; line-height:15px">Re-attempt mode is on. You can re-attempt the question or turn OFF the reattempt mode to see solution</p></div>""".trimIndent()
        }
    }
}

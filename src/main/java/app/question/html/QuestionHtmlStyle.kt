/*
 * Builds the HTML page for a test question, optionally with its answer options, and loads it into
 * a WebView. Callers use renderQuestionWithOptions or renderQuestion; each first calls
 * applyThemeColors to fill the shared backgroundColor, then builds a head of renderer styles and
 * scripts and a body holding the question, with tables wrapped in scrollable divs. Options pass
 * through serializeOptions and Questions.stringToArray into label/content rows that
 * buildOptionsHtml turns into list items. The injected checkclick scripts call the
 * QuestionInterface registered as "Android", which is how option taps reach Kotlin code. State
 * lives in the companion, so every render shares the same backgroundColor and imageSize.
 */
package app.question.html

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import app.utils.ImageUtils
import app.utils.ThemeUtils
import com.dornerio.tbapp.base_question.QuestionRenderer
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.misc.TestQuestion
import com.dornerio.tbapp.models.tests.asm.Option
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import app.question.QuestionInterface

class QuestionHtmlStyle {

    companion object {


        /**
         * Pixel width and height of the status icon drawn at the end of each option by
         * buildOptionsHtml; nothing in this class assigns it, so it stays 20.
         */
        private var imageSize = 20

        fun getImageSize(): Int {
            return imageSize
        }

        /**
         * Written by applyThemeColors and concatenated into the body style; if read before that
         * call, Kotlin string concatenation would emit the text "null" as the background.
         */
        private var backgroundColor: String? = null


        fun setSurfaceColor(surfaceColor: String) {
        }

        fun setPrimaryTextColor(primaryColor: String) {}

        fun setSecondaryTextColor(secondaryColor: String) {}

        fun setTertiaryTextColor(tertiaryColor: String) {}

        fun setDividerColor(dividerColor: String) {}

        fun setMarkedOptionColor(markedOptionColor: String) {}

        /**
         * Each option becomes a tappable list item whose id embeds its label, and isMultiSelect
         * chooses which checkclick script is injected. That choice decides whether a tap replaces
         * the single marked option or toggles one of several. selectedOption is compared with each
         * option label to pre-mark one item.
         */
        fun renderQuestionWithOptions(
            questionValue: String,
            options: List<Option>,
            selectedOption: String,
            questionView: WebView,
            questionClickListener: QuestionInterface,
            sectionNumber: Int,
            questionId: String,
            isMultiSelect: Boolean
        ) {
            // Runs before any markup is built, because backgroundColor is read while the body tag
            // is assembled below.
            applyThemeColors(questionView.context)
            val renderer = QuestionRenderer(questionView.context).apply {
                setup(questionView.context)
            }
            // Returning true consumes the long press, so the WebView's default long-press handling
            // does not run.
            questionView.setOnLongClickListener {
                true
            }

            var optionsArray: Array<Array<String>>? = Questions.stringToArray(serializeOptions(options))

            if (optionsArray == null) {
                optionsArray = Questions.stringToArray(serializeOptions(options))
            }

            var baseUrl: String? = null
            // True when the question or the content column (index 1) of any option row contains
            // "math-tex"; if the options could not be turned into rows, only the question text
            // decides.
            val optionRenderPlan = optionsArray?.let { array ->
                array.any { isMathText(it[1]) } || isMathText(questionValue)
            } ?: isMathText(questionValue)

            if (optionRenderPlan) {
                baseUrl = "file:///android_asset/"
            }

            val isQuestionWithOnlyImage =
                ImageUtils.containsImage(questionValue)

            questionValue.apply {
                var questionHead = "<head>" + renderer.getStyles()

                //Options Specific scripts.
                if (isMultiSelect) {
                    questionHead += getMultiOptionsScript(sectionNumber, questionId)
                } else {
                    questionHead += getSingleOptionScript(sectionNumber, questionId)
                }

                questionHead += renderer.commonScript() + "</head>"

                var _questionValue = "<body style=\"background:" + backgroundColor + "\"><div class=\"question\">"

                // For a question containing an image, the body is stretched to full height and the
                // whole question div calls imageClicked(-1); -1 keeps it apart from option images,
                // which pass their zero-based index.
                if (isQuestionWithOnlyImage) _questionValue =
                    "<body style=\"min-height: 100%; background:" + backgroundColor + "\"><div onclick=\"imageClicked(-1)\"" + "class=\"question\">"

                if (optionRenderPlan)
                    _questionValue += renderer.imageAssetScript()

                _questionValue += questionValue


                if (isMultiSelect)
                    // Only the multi-select layout gets the bookmark script appended after the
                    // question text.
                    _questionValue += renderer.bookmarkScript()


                _questionValue += "</div>"

                //Rendering Optional Options Here.
                _questionValue += buildOptionsHtml(optionsArray, false, selectedOption) + "</body>"

                // When Question ends here.

                //Table
                _questionValue =
                    _questionValue.replace("<table".toRegex(), "<div onscroll=\"tableScrolled()\"" + " style=\"max-width:100%;overflow: auto;\"><table")

                // Closes the wrapper div opened above, one for each closing table tag.
                _questionValue =
                    _questionValue.replace("</table>".toRegex(), "</table></div>")

                // Table scripts go into the head.
                if (_questionValue.contains("<table"))
                    // The table script is added only when the final markup contains a table.
                    questionHead += renderer.tableScript()

                questionView.settings.javaScriptEnabled = true
                questionView.settings.domStorageEnabled = true

                // Exposes questionClickListener to page JavaScript as the global "Android", the
                // object the checkclick scripts call; JavaScript must be enabled for those scripts
                // to run.
                questionView.addJavascriptInterface(questionClickListener, "Android")

                questionView.loadDataWithBaseURL(
                    baseUrl,
                    questionHead + _questionValue,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }


        /**
         * Same page assembly as renderQuestionWithOptions, minus option scripts, option list and
         * bookmark script; only the common renderer script goes into the head.
         */
        fun renderQuestion(
            questionValue: String,
            questionView: WebView,
            questionClickListener: QuestionInterface,
            sectionNumber: Int,
            questionId: String
        ) {
            applyThemeColors(questionView.context)
            val renderer = QuestionRenderer(questionView.context).apply {
                setup(questionView.context)
            }
            questionView.setOnLongClickListener {
                true
            }
            var baseUrl: String? = null
            var renderImage = false

            // Only the question text decides math rendering here, as there are no options.
            val renderMath = isMathText(questionValue)

            if (renderMath)
                baseUrl = "file:///android_asset/"

            if (ImageUtils.containsImage(questionValue)) {
                renderImage = true
            }

            questionValue.apply {
                var questionHead = "<head>" + renderer.getStyles()

                questionHead += renderer.commonScript() + "</head>"

                var _questionValue = "<body style=\"background:" + backgroundColor + "\"><div class=\"question\">"

                if (renderImage)
                    _questionValue =
                        "<body style=\"min-height: 100%; background:" + backgroundColor + "\"><div onclick=\"imageClicked(-1)\"" + "class=\"question\">"

                if (renderMath)
                    _questionValue += renderer.imageAssetScript()

                _questionValue += questionValue + "</div>"
                _questionValue += "</body>"

                // When Question ends here.

                //Table
                _questionValue =
                    _questionValue.replace("<table".toRegex(), "<div onscroll=\"tableScrolled()\"" + " style=\"max-width:100%;overflow: auto;\"><table")

                _questionValue =
                    _questionValue.replace("</table>".toRegex(), "</table></div>")

                // Table scripts go into the head.
                if (_questionValue.contains("<table"))
                    questionHead += renderer.tableScript()

                questionView.settings.javaScriptEnabled = true
                questionView.settings.domStorageEnabled = true

                questionView.addJavascriptInterface(questionClickListener, "Android")

                questionView.loadDataWithBaseURL(
                    baseUrl,
                    questionHead + _questionValue,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }

        /**
         * Turns options into rows of [prompt passed through DateUtils3.strip, value], which
         * TestQuestion.ArrayToString then flattens into one string; an empty list returns null
         * before any array is built.
         */
        fun serializeOptions(options: List<Option>): String? {
            if (options.isEmpty()) {
                return null
            }
            val optionList: Array<Array<String?>> =
                Array(options.size) { arrayOfNulls<String>(2) }
            for (i in optionList.indices) {
                optionList[i][0] = DateUtils3.strip(options[i].prompt)
                optionList[i][1] = options[i].value
            }
            return TestQuestion.ArrayToString(optionList)
        }


        fun isMathText(question: String?): Boolean {
            return question?.contains("math-tex") ?: false
        }

        /**
         * Each row is read as s[0] = label and s[1] = HTML content. Example: a row ["B",
         * "<p>4</p>"] with selectedOption "B" and isAnswerReview false gives an li with id="id_B"
         * and class "markedOption". The scripts later strip the three-character "id_" prefix to
         * get "B" back. A null row array yields an empty ul.
         */
        fun buildOptionsHtml(
            questionValue: Array<Array<String>>?,
            isAnswerReview: Boolean,
            selectedOption: String?
        ): String {
            var selectedOption1 = selectedOption
            var serizalizedOptions = "<ul class = \"option\">"

            var selOpCount = 1

            var optionNo = 0

            var strSelectedOption = ""

            if (selectedOption1 != null) {
                strSelectedOption = selectedOption1
            }

            if (questionValue != null) {
                for (s in questionValue) {
                    var optionAttributes = ""
                    var selectedOptionClassString = ""

                    // In review mode items carry no id or marking class, so the tap scripts cannot
                    // identify or mark them.
                    if (!isAnswerReview) {
                        optionAttributes =
                            " id = \"id_" + s[0] + "\" "
                        if (strSelectedOption == s[0]) {

                            selectedOptionClassString =
                                " class=\"markedOption\""
                        }
                        optionAttributes += selectedOptionClassString
                    }

                    serizalizedOptions += "<li $optionAttributes" +
                            " style= \"display:inline-block; width:100%; word-break: break-word;\"" +
                            "  onclick = checkclick(this);>" +
                            "<div style = \"text-align: left; " +
                            "display:inline-block; vertical-align: middle; width:10%; color:#7F8696\"><i>" +
                            s[0] + ".&nbsp </i></div>" +
                            "<div style = \"display:inline-block; vertical-align: middle; width:80%; \">" +
                            Questions.correctImagesSrc(s[1]) +
                            "</div>"

                    // Option images get an expand button calling imageClicked(optionNo), except in
                    // review mode; optionNo counts every option, so the third option passes 2 even
                    // if the first two have no image.
                    if (ImageUtils.containsImage(s[1]) && !isAnswerReview)
                        serizalizedOptions += "<div style = \"display:inline-block; vertical-align: bottom; " +
                                " width:30px !important; height:30px; \"><img onclick=\"imageClicked(" + optionNo + ")\"src=\"file:///android_asset/ic_expand.png\" alt = \"img\"/></div>"

                    optionNo++

                    val containsSelectedOption =
                        optionAttributes.contains("correctOption")
                    var imageSrcUrl: String
                    var imageVisibilityAttribute = ""

                    // When the attributes hold neither "correctOption" nor "wrongOption", the
                    // correct icon is still emitted but hidden, so every item keeps the same
                    // layout width.
                    if (containsSelectedOption) {
                        imageSrcUrl = ICON_SRC_BASE +
                                ICON_SRC_CORRECT_OPTION
                    } else if (!optionAttributes.contains("wrongOption")) {
                        imageSrcUrl =
                            ICON_SRC_BASE + ICON_SRC_CORRECT_OPTION
                        imageVisibilityAttribute = " visibility: hidden; " // Neither correct nor wrong, so the icon is rendered hidden
                    } else {
                        imageSrcUrl =
                            ICON_SRC_BASE + ICON_SRC_WRONG_OPTION
                    }

                    // Icon wrapper ids are numbered from 1 (img_div_1, img_div_2, ...), while the
                    // icon img id uses the option label.
                    serizalizedOptions += "<div id =img_div_" + selOpCount +
                            " style = \"text-align: right; display:inline-block; vertical-align: middle; $imageVisibilityAttribute width:10%; \"><img id=\"img_" +
                            s[0] + "\" style=\"width:" + imageSize + "px !important;" +
                            " height: " + imageSize + "px !important;\" src=\"" + imageSrcUrl +
                            "\" alt = \"img\"/></div>" +
                            "</li>"

                    selOpCount++
                }
            }
            return "$serizalizedOptions</ul>"
        }


        private const val ICON_SRC_BASE = "file:///android_asset/"
        private const val ICON_SRC_CORRECT_OPTION = "ic_testtaking_correct_48.png"
        private const val ICON_SRC_WRONG_OPTION = "ic_testtaking_incorrect_48.png"


        /**
         * Single-choice tap handler. When Android.shouldMarkOptionForTestOptions allows it,
         * tapping the marked item unmarks it and reports an empty answer. Tapping any other item
         * clears the class on every sibling, marks it and reports its label. The report call runs
         * after the check whether or not marking was allowed, with false as its last argument.
         */
        fun getSingleOptionScript(
            sectionNumber: Int,
            questionId: String
        ) = "<script type=\"text/javascript\">" +
                "function checkclick(obj){ var questionId = '" + questionId + "';" +
                "var sectionNumber = " + sectionNumber + ";" +
                " if(Android.shouldMarkOptionForTestOptions(sectionNumber, questionId)){" +
                "var aElements = obj.parentNode.getElementsByTagName(\"li\");" +
                " var aElementsLength = aElements.length; var userAns; " +
                "if(obj.className == \"markedOption\"){ userAns = \"\"; obj.className = \"\"}" +
                "else{ userAns = obj.id.substring(3,obj.id.length)" +
                ";for(var i=0; i<aElementsLength; i++){aElements[i].className = \"\";}" +
                "obj.className = \"markedOption\";}}" +
                "Android.onAnsweredForTestOptions(sectionNumber,questionId,userAns, false);}" +
                " </script>"

        /**
         * Multi-choice script. clearResponses removes markedOption from every item of the option
         * list. checkclick only toggles the tapped item and reports obj.id with the "id_" prefix
         * still on it, with true as the last argument, after either toggle. It then collects the
         * labels of all marked siblings into a local array.
         */
        fun getMultiOptionsScript(
            sectionNumber: Int,
            questionId: String
        ) = "<script type=\"text/javascript\">" +
                "function clearResponses() {" +
                "var allOptions = document.querySelector('ul.option').getElementsByTagName(\"li\");" +
                "for (var option in allOptions) {" +
                "if (allOptions[option].className == \"markedOption\") " +
                "{allOptions[option].className = \"\";}}}" +
                "function checkclick(obj) {var questionId = '" + questionId + "';" +
                "var sectionNumber = " + sectionNumber + ";" +
                "var aElements = obj.parentNode.getElementsByTagName(\"li\");" +
                " var aElementsLength = aElements.length;var userAns = [];\n" +
                "if (obj.className == \"markedOption\") {\n" +
                "obj.className = \"\";" +
                "Android.onAnsweredForTestOptions(sectionNumber,questionId,obj.id, true);}" +
                "else {obj.className = \"markedOption\";" +
                "Android.onAnsweredForTestOptions(sectionNumber,questionId,obj.id, true);" +
                "}for (var i = 0; i < aElementsLength; i++) {" +
                "if (aElements[i].className == \"markedOption\") {" +
                "var currentAns = aElements[i].id.substring(3, obj.id.length);" +
                "userAns.push(currentAns);}}}" +
                "</script>"

        /**
         * Reads theme attributes from context and must run before page assembly; only
         * backgroundColor is stored here, read from the same secondary-background attribute that
         * is also passed to setSurfaceColor.
         */
        fun applyThemeColors(context: Context) {
            backgroundColor = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_appSecondaryBackground)

            setSurfaceColor(ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_appSecondaryBackground))
            setPrimaryTextColor(ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textPrimary))
            setSecondaryTextColor(ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textSecondary))
            setTertiaryTextColor(ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textTertiary))
            setDividerColor(ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_divider))

            // A marked-option color is passed only when MySharedPreferences.getTheme() returns 1.
            if (MySharedPreferences.getTheme() == 1) {
                setMarkedOptionColor("rgba(204, 219, 255, 0.45)")
            }
        }


    }
}

/*
 * Builds the HTML of question pages as strings and, in render, loads one into a WebView for a test
 * being taken or reviewed. The five colour fields are state shared by every builder here: setup
 * fills them from a theme, and getStyles and the inline styles read them, so setup must run before
 * anything is built. Render picks the language, then chooses between numerical, multi-answer and
 * single-choice handling. It builds a head with the stylesheet and, only while attempting, the
 * answering scripts and timer. The body holds the status bar, the question and its options or
 * answer box. Tables are then wrapped, the host is attached as "Android" and the page is loaded.
 */
package com.dornerio.tbapp.base_question

import android.content.Context
import android.webkit.WebView
import app.utils.ThemeUtils
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.misc.TestAnswer
import com.dornerio.tbapp.models.misc.TestQuestion
import com.dornerio.tbapp.models.misc.TestResponse
import com.dornerio.tbapp.resource_module.R

/**
 * The pieces every question page in a web view is made of: the stylesheet, the scripts that
 * report taps, answers and bookmarks to the "Android" JS interface ([QuestionHost]), the option
 * lists, the numerical answer box, the solution panel and the timer. [QuestionWebRenderer] puts
 * them together for the solution screens; [render] puts them together for a test being taken.
 *
 * Options come as rows of [prompt, HTML], as Questions.stringToArray reads them; an option's
 * prompt is its 1-based position, which the scripts compare with the answer.
 */
class QuestionRenderer() {

    /** Light defaults, used until [setup] reads the theme. */
    private var background = "#FFFFFF"
    /**
     * surface backs the #solution panel, tertiaryColor is used for secondary text such as labels,
     * tab buttons and the multi-answer note, and dividerColor draws the borders between the
     * question, the options and the tabs.
     */
    private var surface = "#EDF1F4"
    private var textColor = "#1E2022"
    private var tertiaryColor = "#89959B"
    private var dividerColor = "#D6DDE3"

    /**
     * Reads the theme at construction; with a null context the light defaults above stay in use.
     */
    constructor(context: Context?) : this() {
        setup(context)
    }

    /** Reads the page colours from the context's theme. */
    fun setup(context: Context?) {
        // A null context leaves the current colours as they are, whether those are the defaults or
        // an earlier theme.
        if (context == null) return
        // Each value is an RGB hex string placed as it is into CSS, so calling setup again affects
        // only pages built after the call.
        background = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_appPrimaryBackground)
        surface = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_appSecondaryBackground)
        textColor = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textPrimary)
        tertiaryColor = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textTertiary)
        dividerColor = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_divider)
    }

    /** The stylesheet of a question page: question, options and their states, numerical box, solution tabs. */
    fun getStyles(): String {
        // The ids correctOption and wrongOption and the class markedOption styled here are the
        // ones the option builders assign. !important lets those states override the base .option
        // li border and background. The state colours themselves are fixed and not themed.
        return "<style type=\"text/css\">" +
                "body{color:$textColor; margin:0px; background:$background;}" +
                "img{max-width:100%; height:auto;}" +
                ".question{padding:16px; font-size:16px; border-bottom:1px solid $dividerColor;}" +
                ".option{padding:0; margin-left:8px; margin-right:8px;}" +
                ".option li{box-sizing:border-box; font-size:16px; list-style:none; padding:14px 10px; margin-top:5px;" +
                " border:1px solid transparent; border-bottom-color:$dividerColor; border-radius:4px;}" +
                "#correctOption, #personalityCorrectOption{background:#E2F6E2 !important; border-color:#29B473 !important;}" +
                "#wrongOption{background:#F6E2E2 !important; border-color:#EF3C53 !important;}" +
                "#personalityMarkedOption, .markedOption{background:#E5EEFF !important; border-color:#2D6BFA !important;}" +
                ".personalityPreviousWrongOption{border-color:$tertiaryColor !important;}" +
                ".numerical{padding:8px 16px; display:table;}" +
                ".numerical input{font-size:16px; color:$textColor; background:transparent; border:none;" +
                " border-bottom:1px solid #A9A9A9; padding:6px 2px;}" +
                ".correctNumerical{color:#29B473 !important; border-color:#29B473 !important;}" +
                ".wrongNumerical{color:#EF3C53 !important; border-color:#EF3C53 !important;}" +
                "#user-answer-label{display:none; font-size:12px; color:$tertiaryColor;}" +
                "#submit-button, #edit-button{display:table-cell; padding-left:12px; vertical-align:middle;}" +
                "#submit-button button, #edit-button button{background:transparent; border:none; color:#059AC4; font-size:14px;}" +
                "#solution{overflow:hidden; background:$surface; margin:0 8px 8px 8px; border-radius:4px;}" +
                ".tab{display:flex; border-bottom:1px solid $dividerColor;}" +
                ".tab__btn{padding:10px 12px; font-size:13px; color:$tertiaryColor;}" +
                ".tab__btn.active-tab{color:$textColor; border-bottom:2px solid #059AC4;}" +
                ".tab__content{display:none; padding:8px 12px;}" +
                ".tab__content.active-tab{display:block;}" +
                ".tab--play-btn{display:inline-block; padding:8px 12px; border:1px solid #059AC4; border-radius:4px; color:#059AC4;}" +
                "#like-dislike-panel img{width:20px; height:20px; padding:4px 8px;}" +
                "#view-solution{color:#059AC4; font-size:14px; padding:8px 16px; margin:0;}" +
                "#reattempt-info{display:none;}" +
                "</style>"
    }

    /** Whether the HTML holds math ("math-tex") that needs MathJax from the app's assets. */
    fun hasContent(html: String?): Boolean {
        // A null html gives false. Any occurrence of "math-tex" counts, and render uses the result
        // both to add the MathJax script and to choose the asset base URL.
        return html?.contains("math-tex") ?: false
    }

    /** Loads MathJax from the app's assets; pages that use it load with the asset base URL. */
    fun imageAssetScript(): String {
        // MathJax renders TeX as SVG with automatic line breaks, so long formulas wrap inside the
        // page width instead of widening it.
        return "<script type='text/x-mathjax-config'>MathJax.Hub.Config({ showMathMenu:false, " +
                "jax:['input/TeX','output/SVG'], extensions:['tex2jax.js'], TeX:{ extensions:['AMSmath.js','AMSsymbols.js', 'noErrors.js','noUndefined.js'] }, 'HTML-CSS': { linebreaks: { automatic: true } }," +
                "SVG: { linebreaks: { automatic: true } }}); </script><script type='text/javascript' src='file:///android_asset/mathjax/MathJax.js'></script>"
    }

    /** The header bar's actions for question [questionNo]: bookmark, report, time indicator. */
    fun headScript(questionNo: Int): String {
        // The bookmark toggle works out the new state from the icon file now shown. On attempted
        // pages it uses the bookmark icons, otherwise the mark-for-review icons. For example, a
        // src containing ic_test_question_bookmark.png reports setBookmark(questionNo, true) and
        // swaps to the bookmarked icon, and the next tap reverses both.
        return "<script type=\"text/javascript\">" +
                "var questionNo = $questionNo;" +
                "function setBookmark(image_var, isAttempted){" +
                "if(isAttempted){" +
                "if(image_var.src.indexOf(\"ic_test_question_bookmark.png\")>-1){" +
                "Android.setBookmark(questionNo, true);" +
                "image_var.src = image_var.src.replace(\"ic_test_question_bookmark.png\", \"ic_test_question_bookmarked.png\");" +
                "}else{" +
                "Android.setBookmark(questionNo, false);" +
                "image_var.src = image_var.src.replace(\"ic_test_question_bookmarked.png\", \"ic_test_question_bookmark.png\");}" +
                "}else{" +
                "if(image_var.src.indexOf(\"ic_test_question_mark_for_review.png\")>-1){" +
                "Android.setBookmark(questionNo, true);" +
                "image_var.src = image_var.src.replace(\"ic_test_question_mark_for_review.png\", \"ic_test_question_marked_for_review.png\");" +
                "}else{" +
                "Android.setBookmark(questionNo, false);" +
                "image_var.src = image_var.src.replace(\"ic_test_question_marked_for_review.png\", \"ic_test_question_mark_for_review.png\");}" +
                "}}" +
                "function reportQuestion(){Android.reportQuestion(questionNo);}" +
                "function showDetailedTimeIndicatorDialog(){Android.showDetailedTimeIndicatorDialog();}" +
                "</script>"
    }

    /** jQuery, which the answer and solution scripts use, and the table scroll hand-off. */
    fun commonScript(): String {
        // This also defines tableScrolled. When render later adds tableScript the function is
        // declared twice, with identical bodies, so the behaviour is the same either way.
        return "<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.3.1/jquery.min.js\"></script>" +
                "<script type=\"text/javascript\">function tableScrolled(){Android.stopParentScroll();}</script>"
    }

    /** The question's id, which the like and dislike buttons of the solution send. */
    fun questionIdScript(questionId: String?): String {
        // jsString escapes the id, so no quote, backslash or angle bracket in it can end the JS
        // string literal or the script element.
        return "<script type=\"text/javascript\">var questionId = \"" + jsString(questionId) + "\";" +
                "function likeSolution(){Android.onLikeSolution(questionId);}" +
                "function dislikeSolution(){Android.onDislikeSolution(questionId);}" +
                "function inactiveLikeDislike(){Android.onInactiveLikeDislikeSolution(questionId);}" +
                "</script>"
    }

    /** A table in the question scrolls by itself: the pager must not take the swipe. */
    fun tableScript(): String {
        // Render adds this to the head only when the body holds a table.
        return "<script type=\"text/javascript\">function tableScrolled(){Android.stopParentScroll();}</script>"
    }

    /**
     * Single-choice answering: a tap marks the option (clearing the other ones) and reports it,
     * a tap on the marked option clears it. The host may refuse a new answer (a section's
     * attempt limit); it is then asked to explain.
     */
    fun singleHeadScript(questionNo: Int): String {
        // obj.id.substring(3) removes the "id_" prefix that optionListHtml gives each option,
        // leaving its prompt: id "id_2" reports "2". A tap on the marked option reports an empty
        // answer. shouldMarkOption is asked only for a new mark, so clearing an answer is never
        // refused.
        return "<script type=\"text/javascript\">" +
                "function checkclick(obj){" +
                "var items = obj.parentNode.getElementsByTagName(\"li\");" +
                "var wasMarked = obj.className.indexOf(\"markedOption\") > -1;" +
                "if(!wasMarked && !Android.shouldMarkOption($questionNo)){Android.showDialogPopup($questionNo); return;}" +
                "for(var i=0; i<items.length; i++){items[i].className = items[i].className.replace(\"markedOption\", \"\");}" +
                "if(wasMarked){Android.onAnswered($questionNo, \"\", null);}" +
                "else{obj.className += \" markedOption\"; Android.onAnswered($questionNo, obj.id.substring(3), null);}" +
                "}" +
                "</script>"
    }

    /** Multi-answer answering: each tap toggles one option and reports every marked option. */
    fun multiCorrectHeadScript(questionNo: Int): String {
        // The marked list is collected before the tap is applied. The host is asked only when
        // nothing is marked yet, so adding a second option to an answered question is not checked.
        // Example: with 1 and 3 marked, tapping 3 reports ["1"]. Unmarking the last option reports
        // null.
        return "<script type=\"text/javascript\">" +
                "function checkclick(obj){" +
                "var items = obj.parentNode.getElementsByTagName(\"li\");" +
                "var wasMarked = obj.className.indexOf(\"markedOption\") > -1;" +
                "var marked = [];" +
                "for(var i=0; i<items.length; i++){if(items[i].className.indexOf(\"markedOption\") > -1) marked.push(items[i].id.substring(3));}" +
                "if(!wasMarked && marked.length == 0 && !Android.shouldMarkOption($questionNo)){Android.showDialogPopup($questionNo); return;}" +
                "if(wasMarked){obj.className = obj.className.replace(\"markedOption\", \"\");" +
                "marked.splice(marked.indexOf(obj.id.substring(3)), 1);}" +
                "else{obj.className += \" markedOption\"; marked.push(obj.id.substring(3));}" +
                "Android.onAnswered($questionNo, \"\", marked.length > 0 ? marked : null);" +
                "}" +
                "</script>"
    }

    /** Numerical answering: the typed value is saved as it is typed; Submit locks it, Edit opens it again. */
    fun numericalHeadScript(questionNo: Int): String {
        // Runs on every input event. A non-empty value the host refuses is wiped and the dialog is
        // shown. Emptying the box always reports "". The value is reported as the raw text,
        // without being parsed.
        return "<script type=\"text/javascript\">" +
                "function saveEditText(){" +
                "var x = document.getElementById('user_answer').value;" +
                "if(x.length > 0 && !Android.shouldMarkOption($questionNo)){" +
                "document.getElementById('user_answer').value = ''; Android.showDialogPopup($questionNo); return;}" +
                "Android.onAnswered($questionNo, x, null);" +
                "}" +
                "</script>"
    }

    /** Submit and Edit of a numerical answer (Submit locks the box, Edit opens it), and the report of the value once submitted. */
    fun numericalTailScript(questionNo: Int): String {
        // submitButtonClicked and editButtonClicked only switch which button is visible and
        // whether the box is disabled. The report on Submit comes from submitNumerical, which
        // numericalFooter attaches as a second click listener on the submit div.
        return "<script type=\"text/javascript\">" +
                "function editButtonClicked(){" +
                "document.getElementById('edit-button').style.display = 'none';" +
                "document.getElementById('submit-button').style.display = 'table-cell';" +
                "document.getElementById('user_answer').disabled = false;" +
                "}" +
                "function submitButtonClicked(){" +
                "document.getElementById('submit-button').style.display = 'none';" +
                "document.getElementById('edit-button').style.display = 'table-cell';" +
                "document.getElementById('user_answer').disabled = true;" +
                "}" +
                "function submitNumerical(){" +
                "Android.onAnswered($questionNo, document.getElementById('user_answer').value, null);" +
                "}" +
                "</script>"
    }

    /** After the body: the answer box reports each change (also after Edit) and Submit sends the value. */
    fun numericalFooter(questionNo: Int): String {
        // It looks up elements by id when it runs, so it must come after the answer box; render
        // appends it after the body. Nothing is wired when the page has no box.
        return "<script type=\"text/javascript\">" +
                "var numericalBox = document.getElementById('user_answer');" +
                "if(numericalBox){" +
                "numericalBox.addEventListener('input', saveEditText);" +
                "var submitBox = document.getElementById('submit-button');" +
                "if(submitBox) submitBox.addEventListener('click', submitNumerical);" +
                "}" +
                "</script>"
    }

    /** Counts up from [seconds] in the header bar's timer (#my_timer), as mm:ss. */
    fun timerScript(seconds: Int): String {
        // setTime increments before it displays. startTimer(59) therefore shows 01:00 at once: 60
        // gives pad(1) and pad(0). startTimer clears any previous interval, so calling it again
        // does not run two clocks.
        return "<script type=\"text/javascript\">" +
                "var totalSeconds = " + seconds + ";" +
                "var interval;" +
                "function setTime(){" +
                "var minutesLabel = document.getElementById(\"my_timer\");" +
                "++totalSeconds;" +
                "if(minutesLabel) minutesLabel.innerHTML =\"<b>\"+ pad(parseInt(totalSeconds/60))+\":\"+pad(totalSeconds%60)+\"</b>\";" +
                "}" +
                "function pad(val){var valString = val + \"\"; if(valString.length < 2){return \"0\" + valString;} else return valString;}" +
                "function startTimer(sec){totalSeconds = sec; clearInterval(interval); interval = setInterval(setTime, 1000); setTime();}" +
                "</script>"
    }

    /** The timer's first text: a running clock while attempting, the time spent once answered. */
    fun timerText(seconds: Int, showAnswer: Boolean): String {
        return TimeFormatter.formatTime(seconds, showAnswer)
    }

    /** The note under a question that may have more than one right option. */
    fun bookmarkScript(): String {
        // Render appends this inside the question block of every multi-answer question, just after
        // the question text.
        return "<p class=\"multi-info\" style=\"font-size:12px; color:$tertiaryColor;\"><i>*This question may have multiple correct answers</i></p>"
    }

    /** A comprehension passage shows collapsed to its first lines; a tap opens it. */
    fun comprehensionScript(): String {
        // Targets the first .question element, which render opens around the comprehension and the
        // question text, so the collapse covers both. Blocks taller than 400px are cut to 400px,
        // and a tap expands them for good; there is no way to collapse them again.
        return "<script type=\"text/javascript\">" +
                "var comprehension = document.getElementsByClassName('question')[0];" +
                "if(comprehension && comprehension.scrollHeight > 400){" +
                "comprehension.style.maxHeight = '400px'; comprehension.style.overflow = 'hidden';" +
                "comprehension.addEventListener('click', function(){comprehension.style.maxHeight = 'none';});" +
                "}" +
                "</script>"
    }

    /** The answer box of an unanswered numerical question, holding [markedOption] if one was typed. */
    fun numericalAnswerHtml(markedOption: String?): String {
        // The value is escaped so a typed answer cannot end the value attribute. An earlier answer
        // renders the box disabled with Edit showing, so a reopened page keeps that answer locked
        // until Edit is pressed.
        val value = TextUtilsHtml.attr(markedOption ?: "")
        val answered = !markedOption.isNullOrEmpty()
        return "<div class=\"numerical\" id=\"ans_div\">" +
                "<input id=\"user_answer\" type=\"number\" step=\"any\" placeholder=\"Answer\" value=\"$value\"" +
                (if (answered) " disabled" else "") + ">" +
                "<div id=\"submit-button\" style=\"display:" + (if (answered) "none" else "table-cell") + "\">" +
                "<button onclick=\"submitButtonClicked()\">Submit</button></div>" +
                "<div id=\"edit-button\" style=\"display:" + (if (answered) "table-cell" else "none") + "\">" +
                "<button onclick=\"editButtonClicked()\">Edit</button></div>" +
                "</div>"
    }

    /** A numerical answer with its right range [min, max] known: the student's value and whether it was in range. */
    fun numericalInputHtml(min: String, max: String, showSolution: Boolean, markedOption: String?): String {
        return numericalResultHtml(min, max, showSolution, markedOption, false)
    }

    /** As [numericalInputHtml], with the Submit button a re-attempt uses. */
    fun numericalInputTestHtml(min: String, max: String, showSolution: Boolean, markedOption: String?): String {
        return numericalResultHtml(min, max, showSolution, markedOption, true)
    }

    /**
     * Marks the result only when the solution is shown and all three values parse as numbers. An
     * empty or non-numeric answer or bound gets no icon and no state class.
     */
    private fun numericalResultHtml(min: String, max: String, showSolution: Boolean, markedOption: String?, withSubmit: Boolean): String {
        val value = markedOption ?: ""
        val typed = value.toDoubleOrNull()
        val low = min.toDoubleOrNull()
        val high = max.toDoubleOrNull()
        var stateImage = ""
        var stateClass = ""
        if (showSolution && typed != null && low != null && high != null) {
            // Both bounds are inclusive. With min "2.5" and max "3", a typed "3" is correct and
            // "3.01" is wrong.
            if (typed >= low && typed <= high) {
                stateImage = "file:///android_asset/ic_testtaking_correct_48.png"
                stateClass = " correctNumerical"
            } else {
                stateImage = "file:///android_asset/ic_testtaking_incorrect_48.png"
                stateClass = " wrongNumerical"
            }
        }
        // A hidden state image uses visibility rather than display, so it still takes up its space
        // next to the box.
        var html = "<div class=\"numerical$stateClass\" id=\"ans_div\">" +
                "<span id=\"user-answer-label\">Your answer</span>" +
                "<input id=\"user_answer\" type=\"number\" step=\"any\" placeholder=\"" +
                (if (value.isEmpty()) "You did not attempt this question" else "Answer") + "\" value=\"" +
                TextUtilsHtml.attr(value) + "\"" + (if (showSolution) " disabled" else "") + ">" +
                "<img id=\"reattemptStateImg\" style=\"width:20px; height:20px; margin-left:8px; visibility:" +
                (if (stateImage.isEmpty()) "hidden" else "visible") + ";\" src=\"$stateImage\">"
        // The re-attempt Submit button starts hidden; nothing in this builder shows it.
        if (withSubmit) {
            html += "<div id=\"submit-button\" style=\"display:none\"><button>Submit</button></div>"
        }
        html += "</div>"
        return html
    }

    /**
     * The options of a single-choice question. Once [showSolution], the right option ([correctValue])
     * and a wrong marked one are marked by id; before, each option gets an "id_" id and the
     * marked one the markedOption class. The result icon sits in img_div_<position>.
     */
    fun optionsHtml(options: Array<Array<String>>?, showSolution: Boolean, correctValue: String?, markedOption: String?, hasImage: Boolean): String {
        // Builds clickable rows whose taps go to the checkclick that singleHeadScript defines.
        return optionListHtml(options, showSolution, correctValue, markedOption, true)
    }

    /** The options of a saved question, read-only: the right one and the marked one are shown. */
    fun savedOptionsHtml(options: Array<Array<String>>?, showSolution: Boolean, correctValue: String?, markedOption: String?): String {
        return optionListHtml(options, showSolution, correctValue, markedOption, false)
    }

    private fun optionListHtml(options: Array<Array<String>>?, showSolution: Boolean, correctValue: String?,
                               markedOption: String?, clickable: Boolean): String {
        // Each option row must have at least two entries: the prompt at 0 and the HTML at 1. Any
        // other row throws.
        val html = StringBuilder("<ul class = \"option\">")
        if (options != null) {
            var index = 1
            for (opt in options) {
                var col: String
                var icon = ""
                // In solution mode the row's id is its state. correctValue is compared as a string
                // with the prompt, so "2" matches option 2. The right option wins even when it was
                // also the one marked.
                if (showSolution) {
                    col = ""
                    if (correctValue == opt[0]) {
                        col = " id = \"correctOption\" "
                        icon = "ic_testtaking_correct_48.png"
                    } else if (markedOption == opt[0]) {
                        col = " id = \"wrongOption\" "
                        icon = "ic_testtaking_incorrect_48.png"
                    }
                } else {
                    // In attempt mode the id is "id_" plus the prompt, which the answering scripts
                    // strip. The marked option also gets the markedOption class, so a page rebuilt
                    // from a saved response shows the earlier mark.
                    col = " id = \"id_" + opt[0] + "\" "
                    if (markedOption == opt[0]) col += " class=\"markedOption\" "
                }
                html.append("<li ").append(col)
                    .append(" style= \"display:inline-block; width:100%; word-break: break-word;\"")
                    .append(if (clickable) " onclick = checkclick(this);>" else ">")
                    .append("<div style = \"text-align: left; display:inline-block; vertical-align: middle; width:10%; color:#7F8696\"><i>")
                    .append(opt[0]).append(".&nbsp </i></div><div style = \"display:inline-block; vertical-align: middle; width:80%; \">")
                    .append(Questions.correctImagesSrc(opt[1]))
                // Only options that contain an image get the expand icon. It passes the 0-based
                // option index, while img_div ids count from 1. imageClicked stops the event, so
                // the row's checkclick does not run.
                if (opt[1].contains("<img")) {
                    html.append("<img onclick=\"imageClicked(").append(index - 1)
                        .append(")\" src=\"file:///android_asset/ic_expand.png\" alt = \"img\" width=30px; height=30px;/>")
                }
                // The icon cell stays in the layout even when hidden, which keeps the row's
                // 10/80/10 percent widths fixed.
                html.append("</div>")
                    .append("<div id =img_div_").append(index)
                    .append(" style = \"text-align: right; display:inline-block; vertical-align: middle; ")
                    .append(if (icon.isEmpty()) " visibility: hidden; " else "")
                    .append(" width:10%; \"><img id=\"img_").append(opt[0])
                    .append("\" style=\"width:20px !important; height: 20px !important;\" src=\"")
                    .append(if (icon.isEmpty()) "" else "file:///android_asset/$icon")
                    .append("\" alt = \"img\"/></div></li>")
                index++
            }
        }
        html.append("</ul>")
        return html.toString()
    }

    /**
     * The rest of the solution panel that QuestionWebRenderer opens (#solution with its SOLUTION
     * tab): the tips-and-tricks tab, the solution text, the tips video, the like and dislike
     * buttons (with the student's vote: 1 liked, -1 disliked) and the View/Hide Solution toggle.
     *
     * @param videoPlacement Puts the tips video above the solution text instead of in its own tab.
     */
    fun buildSolutionHtml(isNum: Boolean, videoPlacement: Boolean, solutionText: String, solutionDisplay: String,
                          correctValue: String, votes: Int, includeLikeDislike: Boolean): String {
        val playButton = "<div class=\"tab--play-btn tips-tricks-show\">&#9654; Watch tips &amp; tricks</div>"
        // The output starts inside the tab bar that the caller opened. The first "</div>" closes
        // that bar and the last one closes #solution, so the caller must have opened both.
        var html = ""
        if (!videoPlacement) {
            html += "<div class=\"tab__btn tips-tricks-show\" data-tab=\"tab-2\"><b>TIPS &amp; TRICKS</b></div>"
        }
        html += "</div>"
        html += "<div id=\"tab-1\" class=\"tab__content active-tab\">"
        // With videoPlacement the play button sits at the top of the SOLUTION tab; otherwise it
        // gets its own TIPS & TRICKS tab and button.
        if (videoPlacement) {
            html += playButton
        }
        html += solutionText + "</div>"
        if (!videoPlacement) {
            html += "<div id=\"tab-2\" class=\"tab__content\">$playButton</div>"
        }
        // A vote of 1 shows the like icon as active, and tapping it calls inactiveLikeDislike
        // instead of liking again. A vote of -1 does the same for dislike. A vote of 0 leaves both
        // plain.
        if (includeLikeDislike) {
            html += "<div style=\"text-align:right; padding:4px 8px;\">" +
                    "<img onclick=\"" + (if (votes == 1) "inactiveLikeDislike()" else "likeSolution()") +
                    "\" src=\"file:///android_asset/" + (if (votes == 1) "ic_like_active.png" else "ic_like.png") + "\">" +
                    "<img onclick=\"" + (if (votes == -1) "inactiveLikeDislike()" else "dislikeSolution()") +
                    "\" src=\"file:///android_asset/" + (if (votes == -1) "ic_dislike_active.png" else "ic_dislike.png") + "\">" +
                    "</div>"
        }
        html += "</div>"
        // An empty solutionDisplay means the panel is showing, so the toggle offers "Hide
        // Solution"; any other value offers "View Solution".
        html += "<p id=\"view-solution\">" + (if (solutionDisplay.isEmpty()) "Hide Solution" else "View Solution") + "</p>"
        return html
    }

    /**
     * Renders a test question as it is taken (or, with [showAnswers] and an [answer], with its
     * result): the header bar, the question, its options or answer box, and the solution's right
     * answer. [sectionTitle] heads the page when given.
     */
    fun render(host: QuestionHost, question: TestQuestion, answer: TestAnswer?, response: TestResponse?,
               webView: WebView, position: Int, showAnswers: Boolean, sectionTitle: String?) {
        // The colours must be read first, because getStyles, the status bar and the inline styles
        // below all use them.
        setup(webView.context)
        QuestionWebRenderer.applyThemeColors(webView.context)
        // Returning true consumes the long press, so the WebView does not run its own long-press
        // handling.
        webView.setOnLongClickListener { true }

        // The response's language comes first, then the language the question was shown in, and
        // "en" when neither is set.
        val lang = response?.lang ?: question.languageShown ?: "en"
        val htmlValue = Questions.correctImagesSrc(question.getHTMLValue(lang))
        val comprehension = question.getComprehension(lang)
        val options = Questions.stringToArray(question.getOptionsColumn(lang))
        // The "hn" content is used only when it exists. This content serves only the mco check
        // below.
        val content = if ("hn" == lang && question.hn != null) question.hn else question.en
        // Any one of the three sources makes the question multi-answer. For example, a response
        // with multiMarkedOptions does so even when the answer is null.
        val isMulti = answer?.multiCorrectOptions != null || content?.mco != null || response?.multiMarkedOptions != null
        // showAnswers without an answer still renders the page in attempt mode.
        val showSolution = showAnswers && answer != null
        val markedOption = response?.markedOption ?: ""
        val time = response?.time ?: 0

        // Despite its name, hasImage is true when math is present. It decides whether the MathJax
        // script and the asset base URL are used.
        var hasImage = hasContent(htmlValue) || hasContent(comprehension)
        if (options != null) {
            for (opt in options) hasImage = hasImage || hasContent(opt[1])
        }

        var head = "<head>" + getStyles()
        // Answering scripts and the timer are added only while attempting, so a solution page has
        // none of them.
        if (!showSolution) {
            head += when {
                // The numerical check comes before isMulti, so a numerical question always gets
                // the numerical scripts.
                question.isNum -> numericalHeadScript(position) + numericalTailScript(position)
                isMulti -> multiCorrectHeadScript(position)
                else -> singleHeadScript(position)
            }
            head += timerScript(time)
        }
        head += headScript(position) + commonScript() + questionIdScript(question._id) + imageClickScript() + "</head>"

        var state: Questions.QuestionState? = null
        // showSolution already implies that answer is not null. The state is computed only when
        // there is also a response.
        if (showSolution && response != null) {
            state = response.getState(answer!!.getAnswer(), false, answer.multiCorrectOptions)
        }
        // The displayed number is questionNumber when positive, otherwise position + 1: position 0
        // shows as 1. The scripts still report the 0-based position to the host.
        val questionNo = if (question.questionNumber > 0) question.questionNumber else position + 1

        var body = "<body style=\"min-height: 100%; background:$background\"><div class=\"question\">"
        if (hasImage) body += imageAssetScript()
        if (!sectionTitle.isNullOrEmpty()) {
            body += "<p style=\"font-size:12px; color:$tertiaryColor; margin-top:0px;\">" + TextUtilsHtml.attr(sectionTitle) + "</p>"
        }
        // The bookmark is shown as set when either the question or the response has it.
        body += QuestionWebRenderer.buildStatusBar(showSolution, questionNo, state, time, "" + question.posMarks,
            "" + question.negMarks, question.isBookmarked || response?.isBookmarked == true, null, false, this,
            false, webView.width, false, false)
        // A question with images is wrapped in a div whose taps report index -1 to onImageClicked,
        // which tells them apart from option images, indexed from 0.
        val clickable = htmlValue.contains("<img") || (comprehension?.contains("<img") ?: false)
        if (clickable) body += "<div onclick=\"imageClicked(-1)\">"
        if (!comprehension.isNullOrEmpty()) body += Questions.correctImagesSrc(comprehension) + "<br>"
        body += htmlValue
        if (isMulti) body += bookmarkScript()
        if (clickable) body += "</div>"
        body += "</div>"

        val correct = answer?.getAnswer()
        body += when {
            question.isNum && showSolution -> {
                // With a single bound the range is that one value: ["5"] gives 5 to 5. With no
                // bounds both ends are "", so no state icon is shown.
                val bounds = Questions.getNumericalBounds(correct)
                val min = if (bounds.isNotEmpty()) bounds[0] else ""
                val max = if (bounds.size > 1) bounds[1] else min
                numericalInputHtml(min, max, true, markedOption)
            }
            question.isNum -> numericalAnswerHtml(markedOption)
            isMulti -> multiOptionsHtml(options, showSolution, answer?.multiCorrectOptions, response?.multiMarkedOptions)
            else -> optionsHtml(options, showSolution, correct, markedOption, hasImage)
        }
        body += "</body>"
        // The collapse script needs the question block to exist, so it goes after the body.
        if (!comprehension.isNullOrEmpty()) body += comprehensionScript()
        if (question.isNum && !showSolution) body += numericalFooter(position)

        // Every table is wrapped in a horizontally scrolling div whose scroll calls tableScrolled,
        // so the host can stop the parent from taking the swipe.
        body = body.replace("<table".toRegex(), "<div onscroll=\"tableScrolled()\" style=\"max-width:100%;overflow: auto;\"><table")
            .replace("</table>".toRegex(), "</table></div>")
        if (body.contains("<table")) head = head.replace("</head>", tableScript() + "</head>")

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The scripts call the interface by the name "Android", so this name must match them. The
        // host is attached again on each render.
        webView.addJavascriptInterface(host, "Android")
        webView.loadDataWithBaseURL(if (hasImage) "file:///android_asset/" else null, head + body, "text/html", "UTF-8", null)
    }

    /** As [render], for a test page without a section title; [testId] is the test the question belongs to. */
    fun renderQuestion(host: QuestionHost, question: TestQuestion, answer: TestAnswer?, response: TestResponse?,
                       webView: WebView, position: Int, showAnswers: Boolean, testId: String?) {
        render(host, question, answer, response, webView, position, showAnswers, null)
    }

    private fun multiOptionsHtml(options: Array<Array<String>>?, showSolution: Boolean,
                                 correct: Array<String>?, marked: Array<String>?): String {
        // Matching is done by prompt, and in solution mode being correct wins over being marked.
        // Example: correct ["1","3"] and marked ["3","4"] make 1 and 3 green, 4 red and 2 plain.
        val html = StringBuilder("<ul class = \"option\">")
        if (options != null) {
            var index = 1
            for (opt in options) {
                val isCorrect = correct?.contains(opt[0]) ?: false
                val isMarked = marked?.contains(opt[0]) ?: false
                var col = " id = \"id_" + opt[0] + "\" "
                var icon = ""
                if (showSolution) {
                    col = when {
                        isCorrect -> " id = \"correctOption\" "
                        isMarked -> " id = \"wrongOption\" "
                        else -> ""
                    }
                    icon = if (isCorrect) "ic_testtaking_correct_48.png" else if (isMarked) "ic_testtaking_incorrect_48.png" else ""
                } else if (isMarked) {
                    col += " class=\"markedOption\" "
                }
                html.append("<li ").append(col)
                    .append(" style= \"display:inline-block; width:100%; word-break: break-word;\"")
                    .append(if (showSolution) ">" else " onclick = checkclick(this);>")
                    .append("<div style = \"text-align: left; display:inline-block; vertical-align: middle; width:10%; color:#7F8696\"><i>")
                    .append(opt[0]).append(".&nbsp </i></div><div style = \"display:inline-block; vertical-align: middle; width:80%; \">")
                    .append(Questions.correctImagesSrc(opt[1])).append("</div>")
                    .append("<div id =img_div_").append(index)
                    .append(" style = \"text-align: right; display:inline-block; vertical-align: middle; ")
                    .append(if (icon.isEmpty()) " visibility: hidden; " else "")
                    .append(" width:10%; \"><img id=\"img_").append(opt[0])
                    .append("\" style=\"width:20px !important; height: 20px !important;\" src=\"")
                    .append(if (icon.isEmpty()) "" else "file:///android_asset/$icon")
                    .append("\" alt = \"img\"/></div></li>")
                index++
            }
        }
        html.append("</ul>")
        return html.toString()
    }

    private fun imageClickScript(): String {
        // window.event may be undefined, hence the guard. Stopping propagation keeps an image tap
        // from also reaching an option's checkclick or the question's imageClicked(-1) wrapper.
        return "<script type =\"text/javascript\">function imageClicked(index){var e = window.event;" +
                "if(e){e.cancelBubble = true; if (e.stopPropagation) e.stopPropagation();}" +
                "Android.onImageClicked(index);}</script>"
    }

    private fun jsString(value: String?): String {
        val sb = StringBuilder()
        for (c in value ?: "") {
            if (c < ' ' || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&') {
                sb.append("\\u").append(String.format("%04x", c.code))
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    /** Escapes a value put in an HTML attribute or text. */
    private object TextUtilsHtml {
        /**
         * & is replaced first, so the entities added after it are not escaped again: "<" becomes
         * "&lt;", not "&amp;lt;". Single quotes are left as they are, so values suit double-quoted
         * attributes.
         */
        fun attr(value: String): String =
            value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
    }
}

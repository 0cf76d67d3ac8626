/*
 * Builds the complete HTML page for one multiple-choice question, shown in a WebView: a header
 * bar, the option list, the solution, and an embedded script that grades marked options and runs a
 * re-attempt mode. buildHtml joins headHtml (stylesheet, grading script, optional timer script,
 * image-click script) with bodyHtml (question block, options, solution, submit button). The
 * element ids written by the body builders are the ones the head scripts look up. The three colour
 * fields are shared state, read while the strings are built, so applyToWebView must run before
 * buildHtml for theme colours to appear. The page calls back through a JavaScript object named
 * Android for bookmarks, reports, image taps and re-attempt marks.
 */
package com.dornerio.tbapp.base_question

import android.content.Context
import android.webkit.WebView

import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.misc.TestQuizPracticeUtils
import com.dornerio.tbapp.resource_module.R
import app.utils.ThemeUtils

/**
 * Keeps no question data between calls; only the colour fields persist. Once its colours are set,
 * one instance can build pages for any number of questions.
 */
class McqHtmlBuilder {
    /**
     * Default hex colour used until applyThemeColors replaces it. backgroundColor goes into the
     * body's inline style, tertiaryTextColor into the header badge and time text, and dividerColor
     * into every border rule of the stylesheet.
     */
    private var backgroundColor = "#EDF1F4"
    private var tertiaryTextColor = "#89959B"
    private var dividerColor = "#D6DDE3"
    /**
     * Returns the page CSS. dividerColor is concatenated in at call time, so the rules carry
     * whatever value the field holds when buildHtml runs. The option states the script toggles
     * (markedOption, correctOption, wrongOption, missedOption) use !important so they win over the
     * base .option li rule. .missed-answer-text is absolutely positioned at the bottom right of
     * each li, which the option markup makes position: relative. The .switch and .slider rules
     * draw the re-attempt checkbox as a toggle whose knob moves 15px when checked.
     */
    private fun styleSheet(): String {
        return "<style type=\"text/css\">\n" +
            "        body {\n" +
            "            color: #1E2022;\n" +
            "            margin: 0px;\n" +
            "        }\n\n" +

            "            .question {\n" +
            "                padding: 16px;\n" +
            "                font-size: 16px;\n" +
            "                border-bottom: 1px solid " + dividerColor + ";\n" +
            "                background: #FFFFFF;\n" +
            "            }\n\n" +

            "            .option {\n" +
            "                padding: 0;\n" +
            "                margin-left: 8px;\n" +
            "                margin-right: 8px;\n" +
            "            }\n\n" +

            "            .option li {\n" +
            "            box-sizing: border-box;\n" +
            "            font-size: 16px;\n" +
            "            width: calc(100% - 38px);\n" +
            "            display: table;\n" +
            "            border: 1px solid transparent;\n" +
            "            border-bottom-color: " + dividerColor + ";\n" +
            "            list-style: none;\n" +
            "            padding: 18px;\n" +
            "            margin-top: 5px;\n" +
            "            margin-bottom: 5px;\n" +
            "            border-radius: 2px;\n" +
            "            background: #FFFFFF;\n" +
            "        }\n\n" +
            "            .view-solution-div {\n" +
            "            box-sizing: border-box;\n" +
            "            font-size: 16px;\n" +
            "            width: 100%;\n" +
            "            display: table;\n" +
            "            border: 1px solid transparent;\n" +
            "            border-bottom: 1px solid " + dividerColor + ";\n" +
            "            list-style: none;\n" +
            "            padding: 18px;\n" +
            "            border-radius: 2px;\n" +
            "            background: #FFFFFF;\n" +
            "        }\n\n" +

            "            .solution {\n" +
            "                position: relative;\n" +
            "                padding: 16px;\n" +
            "                border-bottom: 1px solid " + dividerColor + ";\n" +
            "                border-radius: 3px;\n" +
            "                background: #FFFFFF;\n" +
            "                overflow: hidden;\n" +
            "            }\n\n" +

            "            .solution_overlay {\n" +
            "                position: absolute;\n" +
            "                left: 0;\n" +
            "                right: 0;\n" +
            "                top: 0;\n" +
            "                bottom: 0;\n" +
            "                margin: auto;\n" +
            "                background: rgba(255, 255, 255, 0.7);\n" +
            "                text-align: center;\n" +
            "                font-weight: bold;\n" +
            "                color: #222;\n" +
            "            }\n\n" +

            "            .solution_overlay p {\n" +
            "            position: absolute;\n" +
            "            padding: 16px;\n" +
            "            left: 0;\n" +
            "            right: 0;\n" +
            "            margin: 0;\n" +
            "            top: 50% !important;\n" +
            "            -webkit-transform: translate(0, -50%);\n" +
            "            transform: translate(0, -50%);\n" +
            "        }\n\n" +

            "        #solution {\n" +
            "            border-bottom: 1px solid " + dividerColor + ";\n" +
            "            position: relative;\n" +
            "            padding: 8px;\n" +
            "            background: #FFFFFF;\n" +
            "            overflow: hidden;\n" +
            "            margin-top: 16px;\n" +
            "            margin-bottom: 20px;\n" +
            "        }\n\n" +
            "            .blurred {\n" +
            "                text-shadow: 0 0 5px rgba(0, 0, 0, 0.5);\n" +
            "                color: transparent;\n" +
            "            }\n\n" +

            "            .numerical {\n" +
            "                width: 100%;\n" +
            "                padding-top: 30px;\n" +
            "                padding-bottom: 30px;\n" +
            "                margin-bottom: 70px;\n" +
            "                margin-top: 50px;\n" +
            "                border-bottom: 1px solid " + dividerColor + ";\n" +
            "                border-radius: 1px;\n" +
            "                background: #FFFFFF;\n" +
            "                display: table;\n" +
            "                box-sizing: border-box;\n" +
            "            }\n\n" +

            "        #ans_div {\n" +
            "            padding-left: 20px !important;\n" +
            "        }\n\n" +
            "            .numerical input {\n" +
            "            background: #fff;\n" +
            "            border-bottom: 1px solid #A9A9A9;\n" +
            "            font-style: normal !important;\n" +
            "            outline: none !important;\n" +
            "        }\n\n" +

            "            .numerical button {\n" +
            "            background: #fff;\n" +
            "            border: 0px !important;\n" +
            "        }\n\n" +

            "            .numerical input:active,\n" +
            "        .numerical input:focus {\n" +
            "            border-bottom: 2px solid #1FBAD6 !important;\n" +
            "        }\n\n" +

            "            .wrongNumerical {\n" +
            "                background: #ffe5e5 !important;\n" +
            "            }\n\n" +

            "            .correctNumerical {\n" +
            "                background: #e5ffe5 !important;\n" +
            "            }\n\n" +

            "            .correctOption {\n" +
            "                border-radius: 1px !important;\n" +
            "                background: rgba(139, 213, 139, 0.25) !important;\n" +
            "                border: 1px solid rgba(110, 194, 110, 0.85) !important;\n" +
            "            }\n\n" +

            "            .correctNumerical {\n" +
            "                border-radius: 1px;\n" +
            "                background: rgba(139, 213, 139, 0.25);\n" +
            "                border: 1px solid rgba(110, 194, 110, 0.85);\n" +
            "            }\n\n" +

            "            .markedOption {\n" +
            "                border-radius: 1px !important;\n" +
            "                background: rgba(170, 216, 225, 0.25) !important;\n" +
            "                border: 1px solid rgba(42, 160, 182, 0.85) !important;\n" +
            "            }\n\n" +

            "            .wrongOption {\n" +
            "                border-radius: 1px !important;\n" +
            "                background: rgba(254, 159, 159, 0.25) !important;\n" +
            "                border: 1px solid rgba(231, 67, 67, 0.85) !important;\n" +
            "            }\n\n" +

            "        input[placeholder] {\n" +
            "            font-style: italic;\n" +
            "        }\n\n" +
            "        input::-webkit-outer-spin-button,\n" +
            "        input::-webkit-inner-spin-button {\n" +
            "            -webkit-appearance: none;\n" +
            "            margin: 0;\n" +
            "        }\n\n" +

            "        p {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            line-height: 23px;\n" +
            "            font-family: 'roboto';\n" +
            "            font-size: 16px;\n" +
            "            color: #1E2022 !important;\n" +
            "        }\n\n" +

            "        span {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            line-height: 23px;\n" +
            "            font-family: 'roboto';\n" +
            "            font-size: 16px;\n" +
            "            color: #1E2022 !important;\n" +
            "        }\n\n" +

            "        img {\n" +
            "            max-width: 100% !important;\n" +
            "            height: auto !important;\n" +
            "        }\n\n" +

            "            .MathJax_SVG svg>g,\n" +
            "        .MathJax_SVG_Display svg>g {\n" +
            "            fill: #1E2022 !important;\n" +
            "            stroke: #1E2022 !important\n" +
            "        }\n\n" +

            "            .switch {\n" +
            "                position: relative;\n" +
            "                display: inline-block;\n" +
            "                width: 35px;\n" +
            "                height: 14px;\n" +
            "                vertical-align: middle;\n" +
            "                margin-left: 10px;\n" +
            "                -webkit-tap-highlight-color: transparent;\n" +
            "            }\n\n" +

            "            .switch input {\n" +
            "            display: none;\n" +
            "        }\n\n" +

            "            .slider {\n" +
            "                position: absolute;\n" +
            "                cursor: pointer;\n" +
            "                top: 0;\n" +
            "                left: 0;\n" +
            "                right: 0;\n" +
            "                bottom: 0;\n" +
            "                background-color: rgba(17, 171, 213, 0.13);\n" +
            "                -webkit-transition: .2s;\n" +
            "                transition: .2s;\n" +
            "            }\n\n" +

            "            .slider:before {\n" +
            "            position: absolute;\n" +
            "            content: \"\";\n" +
            "            height: 20px;\n" +
            "            width: 20px;\n" +
            "            left: -1px;\n" +
            "            bottom: -3px;\n" +
            "            background-color: #A5A8B6;\n" +
            "            -webkit-transition: .2s;\n" +
            "            transition: .2s;\n" +
            "        }\n\n" +

            "        input:focus+.slider {\n" +
            "            box-shadow: 0 0 1px #2196F3;\n" +
            "        }\n\n" +

            "        input:checked+.slider:before {\n" +
            "            -webkit-transform: translateX(15px);\n" +
            "            transform: translateX(15px);\n" +
            "            background-color: #1EB6D2;\n" +
            "        }\n\n" +

            "            /* Rounded sliders */\n" +
            "            .slider.round {\n" +
            "                border-radius: 34px;\n" +
            "            }\n\n" +

            "            .slider.round:before {\n" +
            "            border-radius: 50%;\n" +
            "        }\n\n" +

            "            .missedOption {\n" +
            "                border-radius: 1px !important;\n" +
            "                background: rgba(125, 193, 125, 0.1) !important;\n" +
            "                border: 1.5px dashed rgba(0, 200, 0, 0.85) !important;\n" +
            "            }\n\n" +

            "            .markedOption {\n" +
            "                border-radius: 1px !important;\n" +
            "                background: rgba(170, 216, 225, 0.25) !important;\n" +
            "                border: 1px solid rgba(42, 160, 182, 0.85) !important;\n" +
            "            }\n\n" +

            "            .btn {\n" +
            "                display: inline-block;\n" +
            "                margin: 8px;\n" +
            "                font-weight: 400;\n" +
            "                text-align: center;\n" +
            "                vertical-align: middle;\n" +
            "                touch-action: manipulation;\n" +
            "                cursor: pointer;\n" +
            "                border: 1px solid #000000;\n" +
            "                white-space: nowrap;\n" +
            "                padding: 6px 12px;\n" +
            "                font-size: 14px;\n" +
            "                line-height: 1.42857143;\n" +
            "                border-radius: 0;\n" +
            "                -webkit-user-select: none;\n" +
            "                -moz-user-select: none;\n" +
            "                -ms-user-select: none;\n" +
            "                user-select: none;\n" +
            "            }\n\n" +

            "            .btn-primary {\n" +
            "            border: 1px solid transparent;\n" +
            "            color: #fff;\n" +
            "            background-color: #1fbad6;\n" +
            "            border-color: #1fbad6;\n" +
            "            border-radius: 4px;\n" +
            "            box-shadow: 1px 1px 3px RGBA(0, 0, 0, 0.2)\n" +
            "        }\n\n" +
            "            .multi-info {\n" +
            "            color: #CDCDCD !important;\n" +
            "            font-size: 14px !important;\n" +
            "        }\n\n" +

            "            .missed-answer-text {\n" +
            "            position: absolute;\n" +
            "            bottom: 0;\n" +
            "            right: 0;\n" +
            "            font-size: 8px;\n" +
            "            background-color: #20b24e;\n" +
            "            color: white !important;\n" +
            "            padding-top: 0px;\n" +
            "            padding-bottom: 0px;\n" +
            "            line-height: 16px;\n" +
            "            padding-left: 10px;\n" +
            "            padding-right: 10px;\n" +
            "        }\n\n" +
            "            .icon-img {\n" +
            "            position: relative;\n" +
            "            float: right;\n" +
            "            clear: both;\n" +
            "        }\n" +
            "        </style>"
    }
    /**
     * Returns the grading and re-attempt script, preceded by the jQuery script tag it depends on.
     * isReattempt becomes the page's starting mode, and question_number is sent back with the
     * user's marks. The correct indexes and the originally submitted ones are written into the
     * script as JavaScript array literals, so the page can grade taps without calling into Kotlin.
     */
    private fun scriptWithAnswers(isReattempt: Boolean, question: Questions.Question, question_number: Int): String {
        val sa = question.en.mco
        val sb = StringBuilder()
        sb.append("[")

        // Joins question.en.mco into a literal such as [1,3]. Each element is written as-is, with
        // no quoting, and a null or empty list gives []. The script compares these values against
        // 1-based option positions.
        if (sa != null && sa.isNotEmpty()) {
            for (i in sa.indices) {
                sb.append(sa[i])
                if (i != sa.size - 1) {
                    sb.append(",")
                }
            }
        }
        sb.append("]")
        // This literal becomes correctAnsIndexes. getUserCorrectOptions keeps the marks found in
        // it, getIncorrectIndexes keeps the marks not in it, and getMissedIndexes keeps its
        // entries that were not marked. Example: with correct [2,4] and marks [2,3], correct is
        // [2], incorrect is [3] and missed is [4]. With no marks at all, missed is a copy of every
        // correct index.
        val saArrayString = sb.toString()

        // With no response, or a response without marks, the original answers are empty, so
        // grading them flags every correct option as missed.
        val originalAnsArray = question.response?.mmo ?: arrayOf()
        val originalAnsString = StringBuilder()
        originalAnsString.append("[")
        if (originalAnsArray.isNotEmpty()) {
            for (i in originalAnsArray.indices) {
                originalAnsString.append(originalAnsArray[i])
                if (i != originalAnsArray.size - 1) {
                    originalAnsString.append(",")
                }
            }
        }
        // This literal becomes orignalAnswers: the marks showSolution grades whenever re-attempt
        // is off. userAnsIndexes holds the marks made in re-attempt mode instead.
        originalAnsString.append("]")
        // setBookmark swaps the icon by replacing one file name with another inside the image src
        // and reports the new state through Android.setBookmark. With isAttempted true it toggles
        // between the two bookmark icons, otherwise between the two mark-for-review icons.
        // showSolution first clears every class, icon and missed label, then grades userAnsIndexes
        // (re-attempt on) or orignalAnswers. It applies correctOption, wrongOption and
        // missedOption with their icons and unbinds option taps. In re-attempt mode it also sends
        // the marks joined as, for example, "2,3" to Android.setUserMarkedOptions.
        var script = "<script type=\"text/javascript\">\n" +
            "        function setBookmark(image_var, isAttempted) {\n" +
            "            if (isAttempted) {\n" +
            "                if (image_var.src.indexOf(\"ic_test_question_bookmark.png\") > -1) {\n" +
            "                    Android.setBookmark(0, true);\n" +
            "                    image_var.src = image_var.src.replace(\"ic_test_question_bookmark.png\", \"ic_test_question_bookmarked.png\");\n" +
            "                } else {\n" +
            "                    Android.setBookmark(0, false);\n" +
            "                    image_var.src = image_var.src.replace(\"ic_test_question_bookmarked.png\", \"ic_test_question_bookmark.png\");\n" +
            "                }\n" +
            "            } else {\n" +
            "                if (image_var.src.indexOf(\"ic_test_question_mark_for_review.png\") > -1) {\n" +
            "                    Android.setBookmark(0, true);\n" +
            "                    image_var.src = image_var.src.replace(\"ic_test_question_mark_for_review.png\", \"ic_test_question_marked_for_review.png\");\n" +
            "                } else {\n" +
            "                    Android.setBookmark(0, false);\n" +
            "                    image_var.src = image_var.src.replace(\"ic_test_question_marked_for_review.png\", \"ic_test_question_mark_for_review.png\");\n" +
            "                }\n" +
            "            }\n" +
            "        }\n" +
            "\n" +
            "        function reportQuestion() {\n" +
            "            Android.reportQuestion(0);\n" +
            "        }\n" +
            "\n" +
            "        function showDetailedTimeIndicatorDialog() {\n" +
            "            Android.showDetailedTimeIndicatorDialog();\n" +
            "        }\n" +
            "    </script><script src=\"https://ajax.googleapis.com/ajax/libs/jquery/3.3.1/jquery.min.js\"></script>" +

            "<script>" +
            "       var reattempt = " + isReattempt + ";\n" +
            "        var correctAnsIndexes = " + saArrayString + ";\n" +
            "        var orignalAnswers = " + originalAnsString.toString() + ";\n" +
            "        var userAnsIndexes = [];\n" +
            "        var reattemptOn;\n" +
            "\n" +
            "        function getUserCorrectOptions(indexes) {\n" +
            "            var correct = [];\n" +
            "            if (indexes && indexes.length) {\n" +
            "                for (var i = 0; i < indexes.length; i++) {\n" +
            "                    if (correctAnsIndexes.indexOf(indexes[i]) !== -1) {\n" +
            "                        correct.push(indexes[i]);\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "            return correct;\n" +
            "        }\n" +
            "\n" +
            "        function getIncorrectIndexes(indexes) {\n" +
            "            var incorrect = [];\n" +
            "            if (indexes && indexes.length) {\n" +
            "                for (var i = 0; i < indexes.length; i++) {\n" +
            "                    if (correctAnsIndexes.indexOf(indexes[i]) === -1) {\n" +
            "                        incorrect.push(indexes[i]);\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "            return incorrect;\n" +
            "        }\n" +
            "\n" +
            "        function getMissedIndexes(indexes) {\n" +
            "            var missed = [];\n" +
            "            if (indexes && indexes.length) {\n" +
            "                for (var i = 0; i < correctAnsIndexes.length; i++) {\n" +
            "                    if (indexes.indexOf(correctAnsIndexes[i]) === -1) {\n" +
            "                        missed.push(correctAnsIndexes[i]);\n" +
            "                    }\n" +
            "                }\n" +
            "                return missed;\n" +
            "            }\n" +
            "            return JSON.parse(JSON.stringify(correctAnsIndexes));\n" +
            "        }\n" +
            "\n" +
            "        function addOrRemoveOption(arr, ans) {\n" +
            "            var index = arr.indexOf(ans);\n" +
            "            if (index !== -1) {\n" +
            "                arr.splice(index, 1);\n" +
            "            }\n" +
            "            else {\n" +
            "                arr.push(ans);\n" +
            "            }\n" +
            "        }\n" +
            "\n" +
            "        function hideOrShowAllIndexesCorrectImages(toHide, indexes, imageSrc) {\n" +
            "            if (toHide) {\n" +
            "                for (var i = 1; i <= $(\".option li\").length; i++) {\n" +
            "                    $(\"#img_div_\" + i).css('visibility', 'hidden');\n" +
            "                    $(\"#img_\" + i).attr(\"src\", '');\n" +
            "                }\n" +
            "            }\n" +
            "            else {\n" +
            "                for (var i = 0; i < indexes.length; i++) {\n" +
            "                    $(\"#img_div_\" + indexes[i]).css('visibility', 'visible');\n" +
            "                    $(\"#img_\" + indexes[i]).attr(\"src\", imageSrc);\n" +
            "                }\n" +
            "            }\n" +
            "        }\n" +
            "\n" +
            "        function addOrRemoveOptionClass(index, className) {\n" +
            "            $(\".option li\").eq(index - 1).addClass(className);\n" +
            "        }\n" +
            "\n" +
            "        function removeAllOptionsClasses() {\n" +
            "            $(\".option li\").removeClass();\n" +
            "            $(\".missed-answer-text\").css('display', 'none');" +
            "        }\n" +
            "\n" +
            "        function changeOptionsClass(indexes, className) {\n" +
            "            for (var i = 0; i < indexes.length; i++) {\n" +
            "                addOrRemoveOptionClass(indexes[i], className);\n" +
            "                if (className === 'missedOption') {\n" +
            "                    $(\"#missed_answer_\" + indexes[i]).css('display', 'block');\n" +
            "                }" +
            "            }\n" +
            "        }\n" +
            "\n" +
            "        function submitReAttemptAnswers() {\n" +
            "            showSolution();\n" +
            "            $('#submit-button').css('display', 'none');\n" +
            "        }\n" +
            "\n" +
            "        function onReattemptClick() {\n" +
            "            var elem = $(this);\n" +
            "            var ansIndex = elem.index() + 1;\n" +
            "            if (userAnsIndexes.indexOf(ansIndex) === -1) {\n" +
            "                $(\".option li\").eq(ansIndex - 1).addClass('markedOption');\n" +
            "            }\n" +
            "            else {\n" +
            "                $(\".option li\").eq(ansIndex - 1).removeClass('markedOption');\n" +
            "            }\n" +
            "            addOrRemoveOption(userAnsIndexes, ansIndex);\n" +
            "        }\n" +
            "\n" +
            "        function turnReattemptOn() {\n" +
            "            $(\"#view-solution\").text('View Solution');\n" +
            "            reattemptOn = true;\n" +
            "            userAnsIndexes = [];\n" +
            "            $(\"#re-attempt-switch\").prop('checked', true)\n" +
            "            $(\"#reattempt-info\").show();\n" +
            "            hideSolution()\n" +
            "            $('#submit-button').css('display', 'block');\n" +
            "        }\n" +
            "\n" +
            "        function turnReattemptOff() {\n" +
            "            userAnsIndexes = [];\n" +
            "            $(\"#view-solution\").text('Hide Solution');\n" +
            "            reattemptOn = false;\n" +
            "            $(\"#re-attempt-switch\").prop('checked', false)\n" +
            "            $(\"#reattempt-info\").hide();\n" +
            "            showSolution()\n" +
            "        }\n" +
            "\n" +
            "        function showSolution() {\n" +
            "            $(\"#solution\").slideDown();\n" +
            "            $(\".option li\").attr('id', '');\n" +
            "            hideOrShowAllIndexesCorrectImages(true);\n" +
            "            removeAllOptionsClasses();\n" +
            "            var isReattemptStuff = reattemptOn;\n" +
            "            var whichIndexToUse;\n" +
            "            if (isReattemptStuff) {\n" +
            "                whichIndexToUse = userAnsIndexes;\n" +
            "            }\n" +
            "            else {\n" +
            "                whichIndexToUse = orignalAnswers;\n" +
            "            }\n" +
            "            var correct = getUserCorrectOptions(whichIndexToUse);\n" +
            "            var incorrect = getIncorrectIndexes(whichIndexToUse);\n" +
            "            var missed = getMissedIndexes(whichIndexToUse);\n" +
            "            hideOrShowAllIndexesCorrectImages(false, correct, !isReattemptStuff ? 'file:///android_asset/ic_testtaking_correct_48.png' : 'file:///android_asset/ic_testtaking_correct_48.png');\n" +
            "            changeOptionsClass(correct, 'correctOption');\n" +
            "            hideOrShowAllIndexesCorrectImages(false, incorrect, !isReattemptStuff ? 'file:///android_asset/ic_testtaking_incorrect_48.png' : 'file:///android_asset/ic_testtaking_incorrect_48.png');\n" +
            "            changeOptionsClass(incorrect, 'wrongOption');\n" +
            "            hideOrShowAllIndexesCorrectImages(false, missed, 'file:///android_asset/ic_exclamation.svg');\n" +
            "            changeOptionsClass(missed, 'missedOption');\n" +
            "            $(\".option li\").off('click', onReattemptClick);\n" +
            "            if(reattemptOn) {" +
            "               Android.setUserMarkedOptions(" + question_number + ", userAnsIndexes.join(','));\n" +
            "            }" +
            "        }\n" +
            "\n" +
            "        function hideSolution() {\n" +
            "            $(\"#solution\").slideUp();\n" +
            "            $(\".option li\").attr('id', '');\n" +
            "            hideOrShowAllIndexesCorrectImages(true);\n" +
            "            removeAllOptionsClasses();\n" +
            "            $(\".option li\").on('click', onReattemptClick);\n" +
            "        }\n" +
            "\n" +
            "        function turnReattemptOnAndroid() {\n" +
            "            Android.turnReattemptOn();\n" +
            "        }\n" +
            "\n" +
            "        function turnReattemptOffAndroid() {\n" +
            "            Android.turnReattemptOff();\n" +
            "        }\n" +
            "\n" +
            "        $(document).ready(function () {\n" +
            "            if (reattempt) {\n" +
            "                reattemptOn = true;\n" +
            "                 $(\"#solution\").hide();\n" +
            "                // $(\"#reattempt-info\").show();\n" +
            "                turnReattemptOn();\n" +
            "            } else {\n" +
            "                reattemptOn = false;\n" +
            "                // $(\"#view-solution\").text('Hide Solution');\n" +
            "                 $(\"#solution\").show();\n" +
            "                // $(\"#reattempt-info\").hide();\n" +
            "                turnReattemptOff();\n" +
            "            }\n" +
            "            $(\"#view-solution\").click(function () {\n" +
            "                if ($(this).text() == 'View Solution') {\n" +
            "                    $(\"#view-solution\").text('Hide Solution');\n" +
            "                    showSolution();\n" +
            "                } else {\n" +
            "                    $(\"#view-solution\").text('View Solution');\n" +
            "                    $(\"#solution\").slideUp()\n" +
            "                    if (reattemptOn) {\n" +
            "                        hideSolution()\n" +
            "                    }\n" +
            "                }\n" +
            "            });\n" +
            "            $(\"#re-attempt-switch\").change(function () {\n" +
            "                if (this.checked) {\n" +
            "                    $(\"#view-solution\").text('View Solution');\n" +
            "                    turnReattemptOn();\n" +
            "                    // turnReattemptOnAndroid();\n" +
            "                } else {\n" +
            "                    $(\"#view-solution\").text('Hide Solution');\n" +
            "                    turnReattemptOff();\n" +
            "                    // turnReattemptOffAndroid();\n" +
            "                }\n" +
            "            });\n" +
            "        });\n" +
            "    </script>"

        // On document ready, a true reattempt flag starts re-attempt mode: the solution is hidden,
        // marks are cleared, the switch is checked, the submit button is shown and option taps are
        // bound. Otherwise the page grades the original answers and shows the solution.
        // onReattemptClick toggles markedOption on the tapped li and its 1-based position in
        // userAnsIndexes. Submit runs showSolution and hides itself. Flipping the switch resets
        // the marks. The icon and label lookups use #img_div_N, #img_N and #missed_answer_N with
        // the same N.
        return script
    }
    /**
     * Returns a count-up timer script whose initial count is seconds. Nothing ticks until
     * startTimer(sec) is called in the page. That call resets the count to sec and clears any
     * running interval. Each tick adds one second before writing mm:ss in bold into #my_timer, so
     * startTimer(65) shows 01:06 at once. pad prefixes one-digit values with 0. Minutes are not
     * capped at 59, so a count of 3600 reads 60:00.
     */
    private fun timerScript(seconds: Int): String {
        return "<script type=\"text/javascript\">" +
            "var totalSeconds = " + seconds + ";" +
            "var interval;" +
            "function setTime(){" +
            "var minutesLabel = document.getElementById(\"my_timer\");" +
            "++totalSeconds;" +
            "minutesLabel.innerHTML =\"<b>\"+ pad(parseInt(totalSeconds/60))+\":\"+pad(totalSeconds%60)+\"</b>\";" +
            "}" +
            "function pad(val){" +
            "var valString = val + \"\";" +
            "if(valString.length < 2){" +
            "return \"0\" + valString;" +
            "}else return valString;" +
            "}" +
            "function startTimer(sec){" +
            "totalSeconds = sec;" +
            "clearInterval(interval);" +
            "interval = setInterval(setTime, 1000);" +
            "setTime();" +
            "}" +
            "</script>"
    }
    /**
     * Defines imageClicked, used by the option expand icons and by image-bearing question blocks.
     * It sets cancelBubble on the current event so the tap does not bubble up to the enclosing li.
     * In re-attempt mode the li would otherwise also take the tap as an option mark. The index is
     * then passed to Android.onImageClicked.
     */
    private fun imageClickScript(): String {
        return "<script type =\"text/javascript\">" +
            "function imageClicked(index){" +
            "var e = window.event;" +
            "e.cancelBubble = true;" +
            "Android.onImageClicked(index);" +
            "}" +
            "</script>"
    }
    /**
     * Renders one option as an li, so option needs at least two entries. option[0] is the label
     * printed before the text and is also used in the img_ and missed_answer_ ids. option[1] is
     * the body HTML, passed through Questions.correctImagesSrc. index is the 1-based position: it
     * names img_div_ and, minus one, is the zero-based index sent to imageClicked. The result icon
     * div starts hidden whatever imageSrc holds, and the script makes it visible when grading.
     */
    private fun optionItemHtml(option: Array<String>, index: Int, imageSrc: String): String {
        // adds an expand icon when the option contains a png image
        var s = "        <li style=\"display:inline-block; width:100%; position: relative;\">\n" +
            "            <div style=\"text-align: left; display:inline-block;  word-break: break-word; vertical-align: middle; width:10%; color:#7F8696\">\n" +
            "                <i>" + option[0] + ".&nbsp </i></div>\n" +
            "            <div style=\"display:inline-block; vertical-align: middle; width:80%; \">" + Questions.correctImagesSrc(option[1])

        // The expand icon is added only when the raw option body has an src= attribute and
        // mentions .png or .PNG, so other image formats get no icon. The test runs on option[1]
        // itself, not on the correctImagesSrc output appended above.
        if (option[1].contains("src=") && (option[1].contains(".png") || option[1].contains(".PNG"))) {
            s += "<img onclick=\"imageClicked(" + (index - 1) + ")\"src=\"file:///android_asset/ic_expand.png\" alt = \"img\" width=30px; height=30px;/>"
        }
        // The missed-answer label is always emitted, and the stylesheet does not hide it.
        // removeAllOptionsClasses in the script hides all of them on load, and changeOptionsClass
        // shows one for each missed option.
        s += "            </div>\n" +
            "            <div class=\"icon-img\" id=img_div_" + index + "\n" +
            "                 style=\"text-align: right; display:inline-block; vertical-align: middle;  visibility: hidden; \">\n" +
            "                <img id=\"img_" + option[0] + "\" style=\"width:20px !important; height: 20px !important;\"\n" +
            "                     src=\"" + imageSrc + "\" alt=\"img\"/></div>\n" +
            "                <span id=\"missed_answer_" + option[0] + "\" class=\"missed-answer-text\">You missed this answer</span>" +
            "        </li>\n"
        return s
    }
    /**
     * Builds the ul of options, numbered from 1 in array order; a null or empty array gives an
     * empty list. bodyHtml passes hideTimer as showResult. When showResult is set and the response
     * has marks, an option whose label is among the marks gets the correct icon preloaded, and
     * every other option gets the incorrect icon. Example: marks holding only option B's label
     * give B the correct icon and all other options the incorrect one. Without marks, imageSrc
     * stays empty.
     */
    private fun optionListHtml(question: Questions.Question, options: Array<Array<String>>?, showResult: Boolean): String {
        val optionBuilder = StringBuilder()
        optionBuilder.append("<ul class=\"option\">\n")
        if (options != null && options.isNotEmpty()) {
            var index = 1
            for (option in options) {
                var imageSrc = ""
                val mmo = question.response?.mmo
                if (showResult && mmo != null && mmo.isNotEmpty()) {
                    if (mmo.contains(option[0])) {
                        imageSrc = "file:///android_asset/ic_testtaking_correct_48.png"
                    } else {
                        imageSrc = "file:///android_asset/ic_testtaking_incorrect_48.png"
                    }
                }
                val optionHtml = optionItemHtml(option, index, imageSrc)
                optionBuilder.append(optionHtml)
                index += 1
            }
        }
        optionBuilder.append("</ul>")
        return optionBuilder.toString()
    }
    /**
     * questionHeaderHtml appends this after every question, whatever the number of correct
     * answers.
     */
    private fun multiInfoNote(): String {
        return "<p class=\"multi-info\"><i>*This question may have multiple correct answers</i></p>"
    }

    /**
     * Configures MathJax for TeX input (with the AMS, noErrors and noUndefined extensions) and SVG
     * output with automatic line breaking, then loads MathJax.js from the app's bundled assets.
     * questionHtml emits it inside the question div only when showMathJax is set. The stylesheet's
     * .MathJax_SVG rules set the colour of the rendered formulas.
     */
    private fun mathJaxScript(): String {
        return "<script type='text/x-mathjax-config'>MathJax.Hub.Config({ showMathMenu:false, " +
            "jax:['input/TeX','output/SVG'], extensions:['tex2jax.js'], TeX:{ extensions:['AMSmath.js','AMSsymbols.js', 'noErrors.js','noUndefined.js'] }, 'HTML-CSS': { linebreaks: { automatic: true } }," +
            "SVG: { linebreaks: { automatic: true } }}); </script><script type='text/javascript' src='file:///android_asset/mathjax/MathJax.js'></script>"
    }
    /**
     * Submit block whose button runs submitReAttemptAnswers. The script shows #submit-button in
     * turnReattemptOn and hides it after submitting. The wrapper #reattempt-info is shown and
     * hidden along with the re-attempt switch.
     */
    private fun reattemptInfoHtml(): String {
        return "<div class=\"\" id=\"reattempt-info\">" +
            "        <div id=\"submit-button\" style=\"text-align: center;\">\n" +
            "            <button class=\"btn btn-primary\" onclick=\"submitReAttemptAnswers()\">Submit</button>\n" +
            "        </div>\n" +
            "    </div>"
    }
    /**
     * Supplies the solution part of the body; the returned markup is exactly what solutionHtml
     * builds.
     */
    private fun solutionSection(hideTimer: Boolean, question: Questions.Question, solution: String): String {
        var s = ""
        s += solutionHtml(question, solution)
        return s
    }
    /**
     * Builds the #solution block that the script slides open and closed. It starts with a caption
     * listing the correct answers from question.en.mco, formatted by TestQuizPracticeUtils,
     * followed by the solution HTML inserted as markup. Whether the block starts visible is
     * decided by the script on document ready, not by this markup.
     */
    private fun solutionHtml(question: Questions.Question, solution: String): String {
        val solutionText = "<div id=\"solution\" ;display: none;>\n" +
            "        <div>\n" +
            "            <p style=\"padding-left:8px; padding-top:8px; color:#7F8696; font-size:14px\"><i>Solution: " + TestQuizPracticeUtils.getMultiCorrectAnswersCommaSeparated(question.en.mco) + "</p>\n" +
            "            <div style=\"padding-left:12px; padding-right:12px; padding-bottom:6px; padding-top:6px; \">\n" +
            solution +
            "            </div>\n" +
            "        </div>\n" +
            "    </div>"

        return solutionText
    }
    /**
     * Assembles the head, with the stylesheet first and then the grading script, which takes
     * isFeedback as its starting re-attempt flag. The timer script is included only when the timer
     * is shown. Its count starts from the response time converted with toInt, or 0 when there is
     * no response or no time.
     */
    private fun headHtml(question: Questions.Question, hideTimer: Boolean, isFeedback: Boolean, questionNumber: Int): String {
        val headBuilder = StringBuilder()
        headBuilder.append("<head>")
        headBuilder.append(styleSheet())
        headBuilder.append(scriptWithAnswers(isFeedback, question, questionNumber))
        if (!hideTimer) {
            headBuilder.append(timerScript(question.response?.time?.toInt() ?: 0))
        }

        // imageClicked is added on every page, because the option and question markup can call it
        // whether or not the timer is present.
        headBuilder.append(imageClickScript())
        headBuilder.append("</head>")

        return headBuilder.toString()
    }

    /**
     * Assembles the body in display order: question block, option list, solution, then the submit
     * block. hideTimer also serves as the option list's showResult flag, so result icons are
     * preloaded only on pages that hide the timer.
     */
    private fun bodyHtml(question: Questions.Question, options: Array<Array<String>>?, solution: String,
                         questionDes: String, showMathJax: Boolean, hideTimer: Boolean, questionNumber: Int,
                         showReattempt: Boolean, showComprehension: Boolean, isFeedback: Boolean, selectedLang: String): String {
        val bodyBuilder = StringBuilder()
        // backgroundColor is read here, so its value at build time is the one the page keeps.
        bodyBuilder.append("<body style=\"min-height: 100%; background:$backgroundColor\">")
        bodyBuilder.append(questionHtml(question, questionDes, showMathJax, hideTimer, questionNumber, showReattempt, showComprehension, selectedLang))
        bodyBuilder.append(optionListHtml(question, options, hideTimer))
        bodyBuilder.append(solutionSection(hideTimer, question, solution))
        bodyBuilder.append(reattemptInfoHtml())
        bodyBuilder.append("</body>")
        return bodyBuilder.toString()
    }
    /**
     * Wraps the question header in a .question div, with the MathJax loader first when showMathJax
     * is set. The number in the badge depends on the response. No response gives 0. A response
     * with a null or empty mo but a non-empty mmo also gives 0 and returns early. Any other
     * response shows question.pageNumber, or questionNumber + 1 when pageNumber is below 1. Every
     * path closes the div before returning.
     */
    private fun questionHtml(
        question: Questions.Question,
        questionDes: String,
        showMathJax: Boolean,
        hideTimer: Boolean,
        questionNumber: Int,
        showReattempt: Boolean,
        showComprehension: Boolean,
        selectedLang: String
    ): String {
        val questionBuilder = StringBuilder()
        questionBuilder.append("<div class=\"question\">")
        if (showMathJax) {
            questionBuilder.append(mathJaxScript())
        }

        val response = question.response
        var pageNumber: Int
        val questionState: Questions.QuestionState
        if (response != null) {
            // A response with an empty mo and a non-empty mmo takes the early return with badge 0.
            // When both are empty it falls through to the numbered header below.
            if (response.mo.isNullOrEmpty()) {
                if (question.response?.mmo?.isNotEmpty() == true) {
                    questionState = question.questionState
                    questionBuilder.append(questionHeaderHtml(
                        question,
                        questionDes,
                        hideTimer,
                        0,
                        questionState,
                        question.timeSpent,
                        question.isBookmarked,
                        showReattempt,
                        showComprehension,
                        selectedLang
                    ))
                    questionBuilder.append("</div>")
                    return questionBuilder.toString()
                }
            }
            // Example: pageNumber 0 with questionNumber 4 shows 5, while pageNumber 7 shows 7
            // whatever questionNumber is.
            pageNumber = if (question.pageNumber < 1) {
                questionNumber + 1
            } else {
                question.pageNumber
            }
            val questionState = question.questionState
            questionBuilder.append(questionHeaderHtml(
                question,
                questionDes,
                hideTimer,
                pageNumber,
                questionState,
                question.timeSpent,
                question.isBookmarked,
                showReattempt,
                showComprehension,
                selectedLang
            ))
        } else {
            questionState = question.questionState
            questionBuilder.append(
                questionHeaderHtml(
                    question,
                    questionDes,
                    hideTimer,
                    0,
                    questionState,
                    question.timeSpent,
                    question.isBookmarked,
                    showReattempt,
                    showComprehension,
                    selectedLang
                )
            )
        }
        questionBuilder.append("</div>")
        return questionBuilder.toString()
    }
    /**
     * Returns the header bar followed by the question body. number fills the round badge. CORRECT,
     * WRONG and PARTIAL each have their own badge colour, and every other state uses
     * tertiaryTextColor. The bookmark icon starts in the state given by isBookmarked and calls
     * setBookmark with isAttempted true, so from this header the script only toggles between the
     * two bookmark icons.
     */
    private fun questionHeaderHtml(question: Questions.Question, questionDescription: String, hideTimer: Boolean,
                                   number: Int, questionState: Questions.QuestionState, timeSpent: Int, isBookmarked: Boolean,
                                   showReattempt: Boolean, showComprehension: Boolean, selectedLang: String): String {
        val builder = StringBuilder()
        // The header bar the page script drives: the number coloured by the question's state, the
        // time (#my_timer, which startTimer counts up), report and bookmark, and with showReattempt
        // the re-attempt switch and the view-solution toggle.
        val numberColor = when (questionState) {
            Questions.QuestionState.CORRECT -> "#29B473"
            Questions.QuestionState.WRONG -> "#EF3C53"
            Questions.QuestionState.PARTIAL -> "#FCC657"
            else -> tertiaryTextColor
        }
        // #my_timer starts with the text from TimeFormatter.formatTime. When the timer script is
        // present, startTimer overwrites this text on every tick.
        builder.append("<div style=\"display: table; width:100%; margin-bottom: 10px;\"><div style=\"display: table-cell; vertical-align:middle;\">" +
            "<p style=\"display:inline-block; text-align:center; color: #FFF !important; background:$numberColor; border-radius:25px; height: 22px; width: 23px; line-height: 23px; font-size:12px\">$number</p>" +
            "<p id=\"my_timer\" style=\"display:inline-block; padding-left:7px; font-size:13px; color:$tertiaryTextColor !important;\">" + TimeFormatter.formatTime(timeSpent, hideTimer) + "</p></div>" +
            "<div style=\"display: table-cell; vertical-align:middle; text-align:right;\">" +
            "<img onclick=\"reportQuestion()\" style=\"height:15px; padding:2px;\" src=\"file:///android_asset/ic_test_question_report.png\">" +
            "<img onclick=\"setBookmark(this, true)\" style=\"margin-left:15px; height:15px; padding:2px;\" src=\"file:///android_asset/" +
            (if (isBookmarked) "ic_test_question_bookmarked.png" else "ic_test_question_bookmark.png") + "\">")
        // The switch and #view-solution are emitted only with showReattempt. Without them the
        // script's jQuery selections match nothing, so their click and change handlers never run.
        // The document-ready code still sets the starting mode.
        if (showReattempt) {
            builder.append("<label class=\"switch\"><input type=\"checkbox\" id=\"re-attempt-switch\"><span class=\"slider round\"></span></label>" +
                "<p id=\"view-solution\" style=\"color:#059AC4; font-size:14px;\">View Solution</p>")
        }
        builder.append("</div></div>")
        // question or comprehension with a png image becomes clickable for the image viewer
        var containsGlide = false
        // The image-viewer wrapper is added when the question text contains src= together with
        // .png or .PNG. The comprehension test below checks the correctImagesSrc output instead,
        // and only when showComprehension is set.
        if (questionDescription.contains("src=") && (questionDescription.contains(".png") || questionDescription.contains(".PNG"))) {
            containsGlide = true
        }
        if (showComprehension && (Questions.correctImagesSrc(question.getComprehension(selectedLang)).contains("src=")) && (Questions.correctImagesSrc(question.getComprehension(selectedLang)).contains(".png") || Questions.correctImagesSrc(question.getComprehension(selectedLang))!!.contains(".PNG"))) {
            containsGlide = true
        }
        // imageClicked(-1) tells Android.onImageClicked that the tap came from the question block
        // rather than an option. Option taps send indexes starting at 0.
        if (containsGlide) {
            builder.append("<div onclick=\"imageClicked(-1)\">")
        }
        // When shown, the comprehension is placed before the question text, inside the same
        // clickable wrapper.
        if (showComprehension) {
            builder.append(Questions.correctImagesSrc(question.getComprehension(selectedLang)))
        }
        builder.append(questionDescription)
        if (containsGlide) {
            builder.append("</div>")
        }
        builder.append(multiInfoNote())
        return "$builder"
    }
    /**
     * Public entry point that returns one complete HTML document for the question. solution and
     * questionDes are HTML inserted as markup. Each options entry is a label/body pair.
     * questionNumber is used for the badge fallback and is sent back with re-attempt marks.
     * Colours are taken from the fields, so applyToWebView has to be called first for the theme to
     * apply.
     */
    fun buildHtml(
        question: Questions.Question,
        options: Array<Array<String>>?,
        solution: String,
        hideTimer: Boolean,
        questionDes: String,
        showMathJax: Boolean,
        questionNumber: Int,
        showReattempt: Boolean,
        showComprehension: Boolean,
        questionPages: Any?,
        selectedLang: String
    ): String {
        // True only when the timer is shown and questionPages is an AttemptPages screen. The page then
        // opens in reattempt mode with the solution hidden.
        val isFeedback = !hideTimer && questionPages is BaseQuestionPages.AttemptPages
        val htmlBuilder = StringBuilder()
        htmlBuilder.append("<html>")
        htmlBuilder.append(headHtml(question, hideTimer, isFeedback, questionNumber))
        htmlBuilder.append(bodyHtml(question, options, solution, questionDes, showMathJax,
            hideTimer, questionNumber, showReattempt, showComprehension, isFeedback, selectedLang))
        htmlBuilder.append("</html>")
        return htmlBuilder.toString()
    }

    /**
     * Uses the WebView only for its context, to load theme colours into the fields; it does not
     * load any content into the WebView. Only HTML built after this call carries the new colours.
     */
    fun applyToWebView(webView: WebView) {
        val context = webView.context
        applyThemeColors(context)
    }

    /**
     * Resolves theme attributes to hex strings through ThemeUtils. Only the results for the
     * primary background, tertiary text and divider are stored.
     */
    private fun applyThemeColors(context: Context) {
        backgroundColor = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_appPrimaryBackground)
        ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_appSecondaryBackground)
        ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textPrimary)
        ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textSecondary)
        // These assignments change dividerColor in every stylesheet border and tertiaryTextColor
        // in the header's default badge and time text for all later builds.
        tertiaryTextColor = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_textTertiary)
        dividerColor = ThemeUtils.getColorRGBHexFromTheme(context, R.attr.color_divider)
    }
}

/*
 * Supplies fixed composable lambdas: two tab labels that run in a column scope, and two headers
 * and a spacer that run as lazy list item content.
 */
package app.coursedetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.labelMedium
import bralara.ui.common.LabeledText

object TabComposables {

    val overviewTab: @Composable ColumnScope.() -> Unit = {
        Text(
            "Overview",
            style = labelMedium
        )
    }

    /**
     * Unlike the overview label, this one sets no style, so it uses the default text style.
     */
    val syllabusTab: @Composable ColumnScope.() -> Unit = {
        Text("Syllabus")
    }

    val freeLessonsHeader: @Composable LazyItemScope.() -> Unit = {
        LabeledText("Free lessons")
    }

    val syllabusHeader: @Composable LazyItemScope.() -> Unit = {
        LabeledText("Course Syllabus")
    }

    /**
     * Takes 48 dp of height as a lazy item of its own and draws nothing.
     */
    val spacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(48.dp)
        )
    }
}

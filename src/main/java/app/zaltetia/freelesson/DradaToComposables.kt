/*
 * Holds fixed content slots for a screen: an empty action area for a top app bar, and two list
 * items that each show a labeled section heading.
 */
package app.zaltetia.freelesson

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import bralara.ui.common.LabeledText

object DradaToComposables {
   val TopAppBarContent: @Composable RowScope.() -> Unit
        get() = {
            // The top app bar shows no actions.
        }

    val MeetSuperTeacherSection: @Composable LazyItemScope.() -> Unit
        get() = {
            LabeledText("Meet Super Teacher")
        }

    val MoreCoursesSection: @Composable LazyItemScope.() -> Unit
        get() = {
            LabeledText("More Courses")
        }
}

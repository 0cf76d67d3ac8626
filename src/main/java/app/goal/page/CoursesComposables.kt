/*
 * Holds reusable composable lambdas for the courses page, so the scaffold can pass them directly
 * as slot content.
 */
package app.goal.page

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dornerio.tbapp.resource_module.R

object CoursesComposables {

    /**
     * The ColumnScope receiver matches the type of BottomSheetScaffold's sheet content slot.
     */
    val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
        AllCoursesScreen()
    }

    /**
     * Emits nothing; it fills a slot that requires a composable when no content is wanted.
     */
    val placeholder: @Composable () -> Unit = {
    }

    val browseBySubjectsTitle: @Composable () -> Unit = {
        Text(
            text = "Browse by Subjects"
        )
    }

    val filterIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_filter_blue_super_icon
            ),
            contentDescription = ""
        )
    }
}

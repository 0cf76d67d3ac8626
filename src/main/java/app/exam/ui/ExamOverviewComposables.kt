/*
 * Holds composable lambdas for three lazy-list items, plus the content lambdas they wrap. The
 * first and second items wrap their content in a ShimmerBox with 16dp side padding, and the first
 * adds a 16dp gap below itself. The last item puts a 32dp gap above a ShimmerBox with zero corner
 * radius and no side padding.
 */
package app.exam.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.datepicker.ShimmerBox

object ExamOverviewComposables {

    val titleContent: @Composable ()-> Unit = {
       LoadingSkeleton()
    }



    val firstItemContent: @Composable LazyItemScope.() -> Unit = {

        ShimmerBox (
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .wrapContentHeight(),
            content = titleContent
        )

        Spacer (
            modifier = Modifier.height(16.dp)
        )
    }


    val secondContent: @Composable ()-> Unit = {
        LoadingBanner()
    }

    val secondItemContent: @Composable LazyItemScope.()-> Unit = {
        ShimmerBox (
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .wrapContentHeight(),
            content = secondContent
        )
    }


    val thirdContent: @Composable ()-> Unit = {
        LoadingDividers()
    }


    /**
     * Unlike the other items, this box spans the full width with square corners.
     */
    val lastItemContent: @Composable LazyItemScope.()-> Unit = {
        Spacer(modifier = Modifier.height(32.dp))
        ShimmerBox(
            modifier = Modifier.wrapContentHeight(),
            cornerRadius = 0.dp,
            content = thirdContent
        )
    }
}

/*
 * Holds two ready-made composable lambdas, a "Browse by Subjects" label and a filter icon with an
 * empty content description, each usable wherever a () -> Unit composable slot is expected.
 */
package garlaNix.ui

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dornerio.tbapp.resource_module.R

object SheetComposables {
    val browseBySubjectsText: @Composable () -> Unit = {
        Text(text = "Browse by Subjects")
    }
    val filterIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_filter_blue_super_icon),
            contentDescription = ""
        )
    }
}

package app.sectionselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dornerio.tbapp.test.R

/** Inline content shared by every subject row. */
object SubjectItemSingletons {

    /** The tick drawn before "Subject Added" on a bucket with chosen subjects. */
    val tickIcon: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_tick),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
    }
}

package app.sectionselection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.Typography

/** The heading above the buckets of the pre-instructions screen. */
@Composable
fun PreInstructionsTitle() {
    Text(
        text = "Choose your subjects",
        color = AppColors.textPrimary(MaterialTheme.colors),
        style = Typography.titleLarge,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 24.dp, end = 16.dp)
    )
}

/** How the test is made up: the subjects are chosen bucket by bucket before it starts. */
@Composable
fun TestPatternInfo() {
    Text(
        text = "This test has sections grouped in buckets. Choose the subjects you will attempt from each bucket, then save and proceed.",
        color = AppColors.textSecondary(MaterialTheme.colors),
        style = Typography.bodyMedium,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp)
    )
}

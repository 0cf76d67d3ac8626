package app.exam.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.models.ralneRa.info.ChildPage
import com.dornerio.tbapp.models.ralneRa.info.TargetInfo

/** The tap of a fact row opens its information page, so a row without one takes no taps. */
private fun Modifier.openingPage(childpage: ChildPage?, onClick: () -> Unit): Modifier =
    if (childpage != null) clickable(onClick = onClick) else this

/** One fact of the exam overview: its icon, its name and its value. */
@Composable
fun ExamInfoRow(
    infoText: String,
    value: String,
    @DrawableRes icon: Int,
    childpage: ChildPage?,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .openingPage(childpage, onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(icon), contentDescription = infoText)
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = infoText)
            Text(text = value)
        }
    }
}

/** The exam's stages with their dates; a stage without a date to show is left out. */
@Composable
fun ExamDatesSection(
    stages: List<TargetInfo.Stage>?,
    @DrawableRes icon: Int,
    childpage: ChildPage?,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .openingPage(childpage, onClick)
            .padding(16.dp)
    ) {
        Image(painter = painterResource(icon), contentDescription = "Exam Dates")
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = "Exam Dates")
            stages.orEmpty().filter { it.dateToShow != null }.forEach { stage ->
                Text(text = "${stage.name.orEmpty()}: ${stage.dateToShow}")
            }
        }
    }
}

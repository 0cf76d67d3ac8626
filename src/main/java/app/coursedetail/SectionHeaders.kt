package app.coursedetail

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dornerio.tbapp.R

/** The title over the course's free classes. */
@Composable
fun FreeClassesHeader() {
    SectionHeader(stringResource(R.string.ow1_free_classes))
}

/** The title over the course's curriculum, subject by subject. */
@Composable
fun CurriculumHeader() {
    SectionHeader(stringResource(R.string.ow1_curriculum))
}

/** The title over the coupons that apply to the course. */
@Composable
fun CouponsHeader() {
    SectionHeader(stringResource(R.string.ow1_coupons))
}

@Composable
private fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}

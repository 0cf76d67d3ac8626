/*
 * Renders a course detail card in Compose and starts a download of the curriculum PDF from it.
 * showCourseDetails shows the product and course names, optional language and coaching lines built
 * by showLabeledText, and a wrapping set of highlight counts built by showInfoRow. It adds a
 * download button only when pdfUrl is non-null. A tap either downloads at once, or first asks for
 * the storage write permission through a launcher whose result callback does the download. Only
 * the direct path logs the curriculum event through logCourseClick, and only the permission
 * callback calls the view model's postDownloadCurriculum.
 */
package app.coursedetail

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import com.google.accompanist.flowlayout.FlowRow

import app.utils.AnalyticsTracker

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaCurriculumDownloadedEvent

import analytics.payment.ZalteTiaCurriculumDownloadedAttributes

import obredex.mivero.models.CourseDetailsModel
import app.coaching.model.GoalInfo

import diffcallback.SyriLinViewModel

import app.theme.AppColors
import app.utils.AppTypography

@Composable
fun showCourseDetails(
    courseDetailsModel: CourseDetailsModel,
    courseInfo: GoalInfo?,
    viewModel: SyriLinViewModel?,
) {
    val ctx = LocalContext.current
    // The launcher is registered during composition, not inside onClick, so that the button can
    // launch it later. Its callback runs once the user answers the permission prompt.
    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                if (isGranted) {
                    // Null course or product ids are sent as empty strings instead of skipping the
                    // call. A null viewModel skips the call silently, while the download below
                    // still runs.
                    viewModel?.postDownloadCurriculum(
                        "course",
                        courseDetailsModel.courseId ?: "",
                        courseInfo?.productId ?: "",
                    )
                    // pdfUrl is copied to a local so the null check holds for the call that
                    // follows. The button only exists when it is non-null, so the check mostly
                    // guards a change between tap and result.
                    val url = courseDetailsModel.pdfUrl
                    if (url != null) {
                        AnalyticsTracker.downloadFile(
                            url,
                            courseDetailsModel.courseName,
                            ctx,
                            AnalyticsTracker.getSection(),
                            courseInfo?.productId ?: "",
                            courseInfo?.productName ?: "",
                        )
                    }
                } else {
                    // On denial nothing is downloaded or posted, and only the denied notice is
                    // shown.
                    AnalyticsTracker.showPermissionDenied(ctx)
                }
            },
        )

    Surface {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Included in ZalteTia
            Text(
                text = "Included in ${courseInfo?.productName ?: ""} ZalteTia",
                color = AppColors.highlight(),
                style = AppTypography.subtitle()
            )
            Spacer(modifier = Modifier.height(9.dp))
            Text(
                text = courseDetailsModel.courseName,
                style = AppTypography.heading(),
                color = MaterialTheme.colors.onSurface
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Course and Study notes language
            Column {
                // Each line is shown only when its value is non-empty. The two language fields are
                // checked with isNotEmpty, while coaching uses isNullOrEmpty, which also rejects
                // null.
                if (courseDetailsModel.courseLanguage.isNotEmpty()) {
                    showLabeledText(
                        languageFor = "Course Language",
                        language = courseDetailsModel.courseLanguage,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
                if (courseDetailsModel.drariRoLanguage.isNotEmpty()) {
                    showLabeledText(
                        languageFor = "Study Notes Language",
                        language = courseDetailsModel.drariRoLanguage,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }

                // This line has no trailing spacer, unlike the two above, so no gap is added after
                // the last entry.
                if (!courseDetailsModel.coaching.isNullOrEmpty()) {
                    showLabeledText(
                        languageFor = "Coaching",
                        language = courseDetailsModel.coaching,
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // FlowRow wraps highlight items onto new lines when the width runs out. It puts 24dp
            // between items on one line and 4dp between lines.
            FlowRow(
                mainAxisSpacing = 24.dp,
                crossAxisSpacing = 4.dp,
            ) {
                // Each entry's key becomes the title and its value the count. For example, key
                // "Videos" with value "120" shows "120+ Videos". Items appear in the map's
                // iteration order.
                courseDetailsModel.highlights.forEach {
                    showInfoRow(
                        title = it.key,
                        count = it.value,
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            // A null pdfUrl leaves the empty branch, so there is no download button at all.
            if (courseDetailsModel.pdfUrl == null) {
                // No PDF to download, so no button
            } else {
                // On API 33 (TIRAMISU) or later, the permission check is skipped and the download
                // starts directly. Below that, WRITE_EXTERNAL_STORAGE must already be granted. For
                // example, API 34 downloads at once, and API 30 without the grant launches the
                // prompt, with the download continuing in the launcher callback.
                OutlinedButton(
                    onClick = {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                            ContextCompat.checkSelfPermission(
                                ctx,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val url = courseDetailsModel.pdfUrl
                            if (url != null) {
                                // The analytics event is logged before the download starts, and
                                // only on this direct path.
                                logCourseClick(courseInfo, ctx)
                                AnalyticsTracker.downloadFile(
                                    url,
                                    courseDetailsModel.courseName,
                                    ctx,
                                    AnalyticsTracker.getSection(),
                                    courseInfo?.productId ?: "",
                                    courseInfo?.productName ?: "",
                                )
                            }
                        } else {
                            // No download happens here; it happens in the launcher callback only
                            // if the user grants the permission.
                            launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(1.dp, MaterialTheme.colors.primary),
                ) { Text(text = "Download Curriculum") }
            }
        }
    }

}


/**
 * Draws one highlight entry as a 6dp green gradient dot, the count in bold with a "+" appended,
 * and then the title. The passed modifier applies only to the outer Row.
 */
@Composable
fun showInfoRow(
    title: String,
    count: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        // Gradient dot in front of the entry
        Spacer(
            modifier =
                Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(
                        brush =
                            Brush.horizontalGradient(
                                colors = listOf(Color(0xFF0B9C5D), Color(0xFF38D993)),
                            ),
                        shape = CircleShape,
                    ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The "+" is always appended, so "50" shows as "50+" whatever the value is.
        Text(
            text = "$count+",
            style =
                AppTypography.body().copy(
                    fontWeight = FontWeight.Bold,
                ),
            color = MaterialTheme.colors.onSurface,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = title,
            style = AppTypography.body(),
            color = MaterialTheme.colors.onSurface,
        )
    }
}

/**
 * Uses the same dot layout as showInfoRow but for a label and value pair. The label gets " :"
 * appended and is dimmed to 70% alpha of onBackground, while the value uses full onSurface color.
 */
@Composable
fun showLabeledText(
    languageFor: String,
    language: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
    ) {
        // Gradient dot in front of the entry
        Spacer(
            modifier =
                Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(
                        brush =
                            Brush.horizontalGradient(
                                colors = listOf(Color(0xFF0B9C5D), Color(0xFF38D993)),
                            ),
                        shape = CircleShape,
                    ),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "$languageFor :",
            style = AppTypography.body(),
            color = MaterialTheme.colors.onBackground.copy(alpha = 0.7f),
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = language,
            style = AppTypography.body(),
            color = MaterialTheme.colors.onSurface,
        )
    }
}

/**
 * Public entry point used by the download button. It only forwards to the private
 * trackCourseEvent.
 */
fun logCourseClick(
    courseInfo: GoalInfo?,
    ctx: Context,
) {
    trackCourseEvent(courseInfo, ctx)
}

private fun trackCourseEvent(
    courseInfo: GoalInfo?,
    ctx: Context,
) {
    // The attributes object is created even when courseInfo is null, but it is only filled and
    // sent inside the check below.
    val attributes =
        ZalteTiaCurriculumDownloadedAttributes()

    with(attributes) {
        // With no courseInfo, no event is tracked at all, and no event is sent with blank product
        // fields.
        if (courseInfo != null) {
            // The screen name is fixed here, while product id and name come from courseInfo. The
            // event is then sent with the caller's context.
            screen = "ZalteTia Course"
            productId = courseInfo.productId
            productName = courseInfo.productName
            Analytics.trackEvent(
                ZaltetiaCurriculumDownloadedEvent(
                    attributes,
                ),
                ctx,
            )
        }
    }
}

/*
 * Renders an exam's information panel as a Compose view that sits inside a classic View hierarchy.
 * Callers set data.value to an ExamOverViewItemData, which recomposes Content. Content shows
 * registration dates, exam dates, vacancies, salary and qualification rows, each only when its
 * source value is present and usable. Each row's child page is looked up in the target's page
 * mapping by a fixed key. A click passes that child page and key to the listener set through
 * setSectionClickListener.
 */
package app.exam.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import app.theme.ThemeWrapper
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.ralneRa.info.Target
import com.dornerio.tbapp.resource_module.R

class ExamOverviewView(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : AbstractComposeView(context, attributeSet, defStyle){

  /**
   * Content reads this state, so replacing its value redraws the panel; the default holds null for
   * both fields, which renders an empty column.
   */
  val data: MutableState<ExamOverViewItemData> = mutableStateOf(ExamOverViewItemData())

    /**
     * Read when a row is clicked, not when it is composed, so it can be set after the view is
     * shown; while it is null, clicks do nothing.
     */
    var listener: CouponSharedViewModel? = null

    fun setSectionClickListener(listener: CouponSharedViewModel){
        this.listener = listener
    }

    /**
     * Returns null when the target, its page properties or its mapping is null, or when the key is
     * absent; that null is then passed on to the row and to the click.
     */
    private fun Target?.getChildPage(property: String) = this?.pageProperties?.infoChildPageMapping?.get(property)

    @Composable
    override fun Content() {
         ThemeWrapper(
            content = {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

                    val item = data.value

                    val targetInfo = item.targetInfo

                    // Without target info only the empty column is drawn, even when a target is
                    // set.
                    if(targetInfo != null) {

                        // Both dates must be present and pass the server-date check before they
                        // are parsed, so the row is skipped when either is missing or fails the
                        // check.
                        if (targetInfo.lastDateToApply != null && targetInfo.registrationStart != null) {

                            if (DateUtils3.isValidServerDate(targetInfo.lastDateToApply)
                                && DateUtils3.isValidServerDate(targetInfo.registrationStart)
                            ) {

                                // The start date is formatted as day and short month, and the last
                                // date adds the year; the two are joined by a spaced dash into one
                                // range string.
                                val regDate = "${
                                    DateUtils3.formatDate(
                                        DateUtils3.parseServerDate(targetInfo.registrationStart),
                                        "dd MMM",
                                    )
                                } - ${
                                    DateUtils3.formatDate(
                                        DateUtils3.parseServerDate(targetInfo.lastDateToApply),
                                        "dd MMM, yyyy",
                                    )
                                }"

                                val infoText = "Registration Dates"
                                val value = regDate
                                val icon = R.drawable.ic_exam_reg_svg
                                val childPage = item.target.getChildPage("registrationDates")

                                ExamInfoRow(
                                    infoText = infoText,
                                    value = value,
                                    icon = icon,
                                    childpage = childPage,
                                    onClick = { listener?.onSectionClick(childPage,"registrationDates") })

                                // A divider follows every row except qualification, the last one,
                                // so no line is drawn under the panel's final row.
                                Divider(
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                    thickness = 1.dp,
                                )
                            }
                        }

                        val stages = targetInfo.stages
                        // Exam dates are hidden when no stage has a date to show
                        val hideExamDates = stages?.filter { it.dateToShow == null }?.size == stages?.size
                        // The section is also hidden when stages is null, since both sizes are
                        // null and compare equal, or empty, since both sizes are zero; with three
                        // stages of which one has a date, the filtered size is two, not three, so
                        // the section shows.
                        if (!hideExamDates) {
                            val icon = R.drawable.ic_papers_svg
                            val childPage = item.target.getChildPage("examDates")
                            ExamDatesSection(
                                stages = stages,
                                icon = icon,
                                childpage = childPage,
                                onClick = { listener?.onSectionClick(childPage,"examDates")}
                            )

                            Divider(
                                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                thickness = 1.dp,
                            )
                        }

                        // The row is skipped when vacancies is null or converts to zero, and the
                        // converted integer, not the raw value, is what is displayed.
                        targetInfo.noOfVacancies?.let { noOfVacancies ->
                            val intValue = noOfVacancies.toInt()
                            if (intValue != 0) {
                                val infoText = "Vacancies"
                                val icon = R.drawable.ic_peoples_svg
                                val value = intValue.toString()
                                val childPage = item.target.getChildPage("noOfVacancies")
                                ExamInfoRow(
                                    infoText = infoText,
                                    value = value,
                                    icon = icon,
                                    childpage = childPage,
                                    onClick = { listener?.onSectionClick(childPage,"noOfVacancies") }
                                )
                                Divider(
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                    thickness = 1.dp,
                                )
                            }
                        }

                        // Salary text is shown as given, with no format or emptiness check; only
                        // null hides the row.
                        targetInfo?.salary?.let { salary ->
                            val infoText = "Salary"
                            val icon = R.drawable.ic_money_svg
                            val value = salary
                            val childPage = item.target.getChildPage("salary")
                            ExamInfoRow(
                                infoText = infoText,
                                value = value,
                                icon = icon,
                                childpage = childPage,
                                onClick = { listener?.onSectionClick(childPage,"salary") })
                            Divider(
                                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                thickness = 1.dp,
                            )
                        }

                        // Like salary, qualification is shown as given and is hidden only when
                        // null.
                        targetInfo?.qualification?.let { qualification ->
                            val infoText = "Qualification"
                            val icon = R.drawable.ic_report_svg
                            val value = qualification
                            val childPage = item.target.getChildPage("qualification")
                            ExamInfoRow(
                                infoText = infoText,
                                value = value,
                                icon = icon,
                                childpage = childPage,
                                onClick = { listener?.onSectionClick(childPage,"qualification") })
                        }
                    }
                }
            },
        )
    }
}

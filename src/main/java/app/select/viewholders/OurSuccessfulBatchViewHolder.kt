/*
 * Fills a card for a past batch: it loads the course logo, shows the enrollment-close date, the
 * course name and a summary of live classes and mock tests, and opens the course screen for
 * item.classId when the card is tapped. The holder has no create helper; callers construct it with
 * a binding and fromScreen, which is passed on to the launched screen.
 */
package app.select.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.testbookSelect.ourSuccessfulBatch.OurSuccessfulBatchResponse
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.select.R
import databinding.ItemOurPreviousSuccessfulBatchesBinding
import app.utils.UiHelper

class OurSuccessfulBatchViewHolder(
    val binding: ItemOurPreviousSuccessfulBatchesBinding,
    val fromScreen: String
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: OurSuccessfulBatchResponse){
        // The logo value has https: prepended, so it is expected as a scheme-relative path such as
        // //host/logo.png.
        Glide.with(itemView.context).load("https:${item.courseLogo}").into(binding.courseLogoIv)

        binding.statusTv.visibility = View.VISIBLE
        val enrollmentDate = DateUtils2.formatDate(item.courseEnrollmentOverDate)!!
        binding.closedOnTv.setText("Batch closed on ${enrollmentDate}")

        binding.courseNameTv.text = item.courseName

        // Each count adds a part only when present and above zero: 3 live classes and 5 mock tests
        // give "3 <live classes> | 5 <mock tests>", only 5 mocks give "5 <mock tests>", and
        // neither leaves the text empty.
        var innerString = ""


        item.liveTestCount?.let {
            if (it > 0) {
                innerString = "$it " + itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.title_live_classes)
            }
        }

        item.mockTestCount?.let {
            if (it > 0) {
                if (innerString.isNotEmpty()) {
                    innerString += " | ${it} " + itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.mock_tests)
                } else {
                    innerString = "${it} " + itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.mock_tests)
                }
            }
        }

        binding.courseInfoTv.text = innerString

        with(UiHelper) {
            // The with block brings UiHelper's setThrottledClickListener into scope; the launch
            // reads item from this bind, so a recycled card opens its latest course.
            binding.cardView.setThrottledClickListener {
                val context = binding.root.context
                VelviRaActivity.launcher.startWithDefaults(
                    context,
                    courseId = item.classId,
                    isSkilledCourse = false,
                    fromScreen = fromScreen
                )
            }
        }
    }

    companion object {
        val layoutId = R.layout.item_our_previous_successful_batches
    }
}

/*
 * Binds one live test card: its tag, status label, language chip and a time line that depends on
 * the test's status. bind first fills the common fields and sets liveStatusTv from data.status,
 * which is used as a string resource id. It then calls bindStatus, which may overwrite that label
 * and writes the time text. On the CHECK and VIEW_RESULT paths, bindStatus also writes CHECK back
 * into data.status, so binding changes the shared data object.
 */
package app.livetest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.network.api.LivePanelCallback
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper
import com.dornerio.tbapp.models.livePanel.model.LiveStatusConstants
import com.dornerio.tbapp.resource_module.R
import bindings.ItemLiveTestCardBinding
import styling.applyArrowStyle
import styling.applyTickStyle
import app.utils.ThemeUtils
import utils.doOnClick
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class LiveTestViewHolder(val binding: ItemLiveTestCardBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): LiveTestViewHolder {
            // attachToRoot is false, so the RecyclerView adds the card view itself.
            val binding = DataBindingUtil.inflate<ItemLiveTestCardBinding>(
                inflater,
                com.dornerio.tbapp.R.layout.item_live_test_card,
                viewGroup,
                false
            )

            // ViewCompat takes this elevation in pixels.
            ViewCompat.setElevation(binding.root, 4f)
            return LiveTestViewHolder(binding)
        }
    }

    private fun bindStatus(data: LivePanelDataWrapper) {
        // Each branch builds liveTimeTv from the server timestamps and then styles liveStatusTv.
        // TIMEOVER only restyles the status label.
        when (data.status) {
            LiveStatusConstants.START -> {
                val date = DateUtils2.daysBetween(
                    Common.parseServerTime(data.endTime),
                    Calendar.getInstance().time
                )
                // Counts from 1 to 15 show whole days, with singular wording for 1: a count of 3
                // gives "Ends in 3 days". A count of 0 shows Common.formatTimeDifference from now
                // to the end time. Other counts don't write the time text.
                if (date in 1..15) {
                    if (date == 1) {
                        binding.liveTimeTv.text = "Ends in $date day"
                    } else {
                        binding.liveTimeTv.text = "Ends in $date days"
                    }
                } else if (date == 0) {
                    binding.liveTimeTv.text =
                        "Ends in " + Common.formatTimeDifference(
                            Calendar.getInstance().time,
                            Common.parseServerTime(data.endTime)
                        )
                }
                binding.liveStatusTv.applyArrowStyle(binding.root.context, R.color.blue_4788f4, R.drawable.ic_arrow_right_blue)
            }
            LiveStatusConstants.REGISTERED -> {
                // This uses the same day-count rule as START but measures from the start time, so
                // a count of 2 gives "Starts in 2 days".
                val date = DateUtils2.daysBetween(
                    Common.parseServerTime(data.startTime),
                    Calendar.getInstance().time
                )
                if (date in 1..15) {
                    binding.liveTimeTv.text = if (date == 1) "Start in $date day" else "Starts in $date days"
                } else if (date == 0) {
                    binding.liveTimeTv.text =
                        "Start in " + Common.formatTimeDifference(
                            Calendar.getInstance().time,
                            Common.parseServerTime(data.startTime)
                        )
                }

                binding.liveStatusTv.applyTickStyle(binding.root.context, R.color.green_activate, R.drawable.ic_tick, true)
            }
            LiveStatusConstants.REGISTER -> {
                // Shows the start and end as a range, for example "5 Mar, 09:00 AM - 5 Mar, 11:00 AM".
                binding.liveTimeTv.text =
                    Common.formatDate(Common.parseServerTime(data.startTime), "d MMM, hh:mm a") + " - " + Common.formatDate(
                        Common.parseServerTime(data.endTime),
                        "d MMM, hh:mm a"
                    )
                binding.liveStatusTv.applyArrowStyle(binding.root.context, R.color.blue_4788f4, R.drawable.ic_arrow_right_blue)
            }
            LiveStatusConstants.CHECK -> {
                // The result time is the end time plus analysisAfter minutes: an end at 10:00 with
                // analysisAfter 30 gives 10:30.
                val date = DateUtils3.parseDate(data.endTime)
                val endTime = DateUtils2.addTime(date, data.analysisAfter, TimeUnit.MINUTES)
                val currentTime = Date()
                // When compare returns 1, the card shows "Result on" followed by that time,
                // formatted again from parseServerTime. Otherwise it shows the results_out_soon
                // string. Both branches set the label to check_status.
                if (DateUtils3.compare(endTime, currentTime) == 1) {
                    binding.liveTimeTv.text = "Result on " + Common.formatDate(
                        DateUtils2.addTime(
                            Common.parseServerTime(data.endTime),
                            data.analysisAfter, TimeUnit.MINUTES
                        ),
                        "d MMM, hh:mm a"
                    )
                    data.status = LiveStatusConstants.CHECK
                    binding.liveStatusTv.text = binding.root.context.getString(R.string.check_status)
                } else {
                    binding.liveTimeTv.text = itemView.context.getString(R.string.results_out_soon)
                    data.status = LiveStatusConstants.CHECK
                    binding.liveStatusTv.text = binding.root.context.getString(R.string.check_status)
                }
                binding.liveStatusTv.applyArrowStyle(binding.root.context, R.color.blue_4788f4, R.drawable.ic_arrow_right_blue)
            }

            LiveStatusConstants.TIMEOVER -> {
                binding.liveStatusTv.applyArrowStyle(binding.root.context, R.color.blue_4788f4, R.drawable.ic_arrow_right_blue)
            }
            LiveStatusConstants.VIEW_RESULT -> {
                // Once analysis is generated, the time line is blanked and the label comes from
                // data.status again. Otherwise the card uses the CHECK presentation and rewrites
                // data.status to CHECK, so a later bind of the same object takes the CHECK branch.
                if (data.isAnalysisGenerated) {
                    binding.liveTimeTv.text = ""
                    binding.liveStatusTv.text = binding.root.context.getString(data.status)
                } else {
                    val date = DateUtils3.parseDate(data.endTime)
                    val endTime = DateUtils2.addTime(date, data.analysisAfter, TimeUnit.MINUTES)
                    val currentTime = Date()
                    if (DateUtils3.compare(endTime, currentTime) == 1) {
                        binding.liveTimeTv.text = "Result on " + Common.formatDate(
                            DateUtils2
                                .addTime(Common.parseServerTime(data.endTime), data.analysisAfter, TimeUnit.MINUTES),
                            "d MMM, hh:mm a"
                        )
                        data.status = LiveStatusConstants.CHECK
                        binding.liveStatusTv.text = binding.root.context.getString(R.string.check_status)
                    } else {
                        binding.liveTimeTv.text = itemView.context.getString(R.string.results_out_soon)
                        data.status = LiveStatusConstants.CHECK
                        binding.liveStatusTv.text = binding.root.context.getString(R.string.check_status)
                    }
                }
                binding.liveStatusTv.applyArrowStyle(binding.root.context, R.color.blue_4788f4, R.drawable.ic_arrow_right_blue)
            }
        }
    }

    fun bind(data: LivePanelDataWrapper, liveTestCallback: LivePanelCallback?) {
        applyCardBackground()
        // Position, data and callback are stored as binding variables for the layout's
        // expressions.
        binding.position = adapterPosition
        binding.data = data
        binding.callback = liveTestCallback
        binding.titleTv.text = data.title
        // Scholarship takes precedence over the quiz and live test tags. After this block, exactly
        // one of the three tags is visible.
        if (data.liveTest.isScholarship) {
            binding.scholarshipTagInclude.visibility = View.VISIBLE
            binding.quizTag.visibility = View.GONE
            binding.liveTestTag.visibility = View.GONE
            binding.scholarshipTagInclude.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.scholarship_tv).text =
                itemView.context.getString(R.string.scholarship)
        } else {
            binding.scholarshipTagInclude.visibility = View.GONE
            // screen is compared with the literal QUIZ. Any other value, including null, gets the
            // live test tag followed by data.type.
            if (data.liveTest.screen == "QUIZ") {
                binding.liveTestTag.visibility = View.GONE
                binding.quizTag.visibility = View.VISIBLE
            } else {
                binding.liveTestTag.visibility = View.VISIBLE
                binding.quizTag.visibility = View.GONE
                binding.liveTestTag.text = binding.root.context.getString(R.string.live_test_text) + " " + data.type
            }
        }
        // bindStatus at the end may replace this text for the CHECK and VIEW_RESULT statuses.
        binding.liveStatusTv.text = binding.root.context.getString(data.status)

        // Hide language banner by default
        binding.languageBanner.visibility = View.GONE
        // The chip is made INVISIBLE rather than GONE, so it keeps its layout space when a test
        // has no language list.
        binding.languageInfo.visibility = View.INVISIBLE

        val languageList = data.liveTest.languages
        if (languageList != null) {
            val length = languageList.size
            // langIntroduction joins every language, each followed by a comma and space. For
            // example, English, Hindi and Tamil give "English, Hindi, Tamil, ". The full string is
            // used for the banner hint.
            var langIntroduction = ""
            for (language in languageList) {
                langIntroduction += "$language, "
            }
            // The chip shows at most the first two names plus a count of the rest. English, Hindi,
            // Tamil and Bengali give "English, Hindi +2 more", and a single language shows alone.
            var language = ""
            var count = 0
            languageList.forEach {
                if (count < 2) {
                    language += if (count == 0) {
                        it
                    } else {
                        ", $it"
                    }
                    count++
                }
            }
            if (length > 2) {
                val lang = length - 2
                language += " +$lang more"
            }
            binding.languageInfo.text = language
            binding.languageInfo.visibility = View.VISIBLE
            binding.languageInfo.doOnClick {
                // The empty check keeps subSequence from getting an end index of -2 on an empty
                // string. An empty list still leaves the chip visible with empty text.
                if (languageList.isNotEmpty()) {
                    // Drop the trailing ", " of the joined language list
                    binding.languageHintTv.text = "• In " + langIntroduction.subSequence(0, langIntroduction.length - 2)
                    binding.languageBanner.visibility = View.VISIBLE
                    // Each click posts its own hide on the banner, so repeated clicks queue
                    // separate hides, each running 5000 ms after its click.
                    binding.languageBanner.postDelayed({
                        binding.languageBanner.visibility = View.GONE
                    }, 5000)
                }
            }
        }

        // This runs last so its status-specific label and time text override the generic label set
        // above.
        bindStatus(data)
    }

    private fun applyCardBackground() {
        // The card drawable is found through ThemeUtils from the bg_card_rounded attribute and set
        // on every bind.
        itemView.background =
            ContextCompat.getDrawable(itemView.context, ThemeUtils.resolveResourceId(itemView.context, R.attr.bg_card_rounded))
    }
}

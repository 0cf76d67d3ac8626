/*
 * Binds a StudentTarget into a dashboard card in a RecyclerView. bind fills the count, title, logo
 * and avatar group, builds share text and a new overflow popup, and sets click handlers. Tapping
 * the card logs a ClickActionEvent and opens the exam screen for the target id. The menu button
 * shows the popup: its share item sends shareText, and its remove item posts an
 * EventBusTargetModel to the default EventBus. Both handlers read menuPopup and shareText only
 * when tapped, so a recycled holder acts on its latest bind.
 */
package exam.targets.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.referral.ShareHelper
import app.utils2.NumberFormatter
import app.toast.ImageLoader
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel
import com.dornerio.tbapp.models.students.StudentTarget
import de.greenrobot.event.EventBus
import bindings.DashboardItemNewYourTargetsBinding2

class DashboardYourTargetsHolder constructor(
    val context: Context,
    private val binding: DashboardItemNewYourTargetsBinding2
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on each bind. The menu-button handler reads it at tap time, so it still shows the
     * new popup even though setClickListeners runs before setupOverflowMenu in bind.
     */
    var menuPopup: PopupMenu? = null
        private set
    /**
     * Set by buildShareText for the current target and read by the share menu item only when it is
     * tapped.
     */
    var shareText: String? = null
        private set

    private fun setupOverflowMenu(targetId: String, target: Any) {
        menuPopup = PopupMenu(context, binding.menuTarget)
        menuPopup?.menuInflater?.inflate(com.dornerio.tbapp.ui.R.menu.explore_exam_menu, menuPopup?.menu)

        // An item id that matches neither branch falls through and is still reported as handled by
        // returning true.
        menuPopup?.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                com.dornerio.tbapp.ui.R.id.action_share -> {
                    val shareHelper = ShareHelper(context)
                    shareHelper.share(shareText)
                    return@setOnMenuItemClickListener true
                }
                com.dornerio.tbapp.ui.R.id.action_remove_exam -> {
                    // layoutPosition is read when the item is tapped, not at bind time, so the
                    // event carries the row's position at that moment.
                    EventBus.getDefault().post(
                        EventBusTargetModel(
                            targetId, 0, layoutPosition, target
                        )
                    )
                    return@setOnMenuItemClickListener true
                }
            }
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Replaces {examName} and {targetName} in the share_new_exam string, using an empty string for
     * a null name. It then adds a blank line, a fixed deep-link prefix and the target id. For
     * example, name "SSC" and group "CGL" give the filled template, then "\n\n", the prefix and
     * the id.
     */
    private fun buildShareText(targetId: String?, name: String?, groupName: String?) {
        val sb = StringBuilder()
        val shareRaw = context.getString(com.dornerio.tbapp.resource_module.R.string.share_new_exam)
        val replacedStep1 = shareRaw.replace("{examName}", name ?: "")
        val replacedStep2 = replacedStep1.replace("{targetName}", groupName ?: "")
        sb.append(replacedStep2)
        sb.append("\n\nhttps://link.sharing.example/7Lze3FaWpib?\$deeplink_path=sampleapp://app/examPage/")
        sb.append(targetId)
        shareText = sb.toString()
    }

    /**
     * A null logo skips loading, so the ImageView is left unchanged by this bind.
     */
    private fun loadLogo(logo: String?) {
        if (logo != null) {
            ImageLoader.load(
                context,
                binding.targetIv,
                logo,
                com.dornerio.tbapp.resource_module.R.drawable.ic_testbook_logo_dark
            )
        }
    }

    private fun bindEnrolled(target: StudentTarget) {
        binding.tvStudentCount.text = "${target.studentPreparing}"
        binding.tvEnrolled.text = context.getString(com.dornerio.tbapp.resource_module.R.string.enrolled)
    }

    /**
     * Runs after bindEnrolled in bind, so the NumberFormatter output of studentCount replaces the
     * studentPreparing value in tvStudentCount.
     */
    private fun bindCount(target: StudentTarget) {
        val title = target.title
        binding.tvStudentCount.text =
            NumberFormatter.format(target.studentCount)
        binding.tvExamTitle.text = title
    }

    fun setClickListeners(target: StudentTarget) {
        // Logs the click with the target's title and courseName first, then launches the exam
        // screen for target.id.
        binding.root.setOnClickListener {
            Analytics.trackEvent(
                ClickActionEvent(
                    "Exam Card",
                    "Dashboard",
                    "Exam Card Clicked",
                    "Target- ${target.title}, Group- ${target.courseName}, SuperGroup- "
                ), context
            )
            ExamScreenActivity.launch(context, target.id)
        }

        binding.menuTarget.setOnClickListener {
            menuPopup?.show()
        }
    }

    /**
     * The step order matters for tvStudentCount, which is written twice. The click handlers read
     * menuPopup and shareText lazily, so they can be set before those are built.
     */
    fun bind(target: StudentTarget) {
        setClickListeners(target)
        bindEnrolled(target)
        buildShareText(target.id, target.title, target.courseName)
        setupOverflowMenu(target.id, target)
        loadLogo(target.logo)
        bindCount(target)
        binding.tvProfileGroup.setImages(target.studentImages)
    }

    companion object {
        private val LAYOUT_RES = R.layout.dashboard_item_new_your_targets

        fun create(
            context: Context, layoutInflater: LayoutInflater, viewGroup: ViewGroup
        ): DashboardYourTargetsHolder {
            // attachToParent is false because the RecyclerView adds the item view itself.
            val binding: DashboardItemNewYourTargetsBinding2 = DataBindingUtil.inflate(
                layoutInflater, getLayoutRes(), viewGroup, false
            )
            return DashboardYourTargetsHolder(context, binding)
        }

        fun getLayoutRes() = LAYOUT_RES
    }
}

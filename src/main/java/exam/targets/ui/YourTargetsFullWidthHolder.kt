/*
 * Binds either a StudentTarget or a TargetExamCourseContent into a full-width RecyclerView row,
 * choosing the path by runtime type. Both paths build share text, a new overflow popup and click
 * handlers, then fill the logo, title, formatted student count, avatar images and menu icon.
 * Tapping the row opens the exam screen and logs an event whose screen label depends on whether
 * context is a CourseExamListActivity. The menu button shows the popup only for enrolled targets.
 * The popup's share and remove items pass work to ShareHelper and the TargetsClickListener, and
 * each is followed by an analytics event.
 */
package exam.targets.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.referral.ShareHelper
import app.utils2.NumberFormatter
import app.toast.ImageLoader
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ExamScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ExamScreenEventAttributes
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.CourseExamListActivity
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.models.dashboard.TargetExamCourseContent
import com.dornerio.tbapp.models.students.StudentTarget
import bindings.ItemYourTargetsFullWidthBinding2
import unnamed.TargetsClickListener

class YourTargetsFullWidthHolder(
    val context: Context,
    val binding: ItemYourTargetsFullWidthBinding2,
    val listener: TargetsClickListener
) : RecyclerView.ViewHolder(binding.root) {

    // Screen name reported with the analytics events
    private val sourceLabel: String
        get() = if (context is CourseExamListActivity) {
            "Your Enrolled Exams"
        } else {
            "All exams"
        }

    /**
     * Replaced on each bind and read when the menu button is tapped. For targets that are not
     * enrolled it is built but never shown.
     */
    var menuPopup: PopupMenu? = null
        private set
    /**
     * Rebuilt on every bind of either model.
     */
    var shareText: String? = null
        private set

    /**
     * Prefixes the super group title with a fixed label. For example, "Banking" gives "Exam Screen
     * Global  Banking", with two spaces. A null event becomes an empty string, and sourceLabel is
     * taken from the context at call time.
     */
    private fun trackExploreEvent(event: String?, superGroup: String?) {
        val superGroupEvent = "Exam Screen Global  $superGroup"
        Analytics.trackEvent(
            ExamScreenEvent(
                ExamScreenEventAttributes(
                    superGroupEvent,
                    event ?: "",
                    sourceLabel,
                    "global_exam_screen_explored"
                )
            ), context
        )
    }

    private fun setupOverflowMenu(targetId: String, superGroup: String) {
        menuPopup = PopupMenu(context, binding.menuTarget)
        menuPopup?.menuInflater?.inflate(com.dornerio.tbapp.ui.R.menu.explore_exam_menu, menuPopup?.menu)

        // item is nullable here, so a null item matches no branch and is still consumed by
        // returning true.
        menuPopup?.setOnMenuItemClickListener { item: MenuItem? ->
            when (item?.itemId) {
                com.dornerio.tbapp.ui.R.id.action_share -> {
                    val shareHelper = ShareHelper(context)
                    shareHelper.share(shareText)
                    trackExploreEvent("Share", superGroup)
                    return@setOnMenuItemClickListener true
                }
                com.dornerio.tbapp.ui.R.id.action_remove_exam -> {
                    // Removal is handed to the listener along with the position at tap time. This
                    // holder changes none of its own views for it.
                    listener.removeExam(targetId, layoutPosition)
                    trackExploreEvent("Remove", superGroup)
                    return@setOnMenuItemClickListener true
                }
            }
            return@setOnMenuItemClickListener true
        }
    }

    /**
     * Performs the same substitution as the dashboard card: {examName} and {targetName} become the
     * given names, or empty when null, followed by a blank line, a fixed deep-link prefix and the
     * target id.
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

    // Enrolled exams show the overflow menu, others a down arrow
    private fun updateMoreIcon(enrolled: Boolean) {
        // Rotation is set in both branches because a recycled row may still carry 270 degrees from
        // a previous target that was not enrolled.
        if (enrolled) {
            binding.menuTarget.rotation = 0.0f
            binding.menuTarget.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_more)
        } else {
            binding.menuTarget.rotation = 270.0f
            binding.menuTarget.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_artboard__down_arrow)
        }
    }

    private fun loadLogo(logo: String?) {
        // A null logo skips loading and leaves the ImageView as it was.
        if (logo != null) {
            ImageLoader.load(
                context,
                binding.targetIv,
                logo,
                com.dornerio.tbapp.resource_module.R.drawable.ic_testbook_logo_dark
            )
        }
    }

    private fun bindTitleAndCount(title: String?, count: Int?) {
        // A null count is shown as the formatted value of 0.
        binding.tvStudentCount.text = NumberFormatter.format(
                count ?: 0
        )
        binding.tvExamTitle.text = title
    }

    /**
     * target is typed Any so both model classes can share this method. The when inside the row
     * handler picks the first super group title for each type, falling back to an empty string
     * when the title or list is missing.
     */
    fun setClickListeners(targetId: String, enrolled: Boolean, target: Any) {
        binding.root.setOnClickListener {
            // The exam screen is launched before the analytics call, and both sourceLabel and the
            // super group are worked out at tap time.
            ExamScreenActivity.launch(context, targetId)
            val superGroup = when (target) {
                is StudentTarget -> target.superGroupInfo?.firstOrNull()?.title ?: ""
                is TargetExamCourseContent -> target.properties?.superGroupInfo?.firstOrNull()?.title ?: ""
                else -> ""
            }
            trackExploreEvent("Opened Exam from $sourceLabel", superGroup)
        }

        binding.menuTarget.setOnClickListener {
            // For targets that are not enrolled, this handler ignores taps on the arrow icon that
            // updateMoreIcon shows.
            if (enrolled) {
                menuPopup?.show()
            }
        }
    }

    /*
    Bind for StudentTarget
    * */
    fun bindStudentTarget(target: StudentTarget) {
        buildShareText(target.id, target.title, target.courseName)
        setupOverflowMenu(
            target.id,
            target.superGroupInfo?.firstOrNull()?.title ?: ""
        )
        // setCustomProperties is called on the model after the share text and popup have read its
        // fields, and before the click handlers and views are bound.
        target.setCustomProperties()
        setClickListeners(target.id, target.isEnrolled, target)
        loadLogo(target.logo)
        bindTitleAndCount(target.title, target.studentCount)
        updateMoreIcon(target.isEnrolled)
        binding.tvProfileGroup.setImages(target.studentImages)

    }

    /*
    Bind for TargetExamCourseContent
    * */
    fun bindExamCourse(target: TargetExamCourseContent) {
        // On this path, {targetName} is filled with the first super group title rather than a
        // course name. A null _id is passed as is to buildShareText, while the popup and click
        // handlers receive an empty string.
        buildShareText(target._id, target.properties?.title, target.properties?.superGroupInfo?.firstOrNull()?.title)
        setupOverflowMenu(target._id ?: "", target.properties?.superGroupInfo?.firstOrNull()?.title ?: "")
        setClickListeners(target._id.orEmpty(), target.isEnrolled, target)
        loadLogo(target.properties?.logo)
        bindTitleAndCount(target.properties?.title, target.stats?.studentCount)
        updateMoreIcon(target.isEnrolled)
        binding.tvProfileGroup.setImages(target.studentImages)

    }

    fun bind(data: Any?) {
        // Null data returns early, and an unrecognised type leaves the row's views as they were.
        data ?: return
        when (data) {
            is TargetExamCourseContent -> bindExamCourse(data)
            is StudentTarget -> bindStudentTarget(data)
            else -> {
            }
        }
    }

    companion object FACTORY {
        private val LAYOUT_RES = R.layout.item_your_targets_full_width

        fun create(
            context: Context, layoutInflater: LayoutInflater, viewGroup: ViewGroup,
            listener: TargetsClickListener
        ): YourTargetsFullWidthHolder {
            // Inflated without attaching, so the RecyclerView can add the view itself.
            val binding: ItemYourTargetsFullWidthBinding2 = DataBindingUtil.inflate(
                layoutInflater, getLayoutRes(), viewGroup, false
            )
            return YourTargetsFullWidthHolder(context, binding, listener)
        }

        fun getLayoutRes() = LAYOUT_RES
    }
}

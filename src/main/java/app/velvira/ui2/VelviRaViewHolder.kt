/*
 * Binds one promoted course card: the demo title, a label coloured by its condition, a feature
 * count line chosen by the screen the list sits on, and the course logo. Tapping the card or the
 * enroll button sends a screen event and a course details event, opens the enroll dialog, and then
 * sends a click event. The dialog gets the course, the skill flag and the screen name as
 * arguments. Between binds the holder keeps only the dialog, and each bind replaces the click
 * listeners so they capture the latest response.
 */
package app.velvira.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.velvira.VelviRaEnrollDialogFragment
import analytics.payment.AnalyticsEvent
import analytics.payment.CourseViewEventBuilder
import images.loadImage
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseDetailsEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.course.Feature
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.resource_module.R as ResourceR
import databinding.ItemDemoModuleBinding

/**
 * fromScreen decides which feature count bindFeatureCounts shows, and it is passed to the dialog
 * under the from_screen key.
 */
class VelviRaViewHolder constructor(
    val binding: ItemDemoModuleBinding,
    private val fromScreen : String
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created again on each open unless the previous instance is still added, so it carries the
     * arguments of the course being opened.
     */
    private var enrollDialog: VelviRaEnrollDialogFragment? = null

    companion object {
        private val layoutRes = R.layout.item_demo_module
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fromScreen : String
        ): VelviRaViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent itself
            // when it lays out the holder.
            val binding: ItemDemoModuleBinding = DataBindingUtil.inflate(
                inflater,
                layoutRes,
                parent,
                false
            )
            return VelviRaViewHolder(binding,fromScreen)
        }

        fun getLayoutRes() = layoutRes
    }


    /**
     * Scans the course features for Notes, Test and Questions entries, then shows the one count
     * that fits fromScreen, together with the matching enroll hint.
     */
    private fun bindFeatureCounts(velviRaResponse: VelviRaResponse?) {
        // Each count stays an empty string when no feature of its type is present, and a later
        // feature of the same type overwrites an earlier one.
        var notesCount: String? = ""
        var questionsCount: String? = ""
        var testCount: String? = ""

        val features = velviRaResponse?.courseResponse?.data?.product?.classInfo?.classFeature?.features

        if (features != null && features.isNotEmpty()) {
            features.forEach { feature ->
                if (feature.type == "Notes") {
                    notesCount = formatFeatureCount(feature)
                }
                if (feature.type == "Test") {
                    testCount = formatFeatureCount(feature)
                }
                if (feature.type == "Questions") {
                    questionsCount = formatFeatureCount(feature)
                }
            }
        }



        // Practice-Analysis shows the questions count, Live Courses Notes shows notes, and
        // LiveTestPromotions shows tests with the attempt hint. Any other screen leaves both views
        // as they already are. For example, a Questions count of 120 gives " 120+ Practice
        // Questions."
        if(fromScreen == "Practice-Analysis"){
            if (questionsCount != null) {
                binding.featureCountTV.text = " "+ questionsCount +" Practice Questions."
                binding.enrollInfoTV.text =
                    binding.root.context.getString(ResourceR.string.enroll_now_access)
                binding.featureCountTV.visibility = View.VISIBLE
                binding.enrollInfoTV.visibility = View.VISIBLE
            }
        } else if (fromScreen == "Live Courses Notes"){
            if (notesCount != null) {
                binding.featureCountTV.text = " "+ notesCount +" Study Notes."
                binding.enrollInfoTV.text = binding.root.context.getString(ResourceR.string.enroll_now_access)
                binding.featureCountTV.visibility = View.VISIBLE
                binding.enrollInfoTV.visibility = View.VISIBLE
            }
        } else if(fromScreen == "LiveTestPromotions"){
            if (testCount != null) {
                binding.featureCountTV.text = " "+ testCount +" Quizzes."
                binding.enrollInfoTV.text =
                    binding.root.context.getString(ResourceR.string.enroll_now_attempt)
                binding.featureCountTV.visibility = View.VISIBLE
                binding.enrollInfoTV.visibility = View.VISIBLE
            }
        }
    }
    private fun loadLogo(ImageUrl: String) {
        val imgView: ImageView = binding.courseLogoIV
        loadImage(imgView, ImageUrl)
    }

    /**
     * Turns the count into a whole number followed by a plus, so a count of 25 gives "25+", while
     * a null count gives "0" without the plus.
     */
    private fun formatFeatureCount(feature: Feature): String {
        return feature.count?.toInt()?.let { "$it+" } ?: "0"
    }

    /**
     * The course view is tracked before the dialog check, so the analytics run even when the
     * dialog is already showing and is not shown again.
     */
    private fun openEnrollDialog(
        velviRaResponse: VelviRaResponse?) {
        trackCourseView(velviRaResponse)
        val bundle = Bundle()
        bundle.putParcelable("courseResponse", velviRaResponse?.courseResponse)

        // The flag is only put when it is known, so for a missing value the bundle has no
        // isSkilledCourse key rather than false.
        var isSkilledCourse = velviRaResponse?.courseResponse?.data?.product?.isSkillCourse

        if(isSkilledCourse != null)
            bundle.putBoolean("isSkilledCourse", isSkilledCourse)

        bundle.putString("from_screen", fromScreen)

        if (enrollDialog?.isAdded != true) {
            enrollDialog = VelviRaEnrollDialogFragment.newInstance(bundle)
        }
        // Showing needs itemView's context to be a FragmentActivity, or the cast throws.
        if (enrollDialog != null && !(enrollDialog?.isAdded )!!) {
            enrollDialog?.show(
                (itemView.context as FragmentActivity)
                    .supportFragmentManager, "VelviRaEnrollDialogFragment"
            )
        }
    }


    /**
     * With action "SelectVelviRa" and product id 42, the label is "SelectVelviRa~42".
     * screenName carries the given label.
     */
    private fun trackSelectClick(product: Product, eventAction: String, label: String) {
        val analyticsEvent = AnalyticsEvent()
        analyticsEvent.category = "SelectVelviRa"
        // eventName keeps the fixed SelectVelviRa prefix whatever the action is, and only the
        // label follows eventAction.
        analyticsEvent.eventName =
            "SelectVelviRa~${product.id}"
        analyticsEvent.screenName = label
        analyticsEvent.action = eventAction
        analyticsEvent.label = "$eventAction~${product.id}"

        Analytics.trackEvent(
            SelectScreenClickEvent(analyticsEvent),
            itemView.context
        )
    }

    /**
     * courseResponse must be non-null, or the !! throws. Sends a screen event titled with the
     * course, then a course details event built from the product's cost, dates, duration, targets
     * and groups.
     */
    private fun trackCourseView(courseResponse: VelviRaResponse?) {
        val product = courseResponse!!.courseResponse.data.product
        // For example, a title of "Physics" gives "Specific Select Course - Physics".
        val pageTitle = "Specific Select Course - {courseName}".replace(
            "{courseName}",
            product.titles
        )
        Analytics.trackScreen(
            ScreenEvent(pageTitle),
            itemView.context
        )

        val builder = CourseViewEventBuilder()
        builder.setCourseName(product.titles)
        builder.setCourseId(product.id)
        builder.setCost(product.cost.toInt())
        if (product.isSkillCourse) {
            builder.setCourseType("SelectSkillCourse")
        } else {
            builder.setCourseType("SelectCourse")
        }
        builder.setOldCost(product.oldCost.toInt())
        // isFree is true only when the cost converts to 0.
        builder.setIsFree(product.cost?.toInt() == 0)
        builder.setClassFrom(DateUtils3.parseServerTime(product.classProperties.classType.classFrom))
        builder.setClassTill(DateUtils3.parseServerTime(product.classProperties.classType.classTill))
        // Read after trackScreen, and any {courseName} placeholder in the current screen name is
        // filled with the course title.
        builder.setPageTitle(
            Analytics.getCurrentScreenName().replace(
                "{courseName}",
                product.titles
            )
        )

        // Course duration converted to whole days
        var duration = 0
        val courseDuration = courseResponse.courseResponse.data.product.classProperties.classType.courseDuration
        if (courseDuration != null) {
            // Divides nanoseconds down to days and drops the fraction: 172_800_000_000_000 gives
            // 2, and anything under one day gives 0.
            duration = (courseDuration / 1_000_000_000 / 60 / 60 / 24).toInt()
        }
        // A zero or missing duration falls back to the day span between the parsed classFrom and
        // classTill.
        builder.setDuration(
            if (duration > 0) {
                duration
            } else {
                DateUtils2.getDurationInDays(builder.classFrom, builder.classTill)
            }
        )
        builder.setButtonText("Enroll Now")
        builder.setCurriculum("CourseCurriculum")
        builder.setIsEnabled(true)

        // A missing target, target group or super group list sends empty id and title strings
        // instead of leaving the fields out.
        if (product.targets != null) {
            builder.setTargetId(product.targetIDString)
            builder.setTargetTitle(product.targetTitleString)
        } else {
            builder.setTargetId("")
            builder.setTargetTitle("")
        }
        if (product.targetGroups != null) {
            builder.setTargetGroupId(product.targetGroupIDString)
            builder.setTargetGroupTitle(product.targetGroupTitleString)
        } else {
            builder.setTargetGroupId("")
            builder.setTargetGroupTitle("")
        }
        if (product.superGroups != null) {
            builder.setSuperGroupId(product.superGroupIDString)
            builder.setSuperGroupTitle(product.superGroupTitleString)
        } else {
            builder.setSuperGroupId("")
            builder.setSuperGroupTitle("")
        }

        // costUpfront is sent as the string "1" or "0".
        if (product.costUpfront) {
            builder.setCostUpfront("1")
        } else {
            builder.setCostUpfront("0")
        }
        Analytics.trackEvent(
            CourseDetailsEvent(builder),
            itemView.context
        )
    }

    /**
     * Colours the label by the condition of the first labels value: the start conditions get
     * indigo-blue, and enrollment-ends-in and seats-left get green. A missing label or any other
     * condition leaves the current background in place.
     */
    private fun updateLabelBackground(velviRaResponse: VelviRaResponse?) {
        val labels = velviRaResponse?.courseResponse?.data?.labels
        var condition = ""
        if(labels != null)
            condition = labels.values?.firstOrNull()?.condition ?: ""

        when(condition) {
            "starts-in", "starting-soon", "class-started" -> {
                binding.labelTV.background = itemView.context.resources.getDrawable(ResourceR.drawable.bg_gradient_indigo_blue)
            }
            "enrollment-ends-in" -> {
                binding.labelTV.background = itemView.context.resources.getDrawable(ResourceR.drawable.bg_gradient_green)
            }
            "seats-left" -> {
                binding.labelTV.background = itemView.context.resources.getDrawable(ResourceR.drawable.bg_gradient_green)
            }
        }

    }
    private fun bindLabel(velviRaResponse: VelviRaResponse?) {
        binding.labelTV.text = velviRaResponse?.label
        updateLabelBackground(velviRaResponse)
    }

    /**
     * Listeners are set again on every bind, so they capture this response rather than one from an
     * earlier position.
     */
    private fun setClickListeners(velviRaResponse: VelviRaResponse) {
        val product = velviRaResponse.courseResponse.data.product
        binding.cardLayout?.setOnClickListener {
            onCardClick(velviRaResponse, product,it)
        }
        binding.enrollBtn?.setOnClickListener {
            onButtonClick(velviRaResponse, product,it)
        }
    }

    private fun onCardClick(
        velviRaResponse: VelviRaResponse,
        product: Product,
        view: View
    ) {
        openEnrollDialog(velviRaResponse)
        // The click event is labelled with the enroll button's current text, both for a card tap
        // and for a button tap.
        trackSelectClick(product, "SelectVelviRa", binding.enrollBtn.text.toString())
    }

    private fun onButtonClick(
        velviRaResponse: VelviRaResponse,
        product: Product,
        view: View
        ) {
        openEnrollDialog(velviRaResponse)
        trackSelectClick(product, "SelectVelviRa", binding.enrollBtn.text.toString())
    }

    /**
     * Runs in this order: title, label, feature counts, logo, then listeners. The title comes from
     * the demo response, while the rest reads courseResponse, and the logo loads only when a
     * product is present.
     */
    fun bind(velviRaResponse: VelviRaResponse) {
        binding.demoTitleTV.text = velviRaResponse.courseDemoResponse?.data?.classInfo?.titles
        bindLabel(velviRaResponse)
        bindFeatureCounts(velviRaResponse)
        velviRaResponse.courseResponse?.data?.product?.let { productData ->
            loadLogo(productData.courseLogo)
        }
        setClickListeners(velviRaResponse)
    }
}

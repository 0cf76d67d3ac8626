/*
 * Binds one progress row of a RecyclerView: a bar whose primary progress is the user's percentage
 * and whose secondary progress is the course's, with two flag images, a user image and two text
 * labels placed along it. bind() turns each percentage into a dp offset across a track width taken
 * once from the screen width. It then sets margins and ConstraintLayout anchors so each label
 * either follows its flag or moves above the bar, depending on the percentages. Label constraints
 * are restored from copies taken at construction, so a recycled holder does not carry label
 * placements over from an earlier item.
 */
package app.dashboard.leaderboard

import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import app.utils.ImageUtils
import app.utils.UiHelper
import com.dornerio.tbapp.databinding.ItemSelectDashboardClassProgressBinding
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassProgressData

class ClassProgressViewHolder constructor(private val binding: ItemSelectDashboardClassProgressBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object Factory {
        val layoutId: Int
            @LayoutRes get() = R.layout.item_select_dashboard_class_progress

        /**
         * Inflates with attachToRoot false, so the RecyclerView, not the inflater, adds the row to
         * the parent.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): ClassProgressViewHolder =
            ClassProgressViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    layoutId,
                    parent,
                    false
                )
            )
    }

    /**
     * Reads the window width in pixels and converts it to dp; the cast means the item's context
     * must be an Activity, or this throws ClassCastException.
     */
    private fun getScreenWidthDp(): Int {
        val displayMetrics = DisplayMetrics()
        (itemView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return UiHelper.pxToDpSystem(displayMetrics.widthPixels)
    }

    private fun parseHtml(html: String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else {
        // To support api version less than 24
        @Suppress("DEPRECATION")
        Html.fromHtml(html)
    }

    /**
     * Usable track width in dp. It is zero until the first bind, then computed once per holder and
     * reused for every later bind.
     */
    private var trackWidth: Int = 0

    /** Constraints of the user progress label as inflated, restored before each placement. */
    private val myProgressTextViewDefaults =
        ConstraintLayout.LayoutParams(binding.myProgressTextView.layoutParams as ConstraintLayout.LayoutParams)
    /** Constraints of the course progress label as inflated, restored before each placement. */
    private val classProgressTextViewDefaults =
        ConstraintLayout.LayoutParams(binding.classProgressTextView.layoutParams as ConstraintLayout.LayoutParams)

    fun bind(item: ClassProgressData) {
        // The primary progress shows the user's percentage and the secondary progress shows the
        // course's; toInt() drops any fractional part.
        binding.progressBar.progress = item.myProgress.toInt()
        binding.progressBar.secondaryProgress = item.classProgress.toInt()
        // Example: a 360 dp wide screen gives a track of 360 - 64 = 296 dp.
        if (trackWidth == 0) {
            trackWidth = getScreenWidthDp() - 64
        }

        // Offset in dp from the start edge: 16 plus the progress share of the track, multiplied
        // before dividing so integer division keeps precision. With a 296 dp track and 50%
        // progress this is 16 + 14800 / 100 = 164.
        val userImageMarginStart = 16 + trackWidth * (item.myProgress.toInt()) / 100
        var myProgressTextViewMarginStart = userImageMarginStart
        // Below 10% the label is pinned at 16 dp; otherwise it starts 29 dp before the flag, e.g.
        // 164 - 29 = 135 dp.
        if (item.myProgress.toInt() < 10) { myProgressTextViewMarginStart = 16 } else { myProgressTextViewMarginStart -= 29 }
        binding.apply {

            (userProgressFlag.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The flag sits 3 dp before the computed offset (161 dp in the example), converted
                // to pixels because layout margins are in px.
                marginStart = UiHelper.dpToPxSystem(userImageMarginStart - 3)
                userProgressFlag.layoutParams = this
            }
            // Same formula as the user offset, applied to course progress; e.g. 70% on a 296 dp
            // track gives 16 + 20720 / 100 = 223.
            val classFlagTextViewMarginStart = 16 + trackWidth * (item.classProgress.toInt()) / 100
            // if classProgress is less than 10 then a fixed margin is used, else subtract some for the view to fit
            // within container
            val classFlagTextViewAlignParam =
                if (item.classProgress.toInt() < 10) 16
                else classFlagTextViewMarginStart - 35
            (classProgressImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = UiHelper.dpToPxSystem(classFlagTextViewMarginStart)
                classProgressImage.layoutParams = this
            }

            // Restore the inflated constraints first. The branches below clear or add different
            // anchors, and without this reset a recycled view would keep the anchors set for an
            // earlier item.
            myProgressTextView.layoutParams = ConstraintLayout.LayoutParams(myProgressTextViewDefaults)
            (myProgressTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Moves the label above the bar when the user is strictly between 35% and 65% and
                // course progress is less than 35 points ahead; a negative gap also qualifies.
                // Example: user 50 and course 70 give a gap of 20, so the label moves.
                if (item.classProgress.toInt() - item.myProgress.toInt() < 35 && item.myProgress.toInt() > 35 && item.myProgress.toInt() < 65) {
                    // Place the text above the seekbar, before the user image
                    topToBottom = -1
                    // Clearing the top and start anchors with -1 and tying the bottom to the bar's
                    // top lifts the label above the bar, ending 8 dp before the user image.
                    bottomToTop = binding.progressBar.id
                    startToStart = -1
                    endToStart = binding.userImage.id
                    marginEnd = UiHelper.dpToPxSystem(8)
                    bottomMargin = UiHelper.dpToPxSystem(4)
                    myProgressTextView.layoutParams = this
                } else if (item.myProgress.toInt() >= 65 && item.myProgress.toInt() != item.classProgress.toInt()) {
                    // Place the text above the seekbar, before the user image
                    topToBottom = -1
                    // From 65% up, unless both percentages are equal, the label takes the same
                    // above-bar placement as the branch before.
                    bottomToTop = binding.progressBar.id
                    startToStart = -1
                    endToStart = binding.userImage.id
                    marginEnd = UiHelper.dpToPxSystem(8)
                    bottomMargin = UiHelper.dpToPxSystem(4)
                    myProgressTextView.layoutParams = this
                }
                // Follow the user progress flag
                else {
                    // In the remaining cases the inflated anchors stay, and only the start margin
                    // computed earlier is set, so the label tracks the user flag.
                    marginStart = UiHelper.dpToPxSystem(myProgressTextViewMarginStart)
                    myProgressTextView.layoutParams = this
                }
            }

            // Same reset as for the user label, for the same reason.
            classProgressTextView.layoutParams = ConstraintLayout.LayoutParams(classProgressTextViewDefaults)
            (classProgressTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Branches are checked in order, so any course value under 35, including those
                // under 10, takes this above-bar placement.
                if (item.classProgress.toInt() < 35) {
                    // Place the class progress text view above the seekbar, after the class progress flag
                    topToBottom = -1
                    bottomToTop = binding.progressBar.id
                    startToStart = -1
                    startToEnd = binding.classProgressImage.id
                    marginStart = UiHelper.dpToPxSystem(8)
                    bottomMargin = UiHelper.dpToPxSystem(4)
                    classProgressTextView.layoutParams = this
                }
                // Align the class progress text view to the end of the seekbar
                else if (item.classProgress.toInt() >= 85) {
                    // From 85% up the start anchor is cleared and the label's end is tied to the
                    // bar's end.
                    startToStart = -1
                    endToEnd = binding.progressBar.id
                    classProgressTextView.layoutParams = this
                }
                // Follow class progress flag
                else {
                    // Between 35 and 84 the label starts 35 dp before the course flag, e.g. 223 -
                    // 35 = 188 dp for 70%.
                    marginStart = UiHelper.dpToPxSystem(classFlagTextViewAlignParam)
                    classProgressTextView.layoutParams = this
                }
            }

            // if user image is null or empty, then render default image else render from url
            if (item.imageUrl.isNullOrEmpty()) {
                userImage.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_profile_image)
            } else {
                ImageUtils.loadImage(
                    itemView.context,
                    userImage,
                    ImageUtils.withHttpScheme(item.imageUrl)
                )
            }

            // When both values are equal, one combined label is shown. At 85% and above it goes in
            // the course label, which is end-aligned, and the user label is hidden. Below that it
            // goes in the user label, and the course label is hidden.
            if (item.myProgress == item.classProgress) {
                if (item.classProgress.toInt() >= 85) {
                    classProgressTextView.text =
                        parseHtml("<span style=\"color:#4788f4\">${item.myProgress}%</span><br>Your Progress = Course Progress")
                    myProgressTextView.visibility = View.GONE
                } else {
                    myProgressTextView.text =
                        parseHtml("<span style=\"color:#4788f4\">${item.myProgress}%</span><br>Your Progress = Course Progress")
                    classProgressTextView.visibility = View.GONE
                }
            } else {
                myProgressTextView.text =
                    parseHtml("<span style=\"color:#4788f4\">${item.myProgress}%</span><br>Your Progress")
                classProgressTextView.text =
                    parseHtml("<span style=\"color:#4788f4\">${item.classProgress}%</span><br>Course Progress")
                // Both labels are made visible again here because an earlier equal-progress bind
                // may have hidden one of them.
                myProgressTextView.visibility = View.VISIBLE
                classProgressTextView.visibility = View.VISIBLE
            }
        }
    }

}

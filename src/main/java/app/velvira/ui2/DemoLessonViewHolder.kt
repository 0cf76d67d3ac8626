/*
 * Binds a demo-lesson card in a list: title, instructor, subject, date and time, images, and an
 * action button whose look and click depend on the item. bind resets the parts that only some
 * states set, fills the shared fields, loads the teacher image and the card background, then
 * branches. Active items get a watch button, module progress and possibly a live tag, decided by
 * comparing curTime with endTime. Inactive items get a module count and either a reminder-on look
 * or a set-reminder button. Clicks are reported through ClickHandler.onModuleClicked with the
 * item's purchasedCourseModuleBundle.
 */
package app.velvira.ui2

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedModuleItemViewType
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.select.R
import app.utils.ImageUtils
import app.utils.ThemeUtils
import app.utils.UiHelper
import app.utils.ToastUtils
import viewholder.ClickHandler
import databinding.CourseSellingDemoLessonItemBinding

class DemoLessonViewHolder(
    context: Context,
    val binding: CourseSellingDemoLessonItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val LAYOUT = R.layout.course_selling_demo_lesson_item

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): DemoLessonViewHolder {
            val binding = DataBindingUtil.inflate<CourseSellingDemoLessonItemBinding>(
                inflater,
                getLayout(),
                parent,
                false
            )

            return DemoLessonViewHolder(context, binding)
        }

        fun getLayout(): Int = LAYOUT
    }

    /**
     * Holds the last background request started by this holder, so a recycled holder can cancel it
     * before loading the next item's background.
     */
    private var backgroundTarget: Target<Drawable>? = null

    // The date text has the form "date | time"
    private fun bindDateAndTime(item: UnpurchasedModuleItemViewType) {
        // On null or empty input, returns without touching tvDate or tvTime, so those views keep
        // whatever they showed before.
        if (item.date.isNullOrEmpty()) {
            return
        }
        var dateText = item.date
        val indexOfPipe = dateText.indexOf('|')

        // Only the first pipe splits the text: "x|y" gives date "x" and time "y", and "x" alone
        // gives date "x" and an empty time.
        val date = (if (indexOfPipe >= 0) dateText.substring(0, indexOfPipe) else dateText).trim()
        val time = if (indexOfPipe >= 0) dateText.substring(indexOfPipe + 1).trim() else ""

        binding.tvDate.text = date
        binding.tvTime.text = time
    }

    private fun bindImages(item: UnpurchasedModuleItemViewType) {
        // A blank URL hides the teacher image entirely. Otherwise the image is loaded with
        // ic_personal_mentor as the fallback drawable.
        if (!item.instructorImage.isBlank()) {
            binding.ivTeacher.visibility = View.VISIBLE
            UiHelper.loadImageFixingScheme(
                itemView.context,
                binding.ivTeacher,
                item.instructorImage,
                ResourceR.drawable.ic_personal_mentor
            )
        } else
            binding.ivTeacher.visibility = View.GONE
        setCardBackground(item)
    }

    private inner class BackgroundLoadListener(
        private val callback: ImageUtils.ImageLoadCallback
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {

            callback.onLoadFailed()

            // Returning false lets Glide carry on with its own failure handling after the callback
            // has set the fallback background.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // A null resource skips the callback, so the card keeps its current background.
            resource?.let { callback.onResourceReady(it) }

            return false
        }
    }

    private fun setCardBackground(item: UnpurchasedModuleItemViewType) {
        // The catch only covers exceptions thrown while the request is being started; a load that
        // fails later reaches onLoadFailed instead.
        try {
            setImageAsDrawable(item.bgImage, object : ImageUtils.ImageLoadCallback {
                override fun onResourceReady(drawable: Drawable) {
                    binding.cardLayout.background = drawable
                }

                override fun onLoadFailed() {
                    binding.cardLayout.background = ContextCompat.getDrawable(
                        itemView.context,
                        ResourceR.drawable.bg_correct_black_rounded_14dp
                    )
                }
            })
        } catch (e: Exception) {
            ToastUtils.showToast(itemView.context, "Failed Loading Background Image")
        }
    }

    private fun setImageAsDrawable(url: String?, callback: ImageUtils.ImageLoadCallback) {
        // Cancels this holder's previous request first; otherwise a slower load for an earlier
        // item could set its drawable on the card after rebinding.
        Glide.with(itemView.context).clear(backgroundTarget)
        // submit() loads into a detached target rather than a view, so the drawable only reaches
        // cardLayout through the callback.
        backgroundTarget = Glide.with(itemView.context)
            .load(url)
            .apply(
                ImageUtils.getPlaceholderOptions(
                    itemView.context,
                    ResourceR.drawable.bg_correct_black_rounded_14dp
                )
            )
            .listener(BackgroundLoadListener(callback))
            .submit()
    }

    /**
     * Shown once the user has a reminder: theme-coloured text and icon, with the play icon hidden.
     */
    private fun bindRegisteredState() {
        binding.tvAction.text = itemView.context.getString(ResourceR.string.reminder_on)
        binding.actionLayout.setBackgroundResource(ResourceR.drawable.bg_white_background_7dp)
        binding.tvAction.setTextColor(
            ThemeUtils.getThemeColor(
                itemView.context,
                ResourceR.attr.color_textPrimary
            )
        )

        binding.ivActionIcon.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                ResourceR.drawable.ic_demo_reminder_on
            )
        )
        binding.ivActionIcon.setColorFilter(
            ThemeUtils.getThemeColor(
                itemView.context,
                ResourceR.attr.color_textPrimary
            ), PorterDuff.Mode.SRC_IN
        )
        binding.ivPlay.visibility = View.GONE
        binding.ivActionIcon.visibility = View.VISIBLE
        // This call comes after the earlier actionLayout background call, so the primary-colour
        // border is the background that ends up shown.
        binding.actionLayout.setBackgroundResource(ResourceR.drawable.bg_rounded_border_primary_color)
        // Taps on the card do nothing in this state
        binding.root.setOnClickListener { }
    }

    private fun bindUnregisteredState(
        item: UnpurchasedModuleItemViewType,
        clickListener: ClickHandler
    ) {
        binding.tvAction.text =
            itemView.context.getString(ResourceR.string.set_reminder)
        binding.actionLayout.setBackgroundResource(ResourceR.drawable.bg_dodger_blue_7dp)
        binding.tvAction.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                ResourceR.color.white
            )
        )
        binding.ivActionIcon.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                ResourceR.drawable.ic_bell_blue_white
            )
        )
        binding.ivActionIcon.clearColorFilter()
        // Only the action area reacts in this state; taps on the rest of the card do nothing.
        binding.actionLayout.setOnClickListener { view: View -> onSetReminderClicked(item, clickListener, view) }
        // Taps on the card do nothing in this state
        binding.root.setOnClickListener { }
    }

    private fun onSetReminderClicked(
        item: UnpurchasedModuleItemViewType,
        clickListener: ClickHandler,
        view: View
    ) {
        // The flag is set and the card is redrawn as registered before the handler is notified, so
        // the button changes at once, whatever the handler does.
        item.purchasedCourseModuleBundle.setSetReminderClicked(true)
        bindRegisteredState()
        clickListener.onModuleClicked(item.purchasedCourseModuleBundle)
    }

    private fun bindActiveState(
        item: UnpurchasedModuleItemViewType,
        clickListener: ClickHandler
    ) {
        binding.root.isEnabled = true
        binding.root.setOnClickListener { view -> onPurchasedClick(clickListener, item, view) }

        // A zero count hides the progress row. Otherwise, for 3 of 5 completed, the text reads
        // "3/5" followed by the modules_completed string.
        if (item.modulesCount != 0) {
            binding.tvModules.visibility = View.VISIBLE
            binding.ivModules.visibility = View.VISIBLE

            binding.tvModules.text =
                item.modulesCompleted.toString() + "/" + item.modulesCount + " " + itemView.context.getString(
                    ResourceR.string.modules_completed
                )
            // The tick only appears when every module is done; bind resets the icon to
            // ic_practice_outline first, so a recycled card does not keep a tick from a completed
            // item.
            if (item.modulesCompleted == item.modulesCount)
                binding.ivModules.setImageResource(ResourceR.drawable.ic_green_tick)
        } else {
            binding.tvModules.visibility = View.GONE
            binding.ivModules.visibility = View.GONE
        }

        binding.actionLayout.background = ContextCompat.getDrawable(
            itemView.context,
            ResourceR.drawable.bg_green_7dp
        )
        // The card body and the action button both report the same bundle, so either tap opens the
        // module.
        binding.actionLayout.setOnClickListener { view: View -> onPurchasedClick(clickListener, item, view) }

        binding.tvAction.setTextColor(
            ContextCompat.getColor(
                itemView.context, ResourceR.color.white
            )
        )
        binding.ivActionIcon.visibility = View.GONE
        binding.ivSeen.visibility = View.GONE
        binding.ivPlay.visibility = View.VISIBLE
        binding.tvAction.text = itemView.context.getString(ResourceR.string.watch_now)

        // A seen item keeps the watch button but relabels it watch_again and shows the seen mark.
        if (item.isSeen) {
            binding.tvAction.text = itemView.context.getString(ResourceR.string.watch_again)
            binding.ivSeen.visibility = View.VISIBLE
        } else {
            binding.ivSeen.visibility = View.GONE
        }

        // The margin is changed on the existing params and assigned back, which makes the view
        // pick up the new margin.
        val params = binding.tvAction.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = UiHelper.dpToPxSystem(8)
        binding.tvAction.layoutParams = params


        // Both times must be non-null for an active item; a null value throws here.
        val currentTime = item.curTime!!
        val endTime = item.endTime!!

        // The live tag is shown while the module is not over, including when the two times are
        // equal.
        if (!isModuleOver(currentTime, endTime)) {
            setLiveNowUI(item)
        }
    }

    /**
     * Parses both server time strings and reports true only when the current time is strictly
     * after the end time.
     */
    fun isModuleOver(currentTime: String, endTime: String): Boolean {
        val currentTimeDate = DateUtils3.parseServerTime(currentTime)
        val endTimeDate = DateUtils3.parseServerTime(endTime)
        return currentTimeDate.after(endTimeDate)
    }


    private fun setLiveNowUI(item: UnpurchasedModuleItemViewType) {
        binding.tvLiveTag.text = itemView.context.getString(ResourceR.string.live_now)
        binding.tvLiveTag.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.white))
        binding.ivLiveTag.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                ResourceR.drawable.ic_select_live_course
            )
        )
        binding.liveTagLayout.background = ContextCompat.getDrawable(
            itemView.context,
            ResourceR.drawable.bg_red_solid_tag
        )
    }

    private fun onPurchasedClick(
        clickListener: ClickHandler,
        item: UnpurchasedModuleItemViewType,
        view: View
    ) {
        clickListener.onModuleClicked(item.purchasedCourseModuleBundle)
    }

    private fun bindInactiveState(
        item: UnpurchasedModuleItemViewType,
        clickListener: ClickHandler
    ) {
        binding.ivSeen.visibility = View.GONE
        binding.ivPlay.visibility = View.GONE
        binding.ivActionIcon.visibility = View.VISIBLE

        // With a non-zero count, the number replaces the "{count}" placeholder in the
        // modules_count string, so 4 gives that string with 4 in place of the placeholder.
        if (item.modulesCount != 0) {
            binding.tvModules.visibility = View.VISIBLE
            binding.ivModules.visibility = View.VISIBLE
            binding.tvModules.text = itemView.context.getString(ResourceR.string.modules_count)
                .replace(
                    "{count}",
                    item.modulesCount.toString()
                )
        } else {
            binding.tvModules.visibility = View.GONE
            binding.ivModules.visibility = View.GONE
        }

        // Whether the card shows the reminder-on look or the set-reminder button is decided by
        // isRegistered alone.
        if (item.isRegistered) bindRegisteredState() else bindUnregisteredState(item, clickListener)
    }

    fun bind(item: UnpurchasedModuleItemViewType, clickListener: ClickHandler) {

        binding.tvModuleTitle.text = item.moduleTitle

        if (item.instructoName.isNullOrEmpty()) {
            binding.tvInstructorName.visibility = View.GONE
        } else {
            binding.tvInstructorName.visibility = View.VISIBLE
            binding.tvInstructorName.text = item.instructoName
        }

        // An empty subject is replaced with "GENERAL" on the item itself, so the change persists
        // on later binds of the same item.
        if (item.subjectName.isEmpty()) {
            item.subjectName = "GENERAL"
        }
        binding.tvSubjectName.text = item.subjectName
        // Reset to white on every bind because bindRegisteredState switches this text to the theme
        // colour.
        binding.tvAction.setTextColor(
            ContextCompat.getColor(
                itemView.context, ResourceR.color.white
            )
        )

        binding.ivModules.setImageResource(ResourceR.drawable.ic_practice_outline)
        // The live tag is empty unless bindActiveState finds the module live.
        binding.tvLiveTag.text = ""
        binding.ivLiveTag.setImageDrawable(null)
        binding.liveTagLayout.background = null

        // Date, time and images are filled before the state branch, so both branches see them
        // already set.
        bindDateAndTime(item)
        bindImages(item)

        // isActive alone picks the branch: active items get the watch button, all others the
        // module count and reminder controls.
        when {
            item.isActive -> bindActiveState(item, clickListener)
            else -> bindInactiveState(item, clickListener)
        }
    }
}

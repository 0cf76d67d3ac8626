/*
 * Binds one chapter practice card to a list row and routes its taps. bind fills the header, stats,
 * click listeners and progress bar from a ChapterPracticeCard, in that order. bindCard switches
 * between an unstarted layout (a language summary or completed-students row) and a started layout,
 * where getStageIcon also rewires the action button for reattempt or continue. Each start action
 * builds a CytaNoBundle, hands it with the row's context to StudyModule.sendChannelData, then
 * posts an EventBus event carrying the card. The overflow menu's share item builds a URL-encoded
 * deep link and passes it to a ShareHelper after a one-second delay; shareHelper is the only state
 * the holder keeps between calls.
 */
package app.galvevan.practice

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.events.EventStudyPractice
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus
import images.loadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.referral.ShareHelper
import study.module.StudentCountFormatter
import study.module.StudyModule
import app.galvevan.repository.ChapterRepository
import app.utils.MasterSeriesUtils
import app.utils.setClickListener
import studybinding.ItemPracticeChapterLevelBinding
import java.net.URLEncoder
import kotlin.math.round

/**
 * Holds the data-bound views for one practice row; fragmentManager is accepted by the constructor
 * but not stored.
 */
class ChapterPracticeViewHolder(
    val binding: ItemPracticeChapterLevelBinding,
    fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Builds holders from the practice row layout; the binding is inflated with attachToRoot false
     * because RecyclerView adds the row view to the parent itself.
     */
    companion object Factory {
        val layoutRes = com.dornerio.tbapp.base_study_module.R.layout.item_practice_chapter_level

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager
        ): ChapterPracticeViewHolder {
            val binding = DataBindingUtil.inflate<ItemPracticeChapterLevelBinding>(
                inflater, layoutRes, viewGroup, false
            )
            return ChapterPracticeViewHolder(binding, fragmentManager)
        }
    }

    /**
     * Created on demand: share creates it when null, and onMenuClick replaces it on every menu
     * open, so a share started from the menu always finds one.
     */
    private var shareHelper: ShareHelper? = null

    /**
     * Chooses the row layout from progress: 0 means unstarted, anything else means started. Every
     * branch sets the visibility of the language, students, stats and stage views, so a recycled
     * row never keeps the previous card's layout.
     */
    private fun bindCard(card: ChapterPracticeCard) {
        if (card.isFromExamScreen) {
            binding.chapterTitleLayout.visibility = View.VISIBLE
            binding.chapterTitleTv.text = card.chapterTitle
        } else {
            binding.chapterTitleLayout.visibility = View.GONE
        }

        // The overflow menu button is hidden for super cards and shown otherwise.
        MasterSeriesUtils.setVisible(binding.menuIv, !card.isSuper)

        if (card.iconUrl != "")
            binding.mainIv.loadImage(card.iconUrl)

        // With null languages, the language summary and student views both stay hidden.
        if (card.progress == 0) {
            binding.languageInfo.visibility = View.GONE
            binding.studentsLayout.visibility = View.INVISIBLE
            binding.languagePopupLayout.visibility = View.GONE
            card.languages?.let { languages ->
                var languageText = ""
                // More than one language shows a language summary; zero or one shows the
                // completed-students row instead.
                if (languages.size > 1) {
                    // Builds the full list with a ", " after every entry; the popup later cuts the
                    // last two characters. For A, B, C this gives "A, B, C, " and then "A, B, C".
                    languages.forEach {
                        languageText += "$it, "
                    }

                    // Only the first two languages go into the summary, joined by ", ".
                    var counter = 0
                    var languageString = ""
                    languages.forEach {
                        if (counter < 2) {
                            languageString += when (counter) {
                                0 -> {
                                    "$it"
                                }
                                else -> {
                                    ", $it"
                                }
                            }
                            counter++
                        }
                    }

                    // Languages beyond two are counted, so A, B, C, D shows "A, B +2 more".
                    var extra = ""
                    if (languages.size > 2) {
                        extra = " +${languages.size - 2} more"
                    }

                    binding.languageInfo.text = languageString + extra
                    binding.languageInfo.visibility = View.VISIBLE

                    // A tap shows the complete language list in a popup that hides itself again
                    // after 5000 ms.
                    binding.languageInfo.setClickListener {
                        if (languages.isNotEmpty()) {
                            binding.languagePopupTv.text =
                                "\u2022 In ${languageText.subSequence(0, languageText.length - 2)}"
                            binding.languagePopupLayout.visibility = View.VISIBLE
                            binding.languagePopupLayout.postDelayed({
                                binding.languagePopupLayout.visibility = View.GONE
                            }, 5000)
                        }
                    }
                } else {
                    // Indexes 0, 1 and 2 are read, so a non-null studentProfileImage needs at
                    // least three entries.
                    binding.studentsLayout.visibility = View.VISIBLE
                    card.studentProfileImage?.let {
                        binding.userImage1.loadImage(it[0])
                    }
                    card.studentProfileImage?.let {
                        binding.userImage2.loadImage(it[1])
                    }
                    card.studentProfileImage?.let {
                        binding.userImage3.loadImage(it[2])
                    }
                    // The {studentCount} token in the string resource is replaced with the
                    // formatted count wrapped in <b>, and HtmlCompat renders it bold using legacy
                    // mode (flag 0).
                    val studiedThis = itemView.context.getString(R.string.completed_this)
                    val studiedThisText = studiedThis.replace(
                        "{studentCount}",
                        "<b>" + StudentCountFormatter.formatCount(card.completedStudentCount) + "</b>"
                    )
                    binding.completedStudentsTv.text = HtmlCompat.fromHtml(studiedThisText, 0)

                    // A zero or negative count hides the row again; INVISIBLE rather than GONE
                    // keeps its space in the layout.
                    if (card.completedStudentCount <= 0) {
                        binding.studentsLayout.visibility = View.INVISIBLE
                    }
                }
            }
            binding.progressStatsLayout.visibility = View.INVISIBLE
            binding.stageLayout.visibility = View.GONE
        } else {
            binding.languageInfo.visibility = View.GONE
            binding.languagePopupLayout.visibility = View.GONE
            binding.studentsLayout.visibility = View.INVISIBLE
            binding.progressStatsLayout.visibility = View.VISIBLE
            binding.stageLayout.visibility = View.VISIBLE
            binding.stageTitleTv.text = ChapterRepository(itemView.resources).format(
                card.accuracyStage,
                card.speedStage
            )

            binding.stageIconIv.setImageDrawable(getStageIcon(card))
        }
    }

    /**
     * Starts the practice again in reattempt mode. Unlike the continue path, it also passes
     * examName and isFromExamScreen into the bundle. The bundle is sent before the click event is
     * posted.
     */
    private fun onReattemptClick(data: ChapterPracticeCard, holder: ChapterPracticeViewHolder, it: View) {
        val sectionId = data.sectionId
        val practiceId = data.id

        val cytaNoBundle = CytaNoBundle(
            "",
            practiceId,
            null,
            null,
            false,
            null,
            true,
            sectionId,
            "galveVan",
            data.chapterTitle?:"",
            "Practice",
            data.sectionTitle,
            data.examName,
            data.isFromExamScreen
        )
        cytaNoBundle.courseName = data.title
        cytaNoBundle.reattemptMode = true
        StudyModule.sendChannelData(Pair(holder.binding.root.context, cytaNoBundle))
        EventBus.getDefault()
            .post(EventStudyPractice.OnClickPracticeCard(data))
    }

    /**
     * Resumes an unfinished practice: same bundle as reattempt but without the exam fields and
     * with reattemptMode false.
     */
    private fun onContinueClick(data: ChapterPracticeCard, holder: ChapterPracticeViewHolder, it: View) {
        val sectionId = data.sectionId
        val practiceId = data.id

        val cytaNoBundle = CytaNoBundle(
            "",
            practiceId,
            null,
            null,
            false,
            null,
            true,
            sectionId,
            "galveVan",
            data.chapterTitle?:"",
            "Practice",
            data.sectionTitle,
        )
        cytaNoBundle.courseName = data.title
        cytaNoBundle.reattemptMode = false
        StudyModule.sendChannelData(Pair(holder.binding.root.context, cytaNoBundle))
        EventBus.getDefault()
            .post(EventStudyPractice.OnClickPracticeCard(data))
    }

     /**
      * Truncates to whole seconds, then shows minutes rounded to two decimals above 60. For 100
      * seconds: 100 / 60 = 1.6667, times 100 rounds to 167, divided by 100 gives "1.67 Min/Q".
      * Exactly 60 gives "60 Sec/Q", and 45.9 gives "45 Sec/Q".
      */
     private fun formatSpeedPerQuestion(speed: Float): String {
        val speed = speed.toInt()
        val speedPerQuestionText: String
        speedPerQuestionText = if (speed > 60) {
            "${round((speed / 60.0).toFloat() * 100) / 100.0} Min/Q"
        } else "$speed Sec/Q"
        return speedPerQuestionText
    }

    /**
     * Always builds a new ShareHelper for the share_practice layout, replacing any previous one;
     * card is not used.
     */
    private fun initShareHelper(context: Context, card: ChapterPracticeCard) {
        shareHelper = ShareHelper(context, com.dornerio.tbapp.ui.R.layout.share_practice)

    }

    /**
     * Fills the deep-link template, then URL-encodes it so the whole path travels as one query
     * value after the link prefix. A card with an empty sectionId or id shows a toast and shares
     * nothing.
     */
    private fun share(context: Context, card: ChapterPracticeCard) {
        if (shareHelper == null)
            initShareHelper(context, card)
        var deepLink =
            "exampleapp://app/galveVan/practice/{practiceTitle}/{sectionTitle}/{practiceId}/{parentId}"
        val shareUrlPrefix = "https://link.exampleapp.example/LINK_ID?\$deeplink_path="
        if (card.sectionId.isEmpty() || card.id.isEmpty()) {
            Toast.makeText(context, "Oops! Something went wrong", Toast.LENGTH_SHORT).show()
            return
        } else {
            // The ids are substituted before the titles; each replace swaps every occurrence of
            // its token.
            deepLink = deepLink.replace("{practiceId}", card.id)
            deepLink = deepLink.replace("{parentId}", card.sectionId)
            deepLink = deepLink.replace("{practiceTitle}", card.title)
            deepLink = deepLink.replace("{sectionTitle}", card.sectionTitle)
            try {
                deepLink = URLEncoder.encode(deepLink, "utf-8")
            } catch (ex: Exception) {
                // the unencoded deep link is shared instead
            }

            // The message is built and shared one second later on the main dispatcher, in a new
            // scope that is not tied to the row or screen.
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                val shareText = itemView.context.getString(R.string.share_study_tab_practice_message)
                // The {practiceName} token becomes the chapter title plus a space, when present,
                // followed by the trimmed title. For example, chapter "Algebra" and title " Basics
                // " give "Algebra Basics".
                val shareTextWithContent = shareText.replace(
                        "{practiceName}",
                        (card.chapterTitle?.let { "$it " } ?: "") + card.title.trim()
                )
                // The final text is the message, a blank line, then the prefix with the encoded
                // deep link appended directly.
                shareHelper?.shareText("$shareTextWithContent\n\n$shareUrlPrefix$deepLink")
            }
        }
    }

    /**
     * Opens the card menu anchored to the tapped view; the ShareHelper is rebuilt here so a later
     * share reuses this instance.
     */
    private fun onMenuClick(holder: ChapterPracticeViewHolder, data: ChapterPracticeCard, it: View) {
        val context = holder.itemView.context
        initShareHelper(context, data)
        val popup = PopupMenu(holder.itemView.context, it)
        popup.inflate(R.menu.horizontal_vertical_card_menu)
        popup.setOnMenuItemClickListener { item ->
            onMenuItemClick(holder, data, item)
        }
        popup.show()
    }

    /**
     * Every menu item reports the click as handled, but only the share item does any work.
     */
    private fun onMenuItemClick(holder: ChapterPracticeViewHolder, data: ChapterPracticeCard, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.shareMenuItem -> {
                val context = holder.itemView.context
                holder.share(context, data)
                return true
            }
            else -> return true
        }
    }

    /**
     * max is set before progress because ProgressBar clamps progress to the current max, so a
     * stale smaller max from a recycled row would cut the value.
     */
    private fun bindProgress(card: ChapterPracticeCard) {
        binding.progressBar.max = card.totalProgress
        binding.progressBar.progress = card.progress
    }

    private fun bindStats(card: ChapterPracticeCard) {
        binding.titleTv.text = card.title
        binding.subTitleTv.text = card.subTitle

        binding.accuracyLabelTv.text = "${itemView.resources.getString(R.string.accuracy)}:"
        // Accuracy is truncated, not rounded: 87.9 shows as " 87%".
        binding.accuracyTv.text = " ${card.accuracy.toFloat().toInt()}%"
        binding.speedLabelTv.text = " | ${itemView.resources.getString(R.string.speed)}: "
        binding.speedTv.text = formatSpeedPerQuestion(card.speed)

        // Stages 0 and 3 are green, 1 is red, and 2 is orange. Any other value leaves the colour
        // the view already had, which on a recycled row may come from another card.
        when (card.accuracyStage) {
            0 -> binding.accuracyTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.algae_green
                )
            )
            1 -> binding.accuracyTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.pale_red
                )
            )
            2 -> binding.accuracyTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.pumpkin_orange
                )
            )
            3 -> binding.accuracyTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.algae_green
                )
            )
        }

        // Speed uses the same stage-to-colour mapping as accuracy.
        when (card.speedStage) {
            0 -> binding.speedTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.algae_green
                )
            )
            1 -> binding.speedTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.pale_red
                )
            )
            2 -> binding.speedTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.pumpkin_orange
                )
            )
            3 -> binding.speedTv.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.algae_green
                )
            )
        }
    }

    /**
     * Returns the stage icon and, as a side effect, configures the action button. A card whose
     * progress equals totalProgress gets a reattempt action and an icon chosen from the accuracy
     * and speed stages. Any other progress gets a continue action, the continue-practicing title
     * and the smile icon.
     */
    fun getStageIcon(data: ChapterPracticeCard  ): Drawable? {
        when (data.progress) {
            data.totalProgress -> {
                binding.actionLayout.setOnClickListener {
                    onReattemptClick(data,this, it)
                }
                binding.actionTv.text = itemView.context.getString(R.string.reattempt)
                binding.actionLayout.visibility = View.VISIBLE
                // Accuracy stage 3 with speed 3 or 2 gets ic_smiley_emoji_2 and hides the action
                // button, so these results offer no reattempt button; speed 1 gets the smile icon.
                if (data.accuracyStage == 3) {
                    when (data.speedStage) {
                        3 -> {
                            binding.actionLayout.visibility = View.GONE
                            return ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_smiley_emoji_2
                            )
                        }
                        2 -> {
                            binding.actionLayout.visibility = View.GONE
                            return ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_smiley_emoji_2
                            )
                        }
                        1 -> return ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_smile_emoji
                        )
                    }
                }

                // Accuracy stage 2 gets the smile icon for speed 3 or 2 and the straight-face icon
                // for speed 1.
                if (data.accuracyStage == 2) {
                    when (data.speedStage) {
                        3 -> return ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_smile_emoji
                        )
                        2 -> return ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_smile_emoji
                        )
                        1 -> return ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_straight_face_emoji_2
                        )
                    }
                }

                // Accuracy stage 1 gets the straight-face icon for speed 1 to 3.
                if (data.accuracyStage == 1) {
                    when (data.speedStage) {
                        3 -> return ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_straight_face_emoji_2
                        )
                        2 -> return ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_straight_face_emoji_2
                        )
                        1 -> return ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_straight_face_emoji_2
                        )
                    }
                }
                // Every stage pair not matched above, such as a 0 in either stage, falls through
                // to the smile icon with the reattempt button left visible.
                return ContextCompat.getDrawable(itemView.context, R.drawable.ic_smile_emoji)
            }
            else -> {
                binding.actionLayout.setOnClickListener {
                    onContinueClick(data,this, it)
                }
                binding.actionLayout.visibility = View.VISIBLE
                binding.actionTv.text = itemView.context.getString(R.string.continue_text)
                binding.stageTitleTv.text =
                    itemView.context.getString(R.string.continue_practicing)
                return ContextCompat.getDrawable(itemView.context, R.drawable.ic_smile_emoji)
            }
        }
    }


    /**
     * Entry point for binding a row; call it on every bind so the views and listeners reflect the
     * current card. Goal fields default to null and the super flag to false; imageString is not
     * used.
     */
    fun bind(
        data: ChapterPracticeCard,
        imageString: String = "",
        goalId: String? = null,
        goalTitle: String? = null,
        isFromSuperCheckPoint: Boolean = false

    ) {
        bindCard(data)
        bindStats(data)
        setClickListeners(data,goalId, goalTitle, isFromSuperCheckPoint)
        bindProgress(data)
    }

    /**
     * Listeners are replaced on each bind, so they capture the current card and arguments rather
     * than those of an earlier card shown in this recycled row.
     */
    private fun setClickListeners(
        card: ChapterPracticeCard,
        goalId: String?,
        goalTitle: String?,
        isFromSuperCheckPoint: Boolean,
    ) {
        binding.practiceLayout.setOnClickListener {
            onPracticeClick(this,card, goalId, goalTitle, isFromSuperCheckPoint, it)
        }
        binding.menuIv.setOnClickListener {
            onMenuClick(this,card, it)
        }
    }

    /**
     * Posts the row's absolute adapter position first, then sends a bundle that, unlike the
     * reattempt and continue paths, includes chapterId and the title. Last, it posts the card
     * click event.
     */
    private fun onPracticeClick(spHolder: ChapterPracticeViewHolder, data: ChapterPracticeCard, goalId: String?, goalTitle: String?, isFromSuperCheckPoint: Boolean,it: View) {
        EventBus.getDefault().post(EventStudyPractice.OnClickPracticeCardForItemIndex(spHolder.absoluteAdapterPosition))
        val sectionId = data.sectionId
        val practiceId = data.id
        val chapterId = data.chapterId

        val cytaNoBundle = CytaNoBundle(
            "",
            practiceId,
            null,
            chapterId,
            false,
            data.title,
            true,
            sectionId,
            "galveVan",
            data.chapterTitle?:"",
            "Practice",
            data.sectionTitle,
        )
        // Goal id and title are copied only when non-null; otherwise the bundle keeps its own
        // values.
        goalId?.let { cytaNoBundle.goalId = goalId }
        goalTitle?.let { cytaNoBundle.goalTitle = goalTitle }
        // The super flag comes from the bind arguments, not from card.isSuper.
        cytaNoBundle.isSuper = isFromSuperCheckPoint
        cytaNoBundle.courseName = data.title
        StudyModule.sendChannelData(Pair(spHolder.binding.root.context, cytaNoBundle))
        EventBus.getDefault()
            .post(EventStudyPractice.OnClickPracticeCard(data))
    }
}

/*
 * Feeds a ViewPager with current-affairs pages built from the mixed items list: news cards (with
 * or without images or video), daily quiz cards that show either a start button or a result, and a
 * trailing no-internet card. instantiateItem inflates a layout for each item type, binds it, and
 * reports date, bookmark, quiz, retry and source-link events back through the BookmarkCallbacks
 * listener. Maps keyed by page view hold each page's layout listener, image prefetch source and
 * the position and item it was built for; destroyItem and getItemPosition read them to tear a page
 * down or decide whether it survives notifyDataSetChanged. Text-to-speech is driven by posting
 * EventPlayNews on EventBus, with the handler taken from the hosting activity. updateItems,
 * showInternetError and clearItems change items and then call notifyDataSetChanged.
 */
package app.currentaffairs

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CANotesLinkClickedEvent
import com.dornerio.tbapp.ca_module.model.CACommon
import com.dornerio.tbapp.ca_module.model.EventPlayNews
import com.dornerio.tbapp.ca_module.model.MyDateUtils
import com.dornerio.tbapp.ca_module.model.QuestionCard
import com.dornerio.tbapp.ca_module.model.QuizDetail
import com.dornerio.tbapp.ca_module.model.TTSEventsHandler
import com.dornerio.tbapp.ca_module.SavedNewsActivity
import com.dornerio.tbapp.ca_module.views.CAActivity
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.currentAffair.InternetErrorCard
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ca_module.R as ZaldaZoR
import analytics.payment.CANotesLinkClickedEventAttributes
import zaldazo.CardGestureListener
import zaldazo.ClickableLinkSpan
import zaldazo.QuizDetailLoader
import app.utils.ViewUtils
import app.utils.ThemeUtils
import de.greenrobot.event.EventBus
import jp.wasabeef.fresco.processors.BlurPostprocessor
import kotlin.jvm.internal.Ref
import com.facebook.drawee.drawable.ScalingUtils
import app.utils.ToastUtils
import java.text.BreakIterator
import java.util.ArrayList
import java.util.Locale

/**
 * The listener receives every user-facing callback; loadPreviousDates makes binding the last news
 * card request the previous day's date; context must be the hosting activity, since the TTS
 * handler, the highlighter dialog and the share and Play Store calls all use it.
 */
class NewsCardPagerAdapter internal constructor(
    val listener: BookmarkCallbacks,
    private val loadPreviousDates: Boolean, private val context: Context
) : PagerAdapter() {

    /**
     * Tag set on quiz card views so getItemPosition can pick them out and always rebuild them.
     */
    private val quizCardTag = "quiz_card"
    /**
     * Changed only through setPosition; the adapter itself never updates it while paging.
     */
    private var selectedPosition = 0
    /**
     * Cached from the host activity by playFromPosition and onTtsClick; onShareClick uses whatever
     * was cached last and does nothing while it is still null.
     */
    private var ttsHandler: TTSEventsHandler? = null
    /**
     * Assigned only in showHighlighterDialog, so reading it before any dialog was created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var highlighterDialogFragment: HighlighterDialogFragment
    /**
     * Set by showInternetError and cleared by removeErrorCard, which updateItems calls.
     */
    private var hasInternetError = false
    /**
     * Holds NewsCard, QuestionCard and InternetErrorCard objects; it is public and mutable, so any
     * outside change must be followed by notifyDataSetChanged.
     */
    val items = ArrayList<Any>()
    /**
     * Only news card views are recorded, keyed by the position they were built for; a later
     * instantiation for the same position overwrites the entry.
     */
    private val viewsByPosition = mutableMapOf<Int, View?>()
    /**
     * Overwritten on each image bind, so it only ever refers to the most recent prefetch.
     */
    private var dataSource: DataSource<Void>? = null
    /**
     * Each entry is closed and removed in destroyItem.
     */
    private val dataSourcesByView = mutableMapOf<View, DataSource<Void>?>()
    /**
     * Read-more layout listeners per page, detached in destroyItem so destroyed pages stop
     * receiving layout callbacks.
     */
    private val layoutListenersByView = mutableMapOf<View, ViewTreeObserver.OnGlobalLayoutListener>()
    /**
     * Position and item each page was built for, compared with the current list in
     * getItemPosition.
     */
    private val itemsByView = mutableMapOf<View, Pair<Int, Any>>()

    /**
     * position and currentPosition both return selectedPosition.
     */
    val position: Int
        get() = selectedPosition

    val currentPosition: Int
        get() = selectedPosition

    val hasInternetErrorCard: Boolean
        get() = hasInternetError

    /**
     * After this every live page fails the check in getItemPosition, since getOrNull finds no
     * item, and is rebuilt or dropped.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside items.
     */
    fun getItem(position: Int) = items[position]

    fun setPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Plays the card at position after a page change, but only while the handler reports
     * listenForSwap; setSwap(false) afterwards means each swap request starts at most one play.
     */
    fun playFromPosition(position: Int) {
        // The context has to be a CAActivity when the listener is a CurrentAffairsFragment, and a
        // SavedNewsActivity otherwise, or the cast throws.
        ttsHandler = if (listener is CurrentAffairsFragment)
            (context as CAActivity).getTtsEventsHandler()
        else
            (context as SavedNewsActivity).getTtsEventsHandler()

        ttsHandler?.let {
            // A position at or past the end, e.g. 5 with five items, stops playback completely
            // instead of indexing items.
            if (position >= items.size) {
                it.stopMediaPlayingCompletely(false)
                return
            }
            if (it.listenForSwap()) {
                when {
                    // While audio is playing, the switch to the new card goes through EventBus as
                    // a PLAY event carrying the whole list and no view; a failing post is logged
                    // and swallowed.
                    it.getMediaPlayer()?.isPlaying == true -> {
                        // if audio is already playing
                        try {
                            EventBus.getDefault()
                                .post(
                                    EventPlayNews(
                                        items,
                                        position,
                                        null,
                                        EventPlayNews.Action.PLAY,
                                        this,
                                        listener
                                    )
                                )
                        } catch (e: Exception) {
                            DateUtils3.logError(e)
                        }
                    }
                    // While audio is loading, or before TTS is initialised, the handler is asked
                    // directly to play the note at position.
                    it.isMediaLoading -> {
                        // if audio is loading
                        it.playANote(position)
                    }

                    !it.isTtsInit -> it.playANote(position)

                    else -> {
                        // do nothing
                    }
                }
                // Reached after every branch, including the one that requests nothing.
                it.setSwap(false)
            }
        }
    }
    /**
     * Returns null for positions with no live page or whose item is not a news card.
     */
    fun getViewAt(position: Int) = viewsByPosition[position]
    fun toggleBookmark(view: View, dmcQuestionItem: Any, position: Int, isDoubleTap: Boolean) {
        // The toggle is applied only when both the passed item and the item stored at this
        // position are news cards; the flag is flipped on the passed card, and its _id is
        // reported.
        if (dmcQuestionItem is NewsCard && items[position] is NewsCard) {
            // Both views are looked up inside the passed view, so it must be an inflated news card
            // layout.
            val bookmarkImageView = view.findViewById<ImageView>(ZaldaZoR.id.news_bookmark_img)
            val savedTextView = view.findViewById<TextView>(ZaldaZoR.id.saved_text)
            val newsItem = dmcQuestionItem
            ViewUtils.animateClick(context, bookmarkImageView, null)
            // The current flag picks the branch; icon, label, toast and the listener all get the
            // new state.
            if (newsItem.isBookmarked) {
                newsItem.isBookmarked = false
                ToastUtils.showToast(view.context, view.context.getString(R.string.news_removed))
                bookmarkImageView.setImageResource(R.drawable.ic_save_item)
                savedTextView.text = view.context.getString(R.string.save_now_text)
                listener.onBookmarkChanged(dmcQuestionItem._id, false)
            } else {
                newsItem.isBookmarked = true
                ToastUtils.showToast(view.context, view.context.getString(R.string.news_saved))
                bookmarkImageView.setImageResource(R.drawable.ic_saved_item)
                savedTextView.text = view.context.getString(R.string.saved_text)
                listener.onBookmarkChanged(dmcQuestionItem._id, true)
            }
            (if (newsItem.isBookmarked) "CardBookmarked" else "CardUnbookmarked") +
                (if (isDoubleTap) " Double Click" else " Save Icon")
        }
    }

    /**
     * Turns every word of the text into its own clickable span and routes touches on the text
     * through a CardGestureListener, so gestures on the text reach the same handler as gestures on
     * the card.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupHighlightableText(
        view: View,
        textView: TextView,
        spannedText: Spanned,
        noteId: String,
        servesOn: String,
        item: NewsCard,
        position: Int
    ) {
        // Empty text returns before anything is set, leaving the text view as it was.
        if (TextUtils.isEmpty(spannedText)) return

        val text = spannedText.toString()
        // BufferType.SPANNABLE makes textView.text a Spannable, which the cast below needs in
        // order to add spans after setText.
        textView.setText(spannedText, TextView.BufferType.SPANNABLE)

        val gestureDetector = GestureDetector(context, CardGestureListener(this, view, item, position, listener))
        textView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

        val spannable = textView.text as Spannable
        // Word boundaries split "Rates rose." into "Rates", " ", "rose" and ".", and only segments
        // starting with a letter or digit, here "Rates" and "rose", get a span.
        val iterator = BreakIterator.getWordInstance(Locale.US)
        iterator.setText(text)
        var start = iterator.first()
        var end = iterator.next()

        // next() returns DONE after the last boundary; segments between boundaries are never
        // empty, so word[0] is safe.
        while (end != BreakIterator.DONE) {
            val word = text.substring(start, end)
            if (Character.isLetterOrDigit(word[0])) {
                val clickableSpan = createSpanClickListener(
                    textView, word, text, spannedText, noteId, servesOn, item, position
                )
                // Exclusive-exclusive spans do not grow when text is inserted at either edge.
                spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = end
            end = iterator.next()
        }
    }
    /**
     * Each span captures its word plus the full plain and spanned text, so a click opens the
     * highlighter for that exact word.
     */
    private fun createSpanClickListener(
        textView: TextView,
        clickedWord: String,
        normalText: String,
        spanned: Spanned,
        noteId: String,
        servesOn: String,
        item: NewsCard,
        position: Int
    ): ClickableLinkSpan = object : ClickableLinkSpan() {
        override fun onLinkClicked(view: View) {
            // The highlighter opens only when the page language preference is "en"; for other
            // languages the click does nothing.
            if(MySharedPreferences.getPageLanguage() == "en")
                showHighlighterDialog(textView, clickedWord, normalText, spanned, noteId, servesOn)
        }

        override fun onClick(view: View) {
            // A plain click toggles the app bar through the listener.
            listener.toggleAppBar()
        }

        // Secondary text colour and no underline keep the clickable words looking like ordinary
        // text.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ThemeUtils.getAttrColor(context, R.attr.color_secondaryText)
            ds.isUnderlineText = false
        }
    }

    /**
     * Passes the word, both forms of the text, and the text view's size and window position to the
     * dialog; top subtracts the status bar, e.g. a window y of 300 with a 72 px bar gives 228.
     */
    private fun showHighlighterDialog(textView: TextView, clickedWord: String, normalText: String, spanned: Spanned, noteId: String, publishDate: String) {
        val location = IntArray(2)
        textView.getLocationInWindow(location)
        val left = location[0]
        val top = (location[1] - CACommon.getStatusBarHeight(context))

        val bundle = Bundle().apply {
            putString("clickedWord", clickedWord)
            putString("normalText", normalText)
            putCharSequence("spannedText", spanned)
            putInt("textViewHeight", textView.measuredHeight)
            putInt("textViewWidth", textView.measuredWidth)
            putInt("left", left)
            putInt("top", top)
            putString("publishDate", publishDate)
            putString("noteId", noteId)
        }

        highlighterDialogFragment = HighlighterDialogFragment.newInstance(bundle)

        // Shown only for an Activity that is not finishing; the cast to FragmentActivity assumes
        // that activity is one.
        if (context is Activity && !(context as Activity).isFinishing) {
            val fm = (context as FragmentActivity).supportFragmentManager
            highlighterDialogFragment.show(fm, HighlighterDialogFragment.TAG)
        }
    }

    /**
     * Binds title, date line and the share, bookmark, read-more and TTS controls; a title click
     * only opens the source, while a click on the date line also records analytics.
     */
    private fun bindNewsTexts(
        titleView: TextView,
        descriptionView: TextView,
        dateView: TextView,
        itemView: View,
        item: NewsCard,
        position: Int
    ) {
        // Set the title text
        titleView.text = item.title
        titleView.setOnClickListener { openNewsLink(item, it) }

        // Extract the domain of the back link
        val backLink = item.backLink
        val protocolIndex = backLink.indexOf("://")
        // indexOf returns -1 when absent, which the range check filters out.
        val extractedString = if (protocolIndex in 0 until backLink.length) {
            backLink.subSequence(protocolIndex + 3, backLink.length)
        } else {
            ""
        }
        val slashIndex = extractedString.indexOf("/")
        val domain = if (slashIndex in 0 until extractedString.length) {
            extractedString.subSequence(0, slashIndex)
        } else {
            ""
        }

        // Format the date and append the domain
        val spannableBuilder = SpannableString(
            if (domain.isNotEmpty()) {
                val trimmedDomain = domain.removePrefix("www.")
                "${MyDateUtils.getCardDisplayDate(item.servesOn)} | ${dateView.context.getString(R.string.read_full_news)} at $trimmedDomain"
            } else {
                "${MyDateUtils.getCardDisplayDate(item.servesOn)} | ${dateView.context.getString(R.string.read_full_news)}"
            }
        )
        if (domain.isNotEmpty()) {
            // Underline the domain part
            val underlineStart = spannableBuilder.indexOf("at ")
            if (underlineStart in 0 until spannableBuilder.length) {
                spannableBuilder.setSpan(
                    UnderlineSpan(),
                    underlineStart + 3,
                    spannableBuilder.length,
                    0
                )
            }
        } else {
            // Underline from "Read" to the end
            val readMoreStart = spannableBuilder.indexOf("Read")
            if (readMoreStart in 0 until spannableBuilder.length) {
                spannableBuilder.setSpan(
                    UnderlineSpan(),
                    readMoreStart,
                    spannableBuilder.length,
                    0
                )
            }
        }

// Apply the formatted date text
        dateView.text = spannableBuilder
        dateView.setOnClickListener { openNewsAndTrack(item, it) }

        // These controls are bound on every news or video card after the texts.
        setupShareButton(itemView, item)
        bindBookmarkButton(itemView, item, position)
        setupReadMore(itemView)
        setupTtsButton(itemView, position)
    }

    private fun openNewsLink(item: NewsCard, view: View) {
        listener.openSourceUrl(item.backLink, item._id)
    }

    private fun openNewsAndTrack(item: NewsCard, view: View) {
        listener.openSourceUrl(item.backLink, item._id)
        trackNewsOpened(item)
    }

    private fun onRetryClick(view: View) {
        listener.retry()
    }

    /**
     * Sends the note's _id, title and language with the link-click event.
     */
    private fun trackNewsOpened(item: NewsCard) {
        val attributes = CANotesLinkClickedEventAttributes().apply {
            setNoteId(item._id)
            setTitle(item.title)
            setLang(item.lang)
        }
        Analytics.trackEvent(CANotesLinkClickedEvent(attributes, false), context)
    }

    /**
     * The HTML is decoded twice, before and after CACommon.formattedHtml, and only the resulting
     * plain string reaches the spans, so markup styling is not kept.
     */
    private fun bindNewsContent(itemView: View, position: Int, descriptionView: TextView, item: NewsCard) {
        val description = HtmlCompat.fromHtml(item.value, 0).toString()
        val value = HtmlCompat.fromHtml(CACommon.formattedHtml(description.trim()), 0).toString()
        val spannedText = SpannedString(value.trim())
        setupHighlightableText(itemView, descriptionView, spannedText, item._id, item.servesOn, item, position)
    }

    /**
     * Mirrors item.isBookmarked in the icon, selection state and label; clicks go through
     * toggleBookmark with isDoubleTap false.
     */
    private fun bindBookmarkButton(
        itemView: View,
        item: NewsCard,
        position: Int
    ) {
        val bookmarkImageView = itemView.findViewById<ImageView>(ZaldaZoR.id.news_bookmark_img)
        val bookmarkLayout = itemView.findViewById<RelativeLayout>(ZaldaZoR.id.bookmark_button_container)
        val savedTextView = itemView.findViewById<TextView>(ZaldaZoR.id.saved_text)

        bookmarkImageView.isSelected = item.isBookmarked
        if (item.isBookmarked) {
            bookmarkImageView.setImageResource(R.drawable.ic_saved_item)
            savedTextView.text = itemView.context.getString(R.string.saved_text)
        } else {
            bookmarkImageView.setImageResource(R.drawable.ic_save_item)
            savedTextView.text = itemView.context.getString(R.string.save_now_text)
        }

        bookmarkLayout.setOnClickListener { onBookmarkClick(itemView, item, position) }
    }

    private fun onBookmarkClick(itemView: View, item: NewsCard, position: Int) {
        toggleBookmark(itemView, item, position,false)
    }

    private fun setupTtsButton(itemView: View, position: Int) {
        val ttsLayout = itemView.findViewById<RelativeLayout>(ZaldaZoR.id.tts_rl)
        ttsLayout.setOnClickListener { onTtsClick(itemView, position) }
    }

    /**
     * When the TTS package is installed: no player and not loading posts PLAY, playing posts STOP,
     * loading posts STOP_WHILE_LOADING, and any other state (a player that is neither playing nor
     * loading) also posts STOP_WHILE_LOADING. Without the package, a dialog offers the Play Store.
     */
    private fun onTtsClick(itemView: View, position: Int) {
        ViewUtils.animateClick(context, itemView.findViewById<View>(ZaldaZoR.id.tts_rl), null)
        if (CACommon.isPackageInstalled(
                context.getPackageManager(),
                "com.google.android.tts"
            )
        ) {
            ttsHandler = if (listener is CurrentAffairsFragment)
                (context as CAActivity).getTtsEventsHandler()
            else
                (context as SavedNewsActivity).getTtsEventsHandler()
            // EventBus.post yields Unit, so the run block below executes only when the handler is
            // null, and then posts PLAY.
            ttsHandler?.let { ttsHandler ->
                if (ttsHandler.mediaPlayer == null && !ttsHandler.isMediaLoading) {
                    EventBus.getDefault()
                        .post(
                            EventPlayNews(
                                items,
                                position,
                                itemView,
                                EventPlayNews.Action.PLAY, this, listener
                            )
                        )
                } else if (ttsHandler.mediaPlayer?.isPlaying == true) {
                    //If the mediaplayer  is playing
                    EventBus.getDefault()
                        .post(
                            EventPlayNews(
                                items,
                                position,
                                itemView,
                                EventPlayNews.Action.STOP, this, listener
                            )
                        )
                } else if (ttsHandler.isMediaLoading) {
                    EventBus.getDefault()
                        .post(
                            EventPlayNews(
                                items,
                                position,
                                itemView,
                                EventPlayNews.Action.STOP_WHILE_LOADING, this, listener
                            )
                        )
                } else
                    EventBus.getDefault()
                        .post(
                            EventPlayNews(
                                items,
                                position,
                                itemView,
                                EventPlayNews.Action.STOP_WHILE_LOADING, this, listener
                            )
                        )
            } ?: kotlin.run {
                EventBus.getDefault()
                    .post(
                        EventPlayNews(
                            items,
                            position,
                            itemView,
                            EventPlayNews.Action.PLAY, this, listener
                        )
                    )
            }
        } else if (!CACommon.isPackageInstalled(
                context.getPackageManager(),
                "com.google.android.tts"
            )
        ) {
            // An anonymous dialog handles its own buttons: index 0 dismisses, index 1 opens the
            // store listing and then dismisses, and other indexes do nothing.
            object : TtsInstallDialog(
                context,
                context.getString(R.string.tts_install_prompt),
                "Cancel",
                "Update"
            ) {
                override fun onButtonClick(position: Int) {
                    when (position) {
                        0 -> dismiss()
                        1 -> {
                            CACommon.openPlayStore(
                                context,
                                context.resources.getString(R.string.tts_app_location)
                            )
                            dismiss()
                        }

                        else -> {
                        }
                    }
                }
            }.show()
        }
    }

    /**
     * The position is stored as the view tag before binding; the text content is bound first, then
     * the date line and controls, then images unless save-data is on.
     */
    private fun bindNewsCard(itemView: View, item: NewsCard, position: Int) {
        itemView.tag=position
        val titleView = itemView.findViewById<TextView>(ZaldaZoR.id.news_card_title)
        val descriptionView = itemView.findViewById<TextView>(ZaldaZoR.id.news_card_text)
        val imageView = itemView.findViewById<SimpleDraweeView>(ZaldaZoR.id.news_card_image)
        val backgroundImageView = itemView.findViewById<SimpleDraweeView>(ZaldaZoR.id.news_card_background_image)
        val dateView = itemView.findViewById<TextView>(ZaldaZoR.id.news_card_date)
        val saveDataLayout = itemView.findViewById<LinearLayout>(ZaldaZoR.id.save_data_layout)

        bindNewsContent(itemView, position, descriptionView, item)
        bindNewsTexts(titleView, descriptionView, dateView, itemView, item, position)

        // With save-data enabled no image is requested; the save-data notice replaces both image
        // views.
        if (!MySharedPreferences.isSaveDataEnabled()) {
            saveDataLayout.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            backgroundImageView.visibility = View.VISIBLE
            val uri = CACommon.getUrlForImage(item.image, imageView.width)
            imageView.setImageURI(uri)

            val rootResources = context.getResources()
            val hierarchy =
                GenericDraweeHierarchyBuilder(rootResources).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build()
            imageView.hierarchy = hierarchy
            // Height follows width divided by 1.33, e.g. a 400 px wide image gets about 300 px of
            // height.
            imageView.setAspectRatio(1.33f)
            // The same request with a blur of radius 15 is both prefetched to disk and shown in
            // the background view.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).setPostprocessor(BlurPostprocessor(context, 15)).build()
            // The data source is held per page view so destroyItem can close that page's own
            // source.
            dataSource = Fresco.getImagePipeline().prefetchToDiskCache(request, this, Priority.HIGH)
            dataSourcesByView[itemView] = dataSource

            // Passing the old controller lets Fresco reuse the background view's existing
            // controller.
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(backgroundImageView.controller)
                .build() as PipelineDraweeController
            backgroundImageView.controller = controller
        } else {
            saveDataLayout.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            backgroundImageView.visibility = View.GONE
        }
    }

    /**
     * Shows the submitted quiz's correct, incorrect and skipped counts, greeting the user by the
     * name stored in preferences.
     */
    private fun bindQuizResult(itemView: View, item: QuestionCard, quizDetail: QuizDetail) {
        val quizTimeTextView = itemView.findViewById<TextView>(ZaldaZoR.id.quiz_time_text)
        val quizDateTextView = itemView.findViewById<TextView>(ZaldaZoR.id.quiz_date_text)
        val correctTextView = itemView.findViewById<TextView>(ZaldaZoR.id.correct_count)
        val incorrectTextView = itemView.findViewById<TextView>(ZaldaZoR.id.incorrect_count)
        val skippedTextView = itemView.findViewById<TextView>(ZaldaZoR.id.skipped_count)
        val reviewQuizButton = itemView.findViewById<TextView>(ZaldaZoR.id.review_quiz_button)
        val reattemptQuizButton = itemView.findViewById<TextView>(ZaldaZoR.id.reattempt_quiz_button)

        quizDateTextView.text = item.readableDate
        quizTimeTextView.text = "Well done ${MySharedPreferences.getName()}!"
        correctTextView.text = quizDetail.correct.toString()
        incorrectTextView.text = quizDetail.incorrect.toString()
        skippedTextView.text = quizDetail.skipped.toString()
        reviewQuizButton.setOnClickListener { onReviewQuizClick(item) }
        reattemptQuizButton.setOnClickListener { onReattemptQuizClick(item) }
    }

    /**
     * Review calls onDateRemoved and reattempt calls onDateSelected, each with the card's date.
     */
    private fun onReviewQuizClick(item: QuestionCard) {
        listener.onDateRemoved(item.date)
    }

    private fun onReattemptQuizClick(item: QuestionCard) {
        listener.onDateSelected(item.date)
    }

    /**
     * "Resume Quiz" appears only when a detail exists and is not empty; null or empty details get
     * the default label.
     */
    private fun bindDailyQuizCard(itemView: View, item: QuestionCard, quizDetail: QuizDetail?) {
        val dateTextView = itemView.findViewById<TextView>(ZaldaZoR.id.quiz_date_text)
        val startQuizButton = itemView.findViewById<TextView>(ZaldaZoR.id.start_quiz_button)

        if (quizDetail?.isEmpty() == false) {
            startQuizButton.text = "Resume Quiz"
        } else {
            startQuizButton.text = context.getString(R.string.daily_quiz_card_action_title)
        }
        dateTextView.text = item.readableDate
        startQuizButton.setOnClickListener { onStartQuizClick(item) }
    }

    private fun onStartQuizClick(item: QuestionCard) {
        listener.onDateChecked(item.date)
    }

    /**
     * The IntRef is shared between the layout listener, which writes the measured content height,
     * and the click handler, which animates towards it.
     */
    private fun setupReadMore(view: View) {
        val newsContainer = view.findViewById<ConstraintLayout>(ZaldaZoR.id.news_container)
        val titleView = view.findViewById<TextView>(ZaldaZoR.id.news_card_title)
        val descriptionView = view.findViewById<TextView>(ZaldaZoR.id.news_card_text)
        val dateContainer = view.findViewById<RelativeLayout>(ZaldaZoR.id.date_container)
        val actionContainer = view.findViewById<RelativeLayout>(ZaldaZoR.id.action_container)
        val readMoreButton = view.findViewById<LinearLayout>(ZaldaZoR.id.news_card_read_more)

        val expectedHeight = Ref.IntRef()

        val layoutChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
            updateReadMoreVisibility(
                newsContainer, expectedHeight,
                titleView, descriptionView, dateContainer, actionContainer, readMoreButton
            )
        }
        newsContainer.viewTreeObserver.addOnGlobalLayoutListener(layoutChangeListener)
        // Stored so destroyItem can detach this exact listener.
        layoutListenersByView[view] = layoutChangeListener

        readMoreButton.setOnClickListener {
            onReadMoreClick(
                newsContainer, expectedHeight, descriptionView, layoutChangeListener,
                readMoreButton, it
            )
        }
    }

    private fun setupShareButton(itemView: View, item: NewsCard) {
        val shareImageView = itemView.findViewById<ImageView>(ZaldaZoR.id.news_share_image)
        shareImageView.setOnClickListener { onShareClick(item, itemView) }
    }

    /**
     * Captures daily_news_layout as an image with the title and share text, then stops any TTS
     * playback completely.
     */
    private fun onShareClick(item: NewsCard, view: View) {
        ViewUtils.animateClick(context, view.findViewById<View>(ZaldaZoR.id.news_share_switch), null)

        val layout = view.findViewById<LinearLayout>(ZaldaZoR.id.daily_news_layout)

        val deeplinkingTemplate =
            "${item.title}. \n${view.context.getString(R.string.share_news_to_friend_text)} - \n{deeplink}"

        CACommon.shareImage(
            view.context, layout,
            deeplinkingTemplate.replace(
                "{deeplink}",
                "https://share.example/news"
            )
        )
        ttsHandler?.stopMediaPlayingCompletely(true)
    }

    /**
     * Uses the same text binding as an image card but hides both image views and the save-data
     * notice.
     */
    private fun bindVideoNewsCard(itemView: View, item: NewsCard, position: Int) {
        val titleView = itemView.findViewById<TextView>(ZaldaZoR.id.news_card_title)
        val descriptionView = itemView.findViewById<TextView>(ZaldaZoR.id.news_card_text)
        val imageView = itemView.findViewById<SimpleDraweeView>(ZaldaZoR.id.news_card_image)
        val backgroundImageView = itemView.findViewById<SimpleDraweeView>(ZaldaZoR.id.news_card_background_image)
        val dateView = itemView.findViewById<TextView>(ZaldaZoR.id.news_card_date)
        val saveDataLayout = itemView.findViewById<LinearLayout>(ZaldaZoR.id.save_data_layout)

        bindNewsContent(itemView, position, descriptionView, item)
        bindNewsTexts(titleView, descriptionView, dateView, itemView, item, position)

        imageView.visibility = View.GONE
        backgroundImageView.visibility = View.GONE
        saveDataLayout.visibility = View.GONE
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Inflates a layout by item type, attaches it to the container, records its position and item,
     * and gives the whole page a gesture listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val itemView: View = when (item) {
            is NewsCard -> {
                val view = View.inflate(container.context, ZaldaZoR.layout.card_daily_news, null)
                viewsByPosition[position] = view

                // Called each time a news page is instantiated, which includes pages the pager
                // builds off screen next to the current one.
                listener.onDateChanged(position, item.servesOn)

                // A video string that is neither null nor empty selects the video layout.
                if (item.video != null && item.video != "") {
                    bindVideoNewsCard(view, item, position)
                } else {
                    bindNewsCard(view, item, position)
                }
                // With ten items, building position 9 asks the listener for the day before that
                // card's servesOn, in dash format.
                if (loadPreviousDates && position == count - 1) {
                    val prevDate = MyDateUtils.getPreviousDate(item.servesOn, MyDateUtils.getDateFormatDash())
                    listener.onDateFormatted(prevDate, MyDateUtils.getDateFormatDash())
                }
                view
            }
            is QuestionCard -> {
                // Quiz state is loaded on every instantiation, so a submitted quiz shows its
                // result card once the page is rebuilt.
                val quizDetailLoader = QuizDetailLoader(container.context)
                val quizDetail = quizDetailLoader.getQuizDetail(item.date)
                listener.onNextDateChanged(item.date, position)
                val view: View
                if (quizDetail != null && quizDetail.submitted) {
                    view = View.inflate(container.context, ZaldaZoR.layout.card_quiz_result, null)
                    bindQuizResult(view, item, quizDetail)
                } else {
                    view = View.inflate(container.context, ZaldaZoR.layout.card_daily_quiz, null)
                    bindDailyQuizCard(view, item, quizDetail)
                }
                view.tag = quizCardTag
                view
            }
            is InternetErrorCard -> {
                val view = View.inflate(container.context, ZaldaZoR.layout.card_no_internet, null)
                view.findViewById<TextView>(ZaldaZoR.id.retry_button).setOnClickListener { onRetryClick(it) }
                view
            }
            else -> View.inflate(container.context, ZaldaZoR.layout.card_daily_quiz, null)
        }

        container.addView(itemView)
        itemsByView[itemView] = position to item

        // The gesture detector is created once per page and reused for every touch event on it.
        itemView.setOnTouchListener(object : View.OnTouchListener {
            private val gestureDetector =
                GestureDetector(context, CardGestureListener(this@NewsCardPagerAdapter, itemView, item, position, listener))

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                return gestureDetector.onTouchEvent(event)
            }
        })

        return itemView
    }

    override fun getItemPosition(obj: Any): Int {
        // Quiz cards report POSITION_NONE so notifyDataSetChanged rebuilds them with fresh quiz
        // state, and so does a page whose card is no longer at the position it was made for
        // (cleared, removed or moved); every other page, a news card loaded again with the same
        // _id included, stays as it is.
        val made = itemsByView[obj as View]
        // A page built for position 3 with a card of _id A is kept if position 3 now holds that
        // object or any news card with _id A; a card with _id B there rebuilds it.
        val kept = made != null && items.getOrNull(made.first).let { it === made.second || (it is NewsCard && it._id == (made.second as? NewsCard)?._id) }
        return if (obj.tag == quizCardTag || !kept) PagerAdapter.POSITION_NONE else PagerAdapter.POSITION_UNCHANGED
    }

    /**
     * The layout listener is removed while the page is still attached to the container, then the
     * page's maps are cleared, and its image prefetch source is closed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        layoutListenersByView.remove(`object` as View)?.let { `object`.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        itemsByView.remove(`object`)
        // The position entry is dropped only if it still points at this view, so a newer page for
        // the same position keeps its entry.
        if (viewsByPosition[position] === `object`) viewsByPosition.remove(position)
        container.removeView(`object`)
        dataSourcesByView.remove(`object`)?.close()
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    /**
     * Sorts the new cards by createdOn, removes older copies by _id, drops a trailing error card,
     * then inserts the new cards.
     */
    fun updateItems(newItems: List<NewsCard>) {
        try {
            (newItems as MutableList<NewsCard>).sortWith { card1, card2 -> compareByCreatedOn(card1, card2) }
        } catch(e: Exception) {

        }
        newItems.forEach { newNewsItem ->
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val oldCard = iterator.next()
                if (oldCard is NewsCard && newNewsItem._id == oldCard._id) {
                    iterator.remove()
                }
                if (oldCard is NewsCard && newNewsItem.servesOn != oldCard.servesOn) {
                    break
                }
            }
        }
        removeErrorCard()
        // If exactly one item remains, the new cards go in front of it so it stays last; otherwise
        // they are appended.
        if(items.size == 1) {
            items.addAll(0, newItems)
        } else {
            items.addAll(newItems)
        }
        notifyDataSetChanged()
    }

    /**
     * Only a trailing error card is removed, but the flag is cleared in every case.
     */
    private fun removeErrorCard() {
        hasInternetError = false
        if (items.isNotEmpty() && items[items.size - 1] is InternetErrorCard) {
            items.removeAt(items.size - 1)
        }
    }

    /**
     * Appends an error card unless the last item already is one; an empty list gets one as its
     * only item.
     */
    fun showInternetError() {
        hasInternetError = true
        if (items.isNotEmpty() && items[items.size - 1] !is InternetErrorCard) {
            items.add(InternetErrorCard())
        } else if (items.isEmpty()) {
            items.add(InternetErrorCard())
        }
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Hides read-more when the summed heights fit inside the container: 120 + 400 + 40 + 60 =
         * 620 against 700 hides it, against 600 shows it.
         */
        private fun updateReadMoreVisibility(
            newsContainer: ConstraintLayout,
            expectedHeight: Ref.IntRef,
            titleView: TextView,
            descriptionView: TextView,
            dateContainer: RelativeLayout,
            actionContainer: RelativeLayout,
            readMoreButton: LinearLayout
        ) {
            val actualHeight = newsContainer.measuredHeight
            expectedHeight.element =
                titleView.measuredHeight + descriptionView.measuredHeight + dateContainer.measuredHeight + actionContainer.measuredHeight

            if (expectedHeight.element < actualHeight)
                readMoreButton.visibility = View.GONE
            else
                readMoreButton.visibility = View.VISIBLE
        }

        /**
         * Animates the container from 5/3 of its current height to 5/3 of the expected height over
         * 100 ms, e.g. 600 to 1000 and 620 to 1033 with integer division.
         */
        private fun onReadMoreClick(
            newsContainer: ConstraintLayout,
            expectedHeight: Ref.IntRef,
            descriptionView: TextView,
            layoutChangeListener: ViewTreeObserver.OnGlobalLayoutListener,
            readMoreButton: LinearLayout,
            it: View?
        ) {
            val valueAnimator = ValueAnimator.ofInt(newsContainer.measuredHeight * 5 / 3, expectedHeight.element * 5 / 3)
            valueAnimator.addUpdateListener { animation ->
                applyAnimatedHeight(newsContainer, readMoreButton, animation)
            }
            valueAnimator.duration = 100
            valueAnimator.start()
            // The listener is detached through the description view's tree observer; destroyItem
            // later detaches it again through the page view's observer.
            descriptionView.viewTreeObserver.removeOnGlobalLayoutListener(layoutChangeListener)
        }

        /**
         * Every animation frame sets an explicit container height and hides the button.
         */
        private fun applyAnimatedHeight(newsContainer: ConstraintLayout, readMoreButton: LinearLayout, animation: ValueAnimator) {
            val heightValue = animation.animatedValue as Int
            val layoutParams = newsContainer.layoutParams
            layoutParams.height = heightValue
            newsContainer.layoutParams = layoutParams
            readMoreButton.visibility = View.GONE
        }

        /**
         * Orders cards by parsed createdOn, earliest first; if either value is empty the result is
         * 0, and a parse failure returns -1.
         */
        private fun compareByCreatedOn(card1: NewsCard, card2: NewsCard): Int {
            val createdOn1 = card1.createdOn
            val createdOn2 = card2.createdOn
            var sortResult = 0
            if(!TextUtils.isEmpty(createdOn1) && !TextUtils.isEmpty(createdOn2)) {
                try {
                    val time1 = MyDateUtils.getTimeFromTimeStamp(createdOn1)
                    val time2 = MyDateUtils.getTimeFromTimeStamp(createdOn2)
                    sortResult = time1.compareTo(time2)
                } catch (e:Exception) {
                    sortResult = -1
                }
            }
            return sortResult
        }
    }
}

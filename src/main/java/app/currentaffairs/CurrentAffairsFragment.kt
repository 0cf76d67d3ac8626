/*
 * Shows current-affairs news as swipeable cards for one selected day, with date navigation, a
 * language toggle, quiz cards placed between the news cards, and analytics. Setup builds the view
 * model, the pager adapter and the listeners, then loadNews fetches the day held in calendar.
 * observeNews feeds the view model's LiveData into NewsCardPagerAdapter and inserts QuestionCard
 * items every questionInterval positions. The shared calendar holds the day on screen, and
 * currentNewsId keeps the selected card so a reload can return to it. Many user actions stop the
 * activity's text-to-speech playback, and page changes, the first load and onStop send analytics
 * events.
 */
package app.currentaffairs

import attributes.NewsLoadedAttributes
import analytics.payment.ReadNewsAttributes
import analytics.payment.ReadNewsEventAttributes
import android.animation.Animator
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import zaldazo.ActionCallback
import zaldazo.ZaldaZo
import app.customtabs.CustomTabHelper
import zaldazo.LanguageUtils
import app.utils.ViewUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.NewsLoadedEvent
import com.dornerio.tbapp.analytics.analytics_events.ReadNewsEvent
import com.dornerio.tbapp.analytics.analytics_events.ReadNewsSessionEndEvent
import com.dornerio.tbapp.ca_module.model.MyDateUtils
import com.dornerio.tbapp.ca_module.model.OnFragmentChangeListener
import com.dornerio.tbapp.ca_module.model.QuestionCard
import com.dornerio.tbapp.ca_module.model.Status
import com.dornerio.tbapp.ca_module.views.CAActivity
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.bundles.CABundle
import com.dornerio.tbapp.models.currentAffair.NewsCard
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.BookmarksRepository
import com.dornerio.tbapp.repo.repositories.NewsRepository
import com.dornerio.tbapp.repo.repositories.QuestionRepository
import com.dornerio.tbapp.resource_module.R
import databinding.FragmentNewsCardBinding
import app.viewmodel.ViewModelInitializerFactory
import app.utils.ToastUtils
import app.utils.ImageUtils
import app.utils.ThemeUtils
import toast.ToastHelper
import viewmodel.NewsViewModel
import java.util.Calendar
import java.util.Date

/**
 * Acts as the adapter's BookmarkCallbacks, the swipe layout's refresh listener and the host's
 * OnFragmentChangeListener. Many callbacks cast activity to CAActivity, so the fragment must be
 * hosted in one.
 */
class CurrentAffairsFragment : Fragment(), BookmarkCallbacks,
    SwipeRefreshLayout.OnRefreshListener, OnFragmentChangeListener {

    lateinit var binding: FragmentNewsCardBinding
    lateinit var adapter: NewsCardPagerAdapter
    private lateinit var viewModel: NewsViewModel
    /**
     * Day on screen. The arrows shift this instance in place by one day. Deep links, loaded date
     * strings and the new-news button replace it with a new instance.
     */
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Latest date stored through setWebEventSentDate. An empty value means none has been stored
     * yet, and onDateChanged and isDateBefore handle that case separately.
     */
    private var lastSentDate = ""
    private var currentPage = 0
    /**
     * Set by loadDate. While it is true, the new-news button calls the presenter instead of
     * scrolling back to the first card.
     */
    private var pendingDateSwitch: Boolean = false
    /**
     * Asks the next observed result to move the pager to findCurrentPosition. It is cleared right
     * after the jump.
     */
    private var pendingScroll = false
    private var presenter: ActionCallback? = null
    /**
     * Id of the last selected NewsCard, kept so a reload can land on the same card. It stays empty
     * until a news page is selected, which makes findCurrentPosition return 0.
     */
    private var currentNewsId = ""
    /**
     * Set true when the hide animation ends and false when the show animation ends. toggleAppBar
     * branches on it.
     */
    private var toolbarShown = false
    /**
     * Makes trackNewsLoaded fire only on the first successful load in this fragment instance.
     */
    private var firstLoad = true
    /**
     * Pager position at the previous trackPageChange, used to report how many pages were moved.
     */
    private var lastPosition = 0
    /**
     * Spacing of quiz cards, read once per instance from remote config and converted to Int.
     */
    private var questionInterval = RemoteConfigValues.getInstance().showQuizCardAfterXNumber.toInt()
    private var nextQuestionIndex = 1 // 1 until the first insertion sets it to the interval
    /**
     * Limits the error-path retry with the next URL date to one per observeNews call.
     */
    private var nextDateTried = false

    private lateinit var pageLanguage: String     // current language for this page
    /**
     * Created in setupCustomTab. openSourceUrl depends on it.
     */
    private lateinit var customTab: CustomTabHelper

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
        // Falls back to the general app language when getPageLanguage returns null.
        pageLanguage = MySharedPreferences.getPageLanguage() ?: MySharedPreferences.getLanguage()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before the pager exists, so onDateChanged compares against the persisted value.
        lastSentDate = MySharedPreferences.getWebEventSentDate()
        binding = DataBindingUtil.inflate(
            inflater, com.dornerio.tbapp.ca_module.R.layout.fragment_news_card, container, false
        )
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Stops text-to-speech completely when the host switches fragments.
     */
    override fun onFragmentChanged() {
        activity?.let {
            (it as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Sends the session-end event every time the fragment stops. See trackSessionEnd for when
        // the event is skipped.
        trackSessionEnd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    /**
     * Order matters. The view model must exist before loadNews and any language toggle. setupPager
     * must run before loadNews because it creates the adapter that observeNews fills, and it may
     * replace calendar from the linkedNoteDate argument, which loadNews then reads.
     */
    private fun setupViews(view: View) {
        initViewModel()
        setupLanguageButton()
        setupCustomTab()
        setupPager(view)
        setupRefresh()
        loadNews()
    }
    private fun setupCustomTab() {
        customTab = CustomTabHelper(context, (activity as FragmentActivity).supportFragmentManager)
    }
    /**
     * Fetches the calendar's day with the third fetchNews argument true. Later date changes pass
     * false.
     */
    private fun loadNews() {
        val date = MyDateUtils.getDateInUrlFormat(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        viewModel.fetchNews(date, pageLanguage, true)
        observeNews()
    }
    /**
     * The factory builds the view model with new repositories only when ViewModelProvider holds
     * none for this fragment. Otherwise the stored instance is returned and survives configuration
     * changes.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(
            this, ViewModelInitializerFactory(NewsViewModel::class) {
                NewsViewModel(
                    NewsRepository(), BookmarksRepository(),
                    QuestionRepository()
                )
            }
        ).get(NewsViewModel::class.java)
    }
    /**
     * The icon reflects the current pageLanguage. The click toggles the language first, so the
     * toast names the new language.
     */
    private fun setupLanguageButton() {
        binding.ivLangSwitch.setImageDrawable(
            ResourcesCompat.getDrawable(getResources(), ImageUtils.getLanguageSwitchIcon(pageLanguage), null)
        )

        binding.ivLangSwitch.setOnClickListener { view ->
            toggleLanguage()
            ViewUtils.trackClick(view.context, view, null)
            // The {lang} placeholder in lang_change is replaced with the new language name.
            // Without a context the toast text is empty.
            ToastHelper.showToast(getContext(),
                (context?.getString(R.string.lang_change)
                    ?.replace("{lang}", LanguageUtils.getLanguageName(pageLanguage)) ?: ""))
        }
    }
    /**
     * Only the exact value "en" switches to "hn"; any other value switches to "en". The method
     * saves the choice, tells the view model, clears the pager and reloads the same day.
     * pendingScroll is set so the observer returns to the currentNewsId card if that id appears in
     * the new data.
     */
    private fun toggleLanguage() {
        // Determine new language
         pageLanguage = if (pageLanguage == "en") {
            "hn"
        } else {
            "en"
        }

        activity?.let {
            (it as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
        }

        MySharedPreferences.setPageLanguage(pageLanguage)
        viewModel.setLanguage(pageLanguage)


        // Update flag icon
        binding.ivLangSwitch.setImageDrawable(
            ResourcesCompat.getDrawable(getResources(), ImageUtils.getLanguageSwitchIcon(pageLanguage), null)
        )
        // Shows the center loader. observeNews hides it when data arrives, or on an error after
        // any one-time next-date retry.
        setLoading(true)

        // Clear old data before loading
        val date = MyDateUtils.getDateInUrlFormat(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Items are cleared and the adapter reattached so the pager rebuilds from an empty list.
        // nextQuestionIndex goes back to 1 so quiz cards are placed afresh.
        adapter.clearItems()
        nextQuestionIndex = 1
        binding.viewPager.adapter = adapter

        // Reload news for the selected date

        pendingScroll = true
        // date comes from getDateInUrlFormat and is parsed back with dateFormatSlash, so the two
        // formats must agree.
        loadDateWithFormat(date, MyDateUtils.dateFormatSlash)
    }

    private fun setupRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Besides wiring the listeners, this picks the starting date. It uses the linkedNoteDate
     * argument, parsed in dash format, when present, and otherwise shows the today label.
     */
    private fun setupPager(view: View) {
        adapter = NewsCardPagerAdapter(this, true, activity as Context)

        binding.viewPager.adapter = adapter
        if (arguments != null) {
            val linkDate = arguments?.getString("linkedNoteDate")
            if (linkDate != null) {
                calendar = MyDateUtils.convertStringToCalendar(linkDate, MyDateUtils.dateFormatDash)
                setDate(linkDate)
            }
        }
        // With create(), arguments is an empty bundle. The block above finds no linkedNoteDate,
        // and this line sets the today label.
        if (arguments?.getString("linkedNoteDate") == null) setTodayLabel()

        // Resumes playback at the note number of the activity's TTS handler, when a handler
        // exists.
        activity?.let {
            (it as CAActivity).ttsHandler
                ?.let { handler -> adapter.playFromPosition(handler.currentNoteNum) }
        }

        // The listener keeps its own state. lastDate avoids redrawing the label for consecutive
        // cards from the same day, and scrollPending hides the toolbar once per drag.
        binding.viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var lastDate = ""
            private var isDragging = false
            private var scrollPending = false
            private var isVideoPending = false
            private val threshold = 0.5f

            // scrollPending is set only on the change into dragging. Any other state clears
            // isDragging, so the next drag sets it again. The TTS handler gets setSwap(true) on
            // every state change.
            override fun onPageScrollStateChanged(state: Int) {
                when {
                    !isDragging && state == ViewPager.SCROLL_STATE_DRAGGING -> {
                        isDragging = true
                        scrollPending = true
                    }
                    else -> isDragging = false
                }
                activity?.let {
                    (it as CAActivity).ttsHandler
                        ?.setSwap(true)
                }
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPx: Int
            ) {
                // Consumes scrollPending, so the hide animation starts once per drag instead of on
                // every scroll frame.
                if (scrollPending) {
                    when {
                        threshold > positionOffset -> hideToolbar()
                        else -> hideToolbar()
                    }
                    scrollPending = false
                }
            }

            // Records the selection and lets the adapter play from it. It remembers a NewsCard's
            // id for later reloads, stops speech and hides the progress bar on a QuestionCard,
            // then updates the date label.
            override fun onPageSelected(position: Int) {
                currentPage = position
                adapter.setPosition(position)
                adapter.playFromPosition(position)
                if (isVideoPending) {
                    isVideoPending = false
                }
                if (adapter.getItem(position) is NewsCard) {
                    currentNewsId = (adapter.getItem(position) as NewsCard)._id
                }
                if (adapter.getItem(position) is NewsCard &&
                    (adapter.getItem(position) as NewsCard).isVideoItem
                ) {
                    isVideoPending = true
                }
                if (adapter.getItem(position) is QuestionCard && getActivity() != null) {
                    (getActivity() as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
                    hideProgressBar()
                }
                handlePageChange(position)
            }

            // Only a change of day updates the label. Moving onto a QuestionCard of a new day also
            // stops speech.
            private fun handlePageChange(position: Int) {
                when (val item = adapter.getItem(position)) {
                    is NewsCard -> {
                        if (item.servesOn != lastDate) {
                            setDate(item.servesOn)
                            lastDate = item.servesOn
                        }
                    }
                    is QuestionCard -> {
                        if (item.date != lastDate) {
                            setDate(item.date)
                            lastDate = item.date
                            activity?.let {
                                (it as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
                            }
                        }
                    }
                }
            }
        })

        // Hidden until toggleAppBar shows it while the pager is away from the first card.
        binding.newNews.visibility = View.GONE
        // When a date switch is pending, the presenter handles the click. Otherwise the button
        // jumps back to card 0, resets calendar to now, sets the label from the first item and
        // hides the toolbar 1500 ms later.
        binding.newNews.setOnClickListener {
            if (pendingDateSwitch) {
                pendingDateSwitch = false

                presenter?.onActionClicked()
            } else {
                // Does nothing when the adapter is empty, since there is no item 0 to read.
                if (adapter.count != 0) {
                    calendar = Calendar.getInstance()
                    when (val item = adapter.getItem(0)) {
                        is NewsCard -> setDate(item.servesOn)
                        is QuestionCard -> setDate(item.date)
                    }
                    binding.viewPager.setCurrentItem(0, true, 0)
                    Handler().postDelayed({
                        hideToolbar()
                    }, 1500)
                    binding.newNews.visibility = View.GONE
                }
            }
        }
        // calendar moves back one day in place before its fields are read. changeDate then clears
        // the pager and fetches that day.
        binding.leftArrow.setOnClickListener {
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            val yearM = calendar.get(Calendar.YEAR)
            val monthM = calendar.get(Calendar.MONTH)
            val dayM = calendar.get(Calendar.DAY_OF_MONTH)
            activity?.let {
                (it as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
            }
            changeDate(yearM, monthM, dayM, " Left")
            binding.newNews.visibility = View.GONE
        }
        binding.dateDisplay.setOnClickListener {
            activity?.let {
                (it as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
            }
            showDatePicker()
        }
        // Mirrors the left arrow with one day forward. setTodayLabel and setAfterToday disable
        // this arrow.
        binding.rightArrow.setOnClickListener {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val yearP = calendar.get(Calendar.YEAR)
            val monthP = calendar.get(Calendar.MONTH)
            val dayP = calendar.get(Calendar.DAY_OF_MONTH)
            activity?.let {
                (it as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
            }
            changeDate(yearP, monthP, dayP, " Right")
            binding.newNews.visibility = View.GONE
        }
       binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
       }

    }

    /**
     * Stores nextDate as the web-event date when none is stored yet, or when isDateBefore finds
     * nextDate later; both cases need date >= 1. Trace: with lastSentDate "", the first branch
     * stores nextDate. The second branch then compares two equal strings and gets false, so only
     * one write happens.
     */
    override fun onDateChanged(date: Int, nextDate: String) {
        if (lastSentDate == "" && date >= 1) {
            MySharedPreferences.setWebEventSentDate(nextDate)
            lastSentDate = nextDate
        }
        if (isDateBefore(lastSentDate, nextDate) && date >= 1) {
            MySharedPreferences.setWebEventSentDate(nextDate)
            lastSentDate = nextDate
        }
    }
    /**
     * The adapter reports each page change here, and it becomes a ReadNewsEvent.
     */
    override fun onNextDateChanged(nextDate: String, position: Int) {
        trackPageChange(position)
    }

    /**
     * When toolbarShown is false, the toolbar slides up. When it is true, the toolbar slides back
     * to 0 over 200 ms and the progress bar shows. The new-news button appears unless the pager is
     * on the first card, and the flag clears once the animation ends.
     */
    override fun toggleAppBar() {
        when (toolbarShown) {
            false -> hideToolbar()
            true -> {
                when (binding.viewPager.currentItem != 0) {
                    true -> binding.newNews.visibility = View.VISIBLE
                    false -> {}
                }
                showProgressBar()
                binding.toolbar.animate()
                    .translationY(0f)
                    .setDuration(200)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            toolbarShown = false
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    }).start()
            }
        }
    }

    /**
     * Slides the toolbar up by its own laid-out height. The flag flips only when the animation
     * ends, so a toggle during the animation still sees the old value.
     */
    private fun hideToolbar() {
        binding.toolbar.animate()
            .translationY(-binding.toolbar.height.toFloat())
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    toolbarShown = true
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            }).start()
        hideProgressBar()
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoader()
        } else {
            hideLoader()
        }
    }

    /**
     * Picks the label state by comparing the parsed day with today, and the order of checks
     * matters. Equal to today comes first. Then a day on or before getMinSelectableDate (compareTo
     * < 1) disables the left arrow, an earlier day enables both arrows, and a later day disables
     * the right arrow. Dashes become slashes before parsing, and if either date fails to parse,
     * nothing changes.
     */
    fun setDate(date: String) {
        val currentDate = DateUtils2.parseDate(date.replace("-", "/"))
        val runningDate = DateUtils2.parseDate(MyDateUtils.getCurrentDate())
        if (currentDate != null && runningDate != null) {
            when {
                currentDate.compareTo(runningDate) == 0 -> {
                    setTodayLabel()
                }
                currentDate.compareTo(getMinSelectableDate()) < 1 ->
                    setBeforeMinDate(date = date)
                currentDate.compareTo(runningDate) < 0 ->
                    setDateEnabled(date)
                else ->
                    setAfterToday(date)
            }
        }
    }

    /**
     * Replaces calendar by parsing date with format. It then fetches with the third argument false
     * and attaches a new observer.
     */
    fun loadDateWithFormat(date: String, format: String) {
        calendar = MyDateUtils.convertStringToCalendar(date, format)
        viewModel.fetchNews(date, pageLanguage, false)
        observeNews()
    }

    /**
     * Shows the loader, stops speech and hides the loader again within the same call, without
     * calling the view model. The toast is posted 1000 ms later and shows only if an activity is
     * still attached.
     */
    override fun onRefresh() {
        setLoading(true)
        Handler().postDelayed({
            activity?.let {
                ToastUtils.show(it, "News updated")
            }
        }, 1000)
        activity?.let {
            (it as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
        }
        hideLoader()
    }

    /**
     * Dash-separated dates are converted from dateFormatDash to dateFormatSlash before fetching;
     * other strings are fetched unchanged. Either way, calendar is parsed with the caller's
     * format.
     */
    override fun onDateFormatted(date: String, format: String) {
        calendar = MyDateUtils.convertStringToCalendar(date, format)
        when (date.contains("-")) {
            true -> {
                val urlDate = MyDateUtils.dateFormatChange(
                    date,
                    MyDateUtils.dateFormatDash,
                    MyDateUtils.dateFormatSlash
                )
                viewModel.fetchNews(urlDate, pageLanguage, false)
            }
            false -> viewModel.fetchNews(date, pageLanguage, false)
        }
        observeNews()
    }

    /**
     * Pairs the context with a CABundle for date and passes it to ZaldaZo.sendCaChannelData.
     * requireContext throws if the fragment is not attached.
     */
    override fun onDateChecked(date: String) {
        val bundle = CABundle(date)
        val data = requireContext() to bundle
        ZaldaZo.sendCaChannelData(data)
    }

    override fun onEmptyState() {
        presenter?.onSwipeNext()
    }

    override fun onDateSelected(date: String) {}
    override fun onDateRemoved(date: String) {}

    override fun retry() {

    }

    /**
     * Resets the retry flag, then observes with viewLifecycleOwner so updates stop when the view
     * is destroyed. SUCCESS with data fills the adapter, inserts quiz cards, logs the first load
     * and removes the observers. LOADING with data fills the adapter without quiz cards and may
     * scroll to the linkedNoteId card. SUCCESS or LOADING with empty data matches no branch.
     */
    private fun observeNews() {
        nextDateTried = false

        viewModel.getNews().observe(viewLifecycleOwner) {

            // Ignores an update that arrives while the fragment has no view.
            if (view == null) return@observe

            when {
                it.status == Status.SUCCESS && !it.data.isNullOrEmpty() -> {
                    setLoading(false)

                    adapter.updateItems(it.data!!)

                    // Treats the loaded data as NewsCard items. With pendingScroll set, the pager
                    // then jumps to the matching card, or to 0.
                    currentPage = findCurrentPosition(it.data as List<NewsCard>)

                    if (pendingScroll) {
                        binding.viewPager.currentItem = currentPage
                        pendingScroll = false
                    }

                    // Runs after the jump, so currentPage was computed on the list before quiz
                    // cards were added.
                    insertQuestionCards()

                    binding.swipeRefreshLayout.isRefreshing = false

                    if (firstLoad) {
                        trackNewsLoaded(it.data!!)
                        firstLoad = false
                    }

                    // After a success the observers are gone, so each new load must call
                    // observeNews again. loadNews, loadDateWithFormat and onDateFormatted all do.
                    viewModel.getNews().removeObservers(viewLifecycleOwner)
                }

                it.status == Status.LOADING && !it.data.isNullOrEmpty() -> {
                    setLoading(false)

                    adapter.updateItems(it.data!!)

                    currentPage = findCurrentPosition(it.data as List<NewsCard>)

                    if (pendingScroll) {
                        binding.viewPager.currentItem = currentPage
                        pendingScroll = false
                    }

                    binding.swipeRefreshLayout.isRefreshing = false

                    // With create() the bundle is non-null, so this runs on each LOADING update.
                    // scrollToNoteId returns at once when linkedNoteId is absent.
                    if (arguments != null) {
                        val linkId = arguments?.getString("linkedNoteId")
                        scrollToNoteId(adapter.items, linkId)
                    }
                }

                it.status == Status.ERROR -> {

                    val currentPageDate = calendar.time
                    val today = Calendar.getInstance().time

                    // When MyDateUtils.compareDate holds for the shown date and today, the next
                    // URL date is fetched once and no error card is added for that attempt.
                    if (!nextDateTried && MyDateUtils.compareDate(currentPageDate, today)) {
                        // Set before fetching, so an error from that fetch falls through to the
                        // handling below instead of retrying again.
                        nextDateTried = true

                        // The next date is derived from calendar.time through javaToServerDate and
                        // getNextUrlDate, and calendar itself stays unchanged.
                        val nextDate = MyDateUtils.getNextUrlDate(
                            MyDateUtils.javaToServerDate(calendar.time)
                        )

                        viewModel.fetchNews(nextDate, pageLanguage, true)
                        return@observe
                    }
                    setLoading(false)

                    // The internet error card is added only once, and only while NetworkUtils
                    // reports offline. Other errors just hide the loader.
                    if (!adapter.hasInternetErrorCard && !NetworkUtils.isOnline(context)) {
                        adapter.showInternetError()
                    }
                }
            }
        }
    }

    /**
     * Inserts a QuestionCard every questionInterval positions, and the count includes cards
     * already inserted. Example with interval 5 and 12 items: the index starts at 5 (size becomes
     * 13), then 10 (size 14), then 15 ends the loop. Positions 5 and 10 hold quiz cards with four
     * news cards between them. nextQuestionIndex persists across calls and only loadDate and
     * toggleLanguage reset it to 1.
     */
    private fun insertQuestionCards() {

        if (nextQuestionIndex == 1) {
            nextQuestionIndex = questionInterval
        }

        while (nextQuestionIndex < adapter.items.size) {
            adapter.items.add(
                        nextQuestionIndex,
                        QuestionCard((adapter.items.subList(0, nextQuestionIndex).lastOrNull { it is NewsCard } as? NewsCard)?.servesOn ?: lastSentDate)
                    )
            nextQuestionIndex += questionInterval
        }

        // The list is changed in place, so the adapter has to be notified explicitly.
        adapter.notifyDataSetChanged()
    }

    /**
     * Today is the latest day, so the right arrow is dimmed and disabled while the left arrow is
     * enabled.
     */
    private fun setTodayLabel() {
        binding.dateDisplay.setText(
            context?.getString(R.string.calendar_today_title) ?: ""
        )
        binding.rightArrow.alpha = 0.2f
        binding.rightArrow.isEnabled = false
        binding.leftArrow.alpha = 1.0f
        binding.leftArrow.isEnabled = true
    }

    /**
     * The input pattern is chosen by separator: yy/MM/dd for strings containing a slash, yy-MM-dd
     * otherwise. Only the left arrow changes here; the right arrow keeps its previous state.
     */
    private fun setBeforeMinDate(date: String) {
        val dateFormatted =
            if (date.contains("/")) MyDateUtils.dateFormatChange(
                date, "yy/MM/dd", "dd MMM',' yy"
            ) else MyDateUtils.dateFormatChange(
                date, "yy-MM-dd", "dd MMM',' yy"
            )
        binding.dateDisplay.text = dateFormatted
        binding.leftArrow.alpha = 0.2f
        binding.leftArrow.isEnabled = false
    }

    /**
     * Mirrors setBeforeMinDate for days after today, disabling only the right arrow.
     */
    private fun setAfterToday(date: String) {
        val dateFormatted =
            if (date.contains("/")) MyDateUtils.dateFormatChange(
                date, "yy/MM/dd", "dd MMM',' yy"
            ) else MyDateUtils.dateFormatChange(
                date, "yy-MM-dd", "dd MMM',' yy"
            )
        binding.dateDisplay.text = dateFormatted
        binding.rightArrow.alpha = 0.2f
        binding.rightArrow.isEnabled = false
    }

    /**
     * Example: if currentNewsId matches the item at index 3, the result is 3. With no match or an
     * empty id, it is 0.
     */
    private fun findCurrentPosition(items: List<NewsCard>): Int {
        return items.indexOfFirst { it._id == currentNewsId }.takeIf { it != -1 } ?: 0
    }

    /**
     * Between the minimum and today, both arrows are enabled.
     */
    private fun setDateEnabled(date: String) {
        val dateFormatted =
            if (date.contains("/")) MyDateUtils.dateFormatChange(
                date, "yy/MM/dd", "dd MMM',' yy"
            ) else MyDateUtils.dateFormatChange(
                date, "yy-MM-dd", "dd MMM',' yy"
            )
        binding.dateDisplay.text = dateFormatted
        binding.rightArrow.alpha = 1.0f
        binding.rightArrow.isEnabled = true
        binding.leftArrow.alpha = 1.0f
        binding.leftArrow.isEnabled = true
    }

    /**
     * Removes dashes and compares the digits as one integer, e.g. "1-2-3" gives 123 and "1-2-4"
     * gives 124, so the result is true. The order is right only when both strings use the same
     * fixed-width fields. A remainder that is not a number makes toInt throw.
     */
    private fun isDateBefore(firstDateString: String, secondDateString: String): Boolean {
        if (firstDateString == "") return false

        val firstDate = firstDateString.replace("-", "").toInt()
        val secondDate = secondDateString.replace("-", "").toInt()

        return firstDate < secondDate
    }

    /**
     * Public hook for moving the pager. binding must already be inflated.
     */
    fun setCurrentPosition(position: Int) {
        binding.viewPager.currentItem = position
    }

    /**
     * Updates the bookmark through the view model, then redraws the adapter pages.
     */
    override fun onBookmarkChanged(noteId: String, isInsert: Boolean) {

        viewModel.updateBookmark(noteId, isInsert)

        adapter.notifyDataSetChanged()
    }

    /**
     * Built anew on each call. Calendar.set(year, month, day) keeps the current time of day in the
     * other fields. setDate uses it, and so does the date picker's minimum.
     */
    private fun getMinSelectableDate(): Date {
        val minCal = Calendar.getInstance()
        minCal.set(2015, (Calendar.DECEMBER), 1)
        return minCal.time
    }

    private fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    private fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * The swipe layout is hidden while the center spinner shows. hideLoader reverses all three
     * settings.
     */
    private fun showLoader() {
        binding.centerLoading.visibility = View.VISIBLE
        binding.swipeRefreshLayout.visibility = View.GONE
        binding.swipeRefreshLayout.isRefreshing = true
    }

    private fun hideLoader() {
        binding.centerLoading.visibility = View.GONE
        binding.swipeRefreshLayout.visibility = View.VISIBLE
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Example: for items [N1, Q, N2] with noteId equal to N2's id, the pager moves to 1 because
     * the QuestionCard does not advance index. An unknown or empty id leaves the pager where it
     * is.
     */
    private fun scrollToNoteId(items: ArrayList<Any>, noteId: String?) {
        if (noteId.isNullOrEmpty()) return

        // Only news cards are counted
        var index = 0
        for (item in items) {
            if (item is NewsCard) {
                if (item._id == noteId) {
                    binding.viewPager.currentItem = index
                    return
                }
                index++
            }
        }
    }

    private fun changeDate(year: Int, month: Int, dayOfMonth: Int, log: String) {
        loadDate(year, month, dayOfMonth)
    }

    /**
     * Opens the link through CustomTabHelper and stops speech. customTab must be set up first.
     */
    override fun openSourceUrl(url: String, noteId: String) {
        customTab.openUrl(url, noteId)
        activity?.let {
            (it as CAActivity).ttsHandler?.stopMediaPlayingCompletely(true)
        }
    }

    /**
     * Sets pendingDateSwitch, clears the pager, resets quiz placement and updates the label at
     * once, then fetches. Callers pass the zero-based Calendar.MONTH value, and the date picker
     * reports months the same way.
     */
    private fun loadDate(year: Int, month: Int, day: Int) {
        val date = MyDateUtils.getDateInUrlFormat(year, month, day)
        pendingDateSwitch = true
        adapter.clearItems()
        nextQuestionIndex = 1
        binding.viewPager.adapter = adapter
        setDate(date)
        loadDateWithFormat(date, MyDateUtils.dateFormatSlash)
    }

    /**
     * Reports language, section, and the first card's title and serves-on date. Title and date
     * stay unset for null or empty data.
     */
    private fun trackNewsLoaded(data: List<NewsCard>?) {
        val attributes = NewsLoadedAttributes()
        attributes.setLanguage(pageLanguage)
        if (!data.isNullOrEmpty()) {
            attributes.setTitle(data[0].title)
            attributes.setServesOn(data[0].servesOn)
        }
        attributes.setSection("Current Affairs")

        Analytics.trackEvent(NewsLoadedEvent(attributes), context)
    }

    /**
     * Reports the 1-based position of the adapter's current card and its date. If reading the item
     * throws, no event is sent.
     */
    private fun trackSessionEnd() {
        val attributes = ReadNewsAttributes()
        attributes.setSection("Current Affairs")
        attributes.setPosition((adapter.currentPosition + 1).toString())
        attributes.language = pageLanguage
        try {
            val item = adapter.getItem(adapter.currentPosition)
            if (item is NewsCard) {
                attributes.setServesOn(item?.servesOn)
            } else if (item is QuestionCard) {
                attributes.setServesOn(item?.date)
            }
        } catch (e: Exception) {
            return
        }
        Analytics.trackEvent(ReadNewsSessionEndEvent(attributes), context)
    }

    /**
     * For position > 0 it reports the previous card's date and title and the distance moved; e.g.
     * lastPosition 2 and position 5 give "3". If reading that item throws, the method returns
     * before lastPosition is updated and no event is sent. Position 0 sends an event with neither.
     */
    private fun trackPageChange(position: Int) {
        val attributes = ReadNewsEventAttributes()
        if (position > 0) {
            try {
                val item = adapter.getItem(position - 1)
                if (item is NewsCard) {
                    attributes.setServesOn(item?.servesOn)
                    attributes.setTitle(item?.title)
                } else if (item is QuestionCard) {
                    attributes.setServesOn(item?.date)
                }
            } catch (e: Exception) {
                return
            }
            attributes.setPosition((position - lastPosition).toString())
        }
        attributes.setSection("Current Affairs")
        lastPosition = position
        attributes.setLanguage(pageLanguage)
        Analytics.trackEvent(ReadNewsEvent(attributes), context)
    }

    /**
     * Opens a picker seeded from calendar and limited to the range from getMinSelectableDate to
     * now; a chosen day goes through changeDate. The buttons are restyled after show() because
     * AlertDialog creates them then, and getButton returns null before that.
     */
    private fun showDatePicker() {

        activity?.let {
            val dialog = DatePickerDialog(
                it,
                R.style.datepicker,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    changeDate(year, monthOfYear, dayOfMonth, "click Date Select")
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            dialog.datePicker.maxDate = Calendar.getInstance().time.time
            dialog.datePicker.minDate = getMinSelectableDate().time
            // Must be requested before show(), since window features cannot be requested after the
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()

            // Set ripple effect (selectableItemBackgroundBorderless) on the positive (ok) button
            val typedValue = TypedValue()
            val theme = context?.theme
            theme?.resolveAttribute(
                androidx.appcompat.R.attr.selectableItemBackgroundBorderless,
                typedValue,
                true
            )
            val dateSetButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            dateSetButton.setBackgroundResource(typedValue.resourceId)
            dateSetButton.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.color_accent))

            // Set ripple effect (selectableItemBackgroundBorderless) on the negative (cancel) button
            val cancelButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            cancelButton.setBackgroundResource(typedValue.resourceId)
            cancelButton.setTextColor(ThemeUtils.getThemeColor(activity, R.attr.color_accent))
        }
    }

    /**
     * create() sets an empty argument bundle. arguments is therefore non-null but holds no
     * linkedNoteDate or linkedNoteId.
     */
    companion object Factory {
        fun create(): CurrentAffairsFragment = CurrentAffairsFragment().apply {
            arguments = Bundle().apply {}
        }
    }
}

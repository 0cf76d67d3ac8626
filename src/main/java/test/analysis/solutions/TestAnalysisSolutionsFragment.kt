/*
 * Hosts a three-tab pager with analysis, solutions and leaderboard fragments for one test, and
 * gives each fragment its own subset of the launch arguments. Setup runs from onViewCreated in a
 * fixed order: arguments, the activity-scoped TestSolutionSharedViewModel, tab titles, fragments,
 * listeners and then observers. Toolbar behaviour follows the shared view model: the result id
 * sets the title, a language list leads to a toast, a direct switch between two languages or a
 * picker sheet, and a data-changed signal drops the third tab.
 */
package test.analysis.solutions

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.resource_module.R
import app.adapters.CoursePagerAdapter
import app.databinding.test.FragmentTestAnalysisSolutionsBinding
import app.leaderboard.LeaderboardFragment
import app.solutions.TestSolutionFragment
import app.solutions.TestSolutionSharedViewModel
import app.toast.LiveDataConverter
import app.utils.ToastUtils
import de.greenrobot.event.EventBus
import languagepicker.ChooseLanguageBottomSheet

class TestAnalysisSolutionsFragment : BaseFragment() {

    /**
     * Parallel to fragments: the title at index i labels page i, and configureTab reads it by
     * position, so both lists must keep the same length.
     */
    private val tabTitles = mutableListOf<String>()
    private val fragments = mutableListOf<Fragment>()
    /**
     * These start empty or false, and readArguments overwrites only the keys that are present.
     */
    private var testId: String = ""
    private var sectionId: String = ""
    private var sectionName: String = ""
    private var courseId: String = ""
    private var courseName: String = ""
    private var instanceFrom: String = ""
    private var parentId: String = ""
    private var parentType: String = ""
    private var lessonId: String = ""
    private var pdfId: String = ""
    /**
     * Records what toggleDrawer last did; the next toggle decides between opening and closing from
     * this flag rather than from the DrawerLayout.
     */
    private var drawerOpen: Boolean = false
    private lateinit var viewPagerAdapter: CoursePagerAdapter
    private var isFromNonCourseLesson = false
    /**
     * Starts from the locale manager and is later replaced by the language observers and by
     * showLanguageOptions.
     */
    private var selectedLanguage = BaseUiModule.localeManager.getLanguage()
    private var isDemoModule = false
    private var shouldShowFeedback = false
    private var isFromDeeplink = false
    /**
     * Read from the "started_from_live_course" key and passed on under that same key.
     */
    private var startedFromIxbeVex = false

    companion object {

        /**
         * The bundle is not read here; readArguments reads it during onViewCreated.
         */
        fun newInstance(bundle: Bundle): TestAnalysisSolutionsFragment {
            val testSolutionsFragment = TestAnalysisSolutionsFragment()
            testSolutionsFragment.arguments = bundle
            return testSolutionsFragment
        }
    }

    /**
     * Assigned in setupViewModel; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var testSolutionsSharedViewModel: TestSolutionSharedViewModel

    lateinit var binding: FragmentTestAnalysisSolutionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        binding = DataBindingUtil.inflate<FragmentTestAnalysisSolutionsBinding>(
            inflater,
            com.dornerio.tbapp.test.R.layout.fragment_test_analysis_solutions,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Removes index 2, the leaderboard at setup, from both lists only when each has more than two
     * entries, then builds a new adapter over the shorter list. For example, three tabs become
     * two, and a second call does nothing.
     */
    private fun removeExtraTabs() {
        if (fragments.size > 2) {
            if (tabTitles.size > 2) {
                fragments.removeAt(2);
                tabTitles.removeAt(2);
                initAdapter()
            }
        }
    }

    /**
     * Order matters: setupFragments copies fields that readArguments fills, and attaching the tab
     * mediator calls configureTab, which needs the titles from addTabTitles.
     */
    private fun init() {
        readArguments()
        setupViewModel()
        setupEmpty()
        addTabTitles()
        setupFragments()
        initClickListeners()
        observeViewModel()
    }

    private fun readArguments() {
        // With no arguments every field keeps its default; a key present with a null string makes
        // the !! throw.
        arguments?.run {
            if (containsKey("key_test_id"))
                testId = getString("key_test_id")!!
            if (containsKey("should_show_feedback"))
                shouldShowFeedback =
                    getBoolean("should_show_feedback", false)
            if (containsKey("section_id"))
                sectionId = getString("section_id")!!
            if (containsKey("section_name"))
                sectionName = getString("section_name")!!
            if (containsKey("course_id"))
                courseId = getString("course_id")!!
            if (containsKey("course_name"))
                courseName = getString("course_name")!!
            if (containsKey("instance_from"))
                instanceFrom = getString("instance_from")!!
            if (containsKey("is_from_deeplink"))
                isFromDeeplink = getBoolean("is_from_deeplink", false)
            if (containsKey("started_from_live_course"))
                startedFromIxbeVex =
                    getBoolean("started_from_live_course", false)
            if (containsKey("is_demo_module"))
                isDemoModule = getBoolean("is_demo_module", false)
            if (containsKey("is_from_non_course_lesson"))
                isFromNonCourseLesson = getBoolean("is_from_non_course_lesson")
            if (containsKey("parent_type")) {
                parentType = getString("parent_type")!!
            }
            if (containsKey("parent_id")) {
                parentId = getString("parent_id")!!
            }
            if (containsKey("lesson_id")) {
                lessonId = getString("lesson_id")!!
            }
            // The key is spelled "pdf_Id" and is passed only to the solutions tab.
            if (containsKey("pdf_Id")) {
                pdfId = getString("pdf_Id")!!
            }
        }
    }

    private fun toggleDrawer(view: View) {
        if (drawerOpen) {
            binding.drawerLayout.closeDrawer(Gravity.END)
            drawerOpen = false
        } else {
            binding.drawerLayout.openDrawer(Gravity.END)
            drawerOpen = true
        }
    }

    /**
     * Wired to the language button: it asks the shared view model for the language list, which
     * comes back through the languageList observer into showLanguageOptions.
     */
    private fun onRetryClicked(view: View) {
        testSolutionsSharedViewModel.loadLanguageList()
    }

    private fun onBackClicked(view: View) {
        requireActivity().finish()
    }

    private fun setupEmpty() {
    }

    private fun setupFragments() {
        // The analysis tab gets most arguments but not pdf_Id.
        fragments.add(TestAnalysis2Fragment.newInstance(Bundle().apply {
            putString("key_test_id", testId)
            putBoolean("should_show_feedback", shouldShowFeedback)
            putString("instance_from", instanceFrom)
            putString("section_name", sectionName)
            putString("section_id", sectionId)
            putString("course_name", courseName)
            putString("course_id", courseId)
            putBoolean("is_demo_module", isDemoModule)
            putBoolean("is_from_deeplink", isFromDeeplink)
            putBoolean("started_from_live_course", startedFromIxbeVex)
            putBoolean("is_from_non_course_lesson", isFromNonCourseLesson)
            putString("lesson_id", lessonId)
            putString("parent_id", parentId)
            putString("parent_type", parentType)

        }))
        // The solutions tab gets the test, lesson, parent and course ids plus pdf_Id.
        fragments.add(TestSolutionFragment.newInstance(Bundle().apply {
            putString("key_test_id", testId)
            putBoolean("is_from_non_course_lesson", isFromNonCourseLesson)
            putString("lesson_id", lessonId)
            putString("parent_id", parentId)
            putString("parent_type", parentType)
            putString("course_id", courseId)
            putString("pdf_Id", pdfId)
        }))
        // The leaderboard needs only the test id.
        fragments.add(
            LeaderboardFragment.newInstance(Bundle().apply {
                putString("key_test_id", testId)
            })
        )
        initAdapter()

    }

    private fun setupViewModel() {
        // Scoped to the hosting activity, so every fragment that asks that activity's
        // ViewModelProvider for this class gets the same instance.
        testSolutionsSharedViewModel =
            ViewModelProvider(requireActivity())
                .get(TestSolutionSharedViewModel::class.java)
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not duplicated when a new view is created.
        testSolutionsSharedViewModel.resultId.observe(viewLifecycleOwner) {
            onTitleChanged(it)
        }
        testSolutionsSharedViewModel.filterText.observe(viewLifecycleOwner) {
            onLanguageChanged(it)
        }
        testSolutionsSharedViewModel.languageList.observe(viewLifecycleOwner) {
            onLanguagesAvailable(it)
        }
        testSolutionsSharedViewModel.selectedLanguage.observe(viewLifecycleOwner) {
            onTestIdChanged(it)
        }
        LiveDataConverter.convert(testSolutionsSharedViewModel.dataChanged).observe(viewLifecycleOwner) {
            onTabsReset(it)
        }
    }

    private fun onTitleChanged(title: String?) {
        setToolbarTitle(title)
    }

    private fun onLanguageChanged(language: String) {
        selectedLanguage = language
    }

    private fun onLanguagesAvailable(languages: ArrayList<String>?) {
        showLanguageOptions(languages)
    }

    private fun onTestIdChanged(language: String) {
        selectedLanguage = language
    }

    private fun onTabsReset(value: Boolean?) {
        removeExtraTabs()
    }

    private fun setToolbarTitle(title: String?) {
        // A null or empty title leaves the current toolbar text in place.
        if (!title.isNullOrEmpty()) {
            binding.toolbar.titleText.text = title
        }
    }

    private fun addTabTitles() {
        tabTitles.run {
            add(requireContext().getString(R.string.analysis))
            add(requireContext().getString(R.string.test_solutions))
            add(requireContext().getString(R.string.leaderboard))
        }
    }

    /**
     * A null, empty or one-item list shows an error toast; two items switch to the other language;
     * three or more open the picker sheet. For example, ["en","hi"] with "en" selected switches to
     * "hi" and posts it on EventBus. If neither item matches, the refresh request and toast still
     * happen with the language unchanged.
     */
    private fun showLanguageOptions(languages: ArrayList<String>?) {
        if (!languages.isNullOrEmpty()) {
            if (languages.size == 1) {
                ToastUtils.showError(
                    requireContext(),
                    requireContext().getString(R.string.test_error_no_other_lang_avail)
                )
            } else if (languages.size == 2) {
                if (languages[0].equals(selectedLanguage)) {
                    selectedLanguage = languages[1]
                    EventBus.getDefault().post(selectedLanguage)
                } else if (languages[1].equals(selectedLanguage)) {
                    selectedLanguage = languages[0]
                    EventBus.getDefault().post(selectedLanguage)
                }
                testSolutionsSharedViewModel.setRefreshRequested()
                ToastUtils.showMessage(
                    requireContext(),
                    "Language changed to $selectedLanguage"
                )
            } else {
                val bundle = Bundle().apply {
                    putStringArrayList("LanguageInfo", languages)
                    putString("ScreenName", "AnalysisActivity")
                    // SelectedLanguage is left out of the bundle when the current language is
                    // empty.
                    if (selectedLanguage.isNotEmpty()) {
                        putString("SelectedLanguage", selectedLanguage)
                    }
                }

                ChooseLanguageBottomSheet.newInstance(bundle)
                    .show(requireActivity().supportFragmentManager, "ChooseLanguage")
            }
        } else {
            ToastUtils.showError(
                requireContext(),
                requireContext().getString(R.string.test_error_no_other_lang_avail)
            )
        }
    }

    private fun initAdapter() {
        // Each call builds a new adapter and attaches a new mediator over the current fragments
        // list, which removeExtraTabs relies on.
        viewPagerAdapter =
            CoursePagerAdapter(requireActivity(), fragments)
        binding.viewPager.adapter = viewPagerAdapter
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            { tab, position -> configureTab(tab, position) }).attach()
        // A limit of 2 keeps pages on either side of the current one alive, so with three tabs all
        // of them stay created.
        binding.viewPager.offscreenPageLimit = 2
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(tabTitles[position])
    }

    private fun initClickListeners() {
        binding.toolbar.menuButton.setOnClickListener { toggleDrawer(it) }
        binding.toolbar.languageButton.setOnClickListener { onRetryClicked(it) }
        binding.toolbar.backButton.setOnClickListener { onBackClicked(it) }
    }

    /**
     * Returns the live list, so later tab removals show through it.
     */
    fun getTabTitles(): List<String> = this.tabTitles

}

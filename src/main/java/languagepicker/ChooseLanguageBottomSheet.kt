/*
 * Bottom sheet that lists language names from its arguments, lets the user pick one, and passes
 * the pick back through the activity-scoped TestAttemptSharedViewModel and an EventBus event. The
 * view model is handed to the adapter as its click listener. observeSelectedLanguage reacts to
 * selectedLangLiveData, posts the pick, saves it as the preferred quiz language when asked to, and
 * dismisses the sheet. A checkbox lets the user make the current selection the default, and a note
 * tells where to change it later. init runs from onViewCreated, and the order of its steps
 * matters.
 */
package languagepicker

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.R
import app.databinding.test.ChooseLanguageBottomsheetBinding
import app.question.html.TestAttemptSharedViewModel
import app.utils.UiHelper
import app.utils.setThrottledClickListener
import de.greenrobot.event.EventBus

class ChooseLanguageBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding : ChooseLanguageBottomsheetBinding
    private lateinit var testAttemptSharedViewModel: TestAttemptSharedViewModel
    private lateinit var adapter : LanguageAdapter

    /**
     * These five values are set only by readArguments from the fragment's Bundle, and keep their
     * defaults for any missing key.
     */
    var languageInfo : List<String> = arrayListOf()
    var selectedLanguage: String = ""
    var screenName : String = ""
    var hideNavigation = false
    var preferredLang = false

    private fun readArguments() {
        arguments?.getStringArrayList("LanguageInfo")?.let { languageInfo = it }
        arguments?.getString("SelectedLanguage")?.let { selectedLanguage = it }
        arguments?.getString("ScreenName")?.let { screenName = it }
        // Bundle.getBoolean yields false for a missing key, so these two flags end up false when
        // the key is missing.
        arguments?.getBoolean("HideNavigation")?.let { hideNavigation = it }
        arguments?.getBoolean("preferred_lang")?.let { preferredLang = it }
    }

    private fun setupDefaultLangCheckbox() {
       binding.defaultLangCb.setOnCheckedChangeListener { buttonView, isChecked ->
           if (isChecked && selectedLanguage != "") {
               MySharedPreferences.setPreferredQuizLang(selectedLanguage)
               testAttemptSharedViewModel.postQuizPreferredLanguage(selectedLanguage)
           }
       }
    }

    private fun setupNoteText() {
        binding.defaultLangCb.isChecked = false
        // Theme value 1 gets the same note wrapped in a white span; any other value uses the
        // default text color.
        if (MySharedPreferences.getTheme() == 1) {
            val nightModeNoteText = "<span style=\"color:#ffffff\">Note: This can be changed anytime by going into <b>Settings >> Account >> Preferred Quiz Language</b></span>"
            binding.noteText.text =  UiHelper.fromHtml(nightModeNoteText)
        } else {
            binding.noteText.text = UiHelper.fromHtml("Note: This can be changed anytime by going into <b>Settings >> Account >> Preferred Quiz Language</b>")
        }
    }

    private fun updateDialogUi() {
        // When hideNavigation is set, the dialog window hides the navigation and status bars in
        // immersive mode.
        if (hideNavigation) dialog?.window?.decorView?.systemUiVisibility =  View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // A preferred language that is already set ticks the box and shows the note before any
        // user action.
        if (testAttemptSharedViewModel.isPreferredLangSet()) {
            binding.defaultLangCb.isChecked = true
            binding.noteText.isVisible = true
        }

        // The checkbox is shown only when the preferred_lang argument is true, and each click
        // makes the note's visibility match the box.
        if (preferredLang) {
            binding.defaultLangCb.isVisible = true
            binding.defaultLangCb.setThrottledClickListener {
                if (binding.defaultLangCb.isChecked) binding.noteText.isVisible = true else binding.noteText.isVisible = false
            }
        }
    }

    private fun observeSelectedLanguage() {
        testAttemptSharedViewModel.selectedLangLiveData.observe(viewLifecycleOwner)
        {quizLang ->
                if( !quizLang.isNullOrBlank()) {

                    testAttemptSharedViewModel.testNameLiveData.value = quizLang
                    // Clearing the value keeps LiveData from handing the same pick to the next
                    // observer, such as a later instance of this sheet.
                    testAttemptSharedViewModel.selectedLangLiveData.value = null
                    // The screen that opened the sheet takes the pick as (language, screen name).
                    EventBus.getDefault().post(Pair(quizLang, screenName))

                    // A pick made from the "AccountSettings" screen is always saved as preferred;
                    // from other screens only when the box is ticked.
                    if (binding.defaultLangCb.isChecked || screenName == "AccountSettings") {
                        MySharedPreferences.setPreferredQuizLang(quizLang)
                        testAttemptSharedViewModel.postQuizPreferredLanguage(quizLang)
                    }
                    dismiss()
                }
        }
    }

    private fun init() {
        readArguments()
        initViewModel()
        observeSelectedLanguage()
        // setupNoteText resets the box before updateDialogUi ticks it for a saved preferred language.
        setupNoteText()
        updateDialogUi()
        initRV()
        initAdapter()
        // The listener is attached after the box is reset and ticked, so that neither saves a
        // preference.
        setupDefaultLangCheckbox()
    }

    private fun initAdapter() {
        val rvList = arrayListOf<Any>()

        // Copies the Strings into a List<Any> because LanguageAdapter is a ListAdapter of Any.
        for (lang in languageInfo) {
            rvList += lang
        }

        adapter = LanguageAdapter(selectedLanguage,screenName,testAttemptSharedViewModel)
        adapter.submitList(rvList)
        // init runs from onViewCreated, so view is set here; the !! throws if this is called at
        // any other time.
        view?.findViewById<RecyclerView>(R.id.choose_lang_container_rv)!!.adapter= adapter
    }

    private fun initRV() {
        view?.findViewById<RecyclerView>(R.id.choose_lang_container_rv)!!.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private fun initViewModel() {
        // Scoped to the activity, so the sheet shares one view model instance with other fragments
        // of that activity.
        testAttemptSharedViewModel = ViewModelProvider(requireActivity()).get(
            TestAttemptSharedViewModel::class.java
        )
    }

    companion object Factory {
        fun newInstance(bundle: Bundle): ChooseLanguageBottomSheet {
            // The bundle should carry the keys that readArguments reads.
            return ChooseLanguageBottomSheet().apply {
                arguments = bundle
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment's view sits inside the bottom sheet container; making that container
        // transparent lets the layout's own background show.
        val bottomSheet = requireView().parent as View
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.choose_language_bottomsheet,
            container,
            false
        )
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses the fragment, and the sheet dismisses itself then instead of
        // staying open.
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val parentView = requireView().parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(parentView)
        // Opens fully expanded instead of at the peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}

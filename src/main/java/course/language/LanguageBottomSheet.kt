/*
 * Shows the offered practice languages in a full-screen bottom sheet and closes itself once a
 * choice is made. Once the view exists, init gets the activity-scoped CytaNoSharedViewModel,
 * builds the adapter, asks the model for languages and observes its LiveData. A new language list
 * goes through applyLanguages, and a true value on attemptedLiveData, which the rows set,
 * dismisses the sheet.
 */
package course.language

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoInfo.Lang
import com.dornerio.tbapp.prefs.MySharedPreferences
import cytano.CytaNoSharedViewModel
import databinding.CourseLanguageBottomSheetBinding

class LanguageBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: CourseLanguageBottomSheetBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: LanguageAdapter
    private var viewModel: CytaNoSharedViewModel? = null

    private fun observeLiveData() {
        viewModel?.languagesLiveData?.observe(viewLifecycleOwner) {
            applyLanguages(it)
        }
        viewModel?.attemptedLiveData?.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
    }

    private fun applyLanguages(languages: List<Lang>) {
        // Set when the stored preferred language equals any offered value. For example, a stored
        // "French" with only English and Spanish offered leaves it false, so the preference is
        // reset.
        var isLanguageInLanguages = false
        for (language in languages) {
            if (MySharedPreferences.getPreferredPracticeLang() == language.value) {
                isLanguageInLanguages = true
            }
        }
        // Fall back to English when the stored language is not offered
        if (!isLanguageInLanguages) {
            MySharedPreferences.setPreferredPracticeLang("English")
        }
        submitLanguages(languages)
    }

    private fun setupDialogWindow() {
        if (dialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    private fun submitLanguages(languageList: List<Lang>?) {
        adapter.submitList(languageList)
    }

    private fun init() {
        initViewModel()
        initAdapter()
        loadLanguages()
        observeLiveData()
        // Cleared after observing but before the view lifecycle starts, so a true value left over
        // from an earlier pick is never delivered and the sheet does not close at once.
        viewModel?.attemptedLiveData?.value = false
    }

    private fun initAdapter() {
        // Builds the adapter once per fragment instance, using the model from initViewModel, so
        // init must call initViewModel first.
        if (!::adapter.isInitialized) {
            linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            if (context != null && viewModel != null) viewModel?.let {
                adapter = LanguageAdapter(it)
            }
            binding.languageRecyclerView.layoutManager = linearLayoutManager
            binding.languageRecyclerView.adapter = adapter
        }
    }

    private fun initViewModel() {
        // Scoped to the activity, so this sheet and other screens of that activity share one model
        // and its LiveData.
        viewModel = ViewModelProvider(requireActivity()).get(CytaNoSharedViewModel::class.java)
    }

    private fun loadLanguages() {
        viewModel?.getLang()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogWindow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.course_practice_language_bottom_sheet,
            container,
            false
        )

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists, so the sheet fills the screen in both
        // directions.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because binding is assigned in onCreateView and viewLifecycleOwner becomes
        // usable from this point.
        init()
    }
}

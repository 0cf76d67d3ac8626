package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ViewModelProviderFactory
import app.onboarding.OnboardingSharedViewModel
import app.onboarding.cylatix.CylaTixFragment
import app.onboarding.cylatix.ExamCategoryAdapter
import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.R
import onboarding.exams.AllExamsViewModel

/**
 * The body of the onboarding screen: the all-exams page (AllExamsViewModel), with the popular
 * exams and the exam categories. A category that is clicked (OnboardingSharedViewModel.
 * categoryClicked) opens its exams page in the screen's container, on the back stack that the
 * page's back button pops. The activity's extras travel on to the page, so it knows whether this
 * is the add-more-exams flow.
 */
class AllExamsFragment : Fragment() {

    companion object {
        fun createNewInstance(extras: Bundle?): AllExamsFragment {
            val fragment = AllExamsFragment()
            fragment.arguments = extras
            return fragment
        }
    }

    private lateinit var onboardingSharedViewModel: OnboardingSharedViewModel
    private lateinit var allExamsViewModel: AllExamsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onboardingSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory(OnboardingSharedViewModel::class) { OnboardingSharedViewModel(resources) }
        )[OnboardingSharedViewModel::class.java]
        allExamsViewModel = ViewModelProvider(
            this,
            ViewModelProviderFactory(AllExamsViewModel::class) { AllExamsViewModel(resources) }
        )[AllExamsViewModel::class.java]
        val adapter = ExamCategoryAdapter(requireContext(), onboardingSharedViewModel, null, isFromAddMoreExams())
        (view as RecyclerView).adapter = adapter
        allExamsViewModel.allExamPageData.observe(viewLifecycleOwner) {
            if (it is RequestResult.Success) adapter.submitList(it.data as List<Any>)
        }
        onboardingSharedViewModel.categoryClicked.observe(viewLifecycleOwner) { event ->
            event?.let { openCategoryPage(it) }
        }
        // The page keeps its data while a category's page stands above it.
        if (allExamsViewModel.allExamPageData.value == null) allExamsViewModel.fetchAllExamPageData(false)
    }

    private fun isFromAddMoreExams(): Boolean = arguments?.getBoolean("from_add_more_exams", false) ?: false

    private fun openCategoryPage(event: OnboardingCategoryClickedEvent) {
        val bundle = Bundle(arguments ?: Bundle())
        bundle.putParcelable("pageBundle", event)
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, CylaTixFragment.newInstance(bundle))
            .addToBackStack(null)
            .commit()
        // A click opens its page once; the page shown again on back does not reopen it.
        onboardingSharedViewModel.categoryClicked.value = null
    }
}

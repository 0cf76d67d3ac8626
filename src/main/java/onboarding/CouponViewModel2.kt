package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.navigation.ViewModelProviderFactory
import app.onboarding.OnboardingSharedViewModel
import app.onboarding.cylatix.CylaTixFragment
import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent
import com.dornerio.tbapp.onboarding.R

/**
 * The body of the onboarding screen: the exam categories page, opened again for each category
 * that is clicked (OnboardingSharedViewModel.categoryClicked). The activity's extras travel on to
 * the page, so it knows whether this is the add-more-exams flow.
 */
class CouponViewModel2 : Fragment() {

    companion object {
        fun createNewInstance(extras: Bundle?): CouponViewModel2 {
            val fragment = CouponViewModel2()
            fragment.arguments = extras
            return fragment
        }
    }

    private lateinit var onboardingSharedViewModel: OnboardingSharedViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FrameLayout(requireContext()).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onboardingSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory(OnboardingSharedViewModel::class) { OnboardingSharedViewModel(resources) }
        )[OnboardingSharedViewModel::class.java]
        // A restored fragment manager brings back the page that was open.
        if (savedInstanceState == null) openCategoryPage(null)
        onboardingSharedViewModel.categoryClicked.observe(viewLifecycleOwner) { openCategoryPage(it) }
    }

    private fun isFromAddMoreExams(): Boolean = arguments?.getBoolean("from_add_more_exams", false) ?: false

    private fun openCategoryPage(event: OnboardingCategoryClickedEvent?) {
        val bundle = Bundle(arguments ?: Bundle())
        event?.let {
            it.isFromAddMoreExams = isFromAddMoreExams()
            bundle.putParcelable("pageBundle", it)
        }
        childFragmentManager
            .beginTransaction()
            .replace(R.id.container, CylaTixFragment.newInstance(bundle))
            .commit()
    }
}

package app.subject.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.SubjectFragmentBinding
import com.dornerio.study_module.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.galveVan.bundle.SubjectPageBundle

/**
 * The subject screen that SubjectActivity shows, opened with the subject's page bundle.
 */
class SubjectFragment : BaseFragment() {

    private lateinit var binding: SubjectFragmentBinding

    var pageBundle: SubjectPageBundle? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.subject_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageBundle = arguments?.getParcelable("pageBundle")
    }

    companion object {
        fun newInstance(pageBundle: SubjectPageBundle): SubjectFragment {
            val fragment = SubjectFragment()
            val bundle = Bundle()
            // The same key SubjectActivity passes the bundle under.
            bundle.putParcelable("pageBundle", pageBundle)
            fragment.arguments = bundle
            return fragment
        }
    }
}

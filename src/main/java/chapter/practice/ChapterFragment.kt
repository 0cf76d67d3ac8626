package chapter.practice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.ChapterFragmentBinding
import app.subject.viewmodel.SubjectFragment
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.galveVan.bundle.ChapterLessonsBundle
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle

/**
 * The chapter screen that ChapterActivity shows. Its tab pages (the chapter practice among them)
 * are its child fragments and get it as their callback; retry() from any of them loads every
 * page again.
 */
class ChapterFragment : BaseFragment() {

    private lateinit var binding: ChapterFragmentBinding

    var pageBundle: ChapterPageBundle? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.study_module.R.layout.chapter_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageBundle = arguments?.getParcelable("pageBundle")
        // The chapter's study notes (defaultScreen drariRo) or else its practice is its page. It is
        // added once: the child fragment manager keeps it when the view is made again.
        if (childFragmentManager.fragments.isEmpty()) {
            val chapter = pageBundle
            val lessonsBundle = ChapterLessonsBundle(
                chapterId = chapter?.chapterId,
                subjectId = chapter?.subjectId,
                goalId = chapter?.goalId.orEmpty(),
                goalTitle = chapter?.goalTitle.orEmpty(),
                isSuper = chapter?.isSuper ?: false
            )
            val args = Bundle().apply { putParcelable("pageBundle", lessonsBundle) }
            childFragmentManager.beginTransaction()
                .add(
                    com.dornerio.study_module.R.id.chapter_pages,
                    if (chapter?.defaultScreen == SubjectFragment.NOTES) ChapterDrariRoFragment.newInstance(args)
                    else ChapterPracticeFragment.newInstance(args, this)
                )
                .commit()
        }
    }

    /**
     * Called by a page whose load failed: each page is detached and attached again, so its view is
     * made anew and loads once more.
     */
    fun retry() {
        if (!isAdded) return
        val pages: List<Fragment> = childFragmentManager.fragments
        if (pages.isEmpty()) return
        val detach = childFragmentManager.beginTransaction()
        pages.forEach { detach.detach(it) }
        detach.commitNow()
        val attach = childFragmentManager.beginTransaction()
        pages.forEach { attach.attach(it) }
        attach.commitNow()
    }

    companion object {
        fun newInstance(pageBundle: ChapterPageBundle): ChapterFragment {
            val fragment = ChapterFragment()
            val bundle = Bundle()
            // The same key ChapterActivity passes the bundle under.
            bundle.putParcelable("pageBundle", pageBundle)
            fragment.arguments = bundle
            return fragment
        }
    }
}

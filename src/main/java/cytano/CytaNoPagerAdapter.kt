/*
 * Supplies a fixed number of question pages to a fragment pager, building each page's fragment
 * from its position, the enrollment flag and the optional new bundle's parent type and category.
 */
package cytano

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.galteno.CytaNoQuestionFragment
import com.dornerio.tbapp.android.ui.activities.cytaNo.fragments.questions.CytaNoQuestionBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle

class CytaNoPagerAdapter(
    fm: FragmentManager,
    private val count: Int,
    private val isEnrolled: Boolean,
    val entityName: String,
    val entityId: String,
    private val newBundle: CytaNoNewBundle?,
    private var pageOffset: Int,
    private val baseIndex: Int,
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment {
        val bundle = CytaNoQuestionBundle(
            position,
            isEnrolled,
            newBundle?.parentType,
            category = newBundle?.category
        )
        // pageOffset is passed and then incremented on every call, so fragments get rising offsets
        // in the order they are created, not by position.
        return CytaNoQuestionFragment.newInstance(bundle, entityName, entityId, baseIndex, pageOffset++)
    }
}

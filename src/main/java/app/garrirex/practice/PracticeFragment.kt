package app.garrirex.practice

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import app.garrirex.GalraVelTabFragment
import app.goal.repo.PurchasedPracticeRepo
import app.spacing.CategoryClickListener
import app.utils2.Event2
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.RequestResult
import practice.GalraVelPracticeViewModel

/**
 * The practice tab of a purchased goal: recent practice, its subjects and the chosen subject's
 * chapters to practise.
 */
open class PracticeFragment : GalraVelTabFragment() {

    companion object {
        fun getInstance(args: Bundle): PracticeFragment = PracticeFragment().apply { arguments = args }
    }

    private val viewModel by viewModels<GalraVelPracticeViewModel> {
        ViewModelInitializerFactory(GalraVelPracticeViewModel::class) {
            GalraVelPracticeViewModel(PurchasedPracticeRepo(resources))
        }
    }

    override fun landingResult(): LiveData<Event2<RequestResult<Any>>> = viewModel.getLandingPageLiveData()

    override fun chaptersResult(): LiveData<Event2<RequestResult<Any>>> = viewModel.getChaptersLiveData()

    override fun categoryListener(): CategoryClickListener = viewModel

    override fun load(request: SuperRequestBundle) = viewModel.fetchLandingPage(request)

    override fun chaptersPosition(): Int = viewModel.getPosition()

    // The repository answers the chapters within the whole page (its landing part first).
    override fun pageWithChapters(landing: List<Any>, chapters: List<Any>): List<Any> = chapters
}

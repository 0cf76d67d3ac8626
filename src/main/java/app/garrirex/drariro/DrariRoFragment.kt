/*
 * Plugs a GalraVelDrariRoViewModel built over StudyNotesRepository into GalraVelTabFragment. It
 * supplies its two result streams, itself as the subject-tap listener, getLandingPageData as the
 * load and selectedPosition as the scroll target.
 */
package app.garrirex.drariro

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import app.garrirex.GalraVelTabFragment
import app.spacing.CategoryClickListener
import app.utils2.Event2
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.RequestResult
import repository.StudyNotesRepository

/** The study notes tab of a purchased goal: its subjects and the chosen subject's chapters. */
class DrariRoFragment : GalraVelTabFragment() {

    companion object {
        fun getInstance(args: Bundle): DrariRoFragment = DrariRoFragment().apply { arguments = args }
    }

    /**
     * Scoped to this fragment and built with the fragment's resources on first access, which the
     * base class triggers from onViewCreated.
     */
    private val viewModel by viewModels<GalraVelDrariRoViewModel> {
        ViewModelInitializerFactory(GalraVelDrariRoViewModel::class) {
            GalraVelDrariRoViewModel(StudyNotesRepository(resources))
        }
    }

    override fun landingResult(): LiveData<Event2<RequestResult<Any>>> = viewModel.landingResult

    override fun chaptersResult(): LiveData<Event2<RequestResult<Any>>> = viewModel.chaptersResult

    override fun categoryListener(): CategoryClickListener = viewModel

    override fun load(request: SuperRequestBundle) = viewModel.getLandingPageData(request)

    /**
     * The default pageWithChapters is kept, so the chapters are appended after the landing items.
     */
    override fun chaptersPosition(): Int = viewModel.selectedPosition
}

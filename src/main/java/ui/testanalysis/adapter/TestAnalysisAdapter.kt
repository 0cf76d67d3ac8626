/*
 * Turns a mixed list of test-analysis items into RecyclerView rows, with one holder class for each
 * item class. getItemViewType maps each item's class to an integer, mostly a holder's layout
 * resource id. onCreateViewHolder compares against the same values to build the holder, and
 * onBindViewHolder picks the bind call by holder class and casts the item to the class that holder
 * expects. The constructor's view models, lifecycle, fragment manager, context, test name and test
 * id are shared by all rows and handed to the holders that take them, while
 * TestAnalysisDiffCallback decides what changed on each submitList.
 */
package ui.testanalysis.adapter

import app.analysis.holder.DiscussionViewHolder
import app.analysis.holder.DownloadViewHolder
import app.analysis.holder.EditorNotesViewHolder
import app.analysis.holder.HeadingViewHolder
import app.analysis.holder.RankPredictorViewHolder
import app.analysis.holder.RatingViewHolder
import app.analysis.holder.SingleAttemptQuickStatsViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.courses.AllPopularClasses
import com.dornerio.tbapp.models.doubts.DoubtsOnAnalysisResultInformation
import com.dornerio.tbapp.models.doubts.DoubtsResponseOnAnalysis
import com.dornerio.tbapp.models.bralara.NorveRaData
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.models.tests.analysis2.DownloadTestAnalysisData
import com.dornerio.tbapp.models.tests.analysis2.HeadingItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2DiscussionItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2EditorNotesItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2RankPredictorItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2RatingItem
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2SingleAttemptQuickStatusItem
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.CompareGraphItem
import com.dornerio.tbapp.models.tests.analysis2.personality_skills.PersonalitySkillData
import com.dornerio.tbapp.models.tests.analysis2.melvaVo.MelvaVoData
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.StrengthsAndWeaknessesItem
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import com.dornerio.tbapp.ui.R
import analysis.compare.CompareGraphViewHolder
import doubtsanalysis.DoubtsAnalysisViewHolder
import doubtsresult.DoubtsOnAnalysisResultViewHolder
import livecoaching.LiveCoachingCardViewHolder
import personalityskills.PersonalitySkillViewHolder
import app.home.viewholders.PopularClassesViewHolder
import melvavo.MelvaVoViewHolder
import strengthsweaknesses.StrengthsAndWeaknessesViewHolder
import app.norvera.NorveRaViewHolder
import garrirex.GalraVelDashboardViewModel
import test.analysis.solutions.TestAnalysis2ViewModel

class TestAnalysisAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: TestAnalysis2ViewModel,
    private val galraVelDashboardViewModel: GalraVelDashboardViewModel,
    private val fragmentManager: FragmentManager,
    private val lifecycle: Lifecycle,
    private val testName: String,
    private val testId: String,
    private val context: Context,
) : ListAdapter<Any, RecyclerView.ViewHolder>(TestAnalysisDiffCallback()) {

    /**
     * Widened from protected to public so code holding the adapter can read the item at a
     * position; it still returns the item from the list managed by ListAdapter.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Items are typed Any, so the compiler does not limit which classes a submitted list
        // holds. Each class listed here maps to a value that onCreateViewHolder tests in turn, so
        // every value must equal the one its creation branch compares against. No two classes may
        // share a value, because the branch listed first in onCreateViewHolder would then build
        // the holder for both.
        return when (getItem(position)) {
            is TestAnalysis2SingleAttemptQuickStatusItem -> {
                SingleAttemptQuickStatsViewHolder.factory.layoutRes
            }
            is LiveCoachingCardData -> {
                // This branch uses a VIEW_TYPE constant rather than a layout getter, and that
                // constant must also differ from every other value returned here.
                LiveCoachingCardViewHolder.VIEW_TYPE
            }
            is MelvaVoData -> {
                MelvaVoViewHolder.getLayoutId()
            }
            is PersonalitySkillData -> {
                PersonalitySkillViewHolder.getLayoutRes()
            }
            is TestAnalysis2EditorNotesItem -> {
                EditorNotesViewHolder.layoutRes
            }
            is TestAnalysis2DiscussionItem -> {
                DiscussionViewHolder.layoutRes
            }
            is StrengthsAndWeaknessesItem -> {
                StrengthsAndWeaknessesViewHolder.getLayoutRes()
            }
            is HeadingItem -> {
                HeadingViewHolder.layoutRes
            }
            is TestAnalysis2RankPredictorItem -> {
                RankPredictorViewHolder.layoutRes
            }
            is TestAnalysis2RatingItem -> {
                RatingViewHolder.layoutRes
            }
            is CompareGraphItem -> {
                CompareGraphViewHolder.factory.getLayoutRes()
            }
            is DoubtsOnAnalysisResultInformation -> {
                DoubtsOnAnalysisResultViewHolder.factory.getLayoutRes()
            }
            is DoubtsResponseOnAnalysis -> {
                DoubtsAnalysisViewHolder.factory.getLayoutRes()
            }
            is DownloadTestAnalysisData -> {
                DownloadViewHolder.layoutRes
            }
            is AllPopularClasses -> {
                // The layout id is used directly here and again in onCreateViewHolder, which
                // builds a PopularClassesViewHolder for it, so the two places must stay in step.
                R.layout.item_improve_your_score_with_lists
            }
            is NorveRaData -> {
                NorveRaViewHolder.layoutId
            }
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, fixed by this position's view type, chooses the branch. Each cast
        // assumes the item has the class that produced that view type, and a mismatch throws
        // ClassCastException.
        val uiModel = getItem(position)
        if (holder is SingleAttemptQuickStatsViewHolder) {
            // This row, like the MelvaVo row, also receives the shared view model, Lifecycle and
            // lifecycle owner on every bind.
            holder.bind(
                item = uiModel as TestAnalysis2SingleAttemptQuickStatusItem,
                viewModel = viewModel,
                lifecycle = lifecycle,
                lifecycleOwner = lifecycleOwner
            )
        } else if (holder is LiveCoachingCardViewHolder) {
            holder.bind(data = uiModel as LiveCoachingCardData)
        } else if (holder is MelvaVoViewHolder) {
            holder.bind(
                melvaVoData = uiModel as MelvaVoData,
                lifecycleOwner = lifecycleOwner,
                viewModel = viewModel,
                lifecycle = lifecycle
            )
        } else if (holder is PersonalitySkillViewHolder) {
            holder.bind(uiModelData = uiModel as PersonalitySkillData)
        } else if (holder is EditorNotesViewHolder) {
            holder.bind(uiModel as TestAnalysis2EditorNotesItem)
        } else if (holder is DiscussionViewHolder) {
            holder.bind(uiModel as TestAnalysis2DiscussionItem)
        } else if (holder is StrengthsAndWeaknessesViewHolder) {
            // This row gets the lifecycle owner and view model but not the Lifecycle object.
            holder.bind(uiModel as StrengthsAndWeaknessesItem, lifecycleOwner, viewModel)
        } else if (holder is HeadingViewHolder) {
            holder.bind(uiModel as HeadingItem)
        } else if (holder is RankPredictorViewHolder) {
            holder.bind(uiModel as TestAnalysis2RankPredictorItem)
        } else if (holder is RatingViewHolder) {
            holder.bind(uiModel as TestAnalysis2RatingItem, viewModel)
        } else if (holder is CompareGraphViewHolder) {
            holder.bind(uiModel as CompareGraphItem)
        } else if (holder is DoubtsOnAnalysisResultViewHolder) {
            holder.bind(uiModel as DoubtsOnAnalysisResultInformation)
        } else if (holder is DoubtsAnalysisViewHolder) {
            val analysis = uiModel as DoubtsResponseOnAnalysis
            // The response is mapped to a DoubtItemViewType through a new DoubtsRepo on each bind.
            // A second new DoubtsRepo goes to the holder along with the test id and name, so the
            // holder never receives the raw response.
            val type: DoubtItemViewType = DoubtsRepo().mapAnalysisDoubt(analysis, "all_doubts_page")
            holder.bind(
                testId,
                testName,
                type,
                DoubtsRepo()
            )
        } else if (holder is DownloadViewHolder) {
            holder.bind(item = uiModel as DownloadTestAnalysisData, viewModel = viewModel)
        } else if (holder is PopularClassesViewHolder) {
            holder.bind(classes = uiModel as AllPopularClasses)
        } else if (holder is NorveRaViewHolder) {
            holder.bind(norveRaData = uiModel as NorveRaData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Stays null unless a branch matches viewType; the branches are tested in order and the
        // first equal value wins.
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == SingleAttemptQuickStatsViewHolder.factory.layoutRes) {
            holder = SingleAttemptQuickStatsViewHolder.factory.create(inflater, parent)
        } else if (viewType == MelvaVoViewHolder.getLayoutId()) {
            holder = MelvaVoViewHolder.create(inflater, parent)
        } else if (viewType == LiveCoachingCardViewHolder.VIEW_TYPE) {
            // The dashboard view model is handed over at creation, so every live coaching holder
            // built by this adapter shares the same instance.
            holder = LiveCoachingCardViewHolder.factory.create(inflater, parent, galraVelDashboardViewModel, true)
        } else if (viewType == PersonalitySkillViewHolder.getLayoutRes()) {
            holder = PersonalitySkillViewHolder.create(inflater, parent)
        } else if (viewType == EditorNotesViewHolder.layoutRes) {
            holder = EditorNotesViewHolder.create(inflater, parent)
        } else if (viewType == DiscussionViewHolder.layoutRes) {
            holder = DiscussionViewHolder.create(inflater, parent)
        } else if (viewType == StrengthsAndWeaknessesViewHolder.getLayoutRes()) {
            holder = StrengthsAndWeaknessesViewHolder.create(inflater, parent)
        } else if (viewType == HeadingViewHolder.layoutRes) {
            holder = HeadingViewHolder.create(inflater, parent)
        } else if (viewType == RankPredictorViewHolder.layoutRes) {
            holder = RankPredictorViewHolder.create(inflater, parent)
        } else if (viewType == RatingViewHolder.layoutRes) {
            holder = RatingViewHolder.create(inflater, parent)
        } else if (viewType == CompareGraphViewHolder.factory.getLayoutRes()) {
            holder = CompareGraphViewHolder.factory.create(inflater, parent)
        } else if (viewType == DoubtsOnAnalysisResultViewHolder.factory.getLayoutRes()) {
            // The test name is fixed when this holder is created, while the doubts list holder
            // instead receives the test id and name on each bind.
            holder = DoubtsOnAnalysisResultViewHolder.factory.create(testName, inflater, parent)
        } else if (viewType == DoubtsAnalysisViewHolder.factory.getLayoutRes()) {
            holder = DoubtsAnalysisViewHolder.factory.create(inflater, parent, fragmentManager, false)
        } else if (viewType == DownloadViewHolder.layoutRes) {
            holder = DownloadViewHolder.create(inflater, parent)
        } else if (viewType == R.layout.item_improve_your_score_with_lists) {
            // This holder and the NorveRa holder get the constructor's context rather than
            // parent.context, which the inflater was built from; NorveRa also gets the Lifecycle
            // and fragment manager.
            holder = PopularClassesViewHolder.factory.create(context, inflater, parent)
        } else if (viewType == NorveRaViewHolder.layoutId) {
            holder = NorveRaViewHolder.create(context, inflater, parent, lifecycle, fragmentManager)
        }
        // A view type that matched no branch reaches here as null, and the `!!` then throws
        // NullPointerException. One example is the 0 that getItemViewType returns for an unlisted
        // item class.
        return holder!!
    }
}

/*
 * Shows a class leaderboard: a grid of the top three rankers, a vertical list of further rankers,
 * and a row for the current user when they are not among the top rankers. onCreate reads four ids
 * and a flag from the arguments. onViewCreated then builds the lists, gets the activity-scoped
 * poll view model, registers observers and asks the view model for the entity status. Each
 * entityLoaded emission requests the leaderboard, and each RequestResult goes to
 * bindLeaderboardData or handleError. The adapters are created before the observers are
 * registered, which bindLeaderboardData needs because it uses the lateinit adapters directly.
 */
package liveclass.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.test.FragmentClassRankBinding
import com.bumptech.glide.request.RequestOptions
import com.jaltetia.liveclasspolling.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.ClassLeaderBoardData
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.UserInfo
import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.LiveClassLeaderBoardRepo
import images.loadImage
import app.viewmodel.ViewModelInitializerFactory
import app.utils2.NumberFormatter
import app.work.WorkManagerHelper
import app.liveclass.leaderboard.LiveClassLeaderBoardViewModel
import app.search2.LiveClassPollViewModel
import ui.ClassTopRankersAdapter
import app.adapters.LeaderboardAdapter

class ClassRankFragment : BaseFragment() {

    /**
     * These are filled by readArguments and stay null when the fragment has no arguments, so no
     * leaderboard request is ever made.
     */
    var entityId: String? = null
    var classId: String? = null
    var parentType: String? = null
    var lessonId: String? = null
    /**
     * Holds the LANDSCAPE argument, which newInstance fills from isFromLiveClassSummary.
     */
    var landscape: Boolean? = null

    /**
     * The factory hands the fragment-scoped view model a new LiveClassLeaderBoardRepo; the view
     * model supplies both entityLoaded and rankLeaderBoardResult.
     */
    private val viewModel by viewModels<LiveClassLeaderBoardViewModel>(
        factoryProducer = {
            ViewModelInitializerFactory(LiveClassLeaderBoardViewModel::class) {
                LiveClassLeaderBoardViewModel(leaderBoardRepo = LiveClassLeaderBoardRepo())
            }
        }
    )

    /**
     * Scoped to the activity so it is shared beyond this fragment; it is null until initViewModels
     * runs or when no activity is attached, so every use goes through a safe call.
     */
    private var sharedViewModel: LiveClassPollViewModel? = null

    private lateinit var topThreeRankersLeaderBoardAdapter: LeaderboardAdapter

    private lateinit var classTopRankersAdapter: ClassTopRankersAdapter

    lateinit var binding: FragmentClassRankBinding

    /**
     * These hold the last non-empty lists bound by bindLeaderboardData and are replaced on each
     * successful result.
     */
    var topThreeRankers: List<Ranker>? = null
    var topRankers: List<Ranker>? = null

    /**
     * Runs from onCreate so the ids are set before onViewCreated starts loading; a missing key
     * yields a null string or false.
     */
    private fun readArguments() {
        arguments?.let { args ->
            entityId = args.getString("ENTITY_ID")
            classId = args.getString("CLASS_ID")
            parentType = args.getString("PARENT_TYPE")
            lessonId = args.getString("LESSON_ID")

            landscape = args.getBoolean("LANDSCAPE")
        }
    }

    /**
     * The grid starts at three columns; bindLeaderboardData later sets the span count to the
     * number of podium rankers received.
     */
    private fun setupRecyclerViews() {

        binding.rvTopThreeRankers?.apply {
            layoutManager = GridLayoutManager(
                requireContext(),
                3,
                RecyclerView.VERTICAL,
                false
            )

            // landscape is non-null only when arguments exist (getBoolean defaults to false), so
            // the !! throws if the fragment was built without newInstance. The adapter shows the
            // podium (top three) either way.
            topThreeRankersLeaderBoardAdapter = landscape?.let {
                LeaderboardAdapter(WorkManagerHelper.application, isTopThree = true)
            }!!
            adapter = topThreeRankersLeaderBoardAdapter
        }

        binding.rvTopRankers?.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )

            classTopRankersAdapter = ClassTopRankersAdapter()
            adapter = classTopRankersAdapter
        }

        // Only the dragging state matters, so a user touch on the rankers list sets the shared
        // live status flag's value to true, while settling or idle states leave it untouched.
        binding.rvTopRankers.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    sharedViewModel?.getLiveStatusFlag()?.value = true
            }
        })
    }

    /**
     * The request goes out only when all four ids are non-null; if any is missing, nothing is
     * requested and the screen keeps its inflated state.
     */
    private fun fetchLeaderboard(isLiveUpdateCall: Boolean?) {
        entityId?.let { entityId ->
            classId?.let { classId ->
                parentType?.let { parentType ->
                    lessonId?.let { lessonId ->
                        viewModel.loadRankClassLeaderBoard(entityId, classId, parentType, lessonId)
                    }
                }
            }
        }
    }

    private fun onResultObserved(result: RequestResult<*>) {
            handleResult(result)
    }

    /**
     * Success data is cast to a nullable ClassLeaderBoardData, so a null payload reaches
     * bindLeaderboardData and shows the empty state; any other result kind changes nothing.
     */
    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success<*> -> {
                val data = result.data as ClassLeaderBoardData?
                bindLeaderboardData(data)
            }
            is RequestResult.Error -> {
                handleError(result.error)
            }
            else -> {}
        }
    }

    /**
     * Only a null payload or a null podium list leads to the empty state; an empty but non-null
     * podium list skips the grid update yet still shows the full leaderboard layout below.
     */
    private fun bindLeaderboardData(data: ClassLeaderBoardData?) {

        if (data == null || data.topThreeRankers == null) {
            showEmptyState()
            return
        }

        if (!data.topThreeRankers.isNullOrEmpty()) {
            topThreeRankers = data.topThreeRankers
            // Item animations are turned off and null is submitted first, so the previous list is
            // cleared before the new one is given to the adapter.
            binding.rvTopThreeRankers.itemAnimator = null
            topThreeRankersLeaderBoardAdapter.submitList(null)
            topThreeRankersLeaderBoardAdapter.submitList(topThreeRankers)

            val layoutManager = binding.rvTopThreeRankers.layoutManager as GridLayoutManager
            // The column count follows the podium size, so two rankers give a two-column grid; the
            // fallback of 3 applies only if the field were null.
            layoutManager.setSpanCount(topThreeRankers?.size ?: 3)
        }

        if (data.topRankers != null) {
            topRankers = data.topRankers
            binding.rvTopRankers.itemAnimator = null
            classTopRankersAdapter.submitList(null)
            classTopRankersAdapter.submitList(topRankers)
        }

        // When the user is outside the top rankers, their row is shown and bound from the first
        // userInfo entry; with a null or empty list the row is shown with whatever it displayed
        // before.
        if (!data.iAmInTopRankers) {
            binding.layoutMyRank.visibility = View.VISIBLE

            val userInfo = data.userInfo
            if(!userInfo.isNullOrEmpty()){
                bindUserInfo(userInfo[0])
            }
        } else {
            binding.layoutMyRank.visibility = View.GONE
        }

        // Reaching this point always swaps the empty-state views for the list views.
        binding.rvTopThreeRankers.visibility = View.VISIBLE
        binding.rvTopRankers.visibility = View.VISIBLE
        binding.leaderboardHeader.visibility = View.VISIBLE
        binding.tvNoRankers?.visibility = View.GONE
        binding.ivNoRankers?.visibility = View.GONE
        binding.tvNoRankersDescription?.visibility = View.GONE
        binding.leaderboardFooter.visibility = View.VISIBLE
    }

    /**
     * Hides exactly the views bindLeaderboardData shows and shows the ones it hides; the
     * no-rankers views are nullable in the binding, hence the safe calls.
     */
    private fun showEmptyState() {
        binding.rvTopThreeRankers.visibility = View.GONE
        binding.rvTopRankers.visibility = View.GONE
        binding.leaderboardHeader.visibility = View.GONE

        binding.tvNoRankers?.visibility = View.VISIBLE
        binding.ivNoRankers?.visibility = View.VISIBLE
        binding.tvNoRankersDescription?.visibility = View.VISIBLE

        binding.leaderboardFooter.visibility = View.GONE
    }

    /**
     * Both observers follow the view lifecycle, so they stop with the view and are registered
     * again if the view is recreated.
     */
    private fun initViewModelObservers() {
        viewModel.rankLeaderBoardResult.observe(viewLifecycleOwner) { result ->
            onResultObserved(result)
        }

        viewModel.entityLoaded.observe(viewLifecycleOwner) {
            fetchLeaderboard(it)
        }
    }

    private fun initViewModels() {
        sharedViewModel = activity?.let { ViewModelProvider(it).get(LiveClassPollViewModel::class.java) }
    }

    private fun initViews() {
        setupRecyclerViews()
    }

    /**
     * When cc is 0, time and rank show placeholders; otherwise tt goes through toInt and
     * NumberFormatter with a Sec/Q suffix, and the time text keeps its old value if tt is null.
     */
    private fun bindUserInfo(info: UserInfo) {
        if(info.cc == 0){
            binding.tvAvgTime.text = "-- Sec/Q"
            binding.tvRank.text = "--"
        } else {
            info.tt?.toInt()
                ?.let {
                    val avgAnswerTimeInSec = NumberFormatter.format(it)
                    binding.tvAvgTime.text = "$avgAnswerTimeInSec Sec/Q"
                }
            binding.tvRank.text = info.rank.toString()
        }

        // The displayed name comes from shared preferences, not from info.
        binding.tvName.text = "${MySharedPreferences.getName()} (You)"
        binding.tvCorrectAnswers.text = "${info.cc} Qs Correct"

        // A circle-cropped image is loaded only when a URL is present; otherwise the previous
        // image stays.
        info.image?.let { profilePicUrl ->
            binding.ivRanker.loadImage(
                imgUrl = profilePicUrl,
                options = RequestOptions().circleCrop()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container, which the fragment manager
        // does after onCreateView returns.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_class_rank,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewModels()
        initViewModelObservers()


        // Loading starts here; the resulting entityLoaded emission is what triggers
        // fetchLeaderboard.
        entityId?.let { viewModel.loadEntityStatus(it) }
    }

    companion object {
        /**
         * Building the fragment through this factory puts every argument in the bundle, so all
         * four ids and the flag are non-null after readArguments, including when the fragment is
         * recreated from its saved arguments.
         */
        fun newInstance(
            entityId: String,
            classId : String,
            parentType: String,
            lessonId: String,
            isFromLiveClassSummary : Boolean
        ) = ClassRankFragment().apply {
            arguments = Bundle().apply {
                putString("ENTITY_ID", entityId)
                putString("CLASS_ID", classId)
                putString("PARENT_TYPE", parentType)
                putString("LESSON_ID", lessonId)

                putBoolean("LANDSCAPE", isFromLiveClassSummary)
            }
        }
    }

    private fun handleError(throwable: Throwable?) {

    }

}

/*
 * Shows a live-class leaderboard with a top-three grid, a ranker list and the user's own card.
 * newInstance packs four ids into the arguments, and onCreate reads them back into fields. Each
 * time the activity-scoped poll view model fires its poll-started event, the fragment-scoped
 * leaderboard view model loads data for those ids. Its result LiveData feeds handleResult, which
 * either binds the views or closes on error. In portrait the result layout sits in a
 * TopSheetBehavior, and collapsing it is what triggers closeLeaderboard. onViewCreated creates the
 * adapters and the shared view model before registering the observers that use them.
 */
package app.liveclass.leaderboard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.TopSheetBehavior
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.ClassLeaderBoardData
import com.dornerio.tbapp.models.liveClassPolling.leaderboard.UserInfo
import com.dornerio.tbapp.models.liveClassPolling.summary.Ranker
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.LiveClassLeaderBoardRepo
import com.jaltetia.liveclasspolling.R

import app.search2.LiveClassPollViewModel
import app.toast.ImageLoader
import app.ui.binding.ClassLeaderboardFragmentBinding
import app.utils.clickWithDelay
import app.work.WorkManagerHelper

import ui.ClassTopRankersAdapter
import app.adapters.LeaderboardAdapter

import app.viewmodel.ViewModelInitializerFactory

class ClassLeaderboardFragment : BaseFragment() {
    lateinit var binding: ClassLeaderboardFragmentBinding
    private lateinit var topThreeRankersAdapter: LeaderboardAdapter
    private lateinit var classTopRankersAdapter: ClassTopRankersAdapter
    /**
     * These hold the lists last bound by bindLeaderboard, and resetLeaderboard sets them back to
     * null.
     */
    var topThreeRankers: MutableList<Ranker>? = null
    var topRankers: MutableList<Ranker>? = null

    /**
     * These are filled from the arguments in onCreate. A load only happens when all four are
     * non-null.
     */
    var entityId: String? = null
    var classId: String? = null
    var parentType: String? = null
    var lessonId: String? = null

    /**
     * This is shared with the host activity. It stays null if no activity is attached when
     * initViewModels runs, and then the poll-started observer is never registered.
     */
    private var viewModel: LiveClassPollViewModel? = null
    /**
     * The factory builds a view model with a new repo, scoped to this fragment rather than the
     * activity.
     */
    private val leaderboardViewModel: LiveClassLeaderBoardViewModel by viewModels {
        ViewModelInitializerFactory(LiveClassLeaderBoardViewModel::class) {
            LiveClassLeaderBoardViewModel(
                LiveClassLeaderBoardRepo()
            )
        }
    }
    /**
     * This is only assigned in portrait and stays null in landscape, which is why every use is
     * null-safe.
     */
    private var bottomSheetBehavior: TopSheetBehavior<View>? = null

    companion object {
        fun newInstance(
            entityId: String, classId: String, parentType: String, lessonId: String
        ): ClassLeaderboardFragment {
            // The keys here must match those read in readArguments, or the fields stay null and
            // nothing loads.
            return ClassLeaderboardFragment().apply {
                arguments = Bundle().apply {
                    putString("ENTITY_ID", entityId)
                    putString("CLASS_ID", classId)
                    putString("PARENT_TYPE", parentType)
                    putString("LESSON_ID", lessonId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    private fun readArguments() {
        // With no arguments bundle the four ids keep their null defaults.
        arguments?.run {
            entityId = getString("ENTITY_ID")
            classId = getString("CLASS_ID")
            parentType = getString("PARENT_TYPE")
            lessonId = getString("LESSON_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.class_leaderboard_fragment,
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
        setUpBottomSheet()
        registerListeners()

    }

    private fun initViewModels() {
        // Scoping to the activity returns the same instance that the activity and its other
        // fragments use, so events posted here reach them.
        viewModel =
            activity?.let { ViewModelProvider(it).get(LiveClassPollViewModel::class.java) }
    }

    private fun initViewModelObservers() {
        // Data Load observer
        leaderboardViewModel.classLeaderBoardResult.observe(
            viewLifecycleOwner
        ) {
            handleResult(it)
        }

        // Poll start event
        activity?.let { activity ->
            viewModel?.getPollStartedEvent()?.observe(
                viewLifecycleOwner
            ) {
                // The event's value is not inspected, so every emission triggers a fresh load when
                // all four ids are present.
                if (entityId != null && classId != null && parentType != null && lessonId != null)
                    leaderboardViewModel.loadClassLeaderBoard(entityId!!, classId!!, parentType!!, lessonId!!)
            }
        }
    }

    private fun initViews() {
        setUpRecyclerViews()
    }

    private fun setUpRecyclerViews() {
        binding.layoutTimerAndResult.findViewById<RecyclerView>(R.id.rvTopThreeRankers)
            ?.let { recyclerView ->
                recyclerView.layoutManager = GridLayoutManager(requireContext(), 3, LinearLayoutManager.VERTICAL, false)
                topThreeRankersAdapter =
                    LeaderboardAdapter(WorkManagerHelper.application, true)
                recyclerView.adapter = topThreeRankersAdapter
            }

        binding.layoutTimerAndResult.findViewById<RecyclerView>(R.id.rvTopRankers)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            classTopRankersAdapter = ClassTopRankersAdapter()
            recyclerView.adapter = classTopRankersAdapter
        }
    }

    private fun setUpBottomSheet() {
        if (!isLandScape) {
            // The sheet opens expanded and may be hidden.
            bottomSheetBehavior = TopSheetBehavior.from(binding.layoutTimerAndResult)

            bottomSheetBehavior?.state = TopSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.isHideable = true

            bottomSheetBehavior?.setBottomSheetCallback(object : TopSheetBehavior.Callback {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Reaching STATE_COLLAPSED by drag or by the close button is the single path
                    // into closeLeaderboard.
                    if (newState == TopSheetBehavior.STATE_COLLAPSED) {
                        closeLeaderboard()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    private fun registerListeners() {
        // Scroll View Listener
        binding.layoutTimerAndResult.findViewById<RecyclerView>(R.id.rvTopRankers)
            .setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                v.onTouchEvent(event)
                return@setOnTouchListener true
            }

        // Close Btn Listeners
        binding.btnCloseLeaderBoard?.clickWithDelay{
            // This does not close directly; the sheet callback closes once the state becomes
            // STATE_COLLAPSED. In landscape the behaviour is null, so this does nothing.
            bottomSheetBehavior?.state = TopSheetBehavior.STATE_COLLAPSED
        }

        // This landscape close button only posts false to the shared view model. Unlike the
        // portrait path, it does not run resetLeaderboard.
        binding.layoutTimerAndResult.findViewById<AppCompatImageView>(R.id.ivCloseLeaderBoardLandscape)?.clickWithDelay {
            viewModel?.postPollEvent(false)
        }
    }

    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Success -> {
                // A success with null data reaches bindLeaderboard, which returns early and leaves
                // the current views unchanged.
                val data = (result as RequestResult.Success<*>).data
                bindLeaderboard(data as ClassLeaderBoardData?)
            }

            is RequestResult.Error -> {
                // Any other result state falls through to the empty branch and changes nothing.
                onError((result as RequestResult.Error).exception)
            }

            else -> {}
        }
    }

    private fun bindLeaderboard(data: ClassLeaderBoardData?) {
        if (data == null) return

        // Only a non-empty list replaces the top three, so a null or empty one keeps what was
        // shown before.
        if (data.topThreeRankers != null && !data.topThreeRankers.isNullOrEmpty()) {
            this.topThreeRankers = data.topThreeRankers
            topThreeRankersAdapter.submitList(topThreeRankers)
            val manager = binding.layoutTimerAndResult.findViewById<RecyclerView>(R.id.rvTopThreeRankers).layoutManager as GridLayoutManager
            // The span count follows the list size, so two rankers fill two equal columns. The
            // fallback of 3 applies only if the held list is null.
            manager.spanCount = topThreeRankers?.size ?: 3
        }

        // A null list keeps the previous rankers, while an empty list clears the adapter.
        if (data.topRankers != null) {
            this.topRankers = data.topRankers
            classTopRankersAdapter.submitList(topRankers)
        }

        // The user's own card appears only when they are not among the top rankers. Only the first
        // userInfo entry is bound, and an empty list leaves the card's old text.
        if (!data.iAmInTopRankers) {
            binding.layoutTimerAndResult.findViewById<MaterialCardView>(R.id.cardUserInfo).isVisible = true
            data.userInfo?.let { userInfoList ->
                if (userInfoList.isNotEmpty()) bindUserInfo(userInfoList[0])
            }
        } else {
            binding.layoutTimerAndResult.findViewById<MaterialCardView>(R.id.cardUserInfo).isVisible = false
        }
        // The sheet is re-expanded on every bind, because a close may have collapsed it.
        bottomSheetBehavior?.state = TopSheetBehavior.STATE_EXPANDED

        // The not-started placeholder is hidden, and the views that resetLeaderboard hid are shown
        // again.
        binding.includeLoadingStateNotStarted.isVisible =  false
        binding.layoutTimerAndResult.isVisible = true
        binding.layoutTimerAndResult.findViewById<RecyclerView>(R.id.rvTopRankers).isVisible = true
    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo(leaderBoardUserInfo: UserInfo) {
        with(binding.layoutTimerAndResult) {
            // When cc is 0, time and rank show dashes. For example, cc 4 with tt 12 shows "12
            // Sec/Q", the rank, and "4 Qs Correct".
            if (leaderBoardUserInfo.cc == 0) {
                // no Attempts
                findViewById<TextView>(R.id.tvTimeTaken).text = "-- Sec/Q"
                findViewById<TextView>(R.id.tvRank).text = "--"
            } else {
                // has Attempts
                findViewById<TextView>(R.id.tvTimeTaken).text = "${leaderBoardUserInfo.tt} Sec/Q"
                findViewById<TextView>(R.id.tvRank).text = leaderBoardUserInfo.rank.toString()
            }

            findViewById<TextView>(R.id.tvRanker).text = leaderBoardUserInfo.name + " (You)"

            findViewById<TextView>(R.id.tvCorrectQsnts).text = "${leaderBoardUserInfo.cc} Qs Correct"

            // The image loads circle-cropped only when present. A null image leaves whatever image
            // the view already had.
            leaderBoardUserInfo.image?.let {
                ImageLoader.load(
                    findViewById<AppCompatImageView>(R.id.ivRanker),
                    it,
                    requestOptions = RequestOptions().circleCrop()
                )
            }
        }
    }

    private fun onError(e: Throwable?) {
        // Errors close the leaderboard the same way a collapse does, and the exception itself is
        // not used.
        closeLeaderboard()
    }

    private fun closeLeaderboard() {
        // Posting false tells the shared poll view model the leaderboard is done, and the local
        // state is then cleared.
        viewModel?.postPollEvent(false)
        resetLeaderboard()
    }

    private fun resetLeaderboard() {
        // The held lists are dropped and both adapters emptied, then both adapters are refreshed.
        topRankers = null
        topThreeRankers = null
        classTopRankersAdapter.submitList(null)
        topThreeRankersAdapter.submitList(null)
        classTopRankersAdapter.notifyDataSetChanged()
        topThreeRankersAdapter.notifyDataSetChanged()
        // These two views stay hidden until the next successful bind makes them visible.
        binding.layoutTimerAndResult.isVisible = false
        binding.layoutTimerAndResult.findViewById<RecyclerView>(R.id.rvTopRankers).isVisible = false
    }
}

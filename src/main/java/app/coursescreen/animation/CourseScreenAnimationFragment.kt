/*
 * Runs a staged course screen: it reads course details from its arguments, asks
 * CourseScreenAnimationViewModel to build the items, and shows CourseName and CourseContent items
 * when a Success result arrives. For a paid course, or a free one whose preference check returns
 * false, only the call-to-action button fades in. For a free course whose check returns true, a
 * handler waits 4 s and animates the tick view. After a further 200 ms it swaps the list for
 * PremiumFeatureForFree and CourseFeature items and scales the list and button up. Tapping the
 * button opens the purchased course and finishes the activity, and onDestroyView drops any pending
 * reveal.
 */
package app.coursescreen.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.utils.debounceClick
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.coursescreenanimation.CourseContent
import com.dornerio.tbapp.models.coursescreenanimation.CourseFeature
import com.dornerio.tbapp.models.coursescreenanimation.CourseName
import com.dornerio.tbapp.models.coursescreenanimation.PremiumFeatureForFree
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences

class CourseScreenAnimationFragment : BaseFragment() {

    private lateinit var viewModel: CourseScreenAnimationViewModel

    private lateinit var adapter: CourseAdapter

    /**
     * Filled by readArguments before loadFreeCourse sends them to the view model; each count stays
     * 0 when its argument is absent.
     */
    var courseName: String = ""
    var isFree: Boolean = false
    var pdfCount: Int = 0
    var videoCount: Int = 0
    var quizCount: Int = 0

    private lateinit var mainLayoutManager: SmoothScrollLayoutManager

    /**
     * Main-thread handler holding the delayed reveal; onDestroyView clears it along with
     * revealTimer.
     */
    private val revealHandler = Handler(Looper.getMainLooper())
    private var revealTimer: CountDownTimer? = null

    var productName: String = ""
    var productId: String = ""

    companion object {
        /**
         * Used as the countdown interval; the 200 ms total is shorter, so the timer acts as one
         * 200 ms wait before onFinish.
         */
        private const val DELAY_TICK = 1000L
        private const val FREE_SCREEN_ITEMS_DELAY = 4000L
        /**
         * Serves as the 3000 ms duration of fadeInCtaButton's fade, not as a wait.
         */
        private const val FREE_CTA_BUTTON_SHOW_DELAY = 3000L
        private const val FREE_TICK_HANDLER_DELAY = 200L
        private const val FREE_CTA_BUTTON_ANIM_DURATION = 2000L


        /**
         * creates new instance of CourseScreenAnimationFragment
         */
        fun newInstance(bundle: Bundle): CourseScreenAnimationFragment {
            val fragment = CourseScreenAnimationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.course_screen_animation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onDestroyView() {
        // A null token removes every pending callback, and cancelling the timer stops the reveal
        // from touching the adapter or views after the view is destroyed.
        revealHandler.removeCallbacksAndMessages(null)
        revealTimer?.cancel()
        revealTimer = null
        super.onDestroyView()
    }

    /**
     * Initializes arguments, view model, list and click listeners
     */
    private fun init() {
        // readArguments runs first because loadFreeCourse sends the counts it fills.
        readArguments()
        initViewModel()
        initViewModelObservers()
        initRV()
        loadFreeCourse()
        initClickListeners()
    }

    private fun initClickListeners() {
        requireView().findViewById<View>(R.id.start_preparing_cta_btn).debounceClick {
            openPurchasedCourse()
        }
    }

    private fun initRV() {
        mainLayoutManager = SmoothScrollLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )
        mainLayoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.free_course_purchase_rv).layoutManager = mainLayoutManager
        adapter = CourseAdapter()
        requireView().findViewById<RecyclerView>(R.id.free_course_purchase_rv).adapter = adapter
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view
        // while the fragment exists; ViewModelFactory builds the instance.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory()
        ).get(CourseScreenAnimationViewModel::class.java)
    }

    /**
     * asks the view model to build the course items,
     * which are shown in the recycler view once loaded
     */
    private fun loadFreeCourse() {
        viewModel.fetchFreeCourse(courseName, videoCount, quizCount, pdfCount)
    }

    /*
    function to read arguments from bundle passed
     */
    private fun readArguments() {
        arguments?.run {
            // toString() turns a missing string into the text "null", which is why the count
            // checks below reject both null and "null". A missing is_free reads as false.
            courseName = getString("course_name").toString()
            isFree = getBoolean("is_free")
            productId = getString("product_id").toString()
            productName = getString("product_name").toString()

            // A present but non-numeric count makes toInt throw NumberFormatException.
            if (getString("pdf") != "null" && getString("pdf") != null) {
                pdfCount = getString("pdf")!!.toInt()
            }
            if (getString("quiz") != "null" && getString("quiz") != null) {
                quizCount = getString("quiz")!!.toInt()
            }
            if (getString("videos") != "null" && getString("videos") != null) {
                videoCount = getString("videos")!!.toInt()
            }
        }
    }

    private fun initViewModelObservers() {
        // Tied to viewLifecycleOwner, so results stop once the view is destroyed and are delivered
        // again to a recreated view.
        viewModel.freeCourseResult.observe(
            viewLifecycleOwner,
            {
                handleResult(it)
            }
        )
    }

    private fun handleResult(result: RequestResult<Any>) {
        // Loading and Error results are ignored, so a failed build leaves the list without items.
        when (result) {
            is RequestResult.Success -> {
                handleSuccess(result)
            }
            else -> Unit
        }
    }

    private fun handleSuccess(success: RequestResult.Success<Any>) {
        // Assumes the Success payload is a mutable list; the full list is kept for the second
        // stage.
        val items = success.data as MutableList<Any>
        val firstStageItems = ArrayList<Any>()
        // Read on every success before branching, although its value matters only when isFree is
        // true.
        val isCourseAnimationFree = MySharedPreferences.consumeFreeCourseAnimation()

        for (item in items) {
            if (item is CourseName) {
                firstStageItems.add(item)
            } else if (item is CourseContent) {
                firstStageItems.add(item)
            }
        }
        adapter.submitList(firstStageItems)

        // Trace: isFree false fades the button in at once; isFree true with the preference true
        // schedules the reveal; isFree true with it false reaches the last branch and also only
        // fades the button in.
        if (!isFree) {
            fadeInCtaButton(requireView().findViewById(R.id.start_preparing_cta_btn))
        } else if (isFree && isCourseAnimationFree) {
            // FIRST CASE Free Course - Animation Shown AND Is Free Flag True - Can Schedule Items
            scheduleListReveal(items)
        } else {
            fadeInCtaButton(requireView().findViewById(R.id.start_preparing_cta_btn))
        }
    }

    /*
    Function to schedule view appearance with delay
     */
    private fun scheduleListReveal(list: List<Any?>) {
        // Created once per call and filled only inside onFinish, from the items passed in.
        val secondFinalList = ArrayList<Any>()
        revealHandler.postDelayed(
            {
                // view?. lookups give null once the view is gone, and the animation helpers then
                // finish the host activity.
                animateCourseTick(view?.findViewById(R.id.course_tick_av))
                // Kept in revealTimer so onDestroyView can cancel it if the view goes before the
                // 200 ms pass.
                revealTimer = object : CountDownTimer(FREE_TICK_HANDLER_DELAY, DELAY_TICK) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        for (item in list) {
                            if (item is PremiumFeatureForFree) {
                                secondFinalList.add(item)
                            } else if (item is CourseFeature) {
                                secondFinalList.add(item)
                            }
                        }
                        // Clearing, submitting the second-stage items and calling
                        // notifyDataSetChanged makes every visible row rebind and replay its fade.
                        adapter.submitList(null)
                        adapter.submitList(secondFinalList)
                        adapter.notifyDataSetChanged()
                        // The list and the button both grow upward from their bottom edge over
                        // 2000 ms.
                        animateCtaScale(
                            view?.findViewById(R.id.free_course_purchase_rv), 0f, 1f
                        )
                        animateCtaScale(view?.findViewById(R.id.start_preparing_cta_btn), 0f, 1f)
                    }
                }.start()
            },
            FREE_SCREEN_ITEMS_DELAY
        )
    }

    /*
    * function to open purchased course activity
     */
    private fun openPurchasedCourse() {
        val purchasedCourseBundle = PurchasedCourseBundle(productId, productName)
        // Starting PurchasedCourseActivity with a slide transition and then finishing the host
        // activity means going back does not return to this screen.
        PurchasedCourseActivity.LAUNCHER.start(
            requireContext(),
            purchasedCourseBundle
        )
        activity?.overridePendingTransition(
            com.dornerio.tbapp.resource_module.R.anim.slide_in_right,
            com.dornerio.tbapp.resource_module.R.anim.slide_out_left
        )
        activity?.finish()
    }

    /**
     *  Animates the tick and scales it down, then shrinks its height
     */
    private fun animateCourseTick(view: View?) {
        // A missing tick view finishes the host activity.
        if (view != null) {
            view
                .animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(1f)
                .setDuration(750)
                .withEndAction {
                    // After the 750 ms scale and fade, the height drops to 90%: a fixed 200 px
                    // becomes 180, while MATCH_PARENT (-1) becomes 0 and WRAP_CONTENT (-2) becomes
                    // -1.
                    val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                    val heightToScale = layoutParams.height
                    layoutParams.height = (heightToScale * 0.9).toInt()
                    view.layoutParams = layoutParams
                }
        } else {
            activity?.finish()
        }
    }

    /**
     *  Animates the CTA button. Reused for both the RV and button animations.
     */
    fun animateCtaScale(view: View?, from: Float, to: Float) {
        val animDuration: Long = FREE_CTA_BUTTON_ANIM_DURATION
        // Width stays at 1 while height scales from from to to, pivoting at the view's left edge
        // and bottom, so 0 to 1 grows upward; fillAfter holds the last frame. Any non-null call
        // also makes the CTA button visible, including when the list is animated, and a null view
        // finishes the host activity.
        val animation = ScaleAnimation(
            1f,
            1f,
            from,
            to,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f
        )
        animation.fillAfter = true
        animation.duration = animDuration
        if (view != null) {
            view.startAnimation(animation)
            requireView().findViewById<Button>(R.id.start_preparing_cta_btn).visibility =
                View.VISIBLE
        } else {
            activity?.finish()
        }
    }

    private fun fadeInCtaButton(context: View) {
        // Makes the CTA button visible, then fades the given view from 0 through 0.5 to 1 over
        // 3000 ms; callers pass the button itself.
        val animatorSet = AnimatorSet()
        val animatorIn = ObjectAnimator.ofFloat(context, "alpha", 0f, 0.5f, 1f)
        requireView().findViewById<Button>(R.id.start_preparing_cta_btn).visibility = View.VISIBLE
        ObjectAnimator.ofFloat(context, "alpha", 0f).start()
        animatorIn.duration = FREE_CTA_BUTTON_SHOW_DELAY
        animatorSet.play(animatorIn)
        animatorIn.start()
        animatorIn.addListener(NoOpAnimatorListener())
    }

    /**
     * An animator listener that does nothing.
     */
    class NoOpAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
    }

}

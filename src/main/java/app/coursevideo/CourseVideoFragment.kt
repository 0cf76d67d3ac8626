/*
 * Runs the course video screen: it reads launch arguments, loads entity details through
 * CourseVideoViewModel, and plays the class either in an ExoPlayer-backed PlayerWrapper or, for
 * hosting medium 2, in the embedded YouTube player. init wires bottom sheets, click listeners, the
 * overview list, view models and LiveData observers in a fixed order before requesting details, so
 * each handler below reacts to one stream. Mutable fields such as ids, autoPlay2, chatEnabled,
 * isDownloadEnabled and courseType are set early and read later to pick analytics events, pager
 * pages and the next screen to open. Player position callbacks drive live mode, next-activity
 * overlays and poll timing, while lifecycle hooks save positions and clear timers.
 */
package app.coursevideo

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectVideoResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaVideoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaVideoResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaVideoStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.TicketNoteEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaVideoEventsAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.livechat_module.liveChat.LiveChatFragment
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.resource_module.R
import app.velvira.VelviRaEnrollDialogFragment
import app.modulestate.VideoDataSource
import notes.NotesFragment
import analytics.payment.PaymentInfo
import analytics.payment.TicketNote
import app.prinovex.PrinoVexQuestionFragment
import app.player.ui.PlayerWrapper
import app.search2.LiveClassPollViewModel
import app.utils.ThemeUtils
import app.utils2.Event2
import kotlinx.coroutines.launch
import app.adapters.ContentAdapter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import com.google.android.material.card.MaterialCardView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectVideoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanVideoCompletedEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanVideoResumedEvent
import com.dornerio.tbapp.analytics.analytics_events.VideoStartEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFunnelAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanVideoCompletedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanVideoResumedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoStartAttributes
import com.dornerio.tbapp.base.BaseActivityHelper
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.course.lesson.LessonStartNextActivityParams
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.testbookSelect.reqCall.response.CommonResponseWithMessageOnly
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import de.greenrobot.event.EventBus
import app.toast.ImageLoader
import app.liveclass.leaderboard.ClassLeaderboardFragment
import android.graphics.Bitmap
import android.net.Uri
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import analytics.payment.MasterclassScreenshotAttributes
import app.download.DownloadModule
import app.events.VideoViewsHiddenEvent
import app.notes.sheet.NotesBottomSheet
import app.passes.bottomsheet.PassBottomSheetFragment
import app.player.ui.ImageTextSingleRowBindingImpl
import app.referral.ShareHelper
import app.utils.ToastUtils
import chat.replay.LiveChatTroubleshootDialog
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.util.Util
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.MasterclassScreenshotCapturedEvent
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.courseVideo.PIPConfiguration
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClicked
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.util.DisplayMetrics
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentTransaction
import app.download.DownloadChecker
import app.entity.EntityDownloadHelper
import nextactivity.NextActivityDialogFragment
import app.player.ui.PlayerScreenHelper
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.lesson.CourseVideoNextActivityClicked
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.courseVideo.NextActivityDialogParams
import com.dornerio.tbapp.prefs.MySharedPreferences
import java.util.concurrent.TimeUnit
import android.provider.Settings
import android.widget.ProgressBar
import app.course.CourseViewModel
import app.drm.DrmSessionManager
import app.drm.SchemeData
import app.toast.ViewHolderNames
import app.tuples.Pair2
import app.utils.UiHelper
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.testapp.mobileverification.MobileVerificationUtil
import android.text.TextUtils
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.dornerio.tbapp.analytics.analytics_events.ReportVideoClickedEvent
import delegates.CourseVideoDelegate
import app.course.module.VideoDownloadViewModel
import images.loadImage
import reportvideo.ReportVideoDialogFragment
import android.app.Dialog
import app.referral.PlaybackSpeedHelper
import com.google.android.material.chip.Chip
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.dornerio.tbapp.analytics.analytics_events.CourseVideoWatchedEvent
import com.dornerio.tbapp.analytics.analytics_events.VideoBufferAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoScreenAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoBufferEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.models.common.entity.SaveVideoEntityRequest
import com.dornerio.video_module.videoPlayer.VideoPlayerData
import app.torderen.TordeRenDialogFragment
import chat.replay.ChatReplayFragment
import kotlinx.coroutines.delay
import app.video.viewmodel.VideoSelectFromGalveVanViewModel
import app.player.BufferState
import com.dornerio.tbapp.libs.DateTimeUtils
import app.utils.ViewUtils
import com.dornerio.tbapp.analytics.analytics_events.SelectVideoStartedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectVideoStartedEventAttributes
import com.dornerio.tbapp.base.AspectRatioImageView
import com.dornerio.tbapp.models.courseVideo.reportVideo.ReportVideoClickEventBus
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.ui.R as UiR
import app.download.DownloadStateHelper
import app.download.LessonActionKeys
import android.content.IntentSender
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import com.dornerio.tbapp.analytics.analytics_events.SelectLiveClassAttendedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectLiveClassWatchedLaterEvent
import com.dornerio.tbapp.analytics.analytics_events.SpecificCourseInternalEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectLiveClassAttendedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectLiveClassWatchedLaterEventAttributes
import com.dornerio.tbapp.payment.BasePaymentActivity
import app.download.DateFormatter
import retrofit2.HttpException
import lessons.ui.PassBottomSheet
import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dornerio.video_module.LiveStreamPlayer
import app.utils.setThrottledClick
import analytics.payment.CustomScreenVisitAttributes
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import liveclass.ranking.ClassRankFragment
import app.player.ui.DisplayUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.dornerio.tbapp.base.ui.customViews.MaskedCardView
import com.dornerio.tbapp.models.stateHandling.course.response.CoursesItem
import app.galbelix.GalbeLixViewModel
import java.util.ArrayList
import app.utils.ImageUtils
import app.course.overview.CourseOverviewAdapter
import app.zalvero.ZalveRoScheduleFragment
import android.view.animation.AnimationUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import app.course.overview.OverviewItemDecoration
import app.player.ui.PlayerListener
import lessons.ui.LessonFragment
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.security.ProviderInstaller
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import app.utils.AnalyticsTracker
import app.utils.KeyboardUtils
import app.utils.CountdownTimerHelper
import app.helper.CourseVideoHelper
import android.view.OrientationEventListener
import android.app.PictureInPictureParams
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.dornerio.tbapp.models.courseVideo.notes.models.ScreenShotClickedForDoubt
import com.dornerio.tbapp.models.courseVideo.reportVideo.ReportVideoPostSucess
import com.dornerio.tbapp.models.events.videoClass.EventGetMissedPollQuestion
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassReminderPopup
import com.dornerio.video_module.videoPlayer.EventScreenSizeChange
import com.dornerio.video_module.videoPlayer.OnPlayerTouchEvent
import app.velvira.VelviRaViewModel
import app.player.ui.PlayPauseEvent
import app.videoselect.PaymentSuccessVideoSelect
import android.os.CountDownTimer
import com.dornerio.tbapp.repo.repositories.CourseRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dornerio.tbapp.android.modulelist.ModuleListAdapter
import app.toast.LiveDataConverter
import moduleprogress.ModuleProgressState
import courseoverview.CourseOverviewFragment
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.quizStart.QuizStartActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import course.adapters.DemoModulesAdapter
import analytics.payment.ReportVideoClickedEventAttributes
import app.utils.UiHelper.setThrottledClickListener as onClickDebounce
import dialogs.LoadingDialog
import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.App
import app.course.CourseViewModelFactory
import navigation.CourseChannelNavigator
import io.reactivex.disposables.Disposable
import player.PlayerAspectRatio
import app.galbelix.GalbeLixViewModelFactory
import viewmodel.factory.ApplicationViewModelFactory
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.galveVan.bundle.GetTestbookPassBundle

/**
 * One fragment hosts the whole screen. newInstance is the way to build it with its launch bundle,
 * which readFragmentArguments reads back during init; the no-argument constructor is what the
 * framework uses when it recreates the fragment.
 */
class CourseVideoFragment() : BaseFragment() {

    lateinit var course_repository: VideoDataSource

    /**
     * Companion members are shared by every instance of the screen, so the counters declared here
     * keep growing across screens for the life of the process instead of starting at zero for each
     * video.
     */
    companion object {

        /**
         * The bundle is attached as arguments before the fragment is returned, so its keys survive
         * recreation and are available to readFragmentArguments when init runs in onViewCreated.
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment {

            val courseVideoFragment = CourseVideoFragment()

            courseVideoFragment.arguments = bundle

            return courseVideoFragment

        }
        /**
         * Running sum of session watch time, added each time a galveVan completed event is
         * handled. Being in the companion it is not reset by a new screen: two completions whose
         * sessions watched 30 and 40 report 30 and then 70.
         */
        private var totalWatchTime: Long = 0

        /**
         * Live Class, Video and Doubt Class types (compared ignoring case) close the current
         * activity and open the next item as a fresh video screen. Any other type is wrapped into
         * a NextActivity and routed through handleNextActivity2, which picks notes, lesson or
         * module screens. The v argument is not read.
         */
        private fun openNextActivityOnClick(
            nextActivityData: NextActivityData,
            mCourseVideoFragment: CourseVideoFragment,
            v: View
        ) {
            // The three comparisons use equals with ignoreCase = true, so "video" and "VIDEO" take
            // this branch too; a null type fails all three and goes to the else branch.
            if (nextActivityData.type.equals("Live Class", true) || nextActivityData.type.equals("Video", true) ||
                nextActivityData.type.equals("Doubt Class", true)
            ) {
                // finish is called before the new video screen is started; launchCourseVideo still
                // has a context because the fragment stays attached until the activity is torn
                // down.
                mCourseVideoFragment.requireActivity().finish()
                mCourseVideoFragment.launchCourseVideo(nextActivityData.id)
            } else {
                // Only type, name, id, availableFrom and curTime come from the data; the remaining
                // positional values are fixed. availableFrom and curTime are asserted with !!, so
                // data missing either throws NullPointerException here instead of reaching the
                // next screen.
                val nextActivity = NextActivity(
                    false,
                    false,
                    null,
                    true,
                    nextActivityData.type,
                    " ",
                    nextActivityData.availableFrom!!,
                    nextActivityData.name,
                    false,
                    nextActivityData.availableFrom!!,
                    nextActivityData.id,
                    " ",
                    0,
                    nextActivityData.curTime!!,
                    isForGoodCourse = mCourseVideoFragment.isSkillCourse()
                )
                mCourseVideoFragment.handleNextActivity2(nextActivity)
            }
        }

        /**
         * Playback starts only for content that the Event2 wrapper has not yet handed out, so an
         * event re-delivered to a new observer after rotation does not restart the video a second
         * time.
         */
        private fun onVideoDataLoaded(mCourseVideoFragment: CourseVideoFragment, event: Event2<VideoPlayerData?>) {
            val data = event.getContentIfNotHandled()
            data?.let { mCourseVideoFragment.playVideo(it) }
        }

        /**
         * Turns the select-video started attributes into an analytics event. The masterclass event
         * name comes from masterclassStartEventName, which is null unless autoPlay is set, so
         * non-autoPlay screens track the plain select event only.
         */
        private fun onVideoSelectedEvent(
            mCourseVideoFragment: CourseVideoFragment,
            event: Event2<SelectVideoStartedEventAttributes>
        ) {
            val data = event.getContentIfNotHandled()
            data?.let {
                Analytics.trackEvent(
                    SelectVideoStartedEvent(
                        data,
                        mCourseVideoFragment.masterclassStartEventName
                    ), mCourseVideoFragment.context
                )
            }
        }

        /**
         * Builds share text from the class share message with {class} replaced (ignoring case) by
         * the entity name, then appends a deep link chosen by videoSection: a galveVan link, a
         * masterclass link, or a course link. The ShareHelper is created from the fragment's
         * context and sends the finished string.
         */
        private fun shareVideo(
            course: Entity,
            mCourseVideoFragment: CourseVideoFragment,
            v: View
        ) {
            val objShare = ShareHelper(mCourseVideoFragment.context)
            val preText =
                mCourseVideoFragment.getString(ResourceR.string.video_class_share_message).replace(
                    "{class}",
                    course.name,
                    true
                ) + if (mCourseVideoFragment.videoSection == "galveVan") {
                "\n\nhttps://link.courseshare.example/jiEve5VKGfb?\$deeplink_path=" +
                        "lessonapp://app/galveVan/sections/${mCourseVideoFragment.getVideoSubject()}/lessons/${mCourseVideoFragment.getVideoLanguage()}"
            } else if (mCourseVideoFragment.videoSection == "masterClassSeries") {
                "\n\nhttps://link.courseshare.example/fVNRkofaiib?\$deeplink_path=" +
                        "lessonapp://app/masterclass/${mCourseVideoFragment.getVideoSubject()}/${mCourseVideoFragment.getVideoLanguage()}/${course.name}"
            } else {
                // For the course link, an empty getVideoLanguage (no lesson_id argument was read)
                // selects the videos form built from getPdfUrl; otherwise the lesson form built
                // from the lesson id is used.
                if (mCourseVideoFragment.getVideoLanguage().isNullOrEmpty()) {
                    "\n\nhttps://link.courseshare.example/gURS9rIvlkb?\$deeplink_path=" +
                            "lessonapp://app/courses/${mCourseVideoFragment.getVideoSubject()}/videos/${mCourseVideoFragment.getPdfUrl()}"
                } else {
                    "\n\nhttps://link.courseshare.example/gURS9rIvlkb?\$deeplink_path=" +
                            "lessonapp://app/course/${mCourseVideoFragment.getVideoSubject()}/lesson/${mCourseVideoFragment.getVideoLanguage()}"
                }
            }

            // shareText receives the whole string at once, message first and link after two
            // newlines, so the receiving app shows both in one share.
            objShare.shareText(preText)
        }

        /**
         * The poll questions fragment is added only when liveNow is non-null, with liveNow as the
         * live flag and isDownloaded passed as poll visibility. The leaderboard is added for the
         * module id in every case where the content was not yet handled.
         */
        private fun onCourseStatusReceived(mCourseVideoFragment: CourseVideoFragment, event: Event2<BufferState>) {
            val data = event.getContentIfNotHandled()
            data?.let {
                data.liveNow?.let { isActive ->
                    mCourseVideoFragment.showPrinoVexQuestions(data.moduleId, isActive, data.isDownloaded)
                }
                mCourseVideoFragment.showLeaderBoard(it.moduleId)
            }
        }

        /**
         * The click is posted on the EventBus rather than handled directly; this fragment's own
         * onEventMainThread(ReportVideoClickEventBus) receives it while registered, which is
         * between onStart and onStop, and asks the view model to update the title from the class.
         */
        private fun onReportVideoClicked(view: View) {
            EventBus.getDefault().post(ReportVideoClickEventBus())
        }
        // Sum of watched durations over all instances of this screen.
        private var totalWatchedDuration: Long = 0

        private fun consumeModuleItemView(type: ModuleItemViewType) {}

        private fun acceptModuleItemView(type: ModuleItemViewType) {}

        private fun handleModuleItemView(type: ModuleItemViewType) {}

        private fun observeModuleItemView(type: ModuleItemViewType) {}

        private fun receiveModuleItemView(type: ModuleItemViewType) {}
        private var sessionCounter: Long = 0L
    }

    /**
     * Resets the section rows through prepareSectionViews first, so every call starts from all
     * rows hidden. In portrait the chat row is labelled by the kind of chat fragment and the
     * select or skill row is revealed when a section fragment is given; landscape skips the row
     * changes. The invite banner is updated for autoPlay screens in both orientations.
     */
    private fun updateSectionVisibility(
        chatStateFragment: Fragment?,
        skillSectionFragment: Fragment?
    ) {
        prepareSectionViews()
        if (!isLandScape()) {
            if (chatStateFragment != null) {
                // A chat fragment that is not LiveChatFragment is the chat replay, so the row gets
                // the replay label; only a live chat also reveals the rank row, since rank pages
                // are added to the pager only for live chat.
                if (chatStateFragment !is LiveChatFragment) {
                    view?.findViewById<TextView>(ViewIds.liveChatSection_tv)?.text =
                        getString(R.string.chat_replay)
                } else {
                    view?.findViewById<LinearLayout>(ViewIds.rankLl)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView>(ViewIds.liveChatSection_tv)?.text =
                        getString(R.string.Chat)
                }
            }
            // The section fragment passed in is getInteractor() (the course content page) or the
            // skill lesson page; when it is null the select and skill rows stay hidden from the
            // reset above.
            if (skillSectionFragment != null) {
                view?.findViewById<LinearLayout>(ViewIds.selectLl)?.visibility =
                    View.VISIBLE

                // Skill courses always show the skill section. Other courses show it with the
                // zaltetia logo only when chat is enabled, and otherwise fall back to the
                // select label.
                when (isSkillCourse) {
                    true -> {
                        view?.findViewById<TextView>(ViewIds.selectSection_tv)?.visibility =
                            View.GONE
                        view?.findViewById<LinearLayout>(ViewIds.skillSectionLl)?.visibility =
                            View.VISIBLE
                    }
                    false -> {
                        // chatEnabled comes from the isDalteVia argument or from updateAlnoLia, so
                        // a non-skill course with chat on swaps the select label for the big logo
                        // in the skill row.
                        if (this.chatEnabled) {
                            view?.findViewById<TextView>(ViewIds.selectSection_tv)?.visibility =
                                View.GONE
                            view?.findViewById<LinearLayout>(ViewIds.skillSectionLl)?.visibility =
                                View.VISIBLE
                            view?.findViewById<ImageView>(ViewIds.skills_button_iv)
                                ?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        requireContext(),
                                        ThemeUtils.getAttrResId(
                                            requireContext(),
                                            R.attr.zaltetia_big_logo
                                        )
                                    )
                                )
                            view?.findViewById<TextView>(ViewIds.skillSection_tv)?.visibility =
                                View.GONE
                        } else {
                            view?.findViewById<TextView>(ViewIds.selectSection_tv)?.visibility =
                                View.VISIBLE
                            view?.findViewById<LinearLayout>(ViewIds.skillSectionLl)?.visibility =
                                View.GONE
                            view?.findViewById<TextView>(ViewIds.selectSection_tv)?.text =
                                getString(R.string.home_select_tab)
                        }
                    }
                }
            }

            // The included chat and notes layout is shown on every portrait call, even when both
            // fragments are null, so the tab strip appears whenever sections are refreshed.
            view?.findViewById<View>(ViewIds.layout_live_chat_notes_included)?.visibility =
                View.VISIBLE
        }

        // autoPlay is overwritten by loadLiveConfig from a remote config flag, so whether the
        // invite banner is considered depends on that flag; updateInviteVisibility then also
        // requires a masterClassSeries courseType.
        if (autoPlay) {
            updateInviteVisibility(true)
        }
    }
    /**
     * The pager index constants bothTabsIndex, liveChatIndex and chatPageIndex are all 0, so the
     * branches that compare a tab position against them in setupViewPager, selectChatPage and
     * resetPagerPosition all target the first page.
     */
    private val bothTabsIndex = 0
    /**
     * currentTab starts at bothTabsIndex (0); setupViewPager adds the skill lesson page and
     * configures the select tab only when it is above zero.
     */
    private var currentTab = bothTabsIndex

    /**
     * Set from the isSkillCourse argument, and also turned on by checkServesSkill when the product
     * serves from "skill". That check only ever sets it to true, so a course once marked skill
     * stays marked for the screen's lifetime.
     */
    private var isSkillCourse = false
    /**
     * Set from the isDalteVia argument through setChatEnabled and possibly turned on by
     * updateAlnoLia. Most analytics branches (started, resumed, completed) check it before any
     * other flag, so it decides which event family is sent.
     */
    private var chatEnabled = false

    /**
     * Obtained with the activity as owner in initViewModel, so child fragments such as the poll,
     * chat and notes pages can share it with this screen. Reading it before initViewModel runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var courseVideoSharedViewModel: LiveClassPollViewModel

    /**
     * Set by setSelectedCourseId to the first course id of the entity, or courseId when the list
     * is empty or null; launchNextActivity passes it to quizzes as tempCourseId and as the
     * points-section value.
     */
    private var cachedSubjectName: String? = null
    /**
     * Created once by createNotesFragment and then reused; setupViewPager adds this same instance
     * to every pager adapter it builds, so it must be created before the first pager is built.
     */
    private var chatNotesFragment: NotesFragment? = null
    /**
     * Last pair received from resourceLive, kept while PermissionResultHandler checks permissions
     * before the download starts.
     */
    private var idPair: Pair<String, String>? = null
    /**
     * Enroll dialog created on first use by showEnrollDialog and reused afterwards;
     * dismissBottomSheets dismisses it with the other sheets.
     */
    private var bottomSheet: VelviRaEnrollDialogFragment? = null
    /**
     * setPdfUrl writes this field and getPdfUrl reads it, and readFragmentArguments stores the
     * moduleId argument through setPdfUrl, so during a normal launch it holds the module id; the
     * parent_type argument goes to videoSection instead.
     */
    private var parentType: String? = null
    /**
     * Screen width in pixels, set by applyAspectSizing in portrait; init later passes it to
     * resizePlayer as the base from which the player's height is derived.
     */
    private var initialHeight: Int = 0
    /**
     * Default video dimensions until resizePlayer stores the entity's aspect ratio;
     * applyAspectSizing is called with videoWidth then videoHeight by setupBottomSheet,
     * setupPromoSheet, setupBottomSheet2 and bindDownloadConfig.
     */
    private var videoWidth: Int = 360
    private var videoHeight = 640

    /**
     * Playback position in milliseconds to resume at. It is written in onPause, on PiP changes and
     * before entering PiP, saved in onSaveInstanceState, restored in onCreate, and onResume seeks
     * to it when it is above zero.
     */
    private var startTime = 0L

    /**
     * Overwritten by loadLiveConfig from the remote current-users-count flag and settable through
     * setAutoPlay; it gates the invite banner and the masterclass event name.
     */
    private var autoPlay = false

    private var isNoteVisible = false
    /**
     * Starts false and is what isQuestionActive returns; startTimerPolling's takeWhile also reads
     * it, so while it is false that timer ends at its first tick.
     */
    private var isLoaded = false

    /**
     * After setupBottomSheet both behaviors point to the same BottomSheetBehavior of
     * courseVideoBottomSheet; in landscape setupBottomSheet does not run and both stay null, so
     * their ?. calls do nothing there.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var bottomSheetBehavior2: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Poll questions fragment added by showPrinoVexQuestions; registerListeners2 removes it from
     * the child fragment manager before loading details again.
     */
    private var chatState: PrinoVexQuestionFragment? = null

    /**
     * The courseId argument. Several paths assert it with !!, such as markVideoIncomplete,
     * initAdapter and handleNextActivity, so a screen launched without it fails in those paths.
     */
    private var courseId: String? = null
    /**
     * The chapter_title argument; hasNoteText prefers it over courseId when deciding whether a
     * note topic exists.
     */
    private var chapterTitle: String? = null
    /**
     * Created once in setupPlayer while null and released by initializePlayer, which sets it back
     * to null so the next setupPlayer call builds a fresh wrapper with new player data. The setter
     * is private, so other classes only read it.
     */
    var playerControls: PlayerWrapper? = null
        private set

    private val sourceScreen2 = ""

    /**
     * openVideoUrl fetches the enroll data only when this holds non-blank text;
     * createCourseFragment prefers it over courseId as the page's course id, and
     * onVideoMetadataLoaded sends it as the reporter.
     */
    private var batchSlug: String? = null

    /**
     * Posts the text emitted by m3u8Live to the player together with the saved startTime; a null
     * emission is ignored. The fragment argument is always this screen, passed from
     * observeViewModels.
     */
    private fun onNoteTextChanged(fragment: CourseVideoFragment, text: String?) {
        if (text != null) {
            val playTime: Long = fragment.startTime

            fragment.playerControls?.postText(text, playTime)

        }

    }

    /**
     * setupPlayer stores the video's duration here and getPlayerPosition returns it, so
     * checkClassProgress receives the duration of the current video as its player position
     * argument.
     */
    private var lastKnownPosition = 0L
    /**
     * Last player state reported by onPlayerStateChanged, -1 before the first report. ExoPlayer
     * numbers states IDLE 1, BUFFERING 2, READY 3 and ENDED 4, so the checks against 3 and 4
     * elsewhere mean ready and ended.
     */
    private var selectedIndex = -1

    /**
     * Removes the poll fragment, if one was added, from the child fragment manager inside a
     * lifecycle coroutine, then asks submitIfReady to load the entity details again.
     */
    private fun registerListeners2(fragment: CourseVideoFragment) {
        fragment.lifecycleScope.launch {
            val pollFragment = fragment.chatState
            if (pollFragment != null) {
                fragment.childFragmentManager.beginTransaction().remove(pollFragment).commit()
            }
        }
        fragment.submitIfReady()
    }
    /**
     * Reads the YouTube player's last reported second from the view model and truncates it toward
     * zero, so 12.9 becomes 12.
     */
    private fun getCurrentPosition(): Long = viewModel.getPlaybackPosition().toLong()

    /**
     * Asks the view model to seek forward by 5; setupViewPager calls it right after a new tab
     * mediator is attached.
     */
    private fun skipForward() {
        viewModel.seekForward(5L)
    }

    /**
     * Each zaltetia handler wraps the attributes with its own fixed event name; a payload that is
     * null or was already taken from the Event2 sends nothing, so re-delivered events are not
     * tracked twice.
     */
    private fun onZaltetiaVideoStarted(
        fragment: CourseVideoFragment,
        s: Event2<ZaltetiaVideoEventsAttributes?>
    ) {
        // Track analytics event
        var videoStartAttribute = s.getContentIfNotHandled()
        if (videoStartAttribute != null) {
            Analytics.trackEvent(ZaltetiaVideoStartedEvent(videoStartAttribute, "zaltetia_video_started"), fragment.context);
        }
    }

    private fun onZaltetiaVideoCompleted(
        fragment: CourseVideoFragment,
        s: Event2<ZaltetiaVideoEventsAttributes?>
    ) {
        // Track analytics event
        var videoCompletedAttribute = s.getContentIfNotHandled()
        if (videoCompletedAttribute != null) {
            Analytics.trackEvent(ZaltetiaVideoCompletedEvent(videoCompletedAttribute,"zaltetia_video_completed"), fragment.context);
        }
    }

    /**
     * With no network, the download config already stored in the view model (if any) is bound to
     * the title and download views. With a network, the loaded entity's download state is
     * refreshed through openEntity. The second argument is not read.
     */
    private fun onDownloadConfigChanged(fragment: CourseVideoFragment, c: Any?) {
        if (!NetworkUtils.isNetworkAvailable(fragment.requireContext()))
            fragment.viewModel.getDownloadConfig()?.let { fragment.bindDownloadConfig(it) }
        else
            fragment.viewModel.getCourseModuleDetails()?.entity?.let { fragment.openEntity(it) }
    }

    /**
     * checkCallingOrSelfPermission on a null context yields null, which never equals
     * PERMISSION_GRANTED, so a detached fragment reports the permission as missing and
     * trackVideoBuffer sends "Unknown" as the network type.
     */
    private fun hasPhoneStatePermission(): Boolean {
        return context?.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
    }

    private fun onScreenshotClicked(fragment: CourseVideoFragment, c: View) {
        // Expands the schedule sheet, hides the screenshot button, and blocks taps on the download
        // state view before updating the download state.
        fragment.nextActivitySheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        fragment.view?.findViewById<MovableFloatingActionButton>(ViewIds.takeScreeshotFab)!!.hideFab()
        // The download row stops taking taps while the schedule sheet is up; the sheet's callback
        // in setupBottomSheet2 makes it clickable again once the sheet is hidden.
        fragment.view?.findViewById<LinearLayout>(ViewIds.download_state_view)?.isClickable = false
        fragment.updateDownloadState(true)
    }

    /**
     * message is a string resource id from messageLive; it fills the availability text under the
     * fixed not-released title. The view lookups use !!, so a call after the view is destroyed
     * throws.
     */
    private fun showNotReleasedState(message: Int) {
        view?.findViewById<FrameLayout>(ViewIds.videoOverLay)!!.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.include_layout_video_start_status)!!.visibility =
            View.VISIBLE
        view?.findViewById<ImageView>(ViewIds.video_thumb_iv)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(ViewIds.class_start_status_tv)!!.text =
            getString(R.string.class_not_released_title)

        view?.findViewById<TextView>(ViewIds.avail_time_tv)!!.text = getString(message)

        // The invite button is wired only on autoPlay screens whose parentType is
        // masterClassSeries; other screens keep whatever state the button already had.
        if (autoPlay) {
            if (view?.findViewById<View>(ViewIds.invite_btn) != null) {
                if (parentType == "masterClassSeries") {
                    view?.findViewById<MaterialButton>(ViewIds.invite_btn)?.visibility = View.VISIBLE
                    view?.findViewById<MaterialButton>(ViewIds.invite_btn)?.setOnClickListener {
                        onInviteButtonClicked(this, it)
                    }

                }
            }
        }
    }

    private fun onZaltetiaVideoResumed(
        fragment: CourseVideoFragment,
        e: Event2<ZaltetiaVideoEventsAttributes?>
    ) {
        // Track analytics event
        var videoResumed = e.getContentIfNotHandled()
        if (videoResumed != null) {
            Analytics.trackEvent(ZaltetiaVideoResumedEvent(videoResumed, "zaltetia_video_resumed"), fragment.context)
        }
    }

    /**
     * Routes a next-activity emission to handleNextActivity, which opens the notes, class or state
     * screen depending on availability; the observer is registered only for demo videos or when
     * isNextDisabled is set.
     */
    private fun onNextActivityClicked(fragment: CourseVideoFragment, activity: NextActivity) {
        fragment.handleNextActivity(activity)
    }

    /**
     * Returns true when chapterTitle or, failing that, courseId is non-empty. For example
     * chapterTitle null and courseId "c1" gives true; both null or empty gives false, which keeps
     * the course content page out of setupViewPager.
     */
    private fun hasNoteText(): Boolean {

        val videoTopicId = if (!chapterTitle.isNullOrEmpty()) chapterTitle else courseId

        return !videoTopicId.isNullOrEmpty()
    }

    private fun onSkipButtonClicked(fragment: CourseVideoFragment, c: View) {
        fragment.hideNextActivityViews()
    }

    /**
     * Handle invite button click
     */
    private fun onInviteButtonClicked(fragment: CourseVideoFragment, c: View) {
        fragment.shareMasterclass()
    }

    /**
     * Null for non-autoPlay screens, so SelectVideoStartedEvent is built without the masterclass
     * event name in that case.
     */
    private val masterclassStartEventName: String?
        get() = if (autoPlay) "masterclass_video_started" else null

    /**
     * Fills the ticket's reporter with batchSlug, or an empty string when it is null, before the
     * note event is tracked.
     */
    private fun onVideoMetadataLoaded(fragment: CourseVideoFragment, e: Event2<TicketNote?>) {
        val t = e.getContentIfNotHandled()
        if (t != null) {
            val reporter = fragment.batchSlug
            t.reporter = reporter ?: ""
            val analyticsEvent = TicketNoteEvent(t)
            Analytics.trackEvent(analyticsEvent, fragment.context)
        }
    }

    /**
     * The next activity is always stored in the view model; the card on screen is updated only in
     * portrait, through the NextActivityData overload of updateNextActivity.
     */
    private fun onNextActivityDataLoaded(fragment: CourseVideoFragment, data: NextActivityData) {

        fragment.viewModel.setNextActivity(data)
        if (!fragment.isLandScape()) {
            fragment.updateNextActivity(data)
        }

    }

    private fun onSkipButtonTapped(fragment: CourseVideoFragment, v: View) {
        fragment.hideNextActivityViews()
    }

    /**
     * Restores the views hideVideoViews hid when picture-in-picture ends, then refreshes the
     * player so its controls match the larger window.
     */
    private fun showVideoContent() {
        view?.findViewById<TextView>(ViewIds.video_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.courseVideoBottomSheet)?.visibility =
            View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.nextActivityBottomSheet)?.visibility =
            View.VISIBLE

        view?.findViewById<ConstraintLayout>(ViewIds.include_cl)?.visibility = View.VISIBLE

        showVideoControls()

        playerControls?.refresh()
        view?.findViewById<FrameLayout>(ViewIds.root_questionLayout)?.visibility = View.VISIBLE

    }

    private fun onVideoEventReceived(
        fragment: CourseVideoFragment,
        e: Event2<PaymentInfo?>
    ) {
        var paymentInfo = e.getContentIfNotHandled()
        if (paymentInfo != null) {
            Analytics.trackEvent(CourseVideoStartedEvent(paymentInfo), fragment.context)
        }
    }

    /**
     * progress is a string resource id from toastResIdLive; showStreamStatus shows it as the
     * stream status text over the video.
     */
    private fun onProgressChanged(fragment: CourseVideoFragment, progress: Int) {
        fragment.showStreamStatus(progress)
    }

    /**
     * Opens the sheet on the chat page. In landscape the side panel also expands and
     * resetPagerPosition selects the page in the landscape pager, since that pager lives in the
     * side panel rather than the sheet.
     */
    private fun onBottomSheetExpandClicked(fragment: CourseVideoFragment, c: View) {
        fragment.bottomSheetBehavior2?.state = BottomSheetBehavior.STATE_EXPANDED
        fragment.selectChatPage()
        if (fragment.isLandScape()) {
            fragment.expandLivechatNotes()
            fragment.resetPagerPosition()
        }
    }

    /**
     * Landscape tabs show only the icon; the notes label is set in portrait only.
     */
    private fun configureNotesTab(tab: TabLayout.Tab) {
        if (!isLandScape())
            tab.text = getString(R.string.notes)
        tab.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_notes_tab)
    }

    /**
     * Called from onViewCreated when tracking is off; unlike showVideoContent it shows the chat
     * and notes panels through showLiveChatPanels instead of the video controls.
     */
    private fun showLandscapeContent() {
        view?.findViewById<TextView>(ViewIds.video_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.courseVideoBottomSheet)?.visibility =
            View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.nextActivityBottomSheet)?.visibility =
            View.VISIBLE
        view?.findViewById<FrameLayout>(ViewIds.root_questionLayout)?.visibility = View.VISIBLE
        view?.findViewById<ConstraintLayout>(ViewIds.include_cl)?.visibility = View.VISIBLE

        showLiveChatPanels()

        playerControls?.refresh()
    }

    /**
     * Tracks the resumed event for select videos once per payload; no masterclass name is passed
     * for this event.
     */
    private fun onSelectVideoResumed(
        fragment: CourseVideoFragment,
        e: Event2<SelectVideoResumedEventAttributes?>
    ) {
        // Track analytics event
        var selectVideoResumed = e.getContentIfNotHandled()

        if (selectVideoResumed != null) {
            val builder = SelectVideoResumedEvent(selectVideoResumed)

            Analytics.trackEvent(builder, fragment.context)
        }
    }

    private fun onPlaybackStateChanged(fragment: CourseVideoFragment, b: Boolean?) {
        fragment.sendLiveClassAttendedEvent()
    }

    /**
     * The unlock button resumes the video through the view model, which republishes the player
     * data that onVideoDataLoaded plays.
     */
    private fun onResumeClicked(fragment: CourseVideoFragment, c: View) {
        with(fragment) {
            viewModel.resumeVideo()
        }
    }
    /**
     * Shows the connection-back layout over the video and hides the connection-lost one, then
     * tells the player it reconnected. showConnectionLost is its counterpart.
     */
    private fun showConnectionLostState() {
        view?.findViewById<FrameLayout>(ViewIds.videoOverLay)?.visibility = View.VISIBLE
        view?.findViewById<View>(ViewIds.include_layout_connection_lost)?.visibility =
            View.GONE
        view?.findViewById<View>(ViewIds.include_layout_connection_back)?.visibility =
            View.VISIBLE
        playerControls?.setReconnected(true)
    }

    /**
     * Handle back press
     */
    private fun registerBackPressHandler() {
        // Registered in onAttach with this fragment as lifecycle owner, so the callback is removed
        // when the fragment is destroyed. In portrait a shown sheet, expanded or collapsed, is
        // hidden first; any other state finishes the activity. In landscape back returns to
        // portrait instead of leaving.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!isLandScape()) {
                        isEnabled = true
                        when (bottomSheetBehavior2?.state) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                bottomSheetBehavior2?.state =
                                    BottomSheetBehavior.STATE_HIDDEN
                            }

                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                bottomSheetBehavior2?.state =
                                    BottomSheetBehavior.STATE_HIDDEN
                            }

                            else -> {
                                activity?.finish()
                                // The lessons list opens after finishing only when both
                                // isNextActivityEnabled and isReportEnabled hold; reportEnabled
                                // comes from the is_from_lesson_ext_list argument of screens
                                // opened from a lesson.
                                if (isNextActivityEnabled && isReportEnabled()) {
                                    LessonsExploreActivity.start(
                                        requireContext(),
                                        videoTitle,
                                        getVideoLanguage(),
                                        isChatEnabled()
                                    )
                                }
                            }
                        }
                    } else restoreOrientation()
                }
            })
    }

    /**
     * Tracks whether the landscape side panel is open; collapseSidePanel clears it.
     */
    private var isSidePanelExpanded = false
    /**
     * Pause position sent with screen events; startTimerPolling writes each tick count into it
     * through onTimerTick.
     */
    private var pausePosition: Long = 0
    /**
     * Playback position written by setPlaybackPosition and reset to 0 by unSubscribeComposite; the
     * YouTube listener saves it as the galbeLix start and end time, and getPlaybackPosition
     * returns it.
     */
    private var elapsedTime: Long = 0

    // next course activity
    private var nextActivity: NextActivity? = null
    /**
     * The is_from_lesson argument; it gates reading lesson_id and is_from_lesson_ext_list, and is
     * passed on when a video ends.
     */
    private var isFromLesson = false
    /**
     * Set by loadLiveConfig from remote config; with it the next lesson item is offered through
     * the dialog or overlay, without it the state-handling screen opens.
     */
    private var nextActivityEnabled = false
    /**
     * While this stays null, showLeaderBoard and showPrinoVexQuestions add their fragments; a
     * non-null value skips both additions.
     */
    private var savedArguments: Bundle? = null
    private var liveStarted = false
    private var enrollRequestPending = false
    /**
     * Promotion course fields copied from the loaded module details by setMasterclassPromoData
     * each time details are bound.
     */
    private var masterclassPromoCourseId: String? = null
    private var masterclassPromoCourseName: String? = null
    private var entityName: String? = null
    /** The lesson the video was opened from: getVideoLanguage reads it as the lesson's id. */
    private var videoLessonId: String? = null
    private var masterclassPromoCourseType: String? = null
    /**
     * Rebuilt on every setupViewPager call; takeScreenshot indexes its fragment list with the
     * pager's current item, and showContentPage looks fragments up in it.
     */
    private var contentAdapter: ContentAdapter? = null
    private var contentItem: Fragment? = null
    /**
     * Section set by updateSectionInfo; updateNextActivity reads its name and id for the category
     * label.
     */
    private var sectionInfo: SectionInfo? = null
    private var isContentItemAdded = false
    /**
     * setVideoSubject writes this field and getVideoSubject reads it. readFragmentArguments fills
     * it with the courseId argument and then, when present, with parent_id, which wins.
     */
    private var lessonId: String? = null
    /**
     * The instance_from argument, read only for demo videos; it picks the section logic in
     * updateSectionInfo and is passed when the next activity is requested.
     */
    private var sourceScreen: String? = null

    private fun onGalveVanVideoResumed(event: Event2<GalveVanVideoResumedEventAttributes>) {
        val attributes = event.getContentIfNotHandled()
        if (attributes != null) {
            Analytics.trackEvent(GalveVanVideoResumedEvent(attributes), context)
        }
    }

    /**
     * Any expiredLive emission reloads data through requestRefresh, regardless of its value.
     */
    private fun onRefreshObserved(refresh: Boolean) {
        requestRefresh()
    }

    /**
     * The bookmark icon's selected state is what toggleSavedState reads to decide between save and
     * unsave, so this method keeps the icon and its Saved/Save label in step.
     */
    private fun setBookmarkState(bookmarked: Boolean) {
        view?.findViewById<ImageView>(R.id.bookmarkIv)?.run { this.isSelected = bookmarked }
        if (bookmarked) {
            view?.findViewById<TextView>(R.id.bookmarkTv)
                ?.run {
                    this.text = getString(ResourceR.string.saved)
                }
        } else {
            view?.findViewById<TextView>(R.id.bookmarkTv)
                ?.run {
                    this.text = getString(ResourceR.string.save)
                }
        }
    }

    /**
     * The floating screenshot button is wired to this handler in registerListeners; it takes a
     * screenshot for notes.
     */
    private fun onCloseClicked(view: View) {
        takeScreenshot()
    }

    /**
     * Counterpart of showConnectionLostState: the lost layout is shown and the back layout hidden,
     * and the player wrapper's value is set to true.
     */
    private fun showConnectionLost() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_layout_connection_back)?.visibility =
            View.GONE
        view?.findViewById<View>(R.id.include_layout_connection_lost)?.visibility =
            View.VISIBLE
        playerControls?.value = true
    }

    /**
     * Loading shows the spinner and hides both groups through setRequestGroupVisibility(false,
     * false). A success whose body reports success clears the pending flag and shows the back
     * group; any other result shows the request form again with a generic error toast.
     */
    private fun onRequestCallResult(result: RequestResult<CommonResponseWithMessageOnly>) {
        val progressRequest = view?.findViewById<View>(R.id.progress_request)!!
        val isLoading = result is RequestResult.Loading
        progressRequest.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (result is RequestResult.Success) {
            val response = result.data
            if (response?.success == true) {
                enrollRequestPending = false
                setRequestGroupVisibility(false)
            } else {
                setRequestGroupVisibility(true)
                Toast.makeText(requireContext(),
                    getString(ResourceR.string.something_went_wrong),
                    Toast.LENGTH_SHORT).show()
            }
        } else if (result is RequestResult.Error) {
            setRequestGroupVisibility(true)
            Toast.makeText(requireContext(),
                getString(ResourceR.string.something_went_wrong),
                Toast.LENGTH_SHORT).show()
        } else if (isLoading) {
            setRequestGroupVisibility(false, false)
        }
    }

    private fun onCourseVideoResumed(event: Event2<CourseVideoResumedEventAttributes>) {
        val attributes = event.getContentIfNotHandled()
        if (attributes != null) {
            Analytics.trackEvent(CourseVideoResumedEvent(attributes), context)
        }
    }

    private fun onLiveStateObserved(isLive: Boolean) {
        updateLiveState(isLive)
    }

    /**
     * loadVideo starts playback at the saved second only when the fragment is resumed; otherwise
     * cueVideo prepares the video at that second without playing, so a background screen does not
     * start audio.
     */
    private fun loadVideoAtPosition(youtubePlayer: YouTubePlayer, videoId: String) {
        Log.d(TAG, "loadVideo: youtubeCurrentSecond : ${viewModel.getPlaybackPosition()}")
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            youtubePlayer.loadVideo(videoId, viewModel.getPlaybackPosition())
        } else
            youtubePlayer.cueVideo(videoId, viewModel.getPlaybackPosition())
    }

    /**
     * Gives the side card the secondary background colour of the current theme and makes the sheet
     * transparent; skipped when the fragment has no context.
     */
    private fun updateSidePanelColors() {
        context?.let { ctx ->
            view?.findViewById<MaterialCardView>(R.id.livechat_notes_card)
                ?.setCardBackgroundColor(
                    ThemeUtils.getColorFromAttr(ctx, ResourceR.attr.color_appSecondaryBackground)
                )
            view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The masterclass completed name is passed only when isMasterclass, which compares parentType
     * with "masterClassSeries".
     */
    private fun onSelectVideoCompleted(event: Event2<SelectVideoCompletedEventAttributes>) {
        val attributes = event.getContentIfNotHandled()
        if (attributes != null) {
            Analytics.trackEvent(
                SelectVideoCompletedEvent(attributes,
                    if (isMasterclass()) "masterclass_video_completed" else null),
                context
            )
        }
    }

    private fun onNextActivityTriggered(start: Boolean) {
        if (start) {
            startNextLessonActivity()
        }
    }

    /**
     * Attributes come from the view model and may be null when no details were loaded, in which
     * case nothing is tracked. elapsedTime and pausePosition are sent as strings.
     */
    private fun trackCourseVideoScreenEvent(action: String) {
        val attributes = viewModel.getCourseVideoScreenAttributes(courseId, sourceScreen ?: "",
            elapsedTime.toString(), pausePosition.toString())
        if (attributes != null) {
            Analytics.trackEvent(CourseVideoScreenEvent(attributes, action), context)
        }
    }

    /**
     * Clears the added flag even when no item is stored; with an item it is removed from the
     * adapter, the whole list is refreshed and the stored item is cleared.
     */
    private fun removeContentItem() {
        isContentItemAdded = false
        val item = contentItem
        if (item != null) {
            contentAdapter?.removeItem(item)
            contentAdapter?.notifyDataSetChanged()
            setContentItem(null)
        }
    }

    /**
     * Shows the enroll-now layout over the video with the entity thumbnail when one exists; the
     * thumbnail view is made visible either way.
     */
    private fun showEnrollNow(entity: Entity) {

        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_enroll_now)!!.visibility = View.VISIBLE
        val thumbnail = entity.thumbnail
        if (thumbnail != null)
            ImageLoader.load(view?.findViewById<ImageView>(R.id.video_thumb_iv)!!,
                thumbnail)
        view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.visibility = View.VISIBLE
    }

    /**
     * updateLeaderboardMargin first pushes the holder below the video height. The leaderboard
     * fragment is added to the holder under the tag ClassLeaderBoardFragment when the holder
     * exists and savedArguments is null.
     */
    private fun showLeaderBoard(classId: String) {
        updateLeaderboardMargin()
        if (savedArguments == null) {
            if (view?.findViewById<FrameLayout>(R.id.leaderBoardFragmentHolder) != null) {
                val leaderboardFragment = ClassLeaderboardFragment.newInstance(classId,
                    getVideoSubject().orEmpty(),
                    videoSection,
                    getVideoLanguage().orEmpty())
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.leaderBoardFragmentHolder, leaderboardFragment, "ClassLeaderBoardFragment")
                    .commit()
            }
        }
    }

    private fun hideVideoStartStatus() {
        view?.findViewById<View>(R.id.include_layout_video_start_status)?.visibility = View.GONE
    }

    /**
     * The watch time sent is the companion total after adding this session, for example a total of
     * 40 and a session of 25 sends 65.
     */
    private fun onGalveVanVideoCompleted(event: Event2<GalveVanVideoCompletedEventAttributes>) {
        val attributes = event.getContentIfNotHandled()
        if (attributes != null) {
            totalWatchTime += getSessionWatchTime()
            attributes.watchTime = totalWatchTime
            Analytics.trackEvent(GalveVanVideoCompletedEvent(attributes), context)
        }
    }

    /**
     * Only a true payload updates the screenshot button; false and handled events leave it alone.
     */
    private fun onScreenshotToggled(event: Event2<Boolean>) {
        val isPictureInPictureEnabled = event.getContentIfNotHandled()
        if (isPictureInPictureEnabled == true) {
            updateScreenshotVisibility()
        }
    }

    /**
     * Wraps the funnel step with the entity name (empty when unknown) and hands it to the shared
     * view model rather than tracking it here.
     */
    private fun trackPrinoVexFunnel(eventName: String, clickText: String) {
        val attributes = PrinoVexFunnelAttributes(
            entityName = entityName ?: "",
            eventName = eventName,
            clickText = clickText
        )
        courseVideoSharedViewModel.updateFunnelAttributes(attributes)
    }

    /**
     * Requires nextActivityEnabled and a typed activity in the same lesson. It posts
     * LessonStartNextActivityParams for the next activity's id on the EventBus (null when courseId
     * is null) and reports the start to the view model.
     */
    private fun startNextLessonActivity() {
        // only while the bottom sheet is collapsed or hidden
        if (bottomSheetBehavior2?.state != BottomSheetBehavior.STATE_COLLAPSED &&
            bottomSheetBehavior2?.state != BottomSheetBehavior.STATE_HIDDEN
        ) {
            return
        }
        if (nextActivityEnabled) {
            val activity = nextActivity
            if (activity != null && !activity.type.isNullOrEmpty() && nextActivity!!.isSameLesson) {
                val params = if (courseId == null) null
                else LessonStartNextActivityParams(getNextActivity2()!!.id)
                EventBus.getDefault().post(params)
                viewModel.onNextActivityStarted(lessonId, isFromLesson)
            }
        }
    }

    /**
     * Shows the enrollment-over layout over the video, loading the entity thumbnail first when one
     * exists.
     */
    private fun showEnrollmentOver(entity: Entity) {
        val thumbnail = entity.thumbnail
        if (thumbnail != null)
            ImageLoader.load(view?.findViewById<ImageView>(R.id.video_thumb_iv)!!,
                thumbnail)
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_enrollment_over)!!.visibility = View.VISIBLE
    }

    /**
     * The YouTube fullscreen button toggles orientation instead of a fullscreen view: in landscape
     * it returns to portrait, in portrait it forces landscape and recreates the activity.
     */
    private fun setupFullscreenListener(youtubePlayer: YouTubePlayer) {

        BaseActivityHelper(requireActivity())
        view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)?.addFullScreenListener(
            object : YouTubePlayerFullScreenListener {
                override fun onYouTubePlayerEnterFullScreen() {
                    if (isLandScape()) restoreOrientation()
                    else enterLandscape()
                }

                override fun onYouTubePlayerExitFullScreen() {
                    //no-op
                }

            })
    }

    /**
     * Animates the side panel to 0 px over 400 ms and also sets the layout width at once, so the
     * collapsed size holds after the animation. Rotation 90 marks the collapsed arrow;
     * expandLivechatNotes uses 270.
     */
    private fun collapseSidePanel() {
        view?.findViewById<AppCompatImageView>(R.id.side_panel_extender_iv)?.rotation = 90.0f
        val sidePanel = view?.findViewById<MaterialCardView>(R.id.livechat_notes)
        if (sidePanel != null) {
            val width = Common.dpToPx(requireContext(), 0f)
            val anim1: Animation = ResizeAnimation(sidePanel, width)
            anim1.duration = 400
            sidePanel.startAnimation(anim1)
            val params = sidePanel.layoutParams
            if (params != null) params.width = width
        }
        isSidePanelExpanded = false
    }

    private fun onCourseVideoCompleted(event: Event2<CourseVideoCompletedEventAttributes>) {
        val attributes = event.getContentIfNotHandled()
        if (attributes != null) {
            Analytics.trackEvent(CourseVideoCompletedEvent(attributes), context)
        }
    }

    /**
     * A state of 4 is Player.STATE_ENDED, so a stream that had already ended is retried. Downloads
     * are then disabled and the live start recorded in every case where the event was not yet
     * handled.
     */
    private fun onVideoEnded(event: Event2<Boolean>) {
        if (event.getContentIfNotHandled() != null) {

            if (selectedIndex == 4) viewModel.retryStream()

            setDownloadEnabled(false)
            viewModel.markLiveStarted()
        }
    }

    /**
     * The question panel keeps zero left, top and right margins; only its bottom margin changes.
     */
    private fun setQuestionLayoutBottomMargin(margin: Int) {
        val params = view?.findViewById<FrameLayout>(R.id.root_questionLayout)!!.layoutParams
                as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, margin)
        view?.findViewById<FrameLayout>(R.id.root_questionLayout)!!.layoutParams = params
    }

    /**
     * Sets the orientation on the configuration and requests landscape, then recreates the
     * activity after 300 ms. The activity is looked up again when the delay ends, so a fragment
     * detached by then skips the recreate.
     */
    private fun enterLandscape() {
        activity?.resources?.configuration?.orientation = Configuration.ORIENTATION_LANDSCAPE
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // recreate the activity after a short delay
        Handler().postDelayed({
            activity?.let { current -> current.runOnUiThread { recreateActivity(current) } }
        }, 300)
    }

    /**
     * Picture-in-picture exists from API 24 (N). In PiP the button hides, otherwise it shows;
     * older versions always show it. The saved screenshot preview is hidden in every case.
     */
    private fun updateScreenshotVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (requireActivity().isInPictureInPictureMode) {
                view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)!!.visibility = View.GONE
                view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.hideFab()
            } else {
                view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)!!.visibility = View.GONE
                view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.showFab()
            }
        } else {
            view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)!!.visibility = View.GONE
            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.showFab()
        }
    }

    /**
     * The poll session id is set to contentId first, so the shared view model knows the session
     * even when the fragment cannot be added. The fragment is added to the question layout under a
     * fixed tag.
     */
    private fun showPrinoVexQuestions(classId: String, isLiveSession: Boolean, isPollVisible: Boolean) {
        courseVideoSharedViewModel.setPollSessionId(getPollSessionId())
        if (savedArguments == null) {
            if (view?.findViewById<FrameLayout>(R.id.root_questionLayout) != null) {
                setChatState(PrinoVexQuestionFragment.newInstance(classId,
                    getVideoSubject().orEmpty(),
                    videoSection,
                    getVideoLanguage().orEmpty(),
                    isPollVisible,
                    isLiveSession,
                    videoTitle,
                    sourceScreen.orEmpty()))
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.root_questionLayout, getChatState()!!, "LivePollingQuestionsFragment")
                    .commit()
            }
        }
    }

    private fun hideVideoOverlay() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.include_layout_video_start_status)!!.visibility = View.GONE
    }

    private fun onVideoStarted(event: Event2<VideoStartAttributes>?) {
        if (event != null) {
            val attributes = event.getContentIfNotHandled()
            if (attributes != null) {
                Analytics.trackEvent(VideoStartEvent(attributes), context)
            }
        }
    }

    /**
     * A close event marks the live stream stopped in the view model.
     */
    private fun onVideoPlaybackStarted(event: Event2<Boolean>) {
        if (event.getContentIfNotHandled() != null) viewModel.markLiveStopped()
    }

    /**
     * Posts true to the player wrapper and emits the session event to the shared view model, which
     * onPlaybackSecond uses to follow the live edge.
     */
    private fun enableLiveMode() {
        playerControls?.postValue(true)
        courseVideoSharedViewModel.emitSessionEvent(true)
    }

    /**
     * Copies the promotion course id, name and type from the loaded details; null values overwrite
     * earlier ones.
     */
    private fun setMasterclassPromoData(data: CourseModuleDetailsData) {
        masterclassPromoCourseId = data.masterclassPromoCourseId
        masterclassPromoCourseName = data.masterclassPromoCourseName
        masterclassPromoCourseType = data.masterclassPromoCourseType
    }
    private var isScreenshotMode: Boolean = false
    /**
     * Bitmap captured from the player surface by captureScreenshotForNotes or takeScreenshot2;
     * takeScreenshot shows it as a thumbnail.
     */
    private var screenshotBitmap: Bitmap? = null
    private var hasScreenshot: Boolean = false
    /**
     * Poll question waiting to be shown; showPollReminder stores it and onCheckOngoingQuestion
     * hands it to the player once, then clears it.
     */
    private var ongoingQuestion: OngoingQuestion? = null
    private var defaultTabIndex: Int = 0
    private var itemCount: Int = 0
    private var notesBottomSheet: NotesBottomSheet? = null
    private var chatPresenter: LiveChatTroubleshootDialog? = null
    private var isFragmentVisible: Boolean = false
    /**
     * Assigned in applyVelviRa from the course response; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var product: Product
    /**
     * Null until openNextActivity or showNextActivityAt sets it. The next-activity overlays are
     * chosen by it: true shows the full overlay, false the short 10-second one, null neither.
     */
    private var hasEnrolled: Boolean? = null
    /**
     * Pass sheet shown by showPassBottomSheet; onResume dismisses it, so it does not survive a
     * return to the screen.
     */
    private var downloadSheet: PassBottomSheetFragment? = null
    private var shareHelper: ShareHelper? = null

    // reporting api
    private var bottomSheetDialog: ReportVideoDialogFragment? = null
    private var videoId: String? = null
    private var moduleName: String? = null
    private val liveChatIndex = 0
    /**
     * Set true once a download config loads (onDownloadConfigLoaded); the pager helpers use it
     * with chatTabActive to choose which page opens.
     */
    private var downloadCompleted: Boolean = false
    /**
     * Set from page changes through callNe and from setChatTabActive; read by the pager helpers
     * and isLiveChatVisible.
     */
    private var chatTabActive: Boolean = false
    private var seriesId: String? = null

    /**
     * Get the course type based on content configuration.
     * @return The assigned course type when one is set; otherwise the parent type when autoPlay2 is set, "SelectCourse" when isDownloadEnabled2 is set, "NormalClass" otherwise
     */
    private var courseType: String? = null
        get() = field ?: when {
            // Assigning null restores this fallback. A value set by updateSectionInfo or the
            // section_name argument wins; with none, autoPlay2 false and isDownloadEnabled2 false,
            // the getter returns "NormalClass".
            autoPlay2 -> parentType
            isDownloadEnabled2 -> "SelectCourse"
            else -> "NormalClass"
        }
    private var entityId: String? = null
    private var seriesSlug: String? = null

    /**
     * Used when entering picture-in-picture: everything but the video is hidden, the report and
     * troubleshoot dialogs are dismissed, and listeners learn of it through VideoViewsHiddenEvent.
     */
    private fun hideVideoViews() {
        view?.findViewById<TextView>(R.id.video_title_tv)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.nextActivityBottomSheet)?.visibility = View.GONE
        view?.findViewById<ConstraintLayout>(R.id.include_cl)?.visibility = View.GONE

        hideAllControls()
        playerControls?.hideControls()
        bottomSheetDialog?.dismiss()
        EventBus.getDefault().post(VideoViewsHiddenEvent())
        hideLiveChatPanel()
        dismissNotesDialog()
    }

    /**
     * The content is a string resource id used as the not-released message; an already handled
     * event shows nothing.
     */
    private fun onCountUpdated(it: Event2<Int>?) {
        it?.getContentIfNotHandled()?.let { count ->
            showNotReleasedState(count)
        }
    }

    private fun onRefreshRequested(it: Event2<Boolean>) {
        val refresh = it.getContentIfNotHandled()
        if (refresh == true) hideScreenshotFab()
    }

    /**
     * Builds the pass sheet with fixed source strings and the series id (empty when null) and
     * marks it as opened from galveVan; the instance is kept so onResume can dismiss it.
     */
    private fun showPassBottomSheet() {
        val bundle = TBPassBottomSheetBundle(
            "GalveVan", "Video Download Icon", false, "testPass",
            "StudyLessonDownload", seriesId ?: ""
        )
        val bundle2 = Bundle()
        bundle2.putParcelable(PassBottomSheetFragment.bundleKey(), bundle)
        bundle2.putBoolean("fromGalveVan", true)
        val sheet = PassBottomSheetFragment.newInstance(bundle2)
        downloadSheet = sheet
        sheet?.show(parentFragmentManager, PassBottomSheetFragment.tagName())
    }

    private fun recreateActivity(activity: FragmentActivity) {
        activity.recreate()
    }

    /**
     * Acts only for masterClassSeries courses with the remote invite flag on. The close button
     * marks the user premium and hides the banner; the request button shares the masterclass and
     * sends video metrics.
     */
    private fun updateInviteVisibility(something: Boolean) {
        if (courseType == "masterClassSeries") {
            val shouldShowInviteShareMasterClass =
                RemoteConfigValues.getInstance().shouldInviteShareMasterClass()
            if (shouldShowInviteShareMasterClass) {
                val inviteLayout =
                    view?.findViewById<ConstraintLayout>(R.id.invite_friends)
                val inviteDismiss =
                    view?.findViewById<ImageView>(R.id.close_invite)
                if (something) {
                    inviteLayout?.visibility = View.VISIBLE
                    inviteDismiss?.visibility = View.VISIBLE
                } else {
                    inviteLayout?.visibility = View.GONE
                    inviteDismiss?.visibility = View.GONE
                }
                view?.findViewById<ImageView>(R.id.close_invite)
                    ?.setOnClickListener {
                        setUserPremium(true)
                        updateInviteVisibility(false)
                    }
                view?.findViewById<MaterialButton>(R.id.request_button)
                    ?.setOnClickListener {
                        shareMasterclass()
                        sendVideoMetrics()
                    }
            }
        }
    }

    /**
     * Loads entity details only when both courseId and getPdfUrl are non-null. getPdfUrl returns
     * the parentType field, which holds the moduleId argument, so courseId "c1" and moduleId "m1"
     * call sendVideoEvent("c1", "m1").
     */
    private fun submitIfReady() {
        courseId?.let { id ->
            getPdfUrl()?.let { pdfUrl ->
                sendVideoEvent(id, pdfUrl)
            }
        }
    }

    /**
     * Clears the connection overlays and tells the player the overlay is gone, so its controls
     * take touches again.
     */
    private fun hideConnectionViews() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)?.visibility = View.GONE
        view?.findViewById<View>(R.id.include_layout_connection_lost)?.visibility = View.GONE
        view?.findViewById<View>(R.id.include_layout_connection_back)?.visibility = View.GONE
        playerControls?.setOverlayVisible(false)
    }

    private fun showAvailTime(it: String?) {
        it?.let {
            view?.findViewById<TextView>(R.id.avail_time_tv)!!.text = it
        }
    }

    private fun onTitleReceived(it: String) {
        reportIssue(it)
    }

    /**
     * With a network the error is treated as a server failure, without one as a network failure;
     * both show an empty state and a toast.
     */
    private fun handleErrorResult(it: RequestResult.Error<*>) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(it.error)
        } else {
            onNetworkError(it.error)
        }
    }

    /**
     * The landscape layout has its own pager inside the side panel, so the pager is picked by the
     * current orientation.
     */
    private fun getNotesPager(): ViewPager2? {
        return if (isLandScape()) view?.findViewById(R.id.course_notes_chat_vp_land) else view?.findViewById(R.id.course_notes_chat_vp)
    }

    private fun hideEnrollmentOver() {
        view?.findViewById<View>(R.id.include_enrollment_over)?.visibility =
            View.GONE
    }

    private fun hideVideoOverlay(it: Boolean?) {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.GONE
    }

    /**
     * The result is cast unchecked to promotion details; a different payload type would fail only
     * where its data is read.
     */
    private fun onResultReceived(it: RequestResult<*>) {
        handlePromotionResult(it as RequestResult<MasterclassPromotionDetails>)
    }

    private fun onLoadingStarted() {
        showLoading()
    }

    /**
     * captureScreenshotForNotes fills screenshotBitmap and hasScreenshot. The thumbnail preview is
     * skipped when the notes page is already visible (landscape screenshot mode, or portrait with
     * the sheet expanded on notes). Masterclass screenshots also log an event, and any exception
     * shows a retry toast.
     */
    private fun takeScreenshot() {
        try {
            captureScreenshotForNotes(ScreenShotClicked(true))
            if (hasScreenshot && screenshotBitmap != null) {
                view?.findViewById<ImageView>(R.id.screenshot_taken_iv)!!.setImageBitmap(screenshotBitmap)
                var shouldHideThumbnail = false
                if (isLandScape()) {
                    (contentAdapter?.getFragments()?.let { list ->
                        list[view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp_land)?.currentItem!!]
                    }).let { fragment ->
                        if (fragment is NotesFragment && isScreenshotMode) {
                            shouldHideThumbnail = true
                        }
                    }
                } else {
                    (contentAdapter?.getFragments()?.let { list ->
                        list[view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.currentItem!!]
                    }).let { fragment ->
                        if (fragment is NotesFragment && bottomSheetBehavior2?.state == BottomSheetBehavior.STATE_EXPANDED) {
                            shouldHideThumbnail = true
                        }
                    }
                }
                if (shouldHideThumbnail) {
                    view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)!!.visibility = View.GONE
                } else {
                    showScreenshotAnimation()
                }
                view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.hideFab()
                getViewModel().onScreenshotTaken()
            }

            // The first target's title, or empty when there is no target, is the title sent with
            // the masterclass screenshot event.
            val title = getViewModel().getCourseModuleDetails()?.entity?.target?.getOrNull(0)?.title ?: ""
            if (courseType == "masterClassSeries") {
                val attributes = MasterclassScreenshotAttributes()
                attributes.setSeriesId(seriesId ?: "")
                attributes.setLessonId(lessonId)
                attributes.setScreen("CourseVideo")
                attributes.setTitle(title)
                attributes.setModuleName(moduleName)
                attributes.setPlaybackTime(playerControls?.getCurrentTimeText() ?: "")
                attributes.setEntityName(entityName)
                attributes.setEntityId(entityId)
                Analytics.logEvent(MasterclassScreenshotCapturedEvent(attributes), context)
            }
        } catch (e: Exception) {
            ToastUtils.showToast(requireContext(), "Unable to take screenshot , Please try again")
        }
    }

    /**
     * Casts the context to CourseVideoActivity, so this throws when the fragment is hosted
     * elsewhere. The link embeds the series, slug, lesson and video ids as they are, including the
     * text "null" for missing ones.
     */
    private fun shareMasterclass() {
        val helper = ShareHelper(context as CourseVideoActivity)
        shareHelper = helper
        helper.share(
            getString(com.dornerio.tbapp.resource_module.R.string.masterclass_share) + "\n" +
                "https://link.app.example/SHARE_LINK_ID?\$deeplink_path=example://app/masterclassVideo/$seriesId/$seriesSlug/$lessonId/$videoId"
        )
    }

    /**
     * Dismisses the troubleshoot dialog only when its dialog is showing, so a dialog that was
     * never shown is not touched.
     */
    private fun dismissNotesDialog() {
        chatPresenter?.let { frag ->
            if (frag.dialog?.isShowing == true) {
                chatPresenter?.dismiss()
            }
        }
    }

    /**
     * While loading, the spinner replaces the status texts; when loading ends, the status texts
     * return.
     */
    private fun onLoadingChanged(it: Boolean) {
        if (it) showVideoLoading() else showClassStartStatus()
    }

    /**
     * true hides the promotion sheet unless isSheetOpen keeps it expanded; false does nothing.
     */
    private fun onPlayerReady(it: Boolean) {
        if (it) {
            setBottomSheetExpanded(false)
        }
    }

    /**
     * Success stores the item count of the list result; the data is cast to a list, so any other
     * payload throws.
     */
    private fun handleResult(it: RequestResult<*>) {
        when (it) {
            is RequestResult.Loading -> onLoadingStarted()
            is RequestResult.Success -> onListLoaded(it.data as List<Any?>)
            is RequestResult.Error -> handleErrorResult(it)
        }
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and screen recordings and shows it blank in
     * the recent apps list.
     */
    private fun preventScreenCapture() {
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Uses the landscape pager. Every index it can choose is 0, so it always opens the first page
     * while expanding the sheet.
     */
    private fun resetPagerPosition() {
        bottomSheetBehavior2?.state = BottomSheetBehavior.STATE_EXPANDED
        if (chatTabActive && downloadCompleted) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp_land)?.setCurrentItem(bothTabsIndex, false)
        } else if ((chatTabActive && !downloadCompleted) || (downloadCompleted && !chatTabActive)) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp_land)?.setCurrentItem(liveChatIndex, false)
        } else {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp_land)?.setCurrentItem(defaultTabIndex, false)
        }
    }

    private fun createSource(videoUrl: Uri): MediaSource {
        return createMediaSource2(videoUrl, null)
    }

    /**
     * Copies the remote PiP settings into the fullscreen and appVersion fields; a null
     * configuration leaves both as they were.
     */
    private fun applyPipConfiguration() {
        val manager: PIPConfiguration? = RemoteConfigValues.getInstance().getPipConfiguration()
        if (manager != null) {
            setFullScreen(manager.enable)
            setMiuiVersion(manager.supportMIUIVersionAbove)
        }
    }

    private fun hidePollReminder() {
        view?.findViewById<MaterialCardView>(R.id.poll_question_reminder_card)?.apply {
            visibility = View.GONE
        }
    }

    private fun onPurchaseChanged(ispurchased: Boolean?) {
        getViewModel().reloadData()
    }

    private fun onRequestResult(it: RequestResult<*>) {
        onRequestCallResult(it as RequestResult<CommonResponseWithMessageOnly>)
    }

    /**
     * Hides the loading state and records how many items the list has.
     */
    private fun onListLoaded(list: List<Any?>) {
        hideLoading()
        itemCount = list.size
    }

    private fun setupRankTab(tab: TabLayout.Tab) {
        if (!isLandScape()) {
            tab.setText(getString(com.dornerio.tbapp.resource_module.R.string.rank_leaderboard))
        }
        tab.setIcon(ContextCompat.getDrawable(requireContext(), com.dornerio.tbapp.resource_module.R.drawable.ic_union_rank))
    }

    /**
     * Clicking the reminder shows the stored question in the player and clears it. Visibility is
     * set in a coroutine on the main dispatcher, after the click listener is set.
     */
    private fun showPollReminder(question: OngoingQuestion) {
        ongoingQuestion = question

        view?.findViewById<MaterialCardView>(R.id.poll_question_reminder_card)?.apply {
            setOnClickListener {
                playerControls?.showPollQuestion(true, question)
                setOngoingQuestion(null)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            view?.findViewById<MaterialCardView>(R.id.poll_question_reminder_card)?.visibility = View.VISIBLE
        }
    }

    /**
     * A download request found for the URL plays the offline copy through the cache data source.
     * Otherwise the stream type is inferred from the URL, with msId as an override extension, and
     * the matching ExoPlayer factory builds the source over the same data source.
     */
    private fun createMediaSource2(videoUrl: Uri, msId: String?): MediaSource {
        val cache = DownloadModule.getInstance(requireContext()).getDataSourceFactory()

        val vidId = DownloadModule.getInstance(requireContext()).getDownloadTracker().getDownloadRequest(videoUrl.toString())

        if (vidId != null) {
            val classWithOfflineSource = DownloadHelper.createMediaSource(vidId, cache)
            return classWithOfflineSource
        }

        val type = Util.inferContentType(videoUrl, msId)
        // Only these four types are handled; any other value from inferContentType throws
        // IllegalStateException, so a new stream type needs its own branch.
        return when (type) {
            C.TYPE_DASH -> DashMediaSource.Factory(cache).createMediaSource(videoUrl)
            C.TYPE_SS -> SsMediaSource.Factory(cache).createMediaSource(videoUrl)
            C.TYPE_HLS -> HlsMediaSource.Factory(cache).createMediaSource(videoUrl)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(cache).createMediaSource(videoUrl)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /**
     * Which overlay hides depends on hasEnrolled: true hides the full one, false the 10-second
     * one, null neither. The video overlay and the player's overlay flag are cleared in every
     * case.
     */
    private fun hideNextActivityViews() {
        hasEnrolled?.let {
            if (it) {
                view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility = View.GONE
            } else {
                view?.findViewById<View>(R.id.include_layout_next_activity_10sec)!!.visibility = View.GONE
            }
        }
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.GONE
        playerControls?.setOverlayVisible(false)
    }

    /**
     * Any autoPlayLive emission, including false, tells the player to play.
     */
    private fun onPlayClicked(it: Boolean?) {
        playerControls?.play(true)
    }

    private fun onFinishRequested(it: Boolean) {
        if (it) {
            requireActivity().finish()
        }
    }

    private fun handleRequestError(it: RequestResult.Error<*>) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(it.error)
        } else {
            onNetworkError(it.error)
        }
    }

    /**
     * Registered from onCreate on the activity's decor view; each time the status bar becomes
     * visible again the full-screen flags are reapplied.
     */
    private fun setSystemUiListener() {
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener {
            // Re-apply immersive mode once the system bars become visible again
            if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                val decorView: View = requireActivity().window.decorView
                val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
                decorView.systemUiVisibility = uiOptions
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    val window: Window = requireActivity().window
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        window.decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE
                        )
                    }
                }
            }
        }
    }
    /**
     * Guards the next-activity dialog so it opens at most once per screen; it is never reset.
     */
    private var nextDialogShown = false
    /**
     * Chooses the masterclass paths across the class: entity loading, lesson status, bookmarks,
     * download rows and analytics.
     */
    private var autoPlay2 = false
    private var courseResponse: CourseResponse? = null
    private var nextActivitySheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private lateinit var downloadChecker: DownloadChecker
    private var courseNotesEnabled = false
    private var isReminderSet = false
    private var isDownloadEnabled2 = false
    /**
     * Kept current by the global layout listeners from registerLayoutListeners; applyAspectSizing
     * subtracts the video height from it to size the sheets.
     */
    private var containerHeight = 0
    private var isPopupFragment = false
    private lateinit var entityDownloadHelper: EntityDownloadHelper
    /**
     * Poll interval in seconds from remote config; onPlaybackSecond requests missed questions on
     * seconds that are multiples of it. A value of 0 makes that modulo throw ArithmeticException.
     */
    private var autoHideDelay = 0L
    private val flexibleUpdateRequestCode: Int = 1
    /**
     * Holds the computed video height in pixels, set by applyAspectSizing; getLessonIndex returns
     * it as the leaderboard's top margin.
     */
    private var lessonIndex = 0
    /**
     * The moduleId argument. Download state, notes, schedule and next-activity lookups use it, and
     * several paths assert it with !!.
     */
    private var contentId: String? = null
    private var parentId: String? = null
    private var courseName: String? = null
    /**
     * Viewer-count timer from startViewerCountPolling; unSubscribeComposite clears and disposes it
     * in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Second-by-second timer from startTimerPolling. After disposeAll disposes it, RxJava disposes
     * any disposable added later right away, so no new timer can run on this composite.
     */
    private val disposables2: CompositeDisposable = CompositeDisposable()

    /**
     * Emits every second; each tick number (0, 1, 2 and so on) becomes the pause position.
     * takeWhile ends the stream at the first tick where isLoaded is false.
     */
    private fun startTimerPolling() {
        disposables2.add(
            Observable.interval(1L, TimeUnit.SECONDS)
                .takeWhile { isLoaded }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onTimerTick(it)
                }
        )
    }

    private fun showLoadingState() {
        showLoading()
    }

    /**
     * The orientation argument is not read; the activity's current configuration decides.
     * Landscape hides the system bars with sticky immersive mode, portrait keeps a stable layout.
     */
    private fun applyOrientationUi(orientation: Int) {
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } else {
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * A theme value of 1 selects the white tick icon for the set state, any other value the black
     * one; the unset state shows the remind text with no icon.
     */
    private fun updateRemindMeButton() {
        val user_registered = MySharedPreferences.getTheme() == 1
        if (isReminderSet) {
            view?.findViewById<Button>(R.id.btn_remind_me)!!.text = getString(ResourceR.string.reminder_set)
            view?.findViewById<Button>(R.id.btn_remind_me)!!
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (user_registered) ResourceR.drawable.ic_tick_white else ResourceR.drawable.ic_tick_black,
                    0, 0, 0
                )
        } else {
            view?.findViewById<Button>(R.id.btn_remind_me)!!.text = getString(ResourceR.string.remind_me)
            view?.findViewById<Button>(R.id.btn_remind_me)!!
                .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Stops the player and tells the shared view model that the video is not playing;
     * onPlaybackSecond calls it when playback falls outside the live window.
     */
    private fun stopPlayback() {
        playerControls?.setPlaying(false)
        courseVideoSharedViewModel.setVideoPlaying(false)
    }

    private fun hideRetryLayout() {
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
    }

    /**
     * The live start is forwarded to the player only for an entity that is live currently; other
     * entities ignore it.
     */
    private fun onLiveStatusChanged(liveStatus: Event2<*>?) {
        if (liveStatus != null) {
            val isLiveStart = liveStatus.getContentIfNotHandled() as Boolean?
            if (isLiveStart != null) {
                if (getViewModel().getCurrentEntity()?.isLiveCurrently == true) {
                    playerControls?.setLiveStarted(isLiveStart)
                }
            }
        }
    }

    private fun handleResult2(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoadingState()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleErrorResult(result)
        }
    }

    /**
     * Portrait only. With a screen width of 1080 px and an aspect ratio of 0.5, the video takes
     * 540 px; with containerHeight 2000 and a bottom bar of 0 the sheets get 1460 px, which
     * becomes the height and peek height of all three sheets.
     */
    private fun applyAspectSizing(videoW: Int, videoH: Int, bottomBarHeightPx: Int) {
        if (!isLandScape()) {
            initialHeight = PlayerScreenHelper.getScreenWidth(requireContext())
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            val h = PlayerScreenHelper.getAspectRatio(videoW, videoH)
            // The video height is truncated to whole pixels, so 1080 × 0.5625 = 607.5 becomes 607.
            val videoHeightPx = (initialHeight * h).toInt()
            val sheetHeightPx = containerHeight - videoHeightPx - bottomBarHeightPx
            lessonIndex = videoHeightPx
            view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.layoutParams?.height = sheetHeightPx
            bottomSheetBehavior?.setPeekHeight(sheetHeightPx, true)
            view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.requestLayout()
            view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.invalidate()

            view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.layoutParams?.height = sheetHeightPx
            bottomSheetBehavior2?.setPeekHeight(sheetHeightPx, true)
            view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.requestLayout()
            view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.invalidate()

            view?.findViewById<ConstraintLayout>(R.id.nextActivityBottomSheet)?.layoutParams?.height = sheetHeightPx
            nextActivitySheetBehavior?.setPeekHeight(sheetHeightPx, true)
        }
    }

    private fun onTimerTick(second: Long?) {
        if (second != null) setPausePosition(second)
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        // Loading is hidden for any success, but only a VelviRaResponse is applied.
        hideLoading()
        when (val data = result.data) {
            is VelviRaResponse -> {
                velviRaResponse = data
                applyVelviRa(velviRaResponse)
            }
        }
    }

    /**
     * First posts lesson completion (as a class with the videoTitle field, or under videoSection
     * for autoPlay2 screens). Then an ended video with the dialog not yet shown opens
     * NextActivityDialogFragment once for a same-lesson activity; otherwise a fully described
     * activity gets the in-player overlay chosen by hasEnrolled.
     */
    private fun onNextActivityReady(nextActivity: NextActivity) {
        if (nextActivityEnabled && !autoPlay2) {
            val currentContentId = contentId
            if (currentContentId != null) {
                val title = videoTitle
                if (title != null) {
                    getViewModel().postLessonStatus(
                        getVideoLanguage(),
                        currentContentId,
                        title,
                        "complete",
                        "class",
                    )
                }
            }
        } else if (nextActivityEnabled && autoPlay2) {
            val currentContentId = contentId
            if (currentContentId != null) {
                getViewModel().postLessonStatus(
                    getVideoLanguage(),
                    currentContentId,
                    getVideoSubject(),
                    "complete",
                    videoSection,
                )
            }
        }
        if (nextActivityEnabled && nextDialogShown == false && nextActivity.isVideoEnded()) {
            if (!nextActivity.type.isNullOrEmpty()) {
                if (!nextActivity.id.isNullOrEmpty()) {
                    if (nextActivity.isSameLesson()) {
                        // Any earlier "dialog" fragment is removed in the same transaction that
                        // shows the new one, so only one next-activity dialog exists at a time.
                        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
                        val prevFragment = childFragmentManager.findFragmentByTag("dialog")
                        if (prevFragment != null) {
                            ft.remove(prevFragment)
                        }
                        ft.addToBackStack(null)
                        val params = NextActivityDialogParams(
                            courseId ?: "",
                            nextActivity.id,
                            nextActivity.type,
                            "a",
                            nextActivity.name,
                            courseName.orEmpty(),
                            lessonId.orEmpty(),
                            nextActivity.isDemoClass(),
                            autoPlay2,
                            parentId.orEmpty(),
                            parentType.orEmpty(),
                            isSkillCourse,
                        )
                        val fragment = NextActivityDialogFragment.newInstance(params)
                        // Marked shown before the show is scheduled, so a second ended event
                        // during the wait does not queue another dialog.
                        nextDialogShown = true
                        // launchWhenResumed delays the show until the fragment is resumed, so the
                        // transaction is not committed while the screen is in the background.
                        lifecycleScope.launchWhenResumed {
                            fragment.show(ft, "dialog")
                        }
                    }
                }
            }
        } else if (!nextActivity.type.isNullOrEmpty() && !nextActivity.name.isNullOrEmpty() && !nextActivity.id.isNullOrEmpty()) {
            if (nextActivityEnabled) {
                if (nextActivity.isSameLesson()) {
                    view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
                    playerControls?.setOverlayVisible(true)
                    if (hasEnrolled == true) {
                        view?.findViewById<View>(R.id.include_layout_next_activity_10sec)?.visibility =
                            View.GONE
                        view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility =
                            View.VISIBLE
                    }
                    if (hasEnrolled == false) {
                        val startNextActivity = "${getString(ResourceR.string.next)}: ${nextActivity.type}"
                        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn_10sec)?.text =
                            startNextActivity
                        view?.findViewById<View>(R.id.include_layout_next_activity_10sec)?.visibility =
                            View.VISIBLE
                        view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility =
                            View.GONE

                        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn_10sec)
                            ?.setOnClickListener { onNextActivityClicked(it) }
                    }
                    view?.findViewById<TextView>(R.id.next_module_name_tv)!!.text = nextActivity.name
                }
            } else {
                // Without nextActivityEnabled the overlay shows for any activity, not just
                // same-lesson ones; with hasEnrolled null only the overlay and the activity name
                // change.
                view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
                playerControls?.setOverlayVisible(true)
                if (hasEnrolled != null) {
                    if (hasEnrolled == true) {
                        view?.findViewById<View>(R.id.include_layout_next_activity_10sec)?.visibility =
                            View.GONE
                        view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility =
                            View.VISIBLE
                    }
                    if (hasEnrolled == false) {
                        val startNextActivity = "${getString(ResourceR.string.next)}: ${nextActivity.type}"
                        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn_10sec)?.text =
                            startNextActivity

                        view?.findViewById<View>(R.id.include_layout_next_activity_10sec)?.visibility =
                            View.VISIBLE
                        view?.findViewById<View>(R.id.include_layout_next_activity)!!.visibility =
                            View.GONE

                        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn_10sec)
                            ?.setOnClickListener { onNextActivityClicked(it) }
                    }
                }
                view?.findViewById<TextView>(R.id.next_module_name_tv)!!.text = nextActivity.name
            }
        }
    }

    /**
     * Started once in onViewCreated; each second the tick count becomes the last play position. It
     * runs until unSubscribeComposite in onDestroy.
     */
    private fun startViewerCountPolling() {
        disposables.add(
            Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onSecondTick(it)
                }
        )
    }

    private fun hideUnstableInternet() {
        view?.findViewById<RelativeLayout>(R.id.tvUnstableInternet)?.visibility = View.GONE
    }

    private fun hideLeaderboard(show: Boolean?) {
        view?.findViewById<FrameLayout>(R.id.leaderBoardFragmentHolder)?.visibility = View.GONE
    }

    /**
     * A count of zero, or the remote flag off, hides the label; for example 42 with the flag on
     * shows "42".
     */
    private fun updateViewerCount(liveCount: Event2<*>?) {
        if (liveCount != null) {
            val viewerCount = liveCount.getContentIfNotHandled() as Long?
            if (viewerCount != null) {
                if (viewerCount != 0L && isViewerCountEnabled()) {
                    view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.text =
                        viewerCount.toString()
                    view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.visibility = View.VISIBLE
                } else view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.visibility = View.GONE
            }
        }
    }

    private fun onDownloadConfigResult(result: Any?) {
        if (result != null) {
            // The result is either a config or a Throwable; any other type makes the cast throw.
            // A downloaded video plays its local copy, online or not, and loading is hidden here.
            if (result is VideoDownloadConfig) {
                onDownloadConfigLoaded()
                setDownLodConfig(result)
                bindDownloadConfig(result)
                playDownloadedVideo(result)
                hideLoading()
            } else {
                onNetworkError(result as Throwable)
            }
        }
    }

    /**
     * product is asserted non-null. A purchased course opens its channel and closes this screen, a
     * course whose enrollment is over shows a toast, and otherwise the enroll button is updated.
     * isEnrollmentOver is also asserted, so a null response throws.
     */
    private fun applyVelviRa(response: VelviRaResponse?) {
        courseResponse = response?.courseResponse
        val courseProduct = courseResponse?.data?.product
        product = courseProduct!!
        val isPurchased = courseResponse?.data?.isPurchased
        if (isPurchased != null && isPurchased) {
            openPurchasedCourse()
        } else if (response?.isEnrollmentOver()!!) {
            ToastUtils.showToast(context, "Enrollment is over for this course")
        } else {
            refreshEnrollButton(product)
        }
    }

    private fun onNextActivityClicked(it: View?) {
        onEventMainThread(CourseVideoNextActivityClicked())
    }

    private fun onSecondTick(second: Long?) {
        if (second != null) setLastPlayPosition(second)
    }

    private fun hideVideoStreamStatus() {
        view?.findViewById<View>(R.id.include_layout_video_stream_status)?.visibility = View.GONE
    }
    /**
     * Same wrapper as playerControls after setupPlayer; startVideo reads its playback state.
     */
    private var playerController: PlayerWrapper? = null
    private var endTime = 0L
    /**
     * Gates showing the screenshot button when the schedule sheet is hidden and when controls
     * show; bindCourseData clears it for YouTube entities and hideScreenshotFab clears it on API
     * 29 and above.
     */
    private var isBalloonShown = false


    // course details params
    private lateinit var courseViewModel: CourseViewModel

    private var isVisible = false
    /**
     * True when the entity's hosting medium is "Youtube"; it hides the download section and stops
     * onStop and play/pause events from saving galbeLix times.
     */
    private var isOfflinePlayback = false


    /**
     * The leaderboard holder is shown and the screenshot button hidden while a poll runs; in
     * landscape the side panel collapses so the leaderboard has room.
     */
    private fun showLeaderboardLayout(fragment: CourseVideoFragment, visible: Boolean?) {
        val fl =
            fragment.view?.findViewById<FrameLayout>(R.id.leaderBoardFragmentHolder)
        fl?.visibility = View.VISIBLE
        fragment.view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!
            .hide()
        if (fragment.isLandScape()) {
            fragment.collapseSidePanel()
        }
    }

    /**
     * Offline playback is prepared only when the pair carries a DRM manager; a handled event or a
     * null manager does nothing.
     */
    private fun onDownloadConfigLoaded(fragment: CourseVideoFragment, event: Event2<Pair<VideoDownloadConfig, com.google.android.exoplayer2.drm.DrmSessionManager<com.google.android.exoplayer2.drm.FrameworkMediaCrypto>>>) {
        event.getContentIfNotHandled()?.let { pair ->
            pair.second?.let { drmManager ->
                fragment.prepareOfflinePlayback(pair.first, drmManager)
            }
        }
    }
    /**
     * Success casts the data to module details and binds them; errors fall back to the stored
     * download config when offline.
     */
    private fun handleCourseResult(result: RequestResult<out Any>) {
        when (result) {
            is RequestResult.Loading -> showLoadingState2()
            is RequestResult.Success -> bindCourseData(result.data as CourseModuleDetailsData)
            is RequestResult.Error -> handleCourseError(result)
        }
    }
    /**
     * A cost of 0 labels the button as free enrollment, any other cost as a purchase; either way a
     * tap starts the payment flow.
     */
    private fun updateEnrollButton(product: Product) {
        if (product.cost == 0) {
            view?.findViewById<MaterialButton>(R.id.btn_enroll_now)?.text =
                getString(com.dornerio.tbapp.resource_module.R.string.enroll_for_free)
        } else {
            view?.findViewById<MaterialButton>(R.id.btn_enroll_now)?.text =
                getString(com.dornerio.tbapp.resource_module.R.string.buy_course)
        }

        view?.findViewById<MaterialButton>(R.id.btn_enroll_now)?.setOnClickListener { v ->
            onEnrollClick(this, v)
        }
    }
    private fun onNextActivityClick(fragment: CourseVideoFragment, view: View) {
        fragment.onEventMainThread(CourseVideoNextActivityClicked())
    }
    private fun setBottomSheetBackgroundBlack() {
        view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)
            ?.setBackgroundColor(Color.BLACK)
    }
    /**
     * disabled dims the row to 0.3 alpha, swaps the state view for the static icon and makes taps
     * explain why downloads are unavailable; enabled restores full alpha and the state view.
     */
    private fun updateDownloadSection(disabled: Boolean, entity: Entity? = null) {
        if (disabled) {
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.isClickable =
                false
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.alpha = 0.3f
            view?.findViewById<LinearLayout>(R.id.download_state_view)?.visibility =
                View.GONE
            view?.findViewById<ImageView>(R.id.downloadStateIv)?.visibility =
                View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)
                ?.setOnClickListener { v ->
                    showDownloadUnavailableToast(entity, this, v)
                }
        } else {
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.isClickable =
                true
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.alpha = 1f
            view?.findViewById<LinearLayout>(R.id.download_state_view)?.visibility =
                View.VISIBLE
            view?.findViewById<ImageView>(R.id.downloadStateIv)?.visibility =
                View.GONE
        }
    }
    /**
     * Keeps the pair and starts the permission check with the second value first and the first
     * value second, the order PermissionResultHandler takes them in.
     */
    private fun onDownloadPairLoaded(fragment: CourseVideoFragment, event: Event2<Pair<String, String>>) {
        event.getContentIfNotHandled()?.let {
            fragment.idPair = it
            PermissionResultHandler.downloadWithPermissionCheck(fragment, it.second, it.first)
        }
    }
    /**
     * The download is enqueued only after mobile verification reports success; an unverified
     * result leaves the item untouched.
     */
    private fun startDownloadAfterVerification(fragment: CourseVideoFragment, item: ModuleItemViewType) {
        MobileVerificationUtil.verifyMobile(
            fragment.requireContext(),
            fragment.lifecycle,
            ViewHolderNames.getViewOwner(fragment),
            false,
            true,
            true,
            object : MobileVerificationUtil.OnVerifiedListener {
                override fun onVerified(verified: Boolean) {
                    if (verified) {
                        fragment.videoDownloadViewModel.enqueueDownload(item)
                    }
                }
            }
        )
    }
    /**
     * Online failures show the server error state. Offline, the stored download config for
     * contentId is requested instead, and contentId is asserted, so a screen without a module id
     * throws.
     */
    private fun handleCourseError(result: RequestResult.Error<out Any>) {
        hideVideoOverlay2()
        hideRefreshing()
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(result.error)
        } else {
            getViewModel().observeDownloadConfig(contentId!!)
        }
    }
    private fun onEnrollClick(fragment: CourseVideoFragment, view: View) {
        fragment.startPaymentFlow()
    }
    /**
     * Sends completion analytics and marks the user as enrolled. Free Demo posts the stored next
     * activity straight to the view model; any other type reloads module details, where isFreeDemo
     * evaluates to false because this branch excludes Free Demo.
     */
    private fun openNextActivity() {
        updateModuleProgress()
        hasEnrolled = true
        if (courseType == "Free Demo") {
            getViewModel().postNextActivity(nextActivity)
        } else {
            getViewModel().loadModuleDetails(
                sourceScreen,
                autoPlay = autoPlay2,
                isFreeDemo = courseType == "Free Demo"
            )
        }
    }

    private fun applyNotesCardStyle() {
        view?.findViewById<MaterialCardView>(R.id.livechat_notes_card)
            ?.setCardBackgroundColor(
                ThemeUtils.getThemeColor(
                    view?.findViewById<MaterialCardView>(R.id.livechat_notes_card)!!.context,
                    com.dornerio.tbapp.resource_module.R.attr.color_appSecondaryBackground
                )
            )
        view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }
    private fun onNextActivityChanged(fragment: CourseVideoFragment, activity: NextActivity) {
        fragment.handleNextActivity2(activity)
    }
    private fun onRequestResult3(fragment: CourseVideoFragment, result: RequestResult<Any>) {
        fragment.handleResult(result)
    }
    private fun showLoadingState2() {
        showLoading()
    }
    private fun refreshEnrollButton(product: Product) {
        updateEnrollButton(product)
    }
    /**
     * Adds the id to the stored set of enrolled courses; a repeated id leaves the set unchanged,
     * and no stored set starts from an empty one.
     */
    private fun saveCourseIdToPrefs(courseId: String) {
        val saved = MySharedPreferences.getSelectCoursesEnrolled()
        val updated = saved?.toMutableSet() ?: mutableSetOf()
        updated.add(courseId)
        MySharedPreferences.setSelectCoursesEnrolled(updated)
    }
    /**
     * Only API 29 (Q) and above hide the button and clear isBalloonShown; older versions keep
     * both.
     */
    private fun hideScreenshotFab() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!
                .hide()
            isBalloonShown = false
        }
    }
    /**
     * A class that is live now explains downloads are off during live classes; anything else,
     * including a null entity, says the video is still processing.
     */
    private fun showDownloadUnavailableToast(entity: Entity?, fragment: CourseVideoFragment, view: View) {
        val isLive = entity?.isLiveCurrently ?: false
        if (isLive) {
            ToastUtils.showToast(
                fragment.context,
                fragment.getString(com.dornerio.tbapp.resource_module.R.string.download_not_available_over_live_class)
            )
        } else {
            ToastUtils.showToast(
                fragment.context,
                fragment.getString(com.dornerio.tbapp.resource_module.R.string.download_not_available_over_processing)
            )
        }
    }
    private fun onNextActivityFinished(fragment: CourseVideoFragment, activity: NextActivity) {
        fragment.requireActivity().finish()
        fragment.launchCourseVideo(activity.id)
    }
    /**
     * A stream URL emission clears the overlays and the unstable-internet banner and hands the
     * value to the player as its course id.
     */
    private fun onCourseIdLoaded(fragment: CourseVideoFragment, event: Event2<String?>?) {
        event?.getContentIfNotHandled()?.let {courseId ->
            fragment.hideVideoOverlay2()
            fragment.hideUnstableInternet()
            fragment.playerControls?.setCourseId(courseId)
        }
    }
    /**
     * Hides loading states, marks skill courses, stores entity ids and names, decides the download
     * row from the hosting medium, shares the details, updates section info, requests the next
     * activity (through courseViewModel for Free Demo), binds the views, tracks premium visits and
     * finally marks the video incomplete.
     */
    private fun bindCourseData(data: CourseModuleDetailsData) {
        hideVideoOverlay2()
        hideRefreshing()
        hideLoading()
        data.courseResponse?.let {
            checkServesSkill(it)
        }
        entityId = data.entity.id
        entityName = data.entity.name
        data.entity.targetSuperGroup?.get(0)?.id
        data.entity.targetSuperGroup?.get(0)?.title
        isOfflinePlayback = data.entity.hostingMedium == "Youtube"
        if (!isOfflinePlayback) {
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.visibility =
                View.VISIBLE
        } else {
            isBalloonShown = false
            view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.visibility =
                View.GONE
        }
        courseVideoSharedViewModel.setCourseModuleDetails(data)
        updateSectionInfo(data)
        setSelectedCourseId(data.entity.courses)
        // Free Demo asks courseViewModel for the next activity by contentId and the title, and
        // only when both exist; other types ask the view model with the source screen.
        if (courseType != "Free Demo") getViewModel().getNextActivity(sourceScreen)
        else contentId?.let { id ->
            getVideoTitle()?.let { title ->
                courseViewModel.fetchNextActivity(id, title)
            }
        }
        bindModuleDetails(data)
        // Non-masterclass screens take the parent id from the class info when it exists and keep
        // the old value otherwise.
        if (!autoPlay2) {
            parentId = data.basicClassInfo?.id ?: parentId
        }
        setMasterclassPromoData(data)
        // isPremium decides the permission popup flag; premium classes with a section id and class
        // id also send the SelectCourseEntity visit event.
        data.basicClassInfo?.isPremium?.let { isPremium ->
            setPermissionPopupShown(isPremium)
            if (isPremium) {
                data.sectionInfo?.sectionId?.let { sectionId ->
                    data.basicClassInfo?.id?.let { courseId ->
                        trackSelectCourseEntity(courseId, sectionId, data.entity.isDemoClass)
                    }
                }
            }
        }
        markVideoIncomplete()
    }

    // Shows an alert when the device does not use automatic network time.
    private fun checkSystemTimeSetting() {
        context?.let {
            // AUTO_TIME reads as 0 when the setting cannot be found, so such a device also shows
            // the alert. This method only shows the alert and never hides it.
            if (Settings.Global.getInt(it.contentResolver, Settings.Global.AUTO_TIME, 0) != 1) {
                view?.findViewById<View>(R.id.systemTimeCheckAlertView)?.visibility =
                    View.VISIBLE
            }
        }
    }
    private fun showClassStartStatus(){
        view?.findViewById<ProgressBar>(R.id.videoOverLay_pb)!!.visibility =
            View.GONE
        view?.findViewById<TextView>(R.id.class_start_status_tv)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.avail_time_tv)!!.visibility = View.VISIBLE
    }
    private fun handleNextActivityLoaded(fragment: CourseVideoFragment, activity: NextActivity) {
        fragment.hideNextActivityViews()
        if (fragment.hasEnrolled != null) {
            fragment.onNextActivityReady(activity)
        }
    }
    /**
     * Online errors show the server error state; offline the stored download config is requested
     * with getPdfUrl, which is asserted and holds the moduleId argument.
     */
    private fun onErrorResult(fragment: CourseVideoFragment, event: Event2<Throwable>?) {
        event?.getContentIfNotHandled()?.let {
            if (NetworkUtils.isOnline(fragment.requireContext())){
                fragment.onServerError(it)
            }
            else{
                fragment.getViewModel().observeDownloadConfig(fragment.getPdfUrl()!!)
            }
        }
    }
    /**
     * The spinner follows the loading state; only a success whose body reports success binds the
     * promotion data.
     */
    private fun handlePromotionResult(result: RequestResult<MasterclassPromotionDetails>) {
        val progress = view?.findViewById<View>(R.id.progress_request)
        val isLoading = result is RequestResult.Loading
        progress?.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (!isLoading && result is RequestResult.Success && result.data?.success == true) {
            bindMasterclassPromotion(result.data?.data)
        }
    }
    /**
     * Skill courses get the themed icon in landscape or the skill custom tab in portrait. Other
     * courses with chat on get the super custom tab; the rest get the select icon, labelled in
     * portrait.
     */
    private fun configureTab(tab: TabLayout.Tab) {
        if (!isLandScape()) {
            tab.text = getString(com.dornerio.tbapp.resource_module.R.string.home_select_tab)
        }
        tab.icon = ContextCompat.getDrawable(
            requireContext(),
            com.dornerio.tbapp.resource_module.R.drawable.ic_select_tab_icon
        )
        if (isSkillCourse) {
            if (isLandScape()) {
                tab.icon =
                    ContextCompat.getDrawable(requireContext(), UiHelper.getThemeIconResource(6))
            } else {
                tab.customView =
                    layoutInflater.inflate(R.layout.exam_screen_skill_custom_tab, null)
            }
        } else {
            if (chatEnabled) {
                tab.customView =
                    layoutInflater.inflate(R.layout.exam_screen_super_custom_tab, null)
            } else {
                if (!isLandScape()) {
                    tab.text = getString(com.dornerio.tbapp.resource_module.R.string.home_select_tab)
                    tab.icon = ContextCompat.getDrawable(
                        requireContext(),
                        com.dornerio.tbapp.resource_module.R.drawable.ic_select_tab_icon
                    )
                } else {
                    tab.icon = ContextCompat.getDrawable(
                        requireContext(),
                        com.dornerio.tbapp.resource_module.R.drawable.ic_select_tab_icon
                    )
                }
            }
        }
    }

    /**
     * Must be assigned before checkForAppUpdate or showUpdateDialog runs, since both read it
     * directly.
     */
    private lateinit var analyticsManager: RemoteConfigValues
    var isAutoPlayEnabled= false

    private var lastClickTime: Long = 0

    // To check if the internet is stable or not
    private var isFirstLoad = true

    /**
     * Behavior of the masterclass promotion sheet; setupPromoSheet creates it and
     * setBottomSheetExpanded moves it between expanded and hidden.
     */
    private var liveChatSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    private var courseVideoDelegate: CourseVideoDelegate? = null

    /**
     * The dialog appears only for an available update when isLiveAfterVersion passes; the player
     * is stopped at the same time. appUpdateManager is created in onCreate and asserted here.
     */
    private fun checkForAppUpdate() {

        val remoteMinAppVersionForLiveClass = analyticsManager.getMinAppVersionForLiveClass()
        // Returns a task that checks for an update.
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        // Checks whether an update is available.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Applies an immediate update.
                if (isLiveAfterVersion(remoteMinAppVersionForLiveClass)
                ) {
                    showUpdateDialog(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    playerControls?.stop()
                }
            }
        }
    }

    /**
     * Integer division drops the last two digits: 61299 / 100 = 612, which is above 611 and gives
     * true; 61199 / 100 = 611 gives false.
     */
    private fun isLiveAfterVersion(newVersion: Long): Boolean {
        return (newVersion / 100) > 611
    }

    /**
     * Mirror of showLoading: the divider returns and the progress, no-network and error containers
     * hide.
     */
    private fun hideLoading() {
        view?.findViewById<View>(R.id.divider2)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * The sheet starts hidden, cannot be dragged and skips the collapsed state. Both close
     * controls hide it. The request button checks the number and posts it with the class title,
     * which is the videoTitle field when non-empty and getVideoSubject otherwise.
     */
    private fun setupPromoSheet() {
        liveChatSheetBehavior =
            view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.let {
                BottomSheetBehavior.from(
                    it
                )
            }
        if (liveChatSheetBehavior != null) {
            liveChatSheetBehavior?.setDraggable(false)
            liveChatSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            liveChatSheetBehavior?.setSkipCollapsed(true)
        }
        applyAspectSizing(videoWidth, videoHeight, 0)
        (view?.findViewById<ImageView>(R.id.iv_close_promo))!!.setOnClickListener {
            isPromoSheetShown = false
            showPromoSheet(false)
        }
        view?.findViewById<MaterialButton>(R.id.btn_continue2)!!.setOnClickListener {
            isPromoSheetShown = false
            showPromoSheet(false)
        }
        view?.findViewById<MaterialButton>(R.id.btn_request)!!.setOnClickListener {
            val phone =
                view?.findViewById<EditText>(R.id.et_phone)!!
            // Length is the only check, so any text of exactly 10 characters is posted; anything
            // else marks the field with an error and sends nothing.
            if (phone.text.toString().length != 10) {
                phone.setError("Invalid")
            } else {
                val mobileNumber = phone.text.toString()
                val classTitle =
                    if (videoTitle?.isNotEmpty() == true) videoTitle
                    else getVideoSubject()
                viewModel.postPhoneCall(
                    mobileNumber,
                    classTitle,
                    chatTitle,
                )
            }
        }
    }


    /**
     * Blocked while the freeze countdown started after a report runs. The topic falls back to
     * courseName when the tag is empty. The dialog is rebuilt only when module details exist; the
     * dialog kept in bottomSheetDialog, new or earlier, is then shown.
     */
    private fun reportIssue(tag: String?) {
        if (!isFreezeStarted) {
            Analytics.trackEvent(
                ReportVideoClickedEvent(buildPracticeBundle()),
                requireContext()
            )
            var topic: String? = tag
            if (TextUtils.isEmpty(tag)) {
                topic = courseName
            }
                val serveFrom: String
                val moduleDetail = viewModel.getCourseModuleDetails()
                var lastParentRef = ""

                if (moduleDetail != null) {
                    if (moduleDetail.entity.target != null && !moduleDetail.entity.target!!.isEmpty()) {
                        if (!moduleDetail.entity.target!![0].title.isNullOrEmpty())
                            lastParentRef = moduleDetail.entity.target!![0].title!!
                    }
                    // Demo classes count as "Free", premium classes as "SelectCourse", non-premium
                    // ones as "LearnCourse", and a class with no premium flag as empty.
                    if (moduleDetail.entity.isDemoClass) {
                        serveFrom = "Free"
                    } else if (moduleDetail.basicClassInfo?.isPremium == true) {
                        serveFrom = "SelectCourse"
                    } else if (moduleDetail.basicClassInfo?.isPremium == false) {
                        serveFrom = "LearnCourse"
                    } else {
                        serveFrom = ""
                    }
                    val mediaId = getPdfUrl()
                    val contentTitle = videoTitle
                    val position = playerControls?.getCurrentPosition()
                    var isLiveNow = viewModel.getCurrentEntity()?.isLiveNow
                    if (isLiveNow == null) isLiveNow = false

                    // getPdfUrl and the videoTitle field are asserted with !!; getPdfUrl holds the
                    // moduleId argument, so a screen without one throws here.
                    val reportVideoFragment = ReportVideoDialogFragment.newInstance(
                        mediaId!!,
                        contentTitle!!,
                        position?.toString(),
                        topic.orEmpty(),
                        lastParentRef,
                        serveFrom,
                        isLiveNow
                    )
                    setVideoOverlay(reportVideoFragment)
                }

                if (bottomSheetDialog != null) bottomSheetDialog!!.show(
                    parentFragmentManager,
                    "ReportVideoDialogFragment"
                )
        } else {
            ToastUtils.show(requireContext(), "Please wait before reporting another issue")
        }
    }

    /**
     * Only the first servesFrom value counts, and only "skill" changes the flag.
     */
    private fun checkServesSkill(courseRespose: CourseResponse) {
        if (courseRespose.data.product?.servesFrom?.firstOrNull() == "skill") {
            isSkillCourse = true
        }
    }

    private fun showVideoOverlay() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.VISIBLE
    }

    /**
     * Both roots write the same field, so whichever lays out last sets containerHeight. The
     * listeners stay attached and run on every layout pass.
     */
    private fun registerLayoutListeners() {
        view?.findViewById<CoordinatorLayout>(R.id.videoFragmentRoot)
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener {
                view?.findViewById<CoordinatorLayout>(R.id.videoFragmentRoot)?.run {
                    containerHeight = height
                }

            }

        view?.findViewById<ConstraintLayout>(R.id.videoFragmentRoot1)
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener {
                view?.findViewById<ConstraintLayout>(R.id.videoFragmentRoot1)?.run {
                    containerHeight = height
                }
            }

    }

    /**
     * Only true values post completion: a class status with the videoTitle field for normal
     * screens, or the videoSection status with the subject for autoPlay2 screens, both requiring
     * nextActivityEnabled and a contentId.
     */
    private fun trackVideoComplete(videoComplete: Boolean) {
        if (videoComplete) {
            if (nextActivityEnabled && !autoPlay2 && contentId != null && videoTitle != null) {
                viewModel.postLessonStatus(getVideoLanguage(), contentId!!, videoTitle!!, "complete", "class")
            } else if (nextActivityEnabled && autoPlay2 && contentId != null) {
                viewModel.postLessonStatus(
                    getVideoLanguage(),
                    contentId!!,
                    getVideoSubject(),
                    "complete",
                    videoSection
                )
            }
        }
    }
    private var autoPlayNextActivity = false
    private var showScreenshotTooltip = false

    private val immediateUpdateRequestCode = 0

    /**
     * Created in onCreate; checkForAppUpdate and startAppUpdate assert it with !!.
     */
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * Seconds before the live edge after which playback stops, from remote config;
     * onPlaybackSecond compares against it.
     */
    private var sessionDuration: Long = 0

    /**
     * setMiniPlayer writes it from the is_not_enrolled argument.
     */
    private var isFreezeTimerStarted: Boolean = false

    /**
     * Written by setMiuiVersion from the PiP configuration; setupViewPager compares tab positions
     * against it.
     */
    private var appVersion: Int = 0

    private lateinit var videoDownloadViewModel: VideoDownloadViewModel

    /**
     * Set when a screen recording or download starts and cleared on a permission result;
     * enterPictureInPicture does nothing while it is set.
     */
    private var needsRefresh: Boolean = false

    /**
     * The dialog is created once with the course id and shown only when not already added, so
     * repeated taps do not stack dialogs.
     */
    private fun showEnrollDialog() {
        val bundle=Bundle()
        bundle.putString("courseId", courseId)
        if (bottomSheet == null) {
            bottomSheet = VelviRaEnrollDialogFragment.newInstance(bundle)
        }
        if (bottomSheet?.isAdded == false) {
            bottomSheet?.show(parentFragmentManager, "VelviRaEnrollDialogFragment")
        }
    }



    /**
     * A null entity shows nothing; otherwise a pass sheet with fixed deep-link values is created
     * and kept in reminderSheet for dismissBottomSheets.
     */
    private fun showTBPassSheet(currentEntity: Entity?) {
        if (currentEntity != null) {
            var tbPassBottomSheetBundle = TBPassBottomSheetBundle(
                "stateHandlingDeepLink", "", false, "testPass", "", ""
            )
            var bundleArgs = Bundle()
            bundleArgs.putParcelable(PassBottomSheetFragment.bundleKey(),  tbPassBottomSheetBundle)
            reminderSheet = PassBottomSheetFragment.newInstance(bundleArgs)
            val fragmentManager = this.parentFragmentManager
            reminderSheet?.show(
                fragmentManager,
                "TBPassBottomSheet"
            )
        }
    }

    /**
     * Frame 1 is the method that called getFileLineNo, here postServerError, so the result looks
     * like "CourseVideoFragment.postServerError():" followed by that line; the class name is cut
     * after its last dot.
     */
    private fun getFileLineNo(): String {
        // Reads frame 1 of a new stack trace, the caller, three times.
        val tag: String = Throwable().getStackTrace().get(1).getClassName()
        val dotPos: Int = tag.lastIndexOf(".")
        val className: String = tag.substring(dotPos + 1)

        val method: String = Throwable().getStackTrace().get(1).getMethodName()
        val line: Int = Throwable().getStackTrace().get(1).getLineNumber()

        return "$className.$method():$line"
    }


    /**
     * Shows the unstable-internet banner only while isFirstLoad is true.
     */
    private fun showUnstableInternet() {
        if (isFirstLoad) view?.findViewById<RelativeLayout>(R.id.tvUnstableInternet)?.visibility =
            View.VISIBLE
    }


    /**
     * Shows the start-status layout with the thumbnail; the live tag appears only for entities of
     * type "Live Class" (ignoring case), and the title says the class starts soon.
     */
    private fun showVideoThumbnail(currentEntity: Entity) {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.setVisibility(View.VISIBLE)
        view?.findViewById<View>(R.id.include_layout_video_start_status)!!.setVisibility(View.VISIBLE)
        val thumbnailUrl = currentEntity.thumbnail
        if (thumbnailUrl != null) {
            view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.loadImage(thumbnailUrl)
        }
        view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.setVisibility(View.VISIBLE)

        if ("Live Class".equals(
                currentEntity.type, ignoreCase = true
            )
        ) {
            view?.findViewById<TextView>(R.id.live_class_tag_tv)?.setVisibility(View.VISIBLE)
        } else {
            view?.findViewById<TextView>(R.id.live_class_tag_tv)?.setVisibility(View.GONE)
        }
        view?.findViewById<TextView>(R.id.class_start_status_tv)!!
            .setText(getString(com.dornerio.tbapp.resource_module.R.string.class_starts_in_title))
    }

    /**
     * Clears and then disposes the second timer composite; this is called from onDestroy.
     */
    private fun disposeAll() {
        this.disposables2.clear()
        this.disposables2.dispose()
    }

    private var skillCourse: Boolean = false
    private var isChat: Boolean = false
    private var isFromExamScreen: Boolean = false
    /**
     * The should_show argument; it gates the demo-only keys, demo observers, demo launch paths and
     * the schedule row.
     */
    private var isDemoVideo: Boolean = false
    /**
     * True only when parent_type is exactly "galveVan"; it adds the skill lesson page, passes the
     * time-limited flag and changes the ended-video handling.
     */
    private var isDownloadEnabled: Boolean = false
    private var isDownloadAllowed: Boolean = false
    /**
     * Assigned in initViewModel from the activity's provider; observeViewModels reads
     * refreshLiveData from it.
     */
    lateinit var courseRepository: VideoDataSource
    private var interactiveTime = 0L
    private var isPaused = false
    private var playbackSpeedHelper: PlaybackSpeedHelper? = null
    private var sectionId: String? = null
    /**
     * The product_name argument, sent as the batch id in most analytics events.
     */
    private var batchId: String? = null
    private var examName: String? = null
    private var fullScreen = false

    /**
     * Keys are read with containsKey, so a missing key leaves the default. Later keys overwrite
     * earlier ones: parent_id replaces the subject set from courseId, and moduleId and
     * masterclassName are read twice with the same effect.
     */
    private fun readFragmentArguments() {
        val bundle = arguments ?: return

        if (bundle.containsKey("courseId")) {
            courseId = bundle.getString("courseId")
            // The course id is also stored as the video title and then as the subject, so
            // getVideoTitle and getVideoSubject both return it until parent_id replaces the
            // subject.
            setVideoTitle(bundle.getString("courseId"))
            setVideoSubject(getVideoTitle().orEmpty())
        }

        if (bundle.containsKey("moduleId")) {
            contentId = bundle.getString("moduleId")
            // setPdfUrl writes parentType, so the module id ends up in both contentId and
            // parentType.
            setPdfUrl(bundle.getString("moduleId"))
        }

        if (bundle.containsKey("SavedNotesActivity")) {
            setFromSavedNotes(bundle.getBoolean("SavedNotesActivity", false))
        }

        if (bundle.containsKey("should_show")) {
            isDemoVideo = bundle.getBoolean("should_show", false)
        }

        if (bundle.containsKey("is_from_lesson")) {
            setFromLesson((bundle.getBoolean("is_from_lesson", false)))

        }
        // The lesson keys are read only after is_from_lesson was set, so their order in the bundle
        // does not matter but the flag must be true.
        if (isFromLesson()) {
            if (bundle.containsKey("lesson_id")) {
                // The lesson_id goes through setExamName into videoLessonId, which
                // getVideoLanguage returns; the template makes a null value the text "null".
                setExamName("${bundle.getString(("lesson_id"))}")
            }
            if (bundle.containsKey("is_from_lesson_ext_list")) {
                setReportEnabled(bundle.getBoolean("is_from_lesson_ext_list"))
            }
        }

        if (bundle.containsKey("is_from_masterclass")) {
            isNotesEnabled = bundle.getBoolean("is_from_masterclass", false)
        }

        if (bundle.containsKey("parent_id")) {
            setVideoSubject(bundle.getString("parent_id") ?: getVideoTitle().orEmpty())
        }

        if (bundle.containsKey("masterclassName")) {
            // The value is asserted, so a present key holding null throws here.
            videoUrl = bundle.getString("masterclassName")!!
        }

        if (bundle.containsKey("parent_type")) {
            bundle.getString("parent_type")?.let {
                videoSection = it
                // Downloads are enabled only for the exact value "galveVan". A present key holding
                // null leaves the flag unchanged.
                isDownloadEnabled = it == "galveVan"
            }
        }

        if (bundle.containsKey("moduleId")) {
            setPdfUrl(bundle.getString("moduleId"))
        }

        if (bundle.containsKey("masterclassName")) {
            videoUrl = bundle.getString("masterclassName")!!
        }

        if (isDemoVideo) {
            if (bundle.containsKey("instance_from")) {
                // The string template turns a null value into the text "null"; course_name,
                // product_name, chapter_title, examName, goal_title and goalId below behave the
                // same.
                sourceScreen = "${bundle.getString("instance_from")}"
            }

            if (bundle.containsKey("section_id")) {
                val sectionId = bundle.getString("section_id")
                if (!sectionId.isNullOrEmpty()) {
                    this.sectionId = sectionId
                }
            }

            if (bundle.containsKey("section_name")) {
                val sectionName = bundle.getString("section_name")
                if (!sectionName.isNullOrEmpty()) {
                    // A non-empty section_name becomes courseType, replacing the getter's
                    // fallback.
                    courseType = sectionName
                }
            }
        }

        if (bundle.containsKey("course_name")) {
            courseName = "${bundle.getString("course_name")}"
        }

        if (bundle.containsKey("product_name")) {
            batchId = "${bundle.getString("product_name")}"
        }

        if (bundle.containsKey("chapter_title")) {
            chapterTitle = "${bundle.getString("chapter_title")}"
        }

        if (bundle.containsKey("is_from_exam_screen")) {
            isFromExamScreen = bundle.getBoolean("is_from_exam_screen", false)
        }

        if (bundle.containsKey("examName")) {
            examName = "${bundle.getString("examName")}"
        }

        if (bundle.containsKey("is_not_enrolled")) {
            // setMiniPlayer stores the is_not_enrolled flag into isFreezeTimerStarted.
            setMiniPlayer(
                bundle.getBoolean("is_not_enrolled", false)
            )
        }

        if (bundle.containsKey("isSkillCourse")) {
            setSkillCourse(
                bundle.getBoolean("isSkillCourse", false)
            )
        }

        if (bundle.containsKey("isDalteVia")) {
            // isDalteVia is the argument that turns chatEnabled on.
            setChatEnabled(
                bundle.getBoolean("isDalteVia", false)
            )
        }

        if (bundle.containsKey("goal_title")) {
            setGoalTitle("${bundle.getString("goal_title")}")
        }

        if (bundle.containsKey("goalId")) {
            setGoalId("${bundle.getString("goalId")}")
        }
    }

    /**
     * A room id opens the chat replay page in the pager and refreshes the section rows; when the
     * second value is true the screenshot button also hides.
     */
    private fun handleVideoUrl(event: Event2<Pair<String?, Boolean>>?) {
        event?.getContentIfNotHandled()?.let {
            if (it.first != null) {
                val chatReplayFragment = ChatReplayFragment.newInstance(it.first!!, it.second)
                setupViewPager(chatReplayFragment)
                updateSectionVisibility(chatReplayFragment, getInteractor())
                if (it.second) {
                    view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.hideFab()
                }
            }
        }
    }

    /**
     * A screenshot request without a time stamp gets the player's current one; requests with a
     * stamp pass through as they are.
     */
    private fun onScreenShotClicked(event: Event2<ScreenShotClicked>) {
        event.getContentIfNotHandled()?.let {
            if (it.timeStamp == null)
                captureScreenshotForNotes(it.copy(timeStamp = playerControls?.getCurrentTimeStamp()))
            else
                captureScreenshotForNotes(it)
        }
    }

    /**
     * Shows the action row, hides the PDF chip, offers the resource dialog only when the entity
     * has access and resources, sets bookmark, share, download and report actions, and finally
     * drops share when all five sections are visible.
     */
    private fun setupActionSections(
        downloadEntity: Entity,
        isBookedMarked: Boolean?
    ) {
        view?.findViewById<View>(R.id.includeVideoScreenAction)?.visibility = View.VISIBLE
        view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.GONE

        if (downloadEntity.hasAccess) {
            val resources = downloadEntity.resourceUrls
            if (!resources.isNullOrEmpty()) {
                view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.setOnClickListener {
                    openTordeRenDialog(resources, it)
                }
            } else {
                view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.setOnClickListener(null)
            }
        }

        when {
            // autoPlay2 screens take the bookmark state from the details' saved flag and only when
            // it is non-null; other screens use the entity's isSaved.
            autoPlay2 && isBookedMarked != null -> setBookmarkState(isBookedMarked)
            !autoPlay2 -> setBookmarkState(downloadEntity.isSaved)
        }

        view?.findViewById<LinearLayout>(R.id.saveSectionLl)?.setOnClickListener {
            toggleSavedState(it)
        }

        view?.findViewById<LinearLayout>(R.id.shareSectionLl)?.setOnClickListener {
            shareVideo(downloadEntity, this, it)
        }

        when {
            // autoPlay2 screens enable downloads only for offline-capable entities; other screens
            // enable them when availableForDownload is set and disable them otherwise.
            autoPlay2 -> updateDownloadSection(!downloadEntity.isOffline, downloadEntity)
            downloadEntity.availableForDownload -> updateDownloadSection(false, downloadEntity)
            else -> updateDownloadSection(true, downloadEntity)
        }

        view?.findViewById<LinearLayout>(R.id.reportSectionLl)?.setOnClickListener {
            onReportVideoClicked(it)
        }

        val isSaveVisible = (view?.findViewById<LinearLayout>(R.id.saveSectionLl)?.visibility == View.VISIBLE)
        val isShareVisible = (view?.findViewById<LinearLayout>(R.id.shareSectionLl)?.visibility == View.VISIBLE)
        val isPdfVisible = (view?.findViewById<LinearLayout>(R.id.tordeRenSectionLl)?.visibility == View.VISIBLE)
        val isDownloadVisible = (view?.findViewById<LinearLayout>(R.id.downloadSectionLl)?.visibility == View.VISIBLE)
        val isReportVisible = (view?.findViewById<LinearLayout>(R.id.reportSectionLl)?.visibility == View.VISIBLE)

        // When all five action sections are shown, the share section is dropped
        if (isSaveVisible && isShareVisible && isPdfVisible && isDownloadVisible && isReportVisible) {
            view?.findViewById<LinearLayout>(R.id.shareSectionLl)?.visibility = View.GONE
        }
    }

    /**
     * The dialog is hidden, the update flow started and then the dialog dismissed; the view
     * argument is not read.
     */
    private fun onInstallUpdateClicked(
        dialog: Dialog, appUpdateInfo: AppUpdateInfo,
        REQUEST_CODE_UPDATE: Int, view: View
    ) {
        dialog.hide()
        startAppUpdate(appUpdateInfo, REQUEST_CODE_UPDATE)
        dialog.dismiss()
    }

    /**
     * Runs applyPipConfiguration first so its fields are fresh, then returns true only when
     * fullScreen is set, isMiuiDevice holds and isVersionSupported is false; true stops
     * enterPictureInPicture from entering PiP.
     */
    private fun isPlaybackTrackable(): Boolean {
        applyPipConfiguration()
        return fullScreen && isMiuiDevice() && !isVersionSupported()
    }

    /**
     * autoPlay2 loads masterclass details from the module, parent and lesson ids, asserting
     * contentId, parentId and parentType; otherwise the two arguments are used as course id and
     * module id.
     */
    private fun sendVideoEvent(entityId: String, entityName: String) {
        if (autoPlay2) {
            getViewModel().loadEntityDetailsForMc(
                moduleId = contentId!!,
                parentId = parentId!!,
                parentType = parentType!!,
                projection = getNextActivityQueryFields(),
                lessonId = lessonId ?: "",
                returnLiveIfAvailable = isDownloadAllowed,
                duringSubscription = skillCourse,
                hasSubscription = isChat
            )
        } else {
            getViewModel().loadEntityDetails(
                courseID = entityId,
                moduleID = entityName,
                projection = getNextActivityQueryFields(),
                lessonId = lessonId ?: ""
            )
        }
    }

    /**
     * Only an entity with a chat room opens live chat; its m3u8 is asserted, so a room without one
     * throws. The system time check runs for every handled entity.
     */
    private fun openLiveChat(event: Event2<Entity>) {
        event.getContentIfNotHandled()?.let {
            if (it.chatRoomId != null) {
                val chatExtras =
                        LiveChatFragment.Companion.ChatExtras(it.chatRoomId!!, it.m3u8!!, it.isEmbedChat)
                val liveChatFragment = LiveChatFragment.newInstance(
                        chatExtras,
                        LiveChatFragment.Companion.CourseVideoExtras(
                                getVideoSubject(), videoUrl, getPdfUrl()
                                ?: "", it.entityName, chatSubtitle ?: courseName, examName
                        )
                )
                setupViewPager(liveChatFragment)
                updateLeaderboardMargin()
                updateSectionVisibility(liveChatFragment, getInteractor())
            }
            checkSystemTimeSetting()
        }
    }

    private fun trackCourseVideoScreen(event: Event2<CourseVideoScreenAttributes>) {
        event.getContentIfNotHandled()?.let {
            Analytics.trackEvent(CourseVideoWatchedEvent(it, isLandScape()), context)
        }
    }

    /**
     * Uses the deprecated fragmentManager; when it is null the resource dialog is neither built
     * nor shown.
     */
    private fun openTordeRenDialog(list: List<List<com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl>>, view: View) {
        fragmentManager?.let {
            setBottomDialog(
                TordeRenDialogFragment.newInstance(
                    viewModel = getViewModel(),
                    resourceUrls = list
                )
            )
            getBottomDialog()?.show(it, "TordeRenDialogFragment")
        }
    }

    /**
     * Inverse of showClassStartStatus: the spinner shows while the status texts hide.
     */
    private fun showVideoLoading() {
        view?.findViewById<ProgressBar>(R.id.videoOverLay_pb)!!.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.class_start_status_tv)!!.visibility = View.GONE
        view?.findViewById<TextView>(R.id.avail_time_tv)!!.visibility = View.GONE
    }

    /**
     * The next-activity card opens the stored data through openNextActivityOnClick when tapped.
     */
    private fun bindNextActivity(nextActivityData: NextActivityData) {
        val nextActivityCl =
            view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)
        nextActivityCl?.setOnClickListener {
            openNextActivityOnClick(nextActivityData, this, it)
        }
    }

    /**
     * The live chat row is removed and the pager is rebuilt with no chat page; galveVan screens
     * pass the skill lesson page as the section fragment, others the course content page.
     */
    private fun onLiveChatHidden(it: Event2<*>?) {
        view?.findViewById<LinearLayout>(R.id.liveChatLl)?.visibility = View.GONE
        setupViewPager(null)
        when {
            // isDownloadEnabled comes from parent_type being "galveVan".
            isDownloadEnabled -> updateSectionVisibility(null, getDownloadDialogParams())
            else -> updateSectionVisibility(null, getInteractor())
        }
    }

    /**
     * The network type is read only with the phone-state permission, otherwise "Unknown";
     * pageSource carries the last resolution, such as "720p".
     */
    private fun trackVideoBuffer(event: Event2<VideoBufferEventAttributes>) {
        event.getContentIfNotHandled()?.let {
            val networkType =
                    when {
                        hasPhoneStatePermission() -> NetworkUtils.getNetworkTypeName(
                                context
                        )
                        else -> "Unknown"
                    }

            val eventAttributes = it.copy(
                    networkType = networkType,
                    pageSource = pageSource
            )
            Analytics.trackEvent(VideoBufferAnalyticsEvent(eventAttributes), context)
        }
    }

    /**
     * watchProgress is in seconds and the player takes milliseconds, so a stored 75 becomes 75000.
     * The player is set up, then the DRM session is fetched and the consumed-download event sent.
     */
    private fun playDownloadedVideo(videoConfig: VideoDownloadConfig) {
        val videoPlayerData = VideoPlayerData(
            url = videoConfig.videoId
        )

        videoPlayerData.watchProgress = videoConfig.watchProgress * 1000
        setupPlayer(videoPlayerData)
        saveVideoDownload(config = videoConfig)
        sendConsumedDownloadEvent(videoConfig)
    }

    /**
     * The icon's selected state decides the direction: a selected icon unsaves, anything else
     * saves. The icon is flipped right after the request, without waiting for its result.
     */
    private fun toggleSavedState(view: View) {
        val request = SaveVideoEntityRequest()
        request.videoId = getPdfUrl() ?: ""
        request.lid = getVideoLanguage()
        request.pid = getVideoSubject()
        request.pType = videoSection
        when {
            this.view?.findViewById<ImageView>(R.id.bookmarkIv)?.isSelected == true -> {
                getViewModel().unSaveVideoItem(request)
                ToastUtils.showToast(
                    context,
                    getString(com.dornerio.tbapp.resource_module.R.string.you_removed_saved_item)
                )
                setBookmarkState(false)
            }
            else -> {
                getViewModel().saveVideoItem(request)
                ToastUtils.showToast(
                    context,
                    getString(com.dornerio.tbapp.resource_module.R.string.item_saved_success_text)
                )
                setBookmarkState(true)
            }
        }
    }

    /**
     * Video types replace this screen with a new video screen. Notes open the notes screen, Lesson
     * opens the lessons list after finishing, and any other type launches the next activity in
     * place when nextActivityEnabled or opens the state-handling screen when a courseId exists.
     */
    private fun handleNextActivity2(
        activity: NextActivity
    ) {
        hideNextActivityViews()
        if (activity.type.equals("Live Class", true)
            || activity.type.equals("Video", true)
            || activity.type.equals("Doubt Class", true)) {
            requireActivity().finish()
            launchCourseVideo(activity.id)
        } else {
            if (activity.type == "Notes") {
                if (autoPlay2) {
                    IxbeVexNotesActivity.start(
                        context = requireContext(),
                        contentId = activity.id,
                        parentId = lessonId,
                        parentType = parentType,
                        uid = parentId,
                        chapterName = activity.name,
                        isSkillCourse = isChat
                    )
                } else {
                    openIxbeVexNotes(activity = activity)
                }
            } else {
                if (activity.type.equals("Lesson", true)) {
                    requireActivity().finish()
                    if (autoPlay2) {
                        LessonsExploreActivity.start(
                            context = requireContext(),
                            uid = parentId,
                            userId = activity.id,
                            isLessonsScreen = null,
                            isSkillCourse = skillCourse
                        )
                    } else {
                        LessonsExploreActivity.startCourse(
                                context = requireContext(),
                                uid = courseId,
                                userId = activity.id,
                                isSkillCourse = skillCourse,
                                isChat = isChat
                        )
                    }
                } else {
                    if (nextActivityEnabled) {
                        launchNextActivity()
                    } else {
                        courseId?.let {
                            requireActivity().finish()
                            ModuleStateHandlingActivity.start(
                                context = requireContext(),
                                type = activity.type,
                                id = activity.id,
                                courseId = it,
                                instanceFrom = sourceScreen,
                                courseType = courseType,
                                sectionId = sectionId,
                                batchId = batchId,
                                chatSelected = isChatEnabled()
                            )
                        }
                    }
                }
            }
        }
    }

    private var isopened = false
    private var isGoodCourse = false
    private var isSkillModule = false
    private var isFreezeStarted = false
    private var isSectionVideo = false
    private var isIxbeVex = false
    private var isNotesModule = false
    private lateinit var videoSelectFromGalveVanViewModel: VideoSelectFromGalveVanViewModel
    lateinit var videoDataSource: VideoDataSource
    private var stringPair: Pair<String, String>? = null
    private var errorCount = 0
    private var liveChatTroubleShootDialog: LiveChatTroubleshootDialog? = null
    private var lastUpdateTime: Long = 0
    private var isDataLoaded = false
    private var isCompleted = false
    private var notesFragment: NotesFragment? = null
    private var lastSeekPosition = 0L
    private var currentPosition: Int = -1
    private var playerHeight: Int = 360
    private var playerWidth: Int = 640
    private val logTag: String = "CourseVideoFragment"
    private val moduleId: String? get() = contentId
    private var productId: String? = null
    private var sectionName: String? = null
    private var hasTracked: Boolean = false

    /**
     * Same routing as the companion's click handler, but the wrapped activity takes isGoodCourse
     * from this screen instead of isSkillCourse.
     */
    private fun openNextActivity(nextActivityData: NextActivityData) {
        if (nextActivityData.type.equals("Live Class", true) || nextActivityData.type.equals(
                "Video",
                true
            ) ||
            nextActivityData.type.equals(
                "Doubt Class",
                true
            )
        ) {
            requireActivity().finish()
            launchCourseVideo(nextActivityData.id)
        } else {
            val nextActivity = NextActivity(
                false,
                false,
                null,
                true,
                nextActivityData.type,
                " ",
                nextActivityData.availableFrom!!,
                nextActivityData.name,
                false,
                nextActivityData.availableFrom!!,
                nextActivityData.id,
                " ",
                0,
                nextActivityData.curTime!!,
                isForGoodCourse =
                isGoodCourse
            )
            handleNextActivity2(nextActivity)
        }
    }

    /**
     * Other hosting media stop any freeze countdown, set up the ExoPlayer wrapper and send a
     * started event for progress 0 or a resumed event for progress between 0 and the duration; a
     * video already at its end sends neither. After one second the player starts, and live classes
     * restart their timer.
     */
    private fun startVideo(data: VideoPlayerData) {
        // Type 2 videos are played in the embedded YouTube player
        if (data.hostingMedium == 2) {
            initYouTubePlayer(data)
        } else {
            cancelCountdown()
            setupPlayer(data)
            val playerController = this.playerController
            if (playerController?.playbackState == Player.STATE_READY) {
                if (this.playerController?.playbackState == Player.STATE_BUFFERING) {
                    return
                }
            }
            // For a duration of 600000, progress 0 sends the started event, 1200 sends resumed,
            // and 600000 sends nothing.
            if (data.watchProgress == 0L && data.watchProgress != data.duration) {
                syncProgress()
            } else if (data.watchProgress > 0L && data.watchProgress != data.duration) {
                updateVideoProgress()
            }
            lifecycleScope.launchWhenStarted {
                delay(1000L)
                // With controls hidden playback starts playing; with controls shown it starts
                // paused and the stored resume position is reset to 0.
                if (!isControlsVisible()) {
                    playerControls?.startPlayback(true, getStartTime())
                } else {
                    playerControls?.startPlayback(false, getStartTime())
                    getViewModel().setResumePosition(0L)
                }
                if (data.videoType == "Live Class") {
                    onTimerRefresh(this@CourseVideoFragment)
                }
            }
        }
    }

    /**
     * Animates the side panel to 300 dp over 400 ms and sets the width at once; rotation 270 marks
     * it open.
     */
    private fun expandLivechatNotes() {
        view?.findViewById<AppCompatImageView>(R.id.side_panel_extender_iv)?.rotation = 270f
        val dpWidth = Common.dpToPx(requireContext(), 300f)

        val livechatCard = view?.findViewById<MaterialCardView>(R.id.livechat_notes)
        livechatCard?.let {
            val anim = ResizeAnimation(
                it,
                dpWidth
            )
            anim.duration = 400
            it.startAnimation(anim)
            it.layoutParams?.width = dpWidth
        }
        isopened = true
    }

    /**
     * Portrait only: DownloadStateHelper redraws the container for the item's state and the label
     * below is set from the same state.
     */
    private fun updateDownloadState(itemViewType: ModuleItemViewType) {
        val isLandScape = isLandScape()
        if (!isLandScape) {
            view?.findViewById<LinearLayout>(R.id.download_state_view)
                ?.let { container ->
                    DownloadStateHelper().updateDownloadView(
                        container,
                        itemViewType,
                        itemViewType.downloadState,
                        videoDownloadViewModel
                    )
                }

            view?.findViewById<TextView>(R.id.downloadStateTv)?.let {
                // STATE_DOWNLOADING offers cancel and STATE_DOWNLOADED shows downloaded. State -1
                // also makes the download container visible. Every other state shows the plain
                // download label.
                it.text = when (itemViewType.downloadState) {
                    LessonActionKeys.STATE_DOWNLOADING -> getString(ResourceR.string.cancel)
                    LessonActionKeys.STATE_DOWNLOADED -> getString(ResourceR.string.downloaded_title)
                    -1 -> {
                        view?.findViewById<LinearLayout>(R.id.download_state_view)
                            ?.let { container ->
                                container.visibility = View.VISIBLE
                            }
                        getString(ResourceR.string.download_title)
                    }
                    else -> getString(ResourceR.string.download_title)
                }
            }
        }
    }

    /**
     * The thumbnail hides and the YouTube view shows. An empty URL leaves the view uninitialised;
     * otherwise the player is set up with the URL as video id, with the fullscreen button shown
     * and the YouTube button hidden.
     */
    private fun initYouTubePlayer(data: VideoPlayerData) {
        view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)?.visibility = View.VISIBLE
        val videoUrl = data.url
        //init youtube player view
        view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)?.visibility = View.VISIBLE
        view?.findViewById<AspectRatioImageView>(R.id.video_thumbnail_iv)?.visibility = View.GONE
        if (videoUrl.isNullOrEmpty().not()) {
            view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)
                ?.initialize({ youtubePlayer ->
                    setupYouTubePlayer(
                        videoUrl!!,
                        youtubePlayer
                    )
                }, true)
            view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)
                ?.playerUIController?.showFullscreenButton(true)

            view?.findViewById<YouTubePlayerView>(R.id.youTubePlayerView)
                ?.playerUIController?.showYouTubeButton(false)
        }
    }

    /**
     * Lesson videos post an incomplete class status with the title, section lesson videos post it
     * under videoSection, and plain module videos post an incomplete module status with the
     * asserted course and module ids.
     */
    private fun markVideoIncomplete() {
        val ixbeVex = isIxbeVex
        if (ixbeVex && !isSectionVideo) {
            moduleId?.let { moduleId ->
                getVideoTitle()?.let { title ->
                    getViewModel().postLessonStatus(getVideoLanguage(), moduleId, title, "incomplete", "class")
                }
            }
        } else if (ixbeVex && isSectionVideo) {
            moduleId?.let { moduleId ->
                getViewModel().postLessonStatus(
                    getVideoLanguage(),
                    moduleId,
                    getVideoSubject(),
                    "incomplete",
                    videoSection
                )
            }
        } else if (!isSectionVideo) {
            getViewModel().postModuleStatus(courseId!!, moduleId!!, "incomplete")
        }
    }

    /**
     * The enroll button turns into "go to course" and opens the purchased course's channel.
     */
    private fun showGoToCourseButton() {
        view?.findViewById<MaterialButton>(R.id.btn_enroll_now)?.text =
            getString(ResourceR.string.go_to_course)
        view?.findViewById<MaterialButton>(R.id.btn_enroll_now)
            ?.setOnClickListener { onAttendButtonClick(it) }
    }

    /**
     * activity is asserted. When available now, notes or class screens open; otherwise the
     * state-handling screen opens. Both finish this activity first and assert courseId.
     */
    private fun handleNextActivity(activity: NextActivity?) {
        val id = activity!!.id
        if (DateTimeUtils.isAvailable(activity.curTime, activity.availableFrom)) {
            val isFreeDemo = courseType == "Free Demo"
            val isPaid = !isFreeDemo
            requireActivity().finish()
            if (isIxbeVex) {
                if (isNotesModule) {
                    IxbeVexNotesActivity.startForModule(requireContext(), courseId!!, id, lessonId)
                } else {
                    IxbeVexNotesActivity.startForLiveClass(
                        requireContext(),
                        courseId!!,
                        id,
                        lessonId,
                        activity.name,
                        courseName,
                        activity.isDemoClass
                    )
                }
            } else {
                IxbeVexNotesActivity.start(
                    requireContext(),
                    id,
                    activity.name,
                    courseName,
                    true,
                    isPaid,
                    null,
                    parentId,
                    isFreeDemo,
                    courseId!!,
                    courseType,
                    productId,
                    isSkillCourse = isSkillModule
                )
            }
        } else {
            requireActivity().finish()
            ModuleStateHandlingActivity.start(
                requireContext(),
                activity.type,
                activity.id,
                courseId!!,
                productId,
                courseType,
                parentId,
                sectionName,
                isSkillModule
            )
        }
    }

    /**
     * Shows the no-network state with a fade and a toast; the stack trace goes to the log.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showToast(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * Shows the error state with a message built from the throwable and posts the error analytics
     * event.
     */
    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(UiR.id.empty_state_error_container))
        val message = NetworkUtils.getErrorMessage(requireContext(), throwable)
        Common.showToast(requireContext(), message)
        postServerError(throwable)
    }

    /**
     * A non-null set of parameters opens the download dialog of the download tracker with this
     * fragment's child manager.
     */
    private fun onVideoDownloadDialogParamsDataReceived(params: VideoDownloadDialogParams?) {
        if (params != null) {
            childFragmentManager?.let { fragmentManager ->
                DownloadModule.getInstance(requireContext()).downloadTracker.showDownloadDialog(
                    params.moduleId,
                    params.duration,
                    params.manifestUrl,
                    fragmentManager,
                    params.moduleItemViewType,
                    params.downloadList
                )
            }
        }
    }

    /**
     * The remote value is in seconds: 30 becomes 30000 ms. isFreezeStarted is set before the
     * coroutine starts, so reportIssue is blocked at once.
     */
    private fun startFreezeCountdown() {
        val firebaseFreezeTime = RemoteConfigValues.getInstance().reportVideoButtonFreezeTime
        val freezeTime = (firebaseFreezeTime.toInt() * 1000).toLong()
        isFreezeStarted = true
        lifecycleScope.launch {
            countdown(freezeTime)
        }
    }
    private var isChatroomNotVisible: Boolean = false
    private var goalId: String? = null
    private var lastPosition: Long = 0
    private var videoShowNextActivityOverlayTime: Long = 0
    private var isPlaybackActive: Boolean = false
    private var courseUnlockState: PassBottomSheet? = null
    private var chatDescription: String? = null

    /**
     * The module item is cast to ModuleItemViewType, so a config holding another type throws
     * before the event is sent.
     */
    private fun sendConsumedDownloadEvent(videoConfig: VideoDownloadConfig) {
        val moduleItemViewType: ModuleItemViewType =
            videoConfig.moduleItemViewType as ModuleItemViewType
        Analytics.trackEvent(
            SpecificCourseInternalEvent(
                "Specific Course Internal",
                videoConfig.courseName,
                "Consumed Downloaded - ${moduleItemViewType.type}",
                videoConfig.videoId,
                videoConfig.videoLicenseResponse?.data?.name
            ), requireContext()
        )
    }

    /**
     * Type is "Demo" for a free demo class, "Free" for other free classes and "Paid" otherwise;
     * the masterclass name is added for autoPlay2 screens.
     */
    private fun sendLiveClassAttendedEvent() {
        var attributes =
            SelectLiveClassAttendedEventAttributes()
        contentId?.let { attributes.setEntityID(it) }
        courseId?.let { attributes.setProductID(it) }
        attributes.setClickText(view?.findViewById<TextView>(R.id.video_title_tv)?.text.toString())
        viewModel.getCourseModuleDetails()?.entity?.target?.let {

            if (it.isNotEmpty()) {
                it[0].title?.let { title ->
                    attributes.setTarget(title)
                }
            }
        }
        viewModel.getCourseModuleDetails()?.basicClassInfo?.titles?.let {
            attributes.setProductName(
                it
            )
            attributes.setScreen("Videos Module - $it".toString())
        }
        viewModel.getCourseModuleDetails()?.basicClassInfo?.cost?.let {
            viewModel.getCourseModuleDetails()?.entity?.let { entity ->
                val demo = entity.isDemoClass
                if (it.toInt() == 0 && demo) {
                    attributes.setType("Demo")
                } else if (it.toInt() == 0) {
                    attributes.setType("Free")
                } else {
                    attributes.setType("Paid")
                }
            }
        }

        Analytics.trackEvent(
            SelectLiveClassAttendedEvent(
                attributes,
                if (autoPlay2) "masterclass_live_class_attended" else null,
            ),
            context
        )
    }

    /**
     * The activity is cast to BasePaymentActivity; the response gets the product id, item type and
     * selected price index before payment starts.
     */
    private fun startPaymentFlow() {
        courseResponse?.apply {
            itemId = data.product.id
            itemType = "selectCourse"
            priceWithoutCoupon = velviRaViewModel.getSelectedIndex()
        }

        courseResponse?.let { (activity as BasePaymentActivity).startPayment(it) }
    }


    /**
     * Builds the error event with the current screen, error details, caller location and, for HTTP
     * errors, the status code and URL; -1 stands in when no raw response exists.
     */
    private fun postServerError(throwable: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()

        errorStateEventAttributes.setScreen(Analytics.getCurrentScreenName())

        errorStateEventAttributes.setErrorMsg(
            NetworkUtils.getErrorDetails(
                context,
                throwable
            )
        )
        errorStateEventAttributes.setFileLineNo(getFileLineNo())
        errorStateEventAttributes.setConstantAttributes(requireContext())

        if (throwable is HttpException) {
            errorStateEventAttributes.setErrorCode(throwable.response()?.raw()?.code ?: -1)
            errorStateEventAttributes.setApi(
                throwable.response()?.raw()?.request?.url?.toUrl().toString()
            )
        }
        postErrorEvent(errorStateEventAttributes, throwable)
    }

    /**
     * Reads remote thresholds once during init; lastSeekPosition and videoDuration both take the
     * go-live time, and the last read is not stored.
     */
    private fun loadLiveConfig() {
        lastSeekPosition = RemoteConfigValues.getInstance().videoGoLiveTimeBefore.toLong()
        videoDuration = RemoteConfigValues.getInstance().videoGoLiveTimeBefore.toLong()
        sessionDuration = RemoteConfigValues.getInstance().showVideoLiveTagAfter.toLong()
        autoPlay = RemoteConfigValues.getInstance().shouldShowCurrentUsersCount()
        videoShowNextActivityOverlayTime =
            RemoteConfigValues.getInstance().videoShowNextActivityBefore.toLong()
        // The next item of a lesson is offered (dialog or overlay) while course navigation in
        // lessons is on.
        nextActivityEnabled = RemoteConfigValues.getInstance().shouldShowCourseNavInLesson()
        lastPosition = RemoteConfigValues.getInstance().videoGoLiveTimeForPollReminder.toLong()
        autoHideDelay = RemoteConfigValues.getInstance().livePollingInterval.toLong()
        // read, but the value is not stored
        RemoteConfigValues.getInstance().shouldShowPhoneStateReadPermission()
    }

    /**
     * Module-list screens that are not Free Demo take the response's section only when id and name
     * both exist. Day-view screens derive the section id and name from availableFrom.
     */
    private fun updateSectionInfo(response: CourseModuleDetailsData) {
        val sectionInfo: SectionInfo? = response.sectionInfo

        // to update the section info
        if (sourceScreen == "from_module_list" && courseType != "Free Demo") {
            if (sectionInfo != null && sectionInfo.sectionId != null && sectionInfo.sectionName != null) {
                sectionId = sectionInfo.sectionId!!
                courseType = sectionInfo.sectionName!!
                this.sectionInfo = sectionInfo
            }
        }

        if (sourceScreen == "from_day_view") {
            val formattedDay = DateFormatter.getFormattedDay(response.entity.availableFrom)
            val sectionId = DateFormatter.getSectionIdForDate(response.entity.availableFrom)
            this.courseType = formattedDay
            this.sectionId = sectionId
            this.sectionInfo = SectionInfo(sectionId, formattedDay)
        }
    }

    /**
     * Same attributes as the attended event plus the entity name from the title view; the
     * masterclass name is added for autoPlay2 screens.
     */
    private fun sendLiveClassWatchedLaterEvent() {
        var attributes =
            SelectLiveClassWatchedLaterEventAttributes()
        contentId?.let { attributes.setEntityID(it) }
        courseId?.let { attributes.setProductID(it) }
        attributes.setClickText(view?.findViewById<TextView>(R.id.video_title_tv)?.text.toString())
        viewModel.getCourseModuleDetails()?.entity?.target?.let {

            if (it.isNotEmpty()) {
                it[0].title?.let { title ->
                    attributes.setTarget(title)
                }
            }
        }
        viewModel.getCourseModuleDetails()?.basicClassInfo?.titles?.let {
            attributes.setProductName(
                it
            )
            attributes.setScreen("Videos Module - $it".toString())
        }
        viewModel.getCourseModuleDetails()?.basicClassInfo?.cost?.let {
            viewModel.getCourseModuleDetails()?.entity?.let { entity ->
                val demo = entity.isDemoClass
                if (it.toInt() == 0 && demo) {
                    attributes.setType("Demo")
                } else if (it.toInt() == 0) {
                    attributes.setType("Free")
                } else {
                    attributes.setType("Paid")
                }
            }
        }
        attributes.setEntityName(view?.findViewById<TextView>(R.id.video_title_tv)?.text.toString())
        Analytics.trackEvent(
            SelectLiveClassWatchedLaterEvent(
                attributes,
                if (autoPlay2) "masterclass_live_class_watched_later" else null,
            ),
            context
        )
    }

    private fun updateAlnoLia() {
        // chatEnabled becomes true for "goalSubs" and otherwise keeps its value. In the other case
        // goalId keeps whatever value it already had.
        chatEnabled = if (chatDescription == "goalSubs") {
            goalId = batchSlug
            true
        } else {
            chatEnabled
        }
    }

    /**
     * Type 1 is AppUpdateType.IMMEDIATE and uses the immediate request code; other types use the
     * flexible code. Failures to launch the flow are logged and swallowed.
     */
    private fun startAppUpdate(appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        try {
            if (activity != null && isAdded()) {
                if (appUpdateType == 1) {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        appUpdateType,
                        requireActivity(),
                        immediateUpdateRequestCode
                    )
                } else {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        appUpdateType,
                        requireActivity(),
                        flexibleUpdateRequestCode
                    )
                }
            }
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            Log.e("FailedUpdate", "Faliled to request flow")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Log.e("FailedUpdate", "Faliled to request flow")
        }
    }

    private fun saveVideoDownload(config: VideoDownloadConfig) {
        videoDownloadViewModel.fetchDrmSession(config)
    }

    /**
     * Needs a context and a course name; the view model receives the course name, content id,
     * subject and course name.
     */
    private fun sendVideoMetrics() {
        if (context != null) {
            getCourseName()?.let {
                viewModel.initAnalyticsContext(
                    context,
                    it,
                    getVideoId(),
                    getVideoSubject(),
                    courseName
                )
            }
        }
    }

    private fun onShowCountChanged(showCount: Boolean) {
        getShowCountState()?.update(showCount)
    }

    /**
     * Duration goes to the view model through setPlaybackSpeed and the current second through
     * setPlaybackPosition. Playing resumes analytics and saves the start time, paused saves the
     * end time, buffering reports a buffer event, and ended rewinds, pauses and runs the video-end
     * steps.
     */
    private fun setupYouTubePlayer(videoId: String, youTubePlayer: YouTubePlayer) {
        youTubePlayer.addListener(
            object : AbstractYouTubePlayerListener() {
                override fun onVideoDuration(duration: Float) {
                    viewModel.setPlaybackSpeed(duration)
                    Log.d(TAG, "loadVideo: onVideoDuration: $duration")
                }

                override fun onCurrentSecond(second: Float) {
                    viewModel.setPlaybackPosition(second)
                }

                override fun onReady() {
                    loadVideoAtPosition(youTubePlayer, videoId)
                    Log.d(TAG, "loadVideo: onReady")
                    // A player at position 0 that has not reached the stored duration sends the
                    // started event once ready.
                    if (viewModel.getPlaybackPosition() == 0f && viewModel.getPlaybackPosition() != viewModel.getPlaybackSpeed()) {
                        syncProgress()
                    }
                }

                override fun onStateChange(state: PlayerConstants.PlayerState) {
                    when (state) {
                        PlayerConstants.PlayerState.UNKNOWN -> {
                            Log.d(TAG, "loadVideo: onStateChange - UNKNOWN")
                        }
                        PlayerConstants.PlayerState.UNSTARTED -> {
                            Log.d(TAG, "loadVideo: onStateChange - UNSTARTED")
                        }
                        PlayerConstants.PlayerState.PLAYING -> {
                            Log.d(TAG, "loadVideo: onStateChange - PLAYING")

                            // A positive position short of the duration counts as a resume
                            // whenever playback starts.
                            if (viewModel.getPlaybackPosition() > 0f && viewModel.getPlaybackPosition() != viewModel.getPlaybackSpeed()) {
                                updateVideoProgress()
                            }
                            galbeLixViewModel.saveStartTime(elapsedTime)
                        }
                        PlayerConstants.PlayerState.PAUSED -> {
                            Log.d(TAG, "loadVideo: onStateChange - PAUSED")
                            galbeLixViewModel.saveEndTime(elapsedTime)
                        }
                        PlayerConstants.PlayerState.BUFFERING -> {
                            Log.d(TAG, "loadVideo: onStateChange - BUFFERING")

                            viewModel.sendVideoBufferEvent(
                                lessonName,
                                getVideoTitle(),
                                isLandScape(),
                                isPlaybackActive,
                                viewModel.getPlaybackPosition().toLong(),
                            )
                        }
                        PlayerConstants.PlayerState.VIDEO_CUED -> {
                            Log.d(TAG, "loadVideo: onStateChange - VIDEO_CUED")
                        }
                        PlayerConstants.PlayerState.ENDED -> {
                            Log.d(TAG, "loadVideo: onStateChange - ENDED")

                            // Rewinding to 0 and pausing keeps the player from restarting on its
                            // own; executeVideoEnd then reports completion and asks for the next
                            // activity.
                            youTubePlayer.seekTo(0f)
                            youTubePlayer.pause()
                            executeVideoEnd()
                        }
                        else -> {
                        }
                    }
                }
            }
        )

        setupFullscreenListener(youTubePlayer)
    }

    private fun onPrinoVexUpdate(prinoVexEvent: Event2<*>?) {
        // A null event, or one with no question, leaves the poll reminder as it is. Only a
        // question with showPrinoVex false hides it.
        prinoVexEvent?.let { event ->
            val ongoingQuestion = event.getContentIfNotHandled() as OngoingQuestion?
            ongoingQuestion?.let {
                if (it.isOngoing.not()) {
                    hidePollReminder()
                } else {
                    showPollReminder(it)
                }
            }
        }
    }

    private fun onAttendButtonClick(v: View?) {
        openPurchasedCourse()
    }

    private fun relayText(text: String?) {
        handleText(text)
    }

    private var isSelectSkillCourse = false
    private var isSelectChatEnabled = false
    private var isLoadingStarted = false
    private var chatFragment: ClassRankFragment? = null
    private var playerManager: LiveStreamPlayer? = null
    private var lastPlayTime = 0L
    private val courseId2: String? get() = courseId
    private var contentType: String? = null
    private var isVideoStarted = false

    /**
     * Registers click and refresh listeners on the fragment's views.
     */
    private fun registerListeners() {
        // Pull to refresh reloads data and hides the indicator at once.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.setOnRefreshListener {
            refresh()
        }
        // Retry asks the view model for a new stream URL, hides the retry panel and rebuilds the
        // player.
        view?.findViewById<MaterialButton>(R.id.retryPlayerBtn)?.setThrottledClick {
            viewModel.retryWithNewM3u8()
            view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
            initializePlayer()
        }
        // Opens the date settings with request code 0; onActivityResult checks the time setting
        // again for that code.
        view?.findViewById<MaterialButton>(R.id.btnGotoTimeSettings)?.setThrottledClick {
            val callGPSSettingIntent = Intent(Settings.ACTION_DATE_SETTINGS)
            startActivityForResult(callGPSSettingIntent, 0)
        }
        // Drag View
        view?.findViewById<LinearLayout>(R.id.drag_view_parentll)?.setThrottledClick {
            // In landscape the drag handle toggles the side panel by its width. The screenshot
            // button and live-class flag then follow whether the panel is open or live chat is
            // showing, once the screen is initialised.
            if (isLandScape) {
                if (view?.findViewById<MaterialCardView>(R.id.livechat_notes)?.width!! > 0) {
                    collapseSidePanel()
                } else {
                    expandLivechatNotes()
                }
                if (isInitialized && (view?.findViewById<MaterialCardView>(R.id.livechat_notes)?.width!! > 0 || isLiveChatVisible)) {
                    view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.showFab()
                    setLiveClassRunning(true)
                } else {
                    view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.hideFab()
                    setLiveClassRunning(false)
                    if (isInitialized) {
                        val showFab = view?.findViewById<MaterialCardView>(R.id.livechat_notes)?.width!! > 0 || isLiveChatVisible
                        if (showFab) {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.showFab()
                        } else {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.hideFab()
                        }
                        setLiveClassRunning(showFab)
                    }
                }
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.category_cl)?.setOnClickListener {
            onScreenshotClicked(this, it)
        }
        view?.findViewById<MaterialButton>(R.id.enrollNow_btn)?.setThrottledClick {
            (activity as CourseVideoActivity).onEnrollNowClicked()
        }

        view?.findViewById<Chip>(R.id.downloadPdfChip)?.setThrottledClick {
            viewModel.publishFirstResource()
        }

        // "Free Demo" screens open the stored next activity here; other screens ask the view model
        // to show the next activity.
        view?.findViewById<MaterialButton>(R.id.startNextActivity_btn)?.setThrottledClick {
            val lectureId = getLectureId()
            if (lectureId == "Free Demo") {
                getNextActivity2()?.let {
                    openNextActivity(NextActivityData(it.type, it.id, it.name, it.curTime, it.availableFrom, isSkillCourse))
                }
            } else {
                viewModel.showNextActivity(sourceScreen, isNotesEnabled)
            }
        }

        view?.findViewById<ImageView>(R.id.removeNextActivityOverlayIv)?.setOnClickListener {
            onSkipButtonClicked(this, it)
        }

        view?.findViewById<TextView>(R.id.cancelNextActivityOverlay)?.setOnClickListener {
            onSkipButtonTapped(this, it)
        }

        view?.findViewById<View>(R.id.saved_screenshot_included_in_fragment)?.let {
            it.findViewById<MaterialButton>(R.id.view_tv)?.setOnClickListener {
                onBottomSheetExpandClicked(this, it)
            }
        }
        view?.findViewById<MaterialButton>(R.id.unlock_btn)?.setOnClickListener {
            onResumeClicked(this, it)
        }
        view?.findViewById<LinearLayout>(R.id.liveChatLl)?.setThrottledClick {
            showLiveChat()
        }
        view?.findViewById<LinearLayout>(R.id.notesLl)?.setThrottledClick {
            showNotes()
        }
        view?.findViewById<LinearLayout>(R.id.selectLl)?.setThrottledClick {
            showLectureSelection()
        }
        view?.findViewById<LinearLayout>(R.id.rankLl)?.setThrottledClick {
            showLectureRanks()
        }
        view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.setOnClickListener {
            onCloseClicked(it)
        }
    }

    /**
     * Reloads the current course content and re-opens the video URL.
     */
    private fun retry() {
        // Reloads entity details when the course and module ids exist, clears the loading flag and
        // fetches the enroll data again.
        courseId2?.let { lectureId ->
            getPdfUrl()?.let { courseSlug ->
                loadVideoDetails(lectureId, courseSlug)
            }
        }
        isLoadingStarted = false
        openVideoUrl()
    }

    /**
     * Launches CourseVideoActivity with parameters based on
     * content type (demo, selection, or regular course).
     * 
     * @param lectureId The lecture ID to open
     */
    private fun launchCourseVideo(lectureId: String) {
        // Demo videos keep their source, section, batch and course name; masterclass screens use
        // the select path; lesson screens pass the lesson id; other screens start a plain course
        // video.
        if (isDemoVideo) {
            courseId2?.let {
                CourseVideoActivity.startCourseVideo(requireContext(), it, lectureId, isDemoVideo, sourceScreen, courseName, sectionId, batchId, contentType, isSkillCourse = isSkillCourse, isChatEnabled = isChatEnabled())
            }
            return
        }
        if (nextActivityEnabled && autoPlay2) {
            CourseVideoActivity.startSelectCourseVideo(requireContext(), lectureId, parentId, parentType, lessonId, courseName, isSkillCourse = isSelectSkillCourse, isChatEnabled = isSelectChatEnabled)
        } else if (nextActivityEnabled && !autoPlay2) {
            courseId2?.let { CourseVideoActivity.startCourseVideoForLesson(requireContext(), it, lectureId, getVideoLanguage(), courseName, isSkillCourse = isSkillCourse, isChatEnabled = isChatEnabled()) }
        } else {
            courseId2?.let { CourseVideoActivity.startCourseVideo(requireContext(), it, lectureId, false, null, null, null, null, null, isSkillCourse = isSkillCourse, isChatEnabled = isChatEnabled()) }
        }
    }

    /**
     * Handle retry button click.
     */
    private fun onRetryClick(v: View) {
        retry()
    }

    /**
     * Handles a download file event whose content has not been handled yet.
     */
    private fun onDownloadFileEvent(event: Event2<*>) {
        // The download result (config or failure) is applied and the shared view model's dialog is
        // shown.
        event.getContentIfNotHandled()?.let { downloadResponse ->
            handleDownloadResult(downloadResponse)
            courseVideoSharedViewModel.showDialog()
        }
    }

    /**
     * Prepares the player for a downloaded video, starting at its saved watch progress.
     */
    private fun prepareOfflinePlayback(config: VideoDownloadConfig, drmSessionManager: com.google.android.exoplayer2.drm.DrmSessionManager<com.google.android.exoplayer2.drm.FrameworkMediaCrypto>) {
        try {
            val downloadModule = DownloadModule.getInstance(requireContext())
            val dataSourceFactory = downloadModule.getDataSourceFactory()
            val uris = arrayOf(Uri.parse(config.manifestUrl))
            val mediaSources = arrayOf(createSource(uris[0]))
            val mediaSource = mediaSources[0]
            // Stored progress is in seconds, so 90 starts the player at 90000 ms.
            val startPositionMs = config.watchProgress * 1000
            playerManager?.prepare(dataSourceFactory, drmSessionManager, mediaSource, startPositionMs)
        } catch (e: Exception) {
            // Failures while preparing playback are shown to the user.
            e.printStackTrace()
            context?.let { ToastUtils.showToast(it, it.getString(ResourceR.string.something_went_wrong)) }
        }
    }

    /**
     * Track SelectCourseEntity analytics event for a video class.
     */
    private fun trackSelectCourseEntity(selectCourseName: String, videoUrl: String, isDemo: Boolean) {
        // The screen details join the fields with "~", for example
        // "SelectCourseEntity~c1~videoClass~demo~s1".
        val demoString = if (isDemo) "demo" else "notDemo"
        val builder = CustomScreenVisitAttributes().apply {
            setScreenName("SelectCourseEntity")
            setScreenDetails("SelectCourseEntity~$selectCourseName~videoClass~$demoString~$videoUrl")
        }
        Analytics.trackEvent(CustomScreenVisitEvent(builder), context)
    }

    /**
     * Hide the swipe refresh indicator.
     */
    private fun hideRefreshing() {
        // view is asserted, so a call after the view is gone throws.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    /**
     * Show loading indicator and hide error states.
     */
    private fun showLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * Get the ClassRankFragment, creating it on first use when a content ID is available.
     * @return The ClassRankFragment instance or null if no ID available
     */
    private fun getChatFragment(): Fragment? {
        // A blank or null content id leaves it null and returns null.
        if (chatFragment == null) {
            contentId?.let { if (!it.isBlank()) chatFragment = ClassRankFragment.newInstance(it, parentId.orEmpty(), parentType.orEmpty(), lessonId.orEmpty(), isLandScape) }
        }
        return chatFragment
    }
    private var playerView : PlayerView? = null
    private var entityAdapter : CourseOverviewAdapter? = null

    private var nextActivityFragment : ZalveRoScheduleFragment? = null
    private var reminderSheet: PassBottomSheetFragment? = null
    private lateinit var galbeLixViewModel: GalbeLixViewModel

    /**
     * Portrait only. The schedule sheet's background changes while dragging and turns black once
     * settled; when it is hidden, the screenshot button and download row come back. It starts
     * hidden and hideable, and the schedule fragment replaces the sheet's holder.
     */
    private fun setupBottomSheet2() {
        if (!this.isLandScape) {
            this.nextActivitySheetBehavior = BottomSheetBehavior.from<ConstraintLayout>(
                requireView().findViewById(
                    ViewIds.nextActivityBottomSheet
                )
            )
            nextActivitySheetBehavior?.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING) {
                        view?.findViewById<MaskedCardView?>(ViewIds.next_activity_card)
                            ?.setCardBackgroundColor(
                                ThemeUtils.getAttrColor(
                                    requireContext(),
                                    R.attr.color_appSecondaryBackground
                                )
                            )
                        requireView().findViewById<ConstraintLayout>(
                            ViewIds.nextActivityBottomSheet
                        )
                            .setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        view?.findViewById<ConstraintLayout?>(
                            ViewIds.nextActivityBottomSheet
                        )
                            ?.setBackgroundColor(Color.BLACK)
                        if (nextActivitySheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                            if (isBalloonShown) {
                                if (view?.findViewById<View?>(ViewIds.takeScreeshotFab) != null) {
                                    view?.findViewById<MovableFloatingActionButton?>(
                                        ViewIds.takeScreeshotFab
                                    )?.showFab()
                                }
                            }
                            view?.findViewById<LinearLayout?>(ViewIds.download_state_view)
                                ?.isClickable = true
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })

            // Start hidden and let the user dismiss the sheet
            nextActivitySheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            nextActivitySheetBehavior?.isHideable = true

            applyAspectSizing(this.videoWidth, this.videoHeight, 0)

            // The schedule fragment needs both contentId and a title; without them it is null and
            // the !! below throws.
            nextActivityFragment = contentId?.let { moduleId ->
                getVideoTitle()?.let { title ->
                    ZalveRoScheduleFragment.newInstance(
                        moduleId,
                        title,
                        sourceScreen,
                        sectionId,
                        courseName.orEmpty(),
                        batchId.orEmpty(),
                        courseType,
                        true,
                        isSkillCourse()
                    )
                }
            }

            parentFragmentManager.beginTransaction().replace(
                ViewIds.next_activity_sheet_fl,
                nextActivityFragment!!
            ).commit()

        }
    }

    /**
     * The first course's id wins; an empty or null list falls back to courseId.
     */
    private fun setSelectedCourseId(courses: List<CoursesItem>?) {
        cachedSubjectName = if (courses != null && courses.isNotEmpty()) courses[0].id else courseId
    }

    private fun updateModuleProgress() {
        if (NetworkUtils.isOnline(requireContext())) {
            // chatEnabled wins over a "galveVan" parent, so the study-tab event is sent only when
            // chat is off. Within the branch, autoPlay2 is checked before isDownloadEnabled2.
            if ("galveVan" != parentType || chatEnabled) {
                if (autoPlay2 && !chatEnabled) {
                    // Unlike the other branches, this one still sends when courseId is null, using
                    // "". For example, with courseId = null and autoPlay2 = true,
                    // sendSelectCompleted(batchId.orEmpty(), "") is called.
                    getViewModel().sendSelectCompleted(batchId.orEmpty(), courseId ?: "")
                } else if (isDownloadEnabled2 && !chatEnabled) {
                    courseId?.let {
                        getViewModel().sendSelectCompleted(batchId.orEmpty(), it)
                    }
                } else if (chatEnabled) {
                    courseId ?.let {
                        getViewModel().sendZaltetiaCompleted(
                            batchId.orEmpty(),
                            it,
                            goalId,
                            goalTitle
                        )
                    }
                } else {
                    courseId?.let {
                        getViewModel().sendCourseVideoCompleted(batchId.orEmpty(), it)
                    }
                }
            } else {
                courseId?.let { getViewModel().sendGalveVanCompleted(batchId.orEmpty(), it, isFromExamScreen, examName.orEmpty()) }
            }
        }
    }

    /**
     * Portrait only; the top margin is the video height from getLessonIndex.
     */
    private fun updateLeaderboardMargin() {
        if (!this.isLandScape) {
            view?.findViewById<FrameLayout>(ViewIds.leaderBoardFragmentHolder)
                ?.let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getLessonIndex()
            }
        }
    }

    /**
     * The title comes from name, or entityName when name is empty. Only an entity with a non-zero
     * aspect ratio in portrait resizes the player and sheets, shows the PDF chip, refreshes
     * download state, sets the action row and fills the overview list.
     */
    private fun bindModuleDetails(item : CourseModuleDetailsData){

        if (!item.entity.name.isNullOrEmpty()) {
            view?.findViewById<TextView?>(ViewIds.video_title_tv)?.text = item.entity.name
            courseVideoSharedViewModel.setTitleText(item.entity.name)
            setGoalSlug(item.entity.name)
        }else if(!item.entity.entityName.isNullOrEmpty()){
            view?.findViewById<TextView?>(ViewIds.video_title_tv)?.text = item.entity.entityName
            courseVideoSharedViewModel.setTitleText(item.entity.entityName)
            setGoalSlug(item.entity.entityName)
        }

        if(item.entity.aspectRatio.height != 0 && item.entity.aspectRatio.width != 0){
            if (!this.isLandScape) {
                // The ratio's height is passed where resizePlayer takes a width and its width
                // where it takes a height; applyAspectSizing below takes them in the same order.
                resizePlayer(DisplayUtils.getScreenWidth(requireContext()), item.entity.aspectRatio.height, item.entity.aspectRatio.width)
                applyAspectSizing(item.entity.aspectRatio.height, item.entity.aspectRatio.width, 0)

                if (item.entity.hasAccess) {
                    showPdfChip(item.entity)
                    openEntity(item.entity)
                }

                setupActionSections(item.entity, item.isSaved)

                entityAdapter?.submitList(item.entity.entityUIComponentList as ArrayList<Any>)
            }
        }
    }

    /**
     * Free Demo labels the category as such; a known section shows its name and sets up the
     * schedule sheet. For other types the "Next:" card is shown, hidden again when the type is
     * empty, and opens the next activity when tapped.
     */
    private fun updateNextActivity(nextActivity : NextActivity){
        if (courseType.equals("Free Demo", true)) {
            view?.findViewById<View?>(ViewIds.layout_next_activity_schedule)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.category_name_tv).text = "Free Demo"
        } else if (!sectionId.isNullOrEmpty() && !courseType.isNullOrEmpty()) {
            view?.findViewById<View?>(ViewIds.layout_next_activity_schedule)?.visibility = View.VISIBLE
            if (sectionInfo != null) {
                sectionInfo?.let {
                    if(sourceScreen == "from_module_list") {
                        requireView().findViewById<TextView>(ViewIds.category_name_tv).text =
                            it.sectionName
                        courseType  = it.sectionName as String
                        sectionId  = it.sectionId as String
                    } else if(sourceScreen == "from_day_view" && sectionInfo != null){
                        if(sectionInfo?.sectionName != null) {
                            courseType = sectionInfo!!.sectionName as String
                            sectionId = sectionInfo!!.sectionId as String
                            view?.findViewById<TextView?>(ViewIds.category_name_tv)?.text =
                                sectionInfo?.sectionName
                        }
                    }
                }
            } else {
                requireView().findViewById<TextView>(ViewIds.category_name_tv).text = courseType
            }

            setupBottomSheet2()
        }
        if(courseType != "Free Demo") {
            view?.findViewById<ConstraintLayout?>(ViewIds.next_activity_name_cl)?.visibility = View.VISIBLE
            view?.findViewById<TextView?>(ViewIds.next_entity_tv)?.text = "Next: " + nextActivity.type
            if (TextUtils.isEmpty(nextActivity.type)) {
                view?.findViewById<ConstraintLayout?>(ViewIds.next_activity_name_cl)?.visibility = View.GONE
            }

            view?.findViewById<ConstraintLayout?>(ViewIds.next_activity_name_cl)?.setOnClickListener {
                getViewModel().showNextActivity(sourceScreen,isNotesEnabled)
            }
        }


    }

    /**
     * The course id sent is parentId for autoPlay2 screens and courseId otherwise; contentId is
     * asserted.
     */
    private fun syncVideoProgressViewModel(){
        galbeLixViewModel.postGalbeLix(if (autoPlay2) parentId ?: "" else courseId ?: "", contentId!!,lessonId ?: "", parentId ?: "",parentType ?: "")
    }

    /**
     * The title and subject come from the downloaded module's name; the stored download state is
     * looked up by the asserted contentId.
     */
    private fun bindDownloadConfig(it: VideoDownloadConfig){
        val item = it.moduleItemViewType as ModuleItemViewType
        view?.findViewById<TextView?>(ViewIds.video_title_tv)?.text = item.purchasedCourseModuleBundle?.moduleName
        item.purchasedCourseModuleBundle?.moduleName?.let { it1 ->
            courseVideoSharedViewModel.setTitleText(it1)
            setGoalSlug(it1)
        }
        item.downloadState = getViewModel().getDownloadState(contentId!!)
        applyAspectSizing(videoWidth, videoHeight, 0)
        updateDownloadState(item)
    }

    /**
     * From API 24 the player surface is captured and handed to the shared view model, even when
     * the capture is null; older versions show a toast.
     */
    private fun takeScreenshot2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val surfaceView = getPlayerView()?.videoSurfaceView
            screenshotBitmap = surfaceView?.let { ImageUtils.captureBitmap(it as android.view.SurfaceView) }
            courseVideoSharedViewModel.setQrBitmap(screenshotBitmap)
        } else Common.showLongToast(requireContext(), "Device does not support screenshot")
    }

    /**
     * Only non-blank batchSlug values fetch enroll data, and only when chat is off.
     */
    private fun openVideoUrl() {
        val fileUrl = batchSlug
        if (fileUrl != null && fileUrl.isNotEmpty() && !fileUrl.isBlank()) {
            if(!isChatEnabled()){
                velviRaViewModel.fetchVelviRaResponse(fileUrl)
            }
        }
    }

    /**
     * Built once with the module, course, parent and lesson ids; masterclass is marked for
     * autoPlay2 or galveVan screens.
     */
    private fun createNotesFragment(): Fragment? {
        if (chatNotesFragment == null) {
            val bundle = Bundle()
            bundle.putString("moduleId", contentId)
            bundle.putString("courseId", courseId)
            bundle.putBoolean("is_from_masterclass", autoPlay2 || isDownloadEnabled)
            bundle.putString("parent_id", parentId)
            bundle.putString("parent_type", parentType)
            bundle.putString("lesson_id", lessonId)
            chatNotesFragment = NotesFragment.newInstance(bundle)
        }
        return chatNotesFragment
    }

    /**
     * Online only: galveVan screens without chat send galveVan resumed, select screens send select
     * resumed, chat screens send zaltetia resumed, and others course resumed, each needing a
     * courseId.
     */
    private fun updateVideoProgress(){
        if (NetworkUtils.isOnline(requireContext())) {
            if ("galveVan" == parentType && !chatEnabled) {
               courseId?.let { getViewModel().sendGalveVanResumed(batchId.orEmpty(), it,
                    isFromExamScreen, examName.orEmpty()) }
            } else if (isDownloadEnabled2 && !chatEnabled) {
                courseId?.let { getViewModel().sendSelectResumed(batchId.orEmpty(), it) }
            } else if (chatEnabled) {
                courseId ?.let {
                    getViewModel().sendZaltetiaResumed(
                        batchId.orEmpty(),
                        it,
                        goalId,
                        goalTitle
                    )
                }

            } else {
                courseId?.let { getViewModel().sendCourseVideoResumed(batchId.orEmpty(), it) }
            }
        }
    }

    /**
     * Shows the locked status with the thumbnail, the live tag for live classes, and the release
     * date formatted as "dd MMM yyy".
     */
    private fun showLockedVideoStatus(entity: Entity){
        requireView().findViewById<FrameLayout>(ViewIds.videoOverLay).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.include_layout_video_start_status).visibility = View.VISIBLE
        entity.thumbnail?.let { ImageLoader.loadImage(requireView().findViewById(ViewIds.video_thumb_iv), it) }
        requireView().findViewById<ImageView>(ViewIds.video_thumb_iv).visibility = View.VISIBLE
        if ("Live Class".equals(entity.type, true)) {
            view?.findViewById<TextView?>(ViewIds.live_class_tag_tv)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView?>(ViewIds.live_class_tag_tv)?.visibility = View.GONE
        }
        requireView().findViewById<TextView>(ViewIds.class_start_status_tv).text = getString(R.string.class_not_released_title)
        requireView().findViewById<TextView>(ViewIds.avail_time_tv).text =
            getString(R.string.available_from_space) + " " + Common.formatDate(
                Common.parseDate(entity.availableFrom),
                "dd MMM yyy"
            )
    }

    /**
     * Runs only with a player view, a wrapper and a ready player (state 3). Below API 24 it shows
     * a toast. A null capture returns early; otherwise the bitmap goes to the notes page or to the
     * report dialog depending on isForNotes.
     */
    private fun captureScreenshotForNotes(clickedEvent : ScreenShotClicked){
        if(playerView != null){
            playerControls?.let {
                if (selectedIndex == 3) {
                    val currentTimeMillisecond = it.getCurrentTimestamp()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val surfaceView = playerView?.videoSurfaceView
                        val bitmap = surfaceView?.let { ImageUtils.captureBitmap(it as android.view.SurfaceView) }
                        screenshotBitmap = bitmap
                        if (bitmap == null) {
                            return
                        } else {
                            hasScreenshot = true
                        }
                        if (clickedEvent.isForNotes) {
                            getCourseRepository()?.onBitmapCaptured(
                                bitmap,
                                currentTimeMillisecond!!
                            )
                        } else getVideoOverlay()?.onScreenshotCaptured(
                            bitmap,
                            currentTimeMillisecond!!
                        )
                    } else {
                        Common.showLongToast(
                            requireContext(),
                            "Device does not support screenshot"
                        )
                        return
                    }
                }
            }

        }
    }
    private var goalTitle: String? = null
    private var chatSubtitle: String? = null
    private var chatViewModel2: OverviewItemDecoration? = null
    private var controlsVisible = false
    private var goalSlug: String? = null
    private var chatViewModel: GalbeLixViewModel? = null
    private var notesTabIndex = 0
    private var isPlayerPaused = false
    private var courseContent: LessonFragment? = null

    /**
     * Free Demo only: the category reads "Free Demo" and the next card shows when the data has a
     * type; null data or an empty type hides it.
     */
    private fun updateNextActivity(recordedNextActivity: NextActivityData?) {
        if (courseType.equals("Free Demo", true)) {
            view!!.findViewById<TextView>(R.id.category_name_tv).text = "Free Demo"
            recordedNextActivity?.let {
                if (!recordedNextActivity.type.isNullOrEmpty()) {
                    view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.next_entity_tv)?.text = "Next: ${recordedNextActivity.type}"
                    bindNextActivity(recordedNextActivity)
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.visibility = View.GONE
                }
            } ?: run {
                view?.findViewById<ConstraintLayout>(R.id.next_activity_name_cl)?.visibility = View.GONE
            }
        }
    }

    /**
     * Nothing is sent when offline. When online, exactly one start event is sent. autoPlay2 is
     * checked before isDownloadEnabled2, and chatEnabled replaces all three with the zaltetia
     * event.
     */
    private fun syncProgress() {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            if (autoPlay2 && !chatEnabled) {
                if (parentType == "galveVan") {
                    // A null courseId is sent as "" here. The non-galveVan download path at 129
                    // skips the event instead.
                    viewModel.sendGalveVanStarted(batchId.orEmpty(), courseId ?: "", isFromExamScreen, examName.orEmpty())
                } else {
                    viewModel.sendSelectStarted(batchId.orEmpty(), courseId ?: "")
                }
            } else if (isDownloadEnabled2 && !chatEnabled) {
                if (parentType == "galveVan") {
                    viewModel.sendGalveVanStarted(batchId.orEmpty(), courseId ?: "", isFromExamScreen, examName.orEmpty())
                } else {
                    courseId?.let {
                        viewModel.sendSelectStarted(batchId.orEmpty(), it)
                    }
                }
            } else if (!chatEnabled) {
                courseId?.let {
                    viewModel.sendCourseVideoStarted(batchId.orEmpty(), it)
                }
            }
            if (chatEnabled) {
                viewModel.sendZaltetiaStarted(
                    batchId.orEmpty(),
                    courseId ?: "",
                    goalId,
                    goalTitle
                )
            }
        }
    }


    private fun setBlackBackground() {
        view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)?.setBackgroundColor(Color.BLACK)
    }

    /**
     * Only a sheet not already expanded opens; the shared refresh fires and the page is chosen
     * from chatTabActive, controlsVisible and downloadCompleted.
     */
    private fun expandSheet() {
        if (bottomSheetBehavior2 == null || bottomSheetBehavior2?.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior2?.setState(BottomSheetBehavior.STATE_EXPANDED)
            courseVideoSharedViewModel.emitRefresh(true)
            if (chatTabActive) {
                if (controlsVisible) {
                    if (downloadCompleted) {
                        view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
                    } else {
                        view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(notesTabIndex, false)
                    }
                } else {
                    view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
                }
            } else {
                if (controlsVisible) {
                    if (downloadCompleted) {
                        view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
                    } else {
                        view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(notesTabIndex, false)
                    }
                } else {
                    view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(notesTabIndex, false)
                }
            }
        }
    }

    /**
     * The wrapper, player view and listener are built only once, while playerControls is null;
     * later calls update the next-activity label, slug and tabs on the existing wrapper.
     */
    private fun setupPlayer(videoPlayerDataActual: VideoPlayerData) {
        lastKnownPosition = videoPlayerDataActual.duration
        lastPlayTime = System.currentTimeMillis()
        if (playerControls == null) {
            playerControls =
                PlayerWrapper(view, requireActivity().supportFragmentManager, videoPlayerDataActual, requireActivity())
            playerControls?.initPlayer()
            playerController = playerControls
            playerView = requireView().findViewById<PlayerView>(R.id.exoplayer)
            // A downloaded video plays through the download's own player, in the screen's player view.
            if (downloadConfig != null) playerManager = LiveStreamPlayer(requireContext(), playerView, playerView?.findViewById(R.id.exo_controller), null, false, null)

            playerControls?.setEventListener(object : PlayerListener {
                override fun onVideoSizeChanged(
                    heightValue: Int,
                    widthValue: Int
                ) {
                    super.onVideoSizeChanged(heightValue, widthValue)
                    pageSource = "${heightValue}p"
                }

                // The last state is kept in selectedIndex for the ready and ended checks
                // elsewhere.
                override fun onPlayerStateChanged(playerState: Int) {
                    selectedIndex = playerState
                    // On ended, galveVan screens reconnect, live streams retry through the view
                    // model, recorded videos finish, and a running question also finishes; module
                    // progress is then sent in every ended case.
                    if (playerState == Player.STATE_ENDED) {
                        if (isDownloadEnabled) {
                            retryPlayback()
                            viewModel.retryPlayback()
                        } else if (!isDownloadEnabled && !isQuestionActive() && viewModel.getCurrentEntity() != null
                            && viewModel.getCurrentEntity()?.liveStreamingVideo == true
                        ) {
                            viewModel.retryPlayback()
                        } else if (!isQuestionActive()) {
                            if (viewModel.getCurrentEntity() != null && viewModel.getCurrentEntity()?.recordedVideo == true) {
                                executeVideoEnd()
                            }
                        } else {
                            executeVideoEnd()
                        }
                        updateModuleProgress()

                    }

                    // Every buffering state sends a buffer event with the current position.
                    if (playerState == Player.STATE_BUFFERING) {
                        viewModel.sendVideoBufferEvent(
                            lessonName,
                            currentVideoTitle,
                            isLandscape = isLandScape,
                            isBuffered = isPlaybackActive,
                            startTime = playerControls?.getCurrentPosition()
                        )
                    }

                    // Each move to ready outside PiP sends the started event and records it in
                    // videoStartedEventFired, which onSaveInstanceState keeps.
                    if (playerState == Player.STATE_READY
                        && !isPipEnabled()
                    ) {
                        viewModel.sendVideoStarted()
                        videoStartedEventFired = true
                    }

                }

                // For a non-zero position, the start and duration are shared, class progress is
                // checked, and then on the UI thread a live class follows the live edge while
                // other videos look for the next-activity moment.
                override fun onPlaybackPositionChanged(current: Long) {
                    updateSeekTime(current)
                    val timing = playerControls?.liveTimestamp()
                    if (current != 0L) {
                        courseVideoSharedViewModel.setStartTimeMillis(timing)
                        val currentEntityData = viewModel.getCurrentEntity()

                        // Non-live entities share the current position as duration; live ones do
                        // so only when videoDownloadConfig is set.
                        if (currentEntityData?.isLiveCurrently == false) {
                            courseVideoSharedViewModel.setDurationMillis(duration = current)

                        } else {
                            if (videoDownloadConfig != null) {
                                courseVideoSharedViewModel.setDurationMillis(duration = current)
                            }
                        }



                        val currentSeek = playerControls?.playbackId()

                        if (currentSeek != null) {
                            val lecturePdfUrl = getPdfUrl()
                            val videoTitle = currentVideoTitle
                            if (lecturePdfUrl != null && videoTitle != null) {
                                viewModel.checkClassProgress(
                                    currentSeek,
                                    getPlayerPosition(),
                                    pipStartTime,
                                    lecturePdfUrl,
                                    videoTitle,
                                    isNextActivityEnabled,
                                    isNotesEnabled
                                )

                                requireActivity().runOnUiThread {
                                    Log.d(
                                        "VIDEO_DIFF",
                                        "Position Current = $current : $timing = (${timing?.minus(current)})"
                                    )
                                    if (viewModel.getCurrentEntity() != null) {
                                        val currentEntityData = viewModel.getCurrentEntity()
                                        if (currentEntityData?.isLiveNow == true) {
                                            onPlaybackSecond(
                                                current,
                                                timing
                                            )
                                        } else {
                                            showNextActivityAt(
                                                current,
                                                timing
                                            )
                                        }
                                    } else {
                                        showNextActivityAt(
                                            current,
                                            timing
                                        )
                                    }
                                }
                            }
                        }

                    }

                }

                override fun onPlaybackPositionUpdate(timeStamp: Long?) {
                    Log.d("EXO_currentPosition", timeStamp.toString())
                    courseVideoSharedViewModel.setEndTimeMillis(timeStamp)
                }

                override fun onPlayerError(message: String?) {
                    super.onPlayerError(message)
                    Log.d("PLAYER_ERROR", message ?: "")
                    viewModel.stopPlaybackRetry()
                }

                // A stored question is shown once and then cleared; without one the player hides
                // the question panel.
                override fun onCheckOngoingQuestion() {
                    super.onCheckOngoingQuestion()
                    if (ongoingQuestion != null) {
                        playerControls?.showOngoingQuestion(true, ongoingQuestion)
                        ongoingQuestion = null
                    } else {
                        playerControls?.showOngoingQuestion(false, null)
                    }
                }

                // A count of zero shows the label at full opacity, any other count at 0.7.
                override fun onViewerCountUpdate(count: Int) {
                    super.onViewerCountUpdate(count)
                    if (count == 0) {
                        view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.alpha = 1f
                    } else {
                        view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.alpha = 0.7f
                    }
                }

                // The lost overlay is shown and the player told to handle the lost connection.
                override fun onConnectionLost() {
                    super.onConnectionLost()
                    showConnectionLost()
                    Log.d("CONFIGDATA", "onConnectionLost")
                    playerControls?.handleConnectionLost()
                }

                override fun onConnectionRestored() {
                    super.onConnectionRestored()
                    CoroutineScope(Dispatchers.Main).launch {
                    }
                    Log.d("CONFIGDATA", "onConnectionBack")
                }
            }.also { playerManager?.attachListener(it) })

            // Installs the security provider once, when the wrapper is first built.
            installSecurityProvider(requireActivity())
        }


        // The next type is shown on the player only for non-live, non-Free-Demo videos; with
        // nextActivityEnabled it must also be in the same lesson.
        nextActivity?.let { nextActivity ->
            if (nextActivityEnabled && nextActivity.isSameLesson() && !nextActivity.type.isNullOrEmpty()
                && !videoPlayerDataActual.isLiveNow
                && courseType != "Free Demo"
            ) {
                playerControls?.showNextActivityType(nextActivity.type)
                isCallbackPending = true
            } else if (!nextActivity.type.isNullOrEmpty() && !videoPlayerDataActual.isLiveNow
                && !nextActivityEnabled && courseType != "Free Demo"
            ) {
                playerControls?.showNextActivityType(nextActivity.type)
                isCallbackPending = true
            }
        }

        playerControls?.setSlug(goalSlug)

        // Tracked videos play without chat and notes tabs.
        if (viewModel.isTrackingEnabled()) {
            hidePlayerTabs()
        }
    }

    // When only the first flag is given, the back group takes the opposite visibility.
    private fun setRequestGroupVisibility(shouldShow: Boolean, isLoading: Boolean = !shouldShow) {
        // For example setRequestGroupVisibility(true) shows the request group and hides back,
        // while (false, false) hides both.
        view!!.findViewById<View>(R.id.group_request).visibility = if (shouldShow) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.group_back).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Times are converted to seconds. With the live edge at 3600 s, a go-live value of 30 and a
     * stop value of 10: 3500 s enables live mode, 3595 s stops playback, and 3580 s keeps the
     * current mode by isFirstLoad.
     */
    private fun onPlaybackSecond(current: Long, timing: Long?) {
        if (timing != null) {
            val currentDuration =
                TimeUnit.SECONDS.convert(timing, TimeUnit.MILLISECONDS)
            val current = TimeUnit.SECONDS.convert(current, TimeUnit.MILLISECONDS)


            val ten = currentDuration - videoDuration
            val tem = currentDuration - sessionDuration

            if (ten > current) {
                isFirstLoad = false
                enableLiveMode()
            } else if (tem < current) {
                isFirstLoad = true
                stopPlayback()
            } else {
                if (isFirstLoad) {
                    stopPlayback()
                } else {
                    enableLiveMode()
                }
            }

            // With a poll reminder offset of 60 and the edge at 3600 s, polls are open below 3540
            // s.
            if (current < currentDuration - lastPosition) {
                courseVideoSharedViewModel.setPollOpen(true)

            } else {
                courseVideoSharedViewModel.setPollOpen(false)
            }

            // With an interval of 30, seconds 3570 and 3600 request missed questions and log a
            // funnel step.
            if (current % autoHideDelay == 0L) {
                courseVideoSharedViewModel.requestMissedQuestions(
                    pollingMethod = "polling"
                )
                trackPrinoVexFunnel(
                    eventName = "live_class_auto_polling_api_called",
                    clickText = "polling"
                )
            }
        }
    }

    /**
     * Live chat is labelled Chat and replay is labelled chat replay, in portrait only; both get
     * the chat icon.
     */
    private fun configureTab(tab: TabLayout.Tab, fragment: Fragment) {
        if (fragment is LiveChatFragment) {
            if (!isLandScape) {
                tab.setText(getString(com.dornerio.tbapp.resource_module.R.string.Chat))
            }
        } else {
            if (!isLandScape) {
                tab.setText(getString(com.dornerio.tbapp.resource_module.R.string.chat_replay))
            }
        }
        tab.setIcon(
            ContextCompat.getDrawable(
                requireContext(),
                com.dornerio.tbapp.resource_module.R.drawable.ic_live_chat_msg
            )
        )

    }

    private var isCallbackPending = false

    /**
     * Expands the sheet and picks the page; since every index used is 0, the first page opens.
     */
    private fun selectChatPage() {

        bottomSheetBehavior2?.setState(BottomSheetBehavior.STATE_EXPANDED)
        if (chatTabActive && downloadCompleted) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(bothTabsIndex, false)
        } else if (chatTabActive && !downloadCompleted) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
        } else if (downloadCompleted && !chatTabActive) {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(liveChatIndex, false)
        } else {
            view?.findViewById<ViewPager2>(R.id.course_notes_chat_vp)?.setCurrentItem(notesTabIndex, false)
        }
    }


    /**
     * Built once; batchSlug is preferred over courseId as the course id, and the chat flag and
     * goal id are passed on.
     */
    private fun createCourseFragment(): Fragment? {
        if (courseContent == null) {
            val bundle = Bundle()
            if (!batchSlug.isNullOrEmpty()) bundle.putString(
                "courseId",
                batchSlug
            ) else if (!courseId.isNullOrEmpty()) bundle.putString("courseId", courseId)

            bundle.putBoolean("isSkillCourse", isSkillCourse)
            bundle.putString("course_name", courseName)
            bundle.putString("entityId", entityId)
            bundle.putString("entityName", entityName)
            bundle.putString("productId", parentId)
            bundle.putString("product_name", courseName)
            bundle.putString("label", chatSubtitle)
            bundle.putString("goalId", goalId)
            bundle.putBoolean("isDalteVia", chatEnabled)

            courseContent = LessonFragment.newInstance(bundle)
        }
        return courseContent
    }

    /**
     * Fires only when the remaining time equals the overlay time exactly: a 600 s video with a 10
     * s overlay time triggers at 590 s. It then marks hasEnrolled false and asks for the next
     * activity.
     */
    private fun showNextActivityAt(current: Long, timing: Long?) {
        if (timing != null) {
            val totalDuration = TimeUnit.SECONDS.convert(timing, TimeUnit.MILLISECONDS)
            val currentPlayedTime = TimeUnit.SECONDS.convert(current, TimeUnit.MILLISECONDS)
            if ((totalDuration - videoShowNextActivityOverlayTime) == currentPlayedTime) {
                Log.d("VIDEO_DIFF", "showNextActivity $sourceScreen - ${getNextActivity2()}")
                hasEnrolled = false

                if (courseType == "Free Demo") {
                    viewModel.postNextActivity(getNextActivity2())
                } else {
                    viewModel.updateVideoEnded(
                        instanceFrom = sourceScreen,
                        isVideoEnded = false,
                        isFromLessons = isNotesEnabled,
                        isFromGalveVan = courseType == "Free Demo"
                    )
                }
            }
        }
    }


    /**
     * Makes the saved screenshot preview visible and plays the translate-and-scale animation; view
     * is asserted.
     */
    private fun showScreenshotAnimation() {
        val translateScaleAnim = AnimationUtils.loadAnimation(
            requireContext(),
            com.dornerio.tbapp.resource_module.R.anim.translate_scale_anim
        )
        view!!.findViewById<View>(R.id.saved_screenshot_included_in_fragment).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.saved_screenshot_included_in_fragment).startAnimation(translateScaleAnim)
    }
    /**
     * Assigned in initViewModel with the activity as owner; reading it earlier throws.
     */
    lateinit var viewModel: CourseVideoViewModel

    /** The screen's view model (viewModel), for the calls written as getViewModel(). */
    @JvmName("courseVideoViewModel")
    fun getViewModel(): CourseVideoViewModel = viewModel

    /** Whether the screen is in landscape now (BaseFragment's isLandScape), for the calls written as isLandScape(). */
    @JvmName("isLandScapeNow")
    fun isLandScape(): Boolean = isLandScape
    lateinit var courseVideoHelper: CourseVideoHelper
    lateinit var modueleStateHandlingSharedViewModel: VideoDataSource
    lateinit var requireView: View
    lateinit var velviRaResponse: VelviRaResponse

    /**
     * The masterclassName argument; it is passed to live chat as the course video extra.
     */
    var videoUrl: String = ""
    /**
     * The parent_type argument; share links, lesson status and the notes screen use it.
     */
    var videoSection: String = ""
    private var lastWatchTime: Long = 0

    private var lastPlayPosition: Long = 0

    private var isPlayerPausedOrUnused = false
    private var isFullscreen = false
    private var isSheetOpen = false
    private var isSheetLocked = false
    private var downloadEnabled = false
    private var liveChatVisible = false
    private var pipEnabled = false
    /**
     * Set from the class's premium flag by bindCourseData.
     */
    private var isPermissionPopupShown: Boolean = false


    private var balloon: Balloon? = null
    private var liveClassRunning: Boolean = false
    private var selectedTab = 0
    private var chatTitle: String? = null
    private val chatPageIndex = 0

    private var batchType: String? = null

    private var bottomDialog: TordeRenDialogFragment? = null
    private var batchFragment: LessonFragment? = null
    private var orientationHelper: OrientationEventListener? = null


    /**
     * Hides the screenshot button and opens the sheet when not expanded, on the chat page or the
     * first page; both indexes are 0.
     */
    private fun resetBottomSheet() {
        val fabnewnote: MovableFloatingActionButton? = view?.findViewById(R.id.takeScreeshotFab)
        fabnewnote?.hideFab()

        if (!(bottomSheetBehavior2 != null && bottomSheetBehavior2!!.getState() == BottomSheetBehavior.STATE_EXPANDED)) {
            bottomSheetBehavior2?.setState(BottomSheetBehavior.STATE_EXPANDED)

            if (chatTabActive) {
                val vp: ViewPager2? = view?.findViewById(R.id.course_notes_chat_vp)
                vp?.setCurrentItem(chatPageIndex, false)
            } else {
                val vp: ViewPager2? = view?.findViewById(R.id.course_notes_chat_vp)
                vp?.setCurrentItem(bothTabsIndex, false)
            }

        }

    }


    /**
     * ProviderInstaller updates the security provider through Google Play services; a repairable
     * failure builds the error dialog and missing services are logged.
     */
    private fun installSecurityProvider(activity: Activity) {
        try {
            ProviderInstaller.installIfNeeded(requireContext())
        } catch (e: GooglePlayServicesRepairableException) {
            GooglePlayServicesUtil.getErrorDialog(
                e.connectionStatusCode, activity, 0
            )
        } catch (e: GooglePlayServicesNotAvailableException) {
           Log.e("SecurityException", "Google Play Services not available.");
        }
    }

    /**
     * Builds the screenshot tooltip bound to this fragment's lifecycle and fills its title and
     * text; it is kept, not shown here.
     */
    private fun showScreenshotTooltip() {
        context?.let {context ->
            setTooltipBalloon(
                Balloon.Builder(context)
                    .setLayout(com.dornerio.tbapp.livechat_module.R.layout.layout_chat_doubt_tooltip)
                    .setArrowSize(10)
                    .setArrowOrientation(ArrowOrientation.TOP)
                    .setArrowPosition(0.83f)
                    .setWidthRatio(0.7f)
                    .setArrowBottomPadding(5)
                    .setArrowElevation(6)
                    .setCornerRadius(6f)
                    .setBackgroundColor(ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.indigo))
                    .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                    .setDismissWhenTouchOutside(false)
                    .setLifecycleOwner(this)
                    .build()
            )
        }

        balloon?.let {
            val tooltipText: TextView? = it.getContentView()?.findViewById(com.dornerio.tbapp.livechat_module.R.id.textView19)
            tooltipText?.text = getString(com.dornerio.tbapp.resource_module.R.string.screenshot_tooltip_text)
            it.getContentView()?.findViewById<TextView>(com.dornerio.tbapp.livechat_module.R.id.textView3)
                ?.text = getString(com.dornerio.tbapp.resource_module.R.string.screenshot_tooltip_title)
        }
    }

    /**
     * True when the system property is non-empty.
     */
    private fun isMiuiDevice(): Boolean {
        return !TextUtils.isEmpty(CountdownTimerHelper.getSystemProperty("ro.miui.ui.version.name"))
    }

    /**
     * Expanded when asked or when isSheetOpen is set; otherwise the keyboard hides and the sheet
     * is hidden.
     */
    private fun setBottomSheetExpanded(expanded: Boolean) {
        liveChatSheetBehavior?.let {
            val state = if (expanded || isSheetOpen()) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                KeyboardUtils.hideKeyboard(activity)
                BottomSheetBehavior.STATE_HIDDEN
            }
            it.setState(state)
        }
    }

    /**
     * Only a sheet not already expanded opens; with chat active the selectedTab page is chosen.
     */
    private fun showNotesPage() {
        if (!(bottomSheetBehavior2 != null && bottomSheetBehavior2!!.getState() == BottomSheetBehavior.STATE_EXPANDED)) {
            bottomSheetBehavior2?.setState(BottomSheetBehavior.STATE_EXPANDED)
            if (chatTabActive) {
                val vp: ViewPager2? = view?.findViewById(R.id.course_notes_chat_vp)
                vp?.setCurrentItem(selectedTab, false)
            }
        }
    }

    /**
     * Hides the side panel, its drag handle, the screenshot button and the question panel, resets
     * the question flag and dismisses the resource dialog.
     */
    private fun hideLiveChatPanel() {
        val sideExtender = view?.findViewById<AppCompatImageView>(R.id.side_panel_extender_iv)
        sideExtender?.rotation = 90f
        val liveChatNotesLayout = view?.findViewById<MaterialCardView>(R.id.livechat_notes)
        liveChatNotesLayout?.visibility = View.GONE
        val liveChatDragParent = view?.findViewById<LinearLayout>(R.id.drag_view_parentll)
        liveChatDragParent?.visibility = View.GONE
        val fab = view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)
        fab?.hideFab()
        val questionLayout = view?.findViewById<FrameLayout>(R.id.root_questionLayout)
        questionLayout?.visibility = View.GONE
        isPlayerPausedOrUnused = false
        bottomDialog?.dismiss()

    }

    fun setChatEnabled(enabled: Boolean) {
        chatEnabled = enabled
    }

    fun isChatEnabled(): Boolean {
      return   chatEnabled
    }

    fun isCourseNotesEnabled(): Boolean {
        return courseNotesEnabled
    }

    fun setCourseNotesEnabled(courseNotesEnabled: Boolean) {
        this.courseNotesEnabled = courseNotesEnabled
    }


    fun isDownloadEnabled(): Boolean {
        return downloadEnabled
    }

    fun setDownloadEnabled(downloadEnabled: Boolean) {
        this.downloadEnabled = downloadEnabled
    }

    fun isFullscreen(): Boolean {
        return isFullscreen
    }

    fun isAutoPlay(): Boolean {
        return isAutoPlayEnabled
    }

    fun setControlsVisible(controlsVisible: Boolean) {
        this.controlsVisible = controlsVisible
    }

    /**
     * Stores the flag in isLoadingStarted, which retry resets.
     */
    fun setShouldShowSheet(showSheet: Boolean) {
        isLoadingStarted = showSheet
    }

    fun setSheetLocked(locked: Boolean) {
        this.isSheetLocked = locked
    }


    fun isSheetOpen(): Boolean {
        return isSheetOpen
    }

    fun setSheetOpen(isOpen: Boolean) {
        isSheetOpen = isOpen
    }

    /**
     * Stores into lessonId, which getVideoSubject returns.
     */
    fun setVideoSubject(s: String?) {
        this.lessonId = s
    }

    /**
     * Stores into videoLessonId, which getVideoLanguage returns.
     */
    fun setVideoLanguage(s: String?) {
        this.videoLessonId = s
    }

    /**
     * Stores into chatSubtitle, which getVideoTitle returns.
     */
    fun setVideoTitle(s: String?) {
        this.chatSubtitle = s
    }

    /**
     * Stores into parentType, which getPdfUrl returns.
     */
    fun setPdfUrl(s: String?) {
        this.parentType = s
    }

    fun getVideoSubject(): String? {
        return lessonId
    }

    fun getVideoLanguage(): String? {
        return videoLessonId
    }

    fun getVideoTitle(): String? {
        return chatSubtitle
    }

    /**
     * Stores into liveChatVisible.
     */
    fun setScreenshotTaken(screenshotTaken: Boolean) {
        this.liveChatVisible = screenshotTaken
    }

    fun getPdfUrl(): String? {
        return parentType
    }

    fun getChatTitle(): String? {
        return chatTitle
    }

    fun getEntityId(): String? {
        return entityId
    }

    fun getCourseId(): String? {
        return courseId
    }

    fun getBatchType(): String? {
        return batchType
    }

    /**
     * Returns isLoaded, which also keeps startTimerPolling alive.
     */
    fun isQuestionActive(): Boolean {
        return isLoaded
    }

    fun isControlsVisible(): Boolean {
        return controlsVisible
    }


    fun isChatTabActive(): Boolean {
        return chatTabActive
    }

    fun isPipEnabled(): Boolean {
        return pipEnabled
    }

    /**
     * The screenshot button returns only when isBalloonShown is set; online entities with
     * resources keep the PDF chip hidden.
     */
    fun showVideoControls() {
        view?.findViewById<TextView>(R.id.video_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.layout_live_chat_notes_included)?.visibility = View.VISIBLE
        if(isBalloonShown == true) {
            val fabnewnote: MovableFloatingActionButton? = view?.findViewById(R.id.takeScreeshotFab)
            fabnewnote?.showFab()
        }

        view?.findViewById<View>(R.id.divider2)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.video_overview_rv)?.visibility = View.VISIBLE
        if (isDemoVideo) {
            view?.findViewById<View>(R.id.layout_next_activity_schedule)?.visibility =
                View.VISIBLE
        }

        if(com.dornerio.tbapp.network.NetworkUtils.isNetworkAvailable(requireContext())) {
            val entity: Entity? = viewModel.getCurrentEntity()
            if (entity?.resourceUrls != null) {
                view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.GONE
            }
        }


    }

    fun hideVideoOverlay2() {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)?.visibility = View.GONE
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
    }

    fun showLiveChatPanels() {
        view?.findViewById<TextView>(R.id.video_title_tv)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.layout_live_chat_notes_included)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.divider2)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.video_overview_rv)?.visibility = View.VISIBLE
        if (isDemoVideo) {
            view?.findViewById<View>(R.id.layout_next_activity_schedule)?.visibility =
                View.VISIBLE
        }
        if(com.dornerio.tbapp.network.NetworkUtils.isNetworkAvailable(requireContext())) {
            val entity: Entity? = viewModel.getCurrentEntity()
            if (entity?.resourceUrls != null) {
                view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.GONE
            }
        }
    }

    /**
     * The screenshot button is asserted, so this throws without a view; the sheet is hidden too.
     */
    fun hideAllControls() {
        view?.findViewById<TextView>(R.id.video_title_tv)?.visibility = View.GONE
        view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)!!.hideFab()
        view?.findViewById<View>(R.id.layout_live_chat_notes_included)?.visibility = View.GONE
        view?.findViewById<View>(R.id.divider2)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.video_overview_rv)?.visibility = View.GONE
        view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.GONE
        bottomSheetBehavior2?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }


    fun getBottomDialog(): TordeRenDialogFragment? {
        return bottomDialog
    }

    fun setBottomDialog(report: TordeRenDialogFragment?) {
        bottomDialog = report
    }

    fun getVideoOverlay(): ReportVideoDialogFragment? {
        return bottomSheetDialog
    }

    fun setVideoOverlay(report: ReportVideoDialogFragment?) {
        bottomSheetDialog = report
    }

    fun getDownloadDialogParams(): LessonFragment?{
        return batchFragment
    }

    fun setTooltipBalloon(tooltip: Balloon?) {
        balloon = tooltip
    }

    fun setMiniPlayer(videonData: Boolean) {
        this.isFreezeTimerStarted = videonData
    }

    fun setPausePosition(videonData: Long) {
        this.pausePosition = videonData
    }

    fun setPermissionPopupShown(videonData: Boolean) {
        this.isPermissionPopupShown = videonData
    }

    fun setLastWatchTime(timestamp: Long) {
        this.lastWatchTime = timestamp
    }

    fun setLastPlayPosition(timestamp: Long) {
        this.lastPlayPosition = timestamp
    }

    fun setLiveClassRunning(running: Boolean) {
        liveClassRunning = running
    }

    fun setDownloadAllowed(allowed: Boolean) {
        isDownloadAllowed = allowed
    }

    /**
     * Returns the overlay time read from remote config.
     */
    fun getVideoStartTime(): Long {
        return videoShowNextActivityOverlayTime
    }

    /**
     * Returns lastClickTime.
     */
    fun getElapsedTime(): Long {
        return lastClickTime
    }


    fun getNextActivity2(): NextActivity? {
        return nextActivity
    }

    /**
     * Disables the orientation listener, requests portrait and recreates the activity.
     */
    fun restoreOrientation() {
        orientationHelper?.disable()
        activity?.resources?.configuration?.orientation = Configuration.ORIENTATION_PORTRAIT
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        activity?.recreate();
    }


    /**
     * Any failure while checking the PiP app op counts as not granted.
     */
    fun isPipPermissionGranted(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val appOpsManager: AppOpsManager =
                requireActivity().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            try {
                var res: Int = appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(), requireActivity().packageName
                )
                return res == AppOpsManager.MODE_ALLOWED
            } catch (e: Exception) {
                return false
            }
        } else {
            return false
        }
    }

    fun setQuestionPanelShown(questionPanelShown: Boolean) {
        isPlayerPausedOrUnused = questionPanelShown

    }

    fun hidePhonePermissionPopup() {
        view?.findViewById<View>(R.id.phonePemissionPopup)?.visibility = View.GONE
        viewModel.onPhonePermissionPopupDismissed()
    }

    fun grantPhonePermission() {
        viewModel.setPhonePermissionGranted(true)
        view?.findViewById<View>(R.id.phonePemissionPopup)?.visibility = View.GONE
        viewModel.onPhonePermissionPopupDismissed()
    }

    fun setChatTabActive(value: Boolean) {
        chatTabActive = value
    }


    /**
     * Returns elapsedTime.
     */
    fun getPlaybackPosition(): Long {
      return  elapsedTime
    }


    /**
     * Looks the player view up again on each call and stores it.
     */
    fun getPlayerView(): PlayerView? {
        playerView = requireView().findViewById<PlayerView>(R.id.exoplayer)
        return playerView
    }

    fun setOngoingQuestion(question: OngoingQuestion?) {

        this.ongoingQuestion = question
    }

    fun getOngoingQuestion(): OngoingQuestion? {
        return ongoingQuestion
    }

    fun startScreenRecording() {
        AnalyticsTracker.AnalyticsTrackerHelper.startScreenRecording(requireContext())
        needsRefresh = true
    }

    fun stopScreenRecording() {
        AnalyticsTracker.AnalyticsTrackerHelper.stopScreenRecording(requireContext())
        needsRefresh = true
    }

    fun downloadFile(url: String, name: String) {
        AnalyticsTracker.AnalyticsTrackerHelper.downloadFile(url, name, requireContext(), AnalyticsTracker.AnalyticsTrackerHelper.getDownloadListener())
        needsRefresh = true
    }

    fun setPlaybackPosition(position: Long) {
        this.elapsedTime = position
    }

    fun getChatState(): PrinoVexQuestionFragment? {
        return chatState
    }

    // Stored numbers may carry the 91 country code; return the 10-digit local number then
    fun getUserPhoneNumber(): String {
        // For example "911234567890" (12 characters) becomes "1234567890"; other lengths or
        // prefixes are returned as stored, and no stored number returns "".
        val phoneNumber = MySharedPreferences.getMobile() ?: ""
        return if (phoneNumber.length == 12 && phoneNumber.startsWith("91")) {
            phoneNumber.removeRange(0, 2)
        } else {
            phoneNumber
        }
    }

    fun setMiuiVersion(version: Int) {
        this.appVersion = version
    }

    var pageSource: String = ""

    /**
     * Shown only for a live, unfinished activity; it cannot be cancelled or closed, and its button
     * starts the update.
     */
    fun showUpdateDialog(appUpdateInfo: AppUpdateInfo, REQ_CODE: Int) {
        val activity: Activity? = activity
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val updateDialog = Dialog(activity)
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            if (updateDialog.window != null) {
                updateDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            updateDialog.setContentView(R.layout.dialog_inapp_update)
            updateDialog.setCancelable(false)
            updateDialog.setCanceledOnTouchOutside(false)

            val textTv: TextView = updateDialog.findViewById(R.id.update_subtitle_tv)
            val closeIv: ImageView = updateDialog.findViewById(R.id.update_close_iv)
            val updateNowCl: ConstraintLayout = updateDialog.findViewById(R.id.update_now_cl)

            closeIv.visibility = View.GONE
            textTv.text = analyticsManager.getInAppUpdateText()

            updateNowCl.setOnClickListener {
                onInstallUpdateClicked(updateDialog, appUpdateInfo, REQ_CODE, it)
            }

            //Show the dialog
            updateDialog.show()
        }
    }

    fun getBalloon(): Balloon? = balloon

    fun getSessionDuration(): Long {
        return sessionDuration
    }

    private var paused: Boolean = false

    fun isPaused(): Boolean {
        return paused
    }

    lateinit var lessonTitle: String

    private var playbackTrackable = false

    /**
     * The is_from_masterclass argument; passed when next activities are requested and when class
     * progress is checked.
     */
    var isNotesEnabled = false

    var isNextActivityEnabled = false

    fun isSkillCourse(): Boolean {
        return isSkillCourse
    }

    fun setSkillCourse(skillCourse: Boolean) {
        isSkillCourse = skillCourse
    }

    /**
     * Scoped to this fragment, so it is created on first access and lives as long as the fragment.
     */
    val velviRaViewModel: VelviRaViewModel by viewModels()

    private val startTimeKey: String = "VIDEO_START_TIME"

    private var watchedDuration: Long = 0

    fun getWatchedDuration(): Long {
        return watchedDuration
    }

    private var fullscreen = false

    fun setFullScreen(it: Boolean) {
        fullscreen = it
    }

    fun getPipStartTime(): Long {
        return pipStartTime
    }

    fun getPipWatchedTime(): Long {
        return pipWatchedTime
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * The position is asserted, so null throws.
     */
    fun setSavedSeekPosition(seekPosition: Long?) {
        this.startTime = seekPosition!!
    }

    fun getCurrentPlayerPosition(): Long? {
        return playerControls?.getCurrentPosition()
    }

    /**
     * Stores the PiP flag, hides or restores views, starts the second timer in PiP, and tracks the
     * mode change unless onStop already marked the player paused.
     */
    fun onPipModeChanged(
        isInPictureInPicture: Boolean,
        config: Configuration?
    ) {
        this.isInPipMode = isInPictureInPicture
        viewModel.setTrackingEnabled(isInPictureInPicture)
        Log.d("CONFIGDATA", "onPictureInPictureModeChanged: " + config?.orientation + " - " + isInPipMode)
        if (config != null) {
            if (getCurrentPlayerPosition() != null) {
                // The current position becomes startTime so onResume seeks back to it.
                this.startTime = getCurrentPlayerPosition()!!
            }
            isNormalMode = !isInPictureInPicture
        }

        if (isInPictureInPicture) {
            hideVideoViews()
            startTimerPolling()
        } else {
            showVideoContent()
        }

        val eventName = if (isInPictureInPicture) "pip_mode_entered" else "normal_mode_resumed"
        // After onStop in PiP sets isPlayerPaused, later mode changes are no longer tracked.
        if (!isPlayerPaused) {
            trackCourseVideoScreenEvent(eventName)
            isPlayerPaused = false
        }
    }

    /**
     * Loading is ignored. Success stores the reminder flag and redraws the button; failure shows a
     * server error toast.
     */
    fun onMasterclassReminderResult(requestResult: RequestResult<MasterclassReminderPopup>) {
        if (requestResult !is RequestResult.Loading) {
            if (requestResult is RequestResult.Success) {
                reminderFlag = (requestResult.data as MasterclassReminderPopup).reminderFlag
                updateRemindMeButton()
            } else if (requestResult is RequestResult.Error) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(com.dornerio.tbapp.resource_module.R.string.server_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    fun onEventMainThread(touchEvent: OnPlayerTouchEvent) {
        KeyboardUtils.hideKeyboard(activity)
    }

    /**
     * A successful payment saves the course id (courseId, or batchSlug when empty), removes the
     * content item, hides the promotion sheet and the select row.
     */
    fun onEventMainThread(paymentSuccessVideoSelectEvent: PaymentSuccessVideoSelect) {
        val courseSlug = if (courseId.isNullOrEmpty()) batchSlug else courseId
        if (paymentSuccessVideoSelectEvent.isSuccessful) {
            courseSlug?.let { saveCourseIdToPrefs(it) }
            removeContentItem()
            setBottomSheetExpanded(false)

            view?.findViewById<LinearLayout?>(R.id.selectLl)?.visibility = View.GONE
        }
    }

    /**
     * Landscape returns to portrait instead. Otherwise, when not paused and not waiting on a
     * refresh, API 24+ with permission and no tracking enters PiP after saving the position; other
     * cases pause the player.
     */
    fun enterPictureInPicture() {
        if (isLandScape()) {
            restoreOrientation()
        }else if(!paused && !needsRefresh){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isPipPermissionGranted() && !playbackTrackable) {
                if (getCurrentPlayerPosition() != null) {
                    this.startTime = getCurrentPlayerPosition()!!
                }
                try {
                    MySharedPreferences.setInPipMode(true)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val pip = PictureInPictureParams.Builder()
                        requireActivity().enterPictureInPictureMode(pip.build())
                    } else {
                        requireActivity().enterPictureInPictureMode()
                    }

                } catch (e: Exception) {
                    Log.d("TAG", "Error: ${e.message}")
                }

            } else {
                playerControls?.pause()
            }
        }
    }

    fun pausePlayer() {
        playerControls?.pause()
    }

    /**
     * The back handler is registered as soon as the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerBackPressHandler()
    }

    /**
     * Landscape windows go full screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if(isLandScape()){
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

    }

    /**
     * Request 0 is the date settings screen opened from registerListeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            checkSystemTimeSetting()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d(
            "CONFIGDATA",
            "onConfigurationChanged: " + newConfig.orientation + " - " + viewModel.isTrackingEnabled() + " - " + isLandScape()
        )
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Returns null without a context; saved seek and started flag are restored.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if ( context == null) return null

        val view = inflater.inflate(R.layout.course_video_fragment, container, false)
        setRootView(view)

        savedInstanceState?.let {
            setLastWatchTime(savedInstanceState.getLong("VIDEO_CURRENT_SEEK"))
            setVideoStartedEventFired(savedInstanceState.getBoolean("VIDEO_STARTED_EVENT_FIRED"))
        }

        return getRootView()
    }

    /**
     * startTime is restored from the saved key, the system UI listener set, tracking decided and
     * the update manager created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != savedInstanceState) {
            startTime = savedInstanceState.getLong(startTimeKey)
        }

        setSystemUiListener()
        playbackTrackable = isPlaybackTrackable()

        appUpdateManager = AppUpdateManagerFactory.create(requireActivity())
    }

    /**
     * A fixed projection asking for the next activity, entity, class info, schedule and section.
     */
    private fun getNextActivityQueryFields(): String {
        return """{"nextActivity":1,"entity":1,"basicClassInfo":1,"nextScheduled":1,"sectionInfo":1}"""
    }

    /**
     * Stops the freeze countdown and disposes both timers.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()

        disposeAll()
        unSubscribeComposite()
    }

    /**
     * Saves the current seek, the started flag and startTime so onCreate and onCreateView can
     * restore them.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val currentSeek = playerControls?.getCurrentSeek()
        if (currentSeek != null) {
            outState.putLong("VIDEO_CURRENT_SEEK", currentSeek.toLong())
        }
        outState.putBoolean("VIDEO_STARTED_EVENT_FIRED", videoStartedEventFired)
        outState.putLong(startTimeKey, startTime)
    }


    /**
     * The stream is republished and the player sought to startTime when above zero.
     */
    override fun onResume() {
        super.onResume()
        viewModel.publishM3u8()
        val seekPosition = this.startTime
        if (seekPosition > 0L) {
            playerControls?.seekTo(seekPosition)
        }

        checkSystemTimeSetting()

        downloadSheet?.dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        needsRefresh = false
        handlePermissionsResult(this, requestCode, grantResults)
    }

    fun dismissBottomSheets() {
        reminderSheet?.dismiss()
        downloadSheet?.dismiss()
        courseUnlockState?.dismiss()
        bottomSheet?.dismiss()

    }

    /**
     * Saves the position, sends the screen event, stops the online check and adds the watched
     * duration to the companion total.
     */
    override fun onPause() {
        super.onPause()
        if (playerControls?.getCurrentPosition() != null) {
            startTime = playerControls?.getCurrentPosition()!!
        }
        viewModel.sendCourseVideoScreen(batchId.orEmpty(), courseId, watchedDuration.toString(), elapsedTime.toString())
        stopTimer()
        totalWatchedDuration += watchedDuration

        courseUnlockState?.dismiss()
    }

    /**
     * Registers before super.onStart, and only once, since registering twice would throw.
     */
    override fun onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onStart()
    }

    /**
     * Unregisters from the EventBus, clears the PiP preference, saves the end time for non-YouTube
     * videos and syncs progress; in PiP it also tracks the exit and stops the countdown.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        MySharedPreferences.setInPipMode(false)

        if (!isOfflinePlayback) {
            galbeLixViewModel.saveEndTime(playerControls?.getCurrentTime())

        }

        syncVideoProgressViewModel()

        if(isInPipMode) {
            Log.d("PIPMODE", "onStop = isInPIPMode = $isInPipMode")
            trackCourseVideoScreenEvent("pip_mode_exited")
            isPlayerPaused = true
            cancelCountdown()
        }


    }

    private var downloadConfig: VideoDownloadConfig? = null

    fun setDownLodConfig(downloadConfig: VideoDownloadConfig?) {
        this.downloadConfig = downloadConfig
    }

    fun getDownloadConfig(): VideoDownloadConfig? {
        return downloadConfig
    }

    private var savedState: Bundle? = null

    /**
     * Saves the state, runs init, starts the viewer timer and looks up the player view; tracked
     * screens hide their views, others show the landscape content without the chat layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedState = savedInstanceState

        init()

        startViewerCountPolling()
        getPlayerView()

        if (viewModel.isTrackingEnabled()) {
            hideVideoViews()
        } else {
            showLandscapeContent()
            this.view?.findViewById<View?>(R.id.layout_live_chat_notes_included)?.visibility = View.GONE

        }
    }

    /**
     * Tracking stops; fullscreen forces landscape and leaving it returns to portrait.
     */
    fun onEventMainThread(eventScreenSizeChange: EventScreenSizeChange) {
        viewModel.setTrackingEnabled(false)

        if (eventScreenSizeChange.isFullScreen) {
           enterLandscape()
        } else {
          restoreOrientation()
        }
    }

    /**
     * Non-YouTube videos save start or end times and keep paused in step.
     */
    fun onEventMainThread(eventPlayPause: PlayPauseEvent) {
        if (!isOfflinePlayback) {
            if (eventPlayPause.isVideoPlay) {
                galbeLixViewModel.saveStartTime(playerControls?.getCurrentTime())
                paused = false
            } else {
                this.paused = true
                galbeLixViewModel.saveEndTime(playerControls?.getCurrentTime())
            }
        }
    }

    /* Screenshot event*/
    fun onEventMainThread(screenShotClickedForDoubt: ScreenShotClickedForDoubt) {
        takeScreenshot2()
    }

    /* Screenshot event*/
    fun onEventMainThread(screenShotClicked: ScreenShotClicked) {
        captureScreenshotForNotes(screenShotClicked)
    }

    fun onEventMainThread(reportVideoClickEventBus: ReportVideoClickEventBus) {
        viewModel.updateTitleFromClass()
    }

    fun onEventMainThread(event: EventGetMissedPollQuestion) {
        courseVideoSharedViewModel.requestMissedQuestions("manual")
        trackPrinoVexFunnel("video_player_poll_button_clicked", "manual")
    }

    /**
     * Lesson screens with a same-lesson next activity post its start; Free Demo screens open the
     * next activity here and others ask the view model.
     */
    fun onEventMainThread(courseVideoNextActivityClicked: CourseVideoNextActivityClicked) {
        if (isNextActivityEnabled && nextActivity?.type?.isNotEmpty() == true && nextActivity!!.isSameLesson) {
            EventBus.getDefault().post(
                if (this.courseId == null) null else
                    LessonStartNextActivityParams(getNextActivity2()!!.id)
            )
        }

        if (this.courseType == "Free Demo" && nextActivity != null) {
            handleNextActivity2(nextActivity!!)
        } else {
            viewModel.showNextActivity(sourceScreen, isNotesEnabled)
        }
    }

    /**
     * A successful report starts the freeze countdown that blocks another report.
     */
    fun onEventMainThread(reportVideoPostSucess: ReportVideoPostSucess) {
        startFreezeCountdown()
    }

    var isChatActive = false

    fun getChatPresenter(): LiveChatTroubleshootDialog? {
        return chatPresenter
    }

    fun setChatState(chatFragment: PrinoVexQuestionFragment?) {
        this.chatState = chatFragment
    }
    fun getLessonIndex(): Int {
        return lessonIndex
    }

    fun getPlayerPosition():Long{
        return lastKnownPosition
    }

    fun getLastPosition(): Long {
        return lastPosition
    }

    fun isLiveClassRunning(): Boolean {
        return liveClassRunning
    }

    private var userPremium = false

    fun setUserPremium(isUserPremium: Boolean) {
        userPremium = isUserPremium
    }

    private var liveNotesEnabled = false

    fun isLiveNotesEnabled(): Boolean {
        return liveNotesEnabled
    }

    private var reportEnabled = false

    fun isReportEnabled(): Boolean {
        return reportEnabled
    }

    private var autoPlayEnabled = false

    @JvmName("isAutoPlayOn")
    fun isAutoPlayEnabled(): Boolean {
        return autoPlayEnabled
    }

    private var loadingStarted = false

    fun isLoadingStarted(): Boolean {
        return loadingStarted
    }

    private var videoStartedEventFired = false

    fun setVideoStartedEventFired(fired: Boolean) {
        videoStartedEventFired = fired
    }

    private var isInPipMode = false
    private var isNormalMode = false
    private var pipStartTime: Long = 0
    private var pipWatchedTime: Long = 0

    private var reminderFlag = false

    @JvmName("getPlayerController")
    fun getPlayerControls(): PlayerWrapper? {
        return playerControls
    }
    private var goalProductType: String? = null

    private var selectedGoalSlug: String? = null

    fun setSelectedGoalSlug(goalSlug: String?) {
        selectedGoalSlug = goalSlug
    }

    private var watchTime: Long = 0

    fun getWatchTime(): Long {
        return watchTime
    }

    fun updateSeekTime(seekTime: Long) {}

    private fun onScreenShotTaken(clicked: ScreenShotClicked) {}
    private var moduleProgressState: ModuleProgressState? = null
    private var watchStartTime = 0L
    private var watchDuration = 0L
    private var isFullScreen = false
    private var seekPosition = 0L
    private var videoDownloadConfig: VideoDownloadConfig? = null
    private var playbackPosition = 0L
    private var isLandscape = false
    private var isLiveClass = false
    private var isVideoCompleted = false
    private var videoDuration = 0L
    private var isOfflineVideo = false
    private var resumePosition = 0L
    private var isPipMode = false
    private var isPollShown = false
    private var isChatOpened = false
    private var isNotesOpened = false
    private var isFromDeepLink = false
    private var speedBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var isPurchased = false
    private var isNextDisabled = false
    private var isAutoPlay = false
    private var isBuffering = false
    val playViewModel: CourseVideoViewModel get() = viewModel
    private var selectedSpeedIndex = 0
    private var isSeeking = false
    private var bufferStartTime = 0L
    lateinit var contentView: View
    private var videoArguments: Bundle? = null
    private var hasResumed = false
    private var troubleshootDialog: LiveChatTroubleshootDialog? = null
    private var isDownloadStarted = false
    private var isControlsVisible = false
    private var chatBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var isMuted = false
    private var notesBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var isEnrolled: Boolean? = null
    private var isInitialized = false
    private var moduleListAdapter: ModuleListAdapter? = null
    private var relatedListAdapter: ModuleListAdapter? = null
    private var retryCount = 0
    private var isTrackingSent = false
    private var overviewFragment: CourseOverviewFragment? = null
    private var isStreamStarted = false
    private var lessonsFragment: LessonFragment? = null
    private var isStreamEnded = false
    private var passBottomSheet: PassBottomSheetFragment? = null
    private var classRankFragment: ClassRankFragment? = null
    private var tordeRenDialog: TordeRenDialogFragment? = null
    private var reportVideoDialog: ReportVideoDialogFragment? = null
    private var scheduleFragment: ZalveRoScheduleFragment? = null
    private var reportReasonDialog: ReportVideoDialogFragment? = null
    private var countdownTimer: CountDownTimer? = null
    private var isScreenshotTaken = false
    private var pauseStartTime = 0L
    private var isKeyboardOpen = false
    private var totalPauseTime = 0L
    private var titlePair: Pair2<String, String>? = null
    private var selectedPosition = -1
    private var defaultPlayerWidth = 640
    private var isFirstLaunch = true
    private val positionKey = "VideoActivity.POSITION"
    private var seekStepSeconds = 5L
    private var screenSource = "UNKNOWN"
    private val moduleProgressViewModel: GalbeLixViewModel by viewModels()
    private val firstRequestCode = 123
    private val secondRequestCode = 124
    private val firstOption = 1
    private val secondOption = 2
    private val thirdOption = 3
    private var showControls = true
    private var autoPlayNext = true
    private var instructorName = ""
    private var videoTitle = ""
    private var subjectName = ""
    private var classId = ""
    private var chapterName = ""
    private var entityType = ""
    private var lessonType = ""
    private var canShowPopup = true
    private val timerDisposables = CompositeDisposable()
    private var isPortrait = true
    private var remoteConfigValues = RemoteConfigValues.getInstance()

    /**
     * Built once with the skill flag only.
     */
    private fun getSkillCourseFragment(): Fragment? {
        if (batchFragment == null) {
            val arguments = Bundle().apply {
                putBoolean("isSkillCourse", isSkillCourse)
            }
            batchFragment = LessonFragment.newInstance(arguments)
        }
        return batchFragment
    }

    /**
     * Every observer is bound to viewLifecycleOwner. Call this only while the view exists, and
     * once per view: a second call on the same view adds duplicate observers, so each handler
     * would run twice. The observers are removed when the view is destroyed, so a recreated view
     * must call this again. playViewModel, courseVideoSharedViewModel, videoDownloadViewModel,
     * videoSelectFromGalveVanViewModel, courseViewModel and courseRepository must already be
     * assigned. Reading any of them while unset throws UninitializedPropertyAccessException.
     */
    private fun observeViewModels() {
        val fragment = this

        LiveDataConverter.convert(velviRaViewModel.velviRaLiveData).observe(viewLifecycleOwner) {
            handleResult2(it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getTimestampEvent()).observe(viewLifecycleOwner) {
            updateViewerCount(it)
        }
        LiveDataConverter.convert(videoDownloadViewModel.drmConfigLiveData).observe(viewLifecycleOwner) {
            onDownloadConfigLoaded(fragment, it)
        }
        LiveDataConverter.convert(videoDownloadViewModel.demoClickLiveData).observe(viewLifecycleOwner) { data ->
            startDownloadAfterVerification(fragment, data)
        }
        // The request is made before the result is observed, so the first result is delivered to
        // the observer registered just below.
        videoSelectFromGalveVanViewModel.getZennoNixData()
        videoSelectFromGalveVanViewModel.resultLiveData.observe(viewLifecycleOwner) {
            onRequestResult3(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.streamUrlLive).observe(viewLifecycleOwner) {
            onCourseIdLoaded(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.errorLive).observe(viewLifecycleOwner) {
            onErrorResult(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.retryLive).observe(viewLifecycleOwner) {
            onSubscriptionResult(it)
        }
        LiveDataConverter.convert(playViewModel.streamStoppedLive).observe(viewLifecycleOwner) {
            onDownloadResult(it)
        }
        LiveDataConverter.convert(playViewModel.downloadConfigLive).observe(viewLifecycleOwner) {
            onPremiumCheck(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.delayElapsedLive).observe(viewLifecycleOwner) {
            onBalloonResult(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.offlineLive).observe(viewLifecycleOwner) {
            onBalloonTrigger(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getQuestionCount()).observe(viewLifecycleOwner) {
            onKeyboardHeight(it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getOptionCount()).observe(viewLifecycleOwner) {
            onPlaybackStateChanged(it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getFeedbackEvent()).observe(viewLifecycleOwner) {
            onPurchaseResult(it)
        }
        LiveDataConverter.convert(playViewModel.screenShotLive).observe(viewLifecycleOwner) {
            onScreenShotClicked(it)
        }
        LiveDataConverter.convert(playViewModel.screenAttributesLive).observe(viewLifecycleOwner) {
            trackCourseVideoScreen(it)
        }
        LiveDataConverter.convert(playViewModel.videoBufferLive).observe(viewLifecycleOwner) {
            trackVideoBuffer(it)
        }
        LiveDataConverter.convert(playViewModel.selectStartedLive).observe(viewLifecycleOwner) {
            onVideoSelectedEvent(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.zaltetiaStartedLive).observe(viewLifecycleOwner) {
            onZaltetiaVideoStarted(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.zaltetiaCompletedLive).observe(viewLifecycleOwner) {
            onZaltetiaVideoCompleted(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.zaltetiaResumedLive).observe(viewLifecycleOwner) {
            onZaltetiaVideoResumed(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.examVideoAttributesLive).observe(viewLifecycleOwner) {
            onVideoMetadataLoaded(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.customEventLive).observe(viewLifecycleOwner) {
            onVideoEventReceived(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.selectResumedLive).observe(viewLifecycleOwner) {
            onSelectVideoResumed(fragment, it)
        }
        LiveDataConverter.convert(playViewModel.galveVanResumedLive).observe(viewLifecycleOwner) {
            onGalveVanVideoResumed(it)
        }
        LiveDataConverter.convert(playViewModel.resumedLive).observe(viewLifecycleOwner) {
            onCourseVideoResumed(it)
        }
        LiveDataConverter.convert(playViewModel.selectCompletedLive).observe(viewLifecycleOwner) {
            onSelectVideoCompleted(it)
        }
        LiveDataConverter.convert(playViewModel.galveVanCompletedLive).observe(viewLifecycleOwner) {
            onGalveVanVideoCompleted(it)
        }
        LiveDataConverter.convert(playViewModel.courseCompletedLive).observe(viewLifecycleOwner) {
            onCourseVideoCompleted(it)
        }
        playViewModel.videoStartLive.observe(viewLifecycleOwner) {
            onVideoStarted(it)
        }
        playViewModel.messageLive.observe(viewLifecycleOwner) {
            onCountUpdated(it)
        }
        playViewModel.countdownTextLive.observe(viewLifecycleOwner) {
            showAvailTime(it)
        }
        playViewModel.liveFlagLive.observe(viewLifecycleOwner) {
            hideOverlay(fragment, it)
        }
        playViewModel.loadingLive.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }
        LiveDataConverter.convert(courseRepository.refreshLiveData).observe(viewLifecycleOwner) {
            onPurchaseChanged(it)
        }
        playViewModel.autoPlayLive.observe(viewLifecycleOwner) {
            onPlayClicked(it)
        }
        playViewModel.liveClassReadyLive.observe(viewLifecycleOwner) {
            showVideoThumbnail(it)
        }
        playViewModel.liveEntityLive.observe(viewLifecycleOwner) {
            showTBPassSheet(it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getCompletionEvent()).observe(viewLifecycleOwner) {
            onWatchTimeTick(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getPollStoppedEvent()).observe(viewLifecycleOwner) {
            hideLeaderboard(it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getPollStartedEvent()).observe(viewLifecycleOwner) {
            showLeaderboardLayout(fragment, it)
        }
        playViewModel.resourceLive.observe(viewLifecycleOwner) {
            onDownloadPairLoaded(fragment, it)
        }
        playViewModel.nextScheduledLive.observe(viewLifecycleOwner) {
            onNextActivityChanged(fragment, it)
        }
        playViewModel.nextScheduledLive2.observe(viewLifecycleOwner) {
            onNextActivityFinished(fragment, it)
        }
        playViewModel.nextActivityPostLive.observe(viewLifecycleOwner) {
            onNextActivityReady(it)
        }
        // The next item taken in the countdown dialog opens as the player's next button opens it.
        courseVideoSharedViewModel.getNextActivityParams().observe(viewLifecycleOwner) {
            onEventMainThread(CourseVideoNextActivityClicked())
        }
        playViewModel.freeTestLiveData.observe(viewLifecycleOwner) {
            bindThumbnail(it)
        }
        playViewModel.premiumEntityLive.observe(viewLifecycleOwner) {
            showEnrollmentOver(it)
        }
        playViewModel.notStartedLive.observe(viewLifecycleOwner) {
            showEnrollNow(it)
        }
        playViewModel.countdownEntityLive.observe(viewLifecycleOwner) {
            onCountdownEntityLoaded(it)
        }
        playViewModel.countdownLiveEntity.observe(viewLifecycleOwner) {
            onCountdownEntityUpdated(it)
        }
        playViewModel.entityDetailsLive.observe(viewLifecycleOwner) {
            handleCourseResult(it)
        }
        playViewModel.currentEntityLive.observe(viewLifecycleOwner) {
            onEntityLoaded(it)
        }
        LiveDataConverter.convert(playViewModel.liveSignalLive).observe(viewLifecycleOwner) {
            onRefreshRequested2(it)
        }
        LiveDataConverter.convert(playViewModel.roomNameLive).observe(viewLifecycleOwner) {
            handleVideoUrl(it)
        }
        playViewModel.liveStreamEntityLive.observe(viewLifecycleOwner) {
            openLiveChat(it)
        }
        LiveDataConverter.convert(playViewModel.roomReadyLive).observe(viewLifecycleOwner) {
            onLiveChatHidden(it)
        }
        playViewModel.videoPlayerLive.observe(viewLifecycleOwner) {
            onVideoDataLoaded(fragment, it)
        }
        playViewModel.nextLive.observe(viewLifecycleOwner) {
            onCourseStatusReceived(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getTitleText()).observe(viewLifecycleOwner) {
            relayToKd(fragment, it)
        }
        courseVideoSharedViewModel.getOngoingQuestion().observe(viewLifecycleOwner) {
            onPrinoVexUpdate(it)
        }
        courseVideoSharedViewModel.getPollRunning().observe(viewLifecycleOwner) {
            onShowCountChanged(it)
        }
        playViewModel.brokenLive.observe(viewLifecycleOwner) {
            onResult(fragment, it)
        }
        videoDownloadViewModel.refreshTrigger.observe(viewLifecycleOwner) {
            refreshProgress(fragment, it)
        }
        videoDownloadViewModel.selectedItemLiveData.observe(viewLifecycleOwner) {
            updateDownloadState(it)
        }
        videoDownloadViewModel.pendingItemLiveData.observe(viewLifecycleOwner) {
            updateDownloadState(it)
        }
        videoDownloadViewModel.downloadingItemLiveData.observe(viewLifecycleOwner) {
            updateDownloadState(it)
        }
        videoDownloadViewModel.itemEventA.observe(viewLifecycleOwner) {
            updateDownloadState(it)
        }
        videoDownloadViewModel.itemEventB.observe(viewLifecycleOwner) {
            updateDownloadState(it)
        }
        videoDownloadViewModel.dialogParamsLiveData.observe(viewLifecycleOwner) {
            onVideoDownloadDialogParamsDataReceived(it)
        }
        videoDownloadViewModel.booleanEvents.observe(viewLifecycleOwner) {
            onDownloadEnabledChanged(fragment, it)
        }
        playViewModel.m3u8Live.observe(viewLifecycleOwner) {
            onNoteTextChanged(fragment, it)
        }
        playViewModel.moduleListLive.observe(viewLifecycleOwner) {
            onDownloadConfigChanged(fragment, it)
        }
        // Demo videos or screens with isNextDisabled also observe next activities.
        if (isDemoVideo || isNextDisabled) {
            LiveDataConverter.convert(playViewModel.nextActivityLive).observe(viewLifecycleOwner) {
                onNextActivityClicked(fragment, it)
            }
        }
        // Only demo videos observe courseViewModel, which exists only when courseId was given.
        if (isDemoVideo) {
            courseViewModel.nextActivityLiveData.observe(viewLifecycleOwner) {
                onNextActivityDataLoaded(fragment, it)
            }
        }
        playViewModel.toastResIdLive.observe(viewLifecycleOwner) {
            onProgressChanged(fragment, it)
        }
        playViewModel.upcomingLive.observe(viewLifecycleOwner) {
            onUpcomingChanged(fragment, it)
        }
        playViewModel.expiredLive.observe(viewLifecycleOwner) {
            onRefreshObserved(it)
        }
        playViewModel.completionLive.observe(viewLifecycleOwner) {
            trackVideoComplete(it)
        }
        courseVideoSharedViewModel.getErrorVisible().observe(viewLifecycleOwner) {
            onAutoNextChanged(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getPollShownEvent()).observe(viewLifecycleOwner) {
            onScreenshotVisibilityChanged(fragment, it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getPromptEvent()).observe(viewLifecycleOwner) {
            onVideoEnded(it)
        }
        LiveDataConverter.convert(courseVideoSharedViewModel.getCloseEvent()).observe(viewLifecycleOwner) {
            onVideoPlaybackStarted(it)
        }
        LiveDataConverter.convert(playViewModel.downloadCompletedLive).observe(viewLifecycleOwner) {
            onRefreshRequested(it)
        }
        LiveDataConverter.convert(playViewModel.videoTitleLive).observe(viewLifecycleOwner) {
            onTitleReceived(it)
        }
        courseVideoSharedViewModel.getPromotionDetailsResult().observe(viewLifecycleOwner) {
            onResultReceived(it)
        }
        courseVideoSharedViewModel.getAutoRefreshFlag().observe(viewLifecycleOwner) {
            onPlayerReady(it)
        }
        playViewModel.phoneCallLive.observe(viewLifecycleOwner) {
            onRequestResult(it)
        }
        courseVideoSharedViewModel.getEndedFlag().observe(viewLifecycleOwner) {
            onFinishRequested(it)
        }
        playViewModel.getLiveDummy().observe(viewLifecycleOwner) {
            onMasterclassReminderResult(it)
        }
        courseVideoSharedViewModel.getPollAnswerStatus().observe(viewLifecycleOwner) {
            onLiveStatusChanged(it)
        }
    }

    /**
     * Only a false value turns downloads off; true leaves them.
     */
    private fun onDownloadEnabledChanged(fragment: CourseVideoFragment, event: Event2<*>) {
        val enabled = event.getContentIfNotHandled() as Boolean?
        if (enabled != null && !enabled) {
            fragment.setDownloadEnabled(false)
        }
    }

    /**
     * True when the version code is at least selectedTab; a missing code is false.
     */
    private fun isVersionSupported(): Boolean {
        val version = CountdownTimerHelper.getMiuiVersionCode()
        return version != null && version.toInt() >= selectedTab
    }

    /**
     * The overlay lookup is cast to FrameLayout, so a missing view throws.
     */
    private fun showStreamStatus(textResId: Int) {
        (view?.findViewById<View>(R.id.videoOverLay) as FrameLayout).visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_layout_video_stream_status)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_layout_video_start_status)?.visibility = View.GONE
        (view?.findViewById<View>(R.id.class_stream_status_tv) as TextView?)?.text = getString(textResId)
    }
    private var isWebinar = false
    private var isLiveModule = false
    private var isPracticePlayLinked = false
    private var isNextActivityHandled = false
    private var savedPosition = 0
    private val requestCode: Int = 0
    private var modulesAdapter: DemoModulesAdapter? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Lesson videos refresh download state only for offline-capable entities, others only when
     * available for download.
     */
    private fun openEntity(entity: Entity) {
        if(isIxbeVex){
            if(entity.isOffline){
                val downloadItem = viewModel.getLiveClassItemViewType(
                    this@CourseVideoFragment.contentId!!,
                    isIxbeVex,
                    parentId.orEmpty(),
                    parentType.orEmpty(),
                    lessonId.orEmpty(),
                    isWebinar,
                    isLiveModule
                )
                downloadItem.isDemoClass = entity.isDemoClass
                updateDownloadState(downloadItem)
            }
        }else {
            if (entity.availableForDownload) {
                val downloadItem = viewModel.getLiveClassItemViewType(
                    this@CourseVideoFragment.contentId!!,
                    isIxbeVex,
                    parentId.orEmpty(),
                    parentType.orEmpty(),
                    lessonId.orEmpty(),
                    isWebinar,
                    false
                )
                downloadItem.isDemoClass = entity.isDemoClass
                updateDownloadState(downloadItem)
            }
        }
    }

    /**
     * courseId and contentId are asserted.
     */
    private fun buildPracticeBundle(): ReportVideoClickedEventAttributes {
        return ReportVideoClickedEventAttributes().apply {
            courseId = this@CourseVideoFragment.courseId!!
            contentId = this@CourseVideoFragment.contentId!!
        }
    }


    /**
     * Hides the overlay and every state layout before playback starts.
     */
    private fun resetVideoViews(){
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.GONE
        hideRescheduleInfo()
        hideCancelledInfo()
        hideCourseLockedLayout()
        hideVideoCorruptedLayout()
        hideNetworkErrorLayout()
    }

    @JvmName("handleNextActivityShown")
    private fun handleNextActivity(nextActivity: NextActivity){
        if (!isLandScape()) {
            if (isWebinar && nextActivity.isSameLesson) {
                this.nextActivity = nextActivity
            } else {
                this.nextActivity = nextActivity
                bindNextActivity(NextActivityData(nextActivity.type, nextActivity.id, nextActivity.name, nextActivity.curTime, nextActivity.availableFrom, isSkillCourse))
            }
        }else{
            this.nextActivity = nextActivity
        }

        if (!isNextDisabled && this.nextActivity != null && isWebinar && this.nextActivity!!.isSameLesson) {
            if (!this.nextActivity!!.type.isNullOrEmpty() && !isNextActivityHandled) {
                playerControls?.showNextActivity(this.nextActivity!!.type)
                return
            }
        }

        if (!isNextDisabled && this.nextActivity != null && !this.nextActivity!!.type.isNullOrEmpty() && !isNextActivityHandled && !isWebinar) {
            playerControls?.showNextActivity(this.nextActivity!!.type)
        }
    }

    /**
     * Test opens the test screen, Practice opens the practice screen, and Quiz opens the quiz
     * screen; each finishes this activity first.
     */
    private fun launchNextActivity() {

        if (nextActivity?.type == "Test") {
            requireActivity().finish()
            context?.startActivity(
                Intent(context, TestQuestionsActivity::class.java).apply {
                    putExtra("test_id", nextActivity!!.id)
                    putExtra("test_activity_exam", courseId)
                    putExtra("from", "Live Courses Notes")
                    putExtra("lesson_id", lessonId)
                    putExtra("is_from_lessons", true)
                    if(isIxbeVex) {
                        putExtra("parent_id", parentId)
                        putExtra("parent_type", parentType)
                    }else{
                        putExtra("course_id", courseId)
                    }
                }
            )

        } else if (nextActivity?.type == "Practice") {
            requireActivity().finish()

            if(isIxbeVex){
                val cytaNoBundle =    CytaNoNewBundle(
                    "",
                    nextActivity?.id,
                    null,
                    null,
                    "",
                    true,
                    "",
                    isIxbeVex = true,
                    parentId = parentId,
                    parentType = parentType
                )

                CytaNoActivity.startWithLesson(
                    requireContext(),
                    cytaNoBundle,
                    shouldShow = true,
                    lessonBundle = LessonBundle(
                        lessonId,
                        "",
                        parentId = parentId,
                        parentType = parentType,
                        isFromMasterclass = true
                    )
                )
            }else {
                val cytaNoBundle = CytaNoNewBundle(
                        courseId ?: "",
                        nextActivity?.id,
                        null,
                        null,
                        courseName,
                        true,
                        courseId
                    )

                cytaNoBundle.let {
                    if (isPracticePlayLinked) {
                        CytaNoActivity.startWithLesson(
                            requireContext(),
                            cytaNoBundle,
                            shouldShow = true,
                            lessonBundle = courseId?.let { LessonBundle(lessonName, it) }
                        )
                    } else {
                        CytaNoActivity.startWithLesson(
                            requireContext(),
                            cytaNoBundle,
                            shouldShow = true,
                            lessonBundle = courseId?.let { LessonBundle(lessonName, it) }
                        )
                    }
                }
            }
        } else if (nextActivity?.type == "Quiz") {
            requireActivity().finish()
            if(isIxbeVex){
                var quizTitle: String? = "Quiz"
                if (!TextUtils.isEmpty(nextActivity!!.name)) {
                    quizTitle = nextActivity!!.name
                }
                QuizStartActivity.newInstance(
                    context = requireContext(),
                    quizPointsSectionShowOrNot = "554",
                    mId = nextActivity!!.id,
                    quizTimeLimitValue = "null",
                    quizTitle = quizTitle,
                    lessonIdD = "",
                    lessonName = lessonId,
                    courseNameT = "",
                    parentCheck = true,
                    isIxbeVex = true,
                    parentID = parentId,
                    parentType = parentType,
                    examName = examName
                )
            }else if(isPracticePlayLinked) {
                context?.startActivity(
                    Intent(context, TestAttemptActivity::class.java).apply {
                        putExtra("test_id", this@CourseVideoFragment.contentId)
                        putExtra("is_quiz", true)
                        putExtra("course_id", courseId!!)
                        putExtra("lesson_id", lessonId)
                        putExtra("tempCourseId", cachedSubjectName)
                        putExtra("from", "Quiz Analysis")
                    }
                )

            }else {
                val courseId = this.courseId
                val subjectName = cachedSubjectName
                if(courseId != null && subjectName != null) {
                    QuizStartActivity.newInstance(
                        context = requireContext(),
                        quizPointsSectionShowOrNot = subjectName,
                        mId = getNextActivity2()!!.id,
                        quizTimeLimitValue = "null",
                        quizTitle = getNextActivity2()!!.name,
                        lessonIdD = courseId,
                        lessonName = lessonName,
                        courseNameT = courseName,
                        parentCheck = true,
                        examName = examName
                    )
                }

            }

        }
    }

    /**
     * Portrait only. Both behaviors share the sheet, which starts hidden; pull to refresh is on
     * only while the sheet rests, and the screenshot button follows the sheet once the player is
     * ready.
     */
    private fun setupBottomSheet(){
        if (!isLandScape()) {
            val bottomSheetLayout = view?.findViewById<ConstraintLayout>(R.id.courseVideoBottomSheet)
            val behavior = bottomSheetLayout?.let { BottomSheetBehavior.from(it) }
            bottomSheetBehavior = behavior
            bottomSheetBehavior2 = behavior
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetBehavior?.isHideable = true

            bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING){
                        onBottomSheetSettled()
                    } else {
                        onBottomSheetMoving()
                    }
                    if(isPlayerReady()) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.show()
                        } else if (isForeground()) {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.show()
                        } else {
                            view?.findViewById<MovableFloatingActionButton>(R.id.takeScreeshotFab)?.hide()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
            applyAspectSizing(videoWidth, videoHeight, 0)
        }
    }


    /**
     * Views are reset, then playback starts, the player is sized and the watch session starts, in
     * that order.
     */
    private fun playVideo(data: VideoPlayerData) {
        resetVideoViews()
        startVideo(data)
        onPlaybackPrepared(data)
        onPlaybackStarted(data)
    }

    /**
     * Pending reschedules and cancellations show their own layout over the thumbnail.
     */
    private fun bindScheduledEntity(entity: Entity) {
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
        when {
            entity.rscInfo?.status == "pending" -> view?.findViewById<View>(R.id.include_reschedule_info)!!.visibility = View.VISIBLE
            entity.rscInfo?.status == "cancelled" -> view?.findViewById<View>(R.id.include_cancelled)!!.visibility = View.VISIBLE
            else -> {}
        }
        hideLoading()
        val thumbnail = entity.thumbnail
        if (thumbnail != null) {
            view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.loadImage(thumbnail)
        }
        view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.visibility = View.VISIBLE
    }

    private fun bindThumbnail(entity: Entity) {
        entity.thumbnail?.let {
            view?.findViewById<ImageView>(R.id.video_thumb_iv)!!.loadImage(it)
        }
        view?.findViewById<FrameLayout>(R.id.videoOverLay)!!.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.include_layout_course_locked)!!.visibility = View.VISIBLE
    }

    /**
     * The first product fills the sheet; "RequestCallback" shows the phone form, "BuyNow" the buy
     * holder.
     */
    private fun bindMasterclassPromotion(data: MasterclassPromotionDetails.Data?) {
        if (data != null) {
            if (!data.products.isNullOrEmpty()) {
                data.products?.get(0)?.run {
                    sendReminderFlag(this.reminderFlag)
                    sendMasterclassId(this.id)
                    sendMasterclassType(this.type)
                    if (!isCoursePurchased() && getEnrollmentType() != "goalSubs") {
                        initPromotionViews()
                        setPromotionShown(true)
                    }
                    view?.findViewById<ImageView>(R.id.iv_banner)!!.loadImage("https:${this.image}")
                    view?.findViewById<TextView>(R.id.tv_title)!!.text = this.title ?: "NA"
                    view?.findViewById<TextView>(R.id.tv_close_day)!!.text = this.label ?: "NA"
                    view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)!!.visibility = View.VISIBLE

                    if(isLandScape() && !isLandscapePromotionAllowed()){
                        showPromoSheet(false)
                    }

                    view?.findViewById<EditText>(R.id.et_phone)!!.setText(getUserPhoneNumber())
                    view?.findViewById<EditText>(R.id.et_phone)!!.setOnTouchListener { v, event ->
                        setPhoneFieldTouched(true)
                        false
                    }
                    view?.findViewById<Button>(R.id.btn_remind_me)?.onClickDebounce {
                        sendReminderFlag(!getReminderFlag())
                        val reminderData = MasterclassReminderPopup(
                            this.id, this.id, this.type, this.type, getReminderFlag())
                        viewModel.onReminderClicked(reminderData)
                    }
                    if(viewModel.isPromotionDismissed(getMasterclassId(), getMasterclassType())){
                        showPromoSheet(false)
                    } else {
                        val show = data.promotion?.showPromo ?: false
                        showPromoSheet(show)
                    }
                }
            }
            when (data.popupType) {
                "RequestCallback" -> {
                    view?.findViewById<ConstraintLayout>(R.id.buy_course_holder_cl)!!.visibility = View.GONE
                    view?.findViewById<ImageView>(R.id.iv_support)!!.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tv_mobile_helper_text)!!.visibility = View.VISIBLE
                    view?.findViewById<EditText>(R.id.et_phone)!!.visibility = View.VISIBLE
                    view?.findViewById<MaterialButton>(R.id.btn_request)!!.visibility = View.VISIBLE
                }
                "BuyNow" -> {
                    setupBuyNowViews()
                    view?.findViewById<ConstraintLayout>(R.id.buy_course_holder_cl)!!.visibility = View.VISIBLE
                    view?.findViewById<ImageView>(R.id.iv_support)!!.visibility = View.GONE
                    view?.findViewById<TextView>(R.id.tv_mobile_helper_text)!!.visibility = View.GONE
                    view?.findViewById<EditText>(R.id.et_phone)!!.visibility = View.GONE
                    view?.findViewById<MaterialButton>(R.id.btn_request)!!.visibility = View.GONE
                }
            }
        }
    }

    private fun onEntityObserved(entity: Entity) {
        showEnrollmentOver(entity)
    }

    private fun onSubscriptionResult(event: Event2<Boolean>?) {
        if (event?.getContentIfNotHandled() != null) {
            setSubscribed(true)
            onSubscribed()
        }
    }

    private fun onDownloadResult(event: Event2<Boolean>?) {
        if (event?.getContentIfNotHandled() != null) {
            setSubscribed(false)
            onUnsubscribed()
        }
    }
    private lateinit var courseViewModel2: VideoSelectFromGalveVanViewModel
    private var isDownloadCompleted: Boolean = false
    private lateinit var itemDecorator: OverviewItemDecoration
    private var onlineCheckDisposable: Disposable? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var tabMediator: TabLayoutMediator? = null


    /**
     * Pages are added in order: course content (when allowed), the skill page, the given fragment,
     * notes, then rank for live chat. The old mediator and callback are removed before new ones
     * are attached.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupViewPager(fragment: Fragment?) {
        val isScreenshotAllowed: Boolean = viewModel.isScreenshotAllowed()

        if (!isScreenshotAllowed && isBalloonShown) {
            val button =
                view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)

            button?.hide()
        }

        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentLifecycle: Lifecycle = lifecycle
        contentAdapter = ContentAdapter(fragmentManager, fragmentLifecycle)

        updateAlnoLia()

        // Course content needs an open course, a note topic, a connection, no download, autoPlay2
        // and an open goal.
        if (
            !viewModel.isCourseContentRestricted(courseId, batchId) &&
            hasNoteText() &&
            NetworkUtils.isOnline(requireContext()) &&
            downloadConfig == null &&
            autoPlay2 &&
            !viewModel.isGoalContentRestricted(goalId)
        ) {
            createCourseFragment()

            courseContent?.let { fragment -> contentAdapter?.addFragment(fragment) }
        }

        if (isDownloadEnabled && currentTab > 0 && !chatEnabled && (downloadConfig == null)) {
            getSkillCourseFragment()

            batchFragment?.let { fragment -> contentAdapter?.addFragment(fragment) }
        }

        fragment?.let { fragment2 ->
            contentAdapter?.addFragment(fragment2)
        }

        chatNotesFragment?.let { fragment -> contentAdapter?.addFragment(fragment) }

        if (fragment is LiveChatFragment) {
            getChatFragment()
            chatFragment?.let { fragment -> contentAdapter?.addFragment(fragment) }
        }

        val fragmentPager = getNotesPager()
        val tabs = if (isLandScape()) {
            view?.findViewById<TabLayout?>(R.id.chat_notes_tab_land)
        } else {
            view?.findViewById<TabLayout?>(R.id.chat_notes_tab)
        }

        // One page on each side is kept alive.
        fragmentPager?.offscreenPageLimit = 1
        fragmentPager?.adapter = contentAdapter

        if (tabs != null && fragmentPager != null) {
            // TabLayoutMediator provide strategy for binding
            // tab to their pages.

            val myTabStrategy =
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    val v1: Boolean = position == appVersion
                    if (v1) {
                        if (getInteractor() != null && isChatTabActive() && !isDownloadEnabled) {
                            configureTab(tab)
                        } else {
                            if (isDownloadEnabled && currentTab > 0) {
                                configureTab(tab)
                            } else {
                                setChatTabActive(false)
                                if (fragment != null) {
                                    configureTab(tab, fragment)
                                } else {
                                    setDownloadCompleted(false)
                                    configureNotesTab(tab)
                                }
                            }
                        }
                    } else {
                        val v2: Boolean = position == liveChatIndex
                        if (v2) {
                            if (fragment != null && getInteractor() != null && isChatTabActive() && !isDownloadEnabled) {
                                configureTab(tab, fragment)
                            } else {
                                configureNotesTab(tab)
                            }
                        } else {
                            val v3: Boolean = position == bothTabsIndex
                            if (v3) {
                                // Without an getInteractor() the tab at bothTabsIndex is labelled as
                                // rank; with one it shows notes.
                                if (getInteractor() == null) {
                                    setupRankTab(tab)
                                } else {
                                    configureNotesTab(tab)
                                }
                            } else {
                                val v4: Boolean = position == chatPageIndex
                                if (v4) {
                                    setupRankTab(tab)
                                }
                            }
                        }
                    }
                }

            // Attach the myTabStrategy with TabLayout
            tabMediator?.detach()
            val myTabMediator = TabLayoutMediator(tabs, fragmentPager, myTabStrategy)
            tabMediator = myTabMediator
            myTabMediator.attach()
            skipForward()
        }
        pageChangeCallback?.let { fragmentPager?.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Position decides the screenshot button and chat flag; once the player is ready, the
            // first page shows the button only when the skill page exists and the device is not
            // offline in landscape.
            override fun onPageSelected(position: Int) {
                val v1: Boolean = position == appVersion
                if (v1 && getInteractor() != null) {
                    val button =
                        view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                    button?.hide()
                    callNe(this@CourseVideoFragment, false)
                } else if (position == getInitialPosition(this@CourseVideoFragment)) {
                    callNe(this@CourseVideoFragment, false)
                    val button =
                        view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                    button?.show()
                } else if ((getInteractor() == null) && (position == getMinHeight(this@CourseVideoFragment))) {
                    callNe(this@CourseVideoFragment, false)
                    val button =
                        view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                    button?.show()
                } else {
                    // Reaching here with position == appVersion means getInteractor() is null, and the
                    // button is hidden in that case too.
                    val v2: Boolean = position == appVersion
                    if (!v2) {
                        val v3: Boolean = position == getMinWidth(this@CourseVideoFragment)
                        if (!v3) {
                            val v4: Boolean = position == getMinHeight(this@CourseVideoFragment)
                            if (!v4) {
                                if (isAutoPlay() != true) {
                                    callNe(this@CourseVideoFragment, true)
                                }
                            } else {
                                val button =
                                    view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                                button?.hide()
                            }
                        } else {
                            val button =
                                view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                            button?.hide()
                        }
                    } else {
                        val button =
                            view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                        button?.hide()
                    }
                }

                val v3: Boolean = isPlayerReady()
                if (v3) {
                    val v4: Boolean = position == appVersion
                    if (v4 && getDownloadDialogParams() != null) {
                        val t: Boolean = isLandScape() && isOffline()
                        if (t) {
                            val button =
                                view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                            button?.hide()
                            setScreenshotTaken(false)
                        } else {
                            val button =
                                view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                            button?.show()
                            setScreenshotTaken(false)
                        }
                    } else {
                        val button =
                            view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                        button?.hide()
                        setScreenshotTaken(true)
                        setLiveClassRunning(false)
                    }
                }

                super.onPageSelected(position)
            }
        }
        pageChangeCallback?.let { fragmentPager?.registerOnPageChangeCallback(it) }
    }

    private fun onEntityLoaded(entity: Entity) {
        bindScheduledEntity(entity)
    }

    /**
     * Portrait only; the value is the bottom bar height: 0 turns the sheet black, other heights
     * restore the side colours.
     */
    private fun onPlaybackStateChanged(state: Int?) {
        val v1: Boolean = isLandScape() != true
        if (v1) {
            applyAspectSizing(videoWidth, videoHeight, state ?: 0)
            val v1_2: Boolean = 0 == state
            if (!v1_2) {
                updateSidePanelColors()
            } else {
                setBlackBackground()
            }
        }
    }

    /**
     * Built once with the pass strings; its action rebuilds the player.
     */
    private fun showTestbookPassSheet() {
        if (courseUnlockState == null) {
            val title = getString(com.dornerio.tbapp.resource_module.R.string.study_tab_tb_pass_bottom_sheet_title)
            val detail = getString(com.dornerio.tbapp.resource_module.R.string.study_tab_tb_pass_bottom_sheet_description)
            val highlight = getString(com.dornerio.tbapp.resource_module.R.string.study_tab_tb_pass_bottom_sheet_highlight)
            val buttonText = getString(com.dornerio.tbapp.resource_module.R.string.study_tab_tb_pass_bottom_sheet_button)

            val bundle = GetTestbookPassBundle(title, detail, highlight, buttonText)

            courseUnlockState = PassBottomSheet(bundle) { initializePlayer() }
        }
        courseUnlockState?.let {
            if (!it.isAdded) {
                it.show(requireActivity().supportFragmentManager, "getTestbookPassBottomSheet")
            }
        }
    }

    /**
     * Shows the first PDF's name on the chip.
     */
    private fun showPdfChip(entity: Entity) {
        val pdfName = entity.resourceUrls
        pdfName?.let {
            if (pdfName.isNotEmpty()) {
                val pdf1 = pdfName.get(0)
                val pdf2 = pdf1.get(0)
                val name = pdf2.name

                view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.VISIBLE
                view?.findViewById<Chip>(R.id.downloadPdfChip)?.text = name
            }
        }
    }

    /**
     * With 1080 and a ratio of 0.5, the player is 540 px tall.
     */
    private fun resizePlayer(screenHeight: Int, width: Int, height: Int) {
        if (isLandScape() == false) {
            videoWidth = width
            videoHeight = height
            val h = PlayerAspectRatio.calculate(width, height)
            val playerView = view?.findViewById<View>(R.id.player_view)
            val videoContainerParams = playerView!!.layoutParams
            videoContainerParams?.height = (screenHeight * h).toInt()
        }
    }

    private fun refreshWatchState() {
        viewModel.updateWatchState()
    }

    /**
     * Arguments are read first, then sheets, listeners, list, view models and observers, in that
     * order.
     */
    private fun init() {
        readFragmentArguments()
        setupBottomSheet()
        setupPromoSheet()
        setupBottomSheet2()

        registerListeners()
        initRV()
        initAdapter()
        initViewModel()
        observeViewModels()
        initNetworkContainer()
        createNotesFragment()
        loadLiveConfig()
        showScreenshotTooltip()

        if (isLandScape() != true) {
            resizePlayer(initialHeight, videoWidth, videoHeight)
        }

        registerLayoutListeners()

        submitIfReady()

        // build flavor check
        if ("prod" == "prod") {
            preventScreenCapture()
        }

        // Keeps the screen on while the video screen is shown.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Portrait only; contentId and courseId are asserted.
     */
    private fun initAdapter() {

        if (isLandScape() == false) {
            entityAdapter = CourseOverviewAdapter(
                requireContext(),
                contentId!!,
                courseId!!,
                parentFragmentManager
            )

            itemDecorator = OverviewItemDecoration()

            this.view
                ?.findViewById<RecyclerView>(R.id.video_overview_rv)
                ?.adapter = entityAdapter
            this.view
                ?.findViewById<RecyclerView>(R.id.video_overview_rv)
                ?.addItemDecoration(itemDecorator)
        }
    }

    private fun initNetworkContainer() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(R.id.retry)
                ?.setOnClickListener {
                    onRetryClick(it)
                }
        }

        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.apply {
            findViewById<TextView>(R.id.retry)
                ?.setOnClickListener {
                    initializePlayer()
                }
        }
    }

    private fun initRV() {
        view?.findViewById<RecyclerView>(R.id.video_overview_rv)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    /**
     * The main and shared view models are activity-scoped; galbeLix and downloads are
     * fragment-scoped, and courseViewModel exists only with a courseId.
     */
    private fun initViewModel() {
        viewModel =
            ViewModelProvider(
                requireActivity(),
                CourseVideoViewModelFactory(resources)
            ).get(CourseVideoViewModel::class.java)

        courseVideoSharedViewModel =
            ViewModelProvider(requireActivity()).get(LiveClassPollViewModel::class.java)

        videoSelectFromGalveVanViewModel =
            ViewModelProvider(requireActivity()).get(VideoSelectFromGalveVanViewModel::class.java)

        galbeLixViewModel =
            ViewModelProvider(this, GalbeLixViewModelFactory()).get(
                GalbeLixViewModel::class.java
            )

        videoDownloadViewModel =
            ViewModelProvider(this, ApplicationViewModelFactory(App.AppHolder.getInstance()))
                .get(VideoDownloadViewModel::class.java)

        courseRepository = ViewModelProvider(requireActivity()).get(
            VideoDataSource::class.java
        )

        if (courseId != null) {
            courseViewModel =
                ViewModelProvider(
                    this,
                    CourseViewModelFactory(
                        resources,
                        courseId!!
                    )
                ).get(CourseViewModel::class.java)
        }

        if (isDownloadEnabled) {
            videoDownloadViewModel.isTimeLimited = isDownloadEnabled
        }

    }

    private fun stopTimer() {
        onlineCheckDisposable?.dispose()
        onlineCheckDisposable = null
    }

    private fun onRefreshRequested2(event: Event2<*>) {
        showNotesPage()
    }

    /**
     * Only a true value marks chat active and live started.
     */
    private fun onPurchaseResult(event: Event2<*>?) {
        val data: Event2<*> = event ?: return
        val contentIfNotHandled: Boolean? = data.getContentIfNotHandled() as Boolean?
        val isEnabled: Boolean = contentIfNotHandled ?: return
        if (isEnabled) {
            setChatTabActive(isEnabled)
            viewModel.markLiveStarted()
        }
    }

    /**
     * Opens the purchased course's channel and finishes this screen.
     */
    private fun openPurchasedCourse() {
        val product = velviRaViewModel.velviRaResponse?.courseResponse?.data?.product

        product?.let {
            val courseChannelBundle = PurchasedCourseBundle(it.id, it.titles)
            val channelBundle: Pair<Context, PurchasedCourseBundle> =
                Pair(
                    requireContext(),
                    courseChannelBundle
                )
            CourseChannelNavigator.sendCourseChannelData(channelBundle)
            requireActivity().finish()
        }
    }

    /**
     * Clears and disposes the viewer timer and resets elapsedTime.
     */
    private fun unSubscribeComposite() {
        disposables.clear()
        disposables.dispose()
        elapsedTime = 0L
    }


    // Members the screen calls on itself.

    private var isFromSavedNotes = false
    private var isPromoSheetShown = false
    private var countdownJob: kotlinx.coroutines.Job? = null

    private fun prepareSectionViews() {
        // Every section row starts hidden; updateSectionVisibility shows the ones that apply.
        view?.findViewById<LinearLayout>(ViewIds.rankLl)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(ViewIds.selectLl)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(ViewIds.skillSectionLl)?.visibility = View.GONE
    }

    private fun setContentItem(item: Fragment?) {
        contentItem = item
    }

    private fun requestRefresh() {
        viewModel.reloadData()
    }

    private fun refresh() {
        requestRefresh()
        hideRefreshing()
    }

    private fun updateLiveState(isLive: Boolean) {
        setLiveClassRunning(isLive)
        if (isLive) hideVideoStartStatus()
    }

    private fun isMasterclass(): Boolean = parentType == "masterClassSeries"

    /** This screen's watched time. */
    private fun getSessionWatchTime(): Long = getWatchedDuration()

    /** A poll session belongs to the class on screen. */
    private fun getPollSessionId(): String = contentId ?: ""

    private fun setFromSavedNotes(fromSavedNotes: Boolean) {
        isFromSavedNotes = fromSavedNotes
    }

    private fun setFromLesson(fromLesson: Boolean) {
        isFromLesson = fromLesson
    }

    private fun isFromLesson(): Boolean = isFromLesson

    /** Keeps the lesson_id argument: the lesson id that getVideoLanguage answers. */
    private fun setExamName(name: String) {
        setVideoLanguage(name)
    }

    private fun setReportEnabled(enabled: Boolean) {
        reportEnabled = enabled
    }

    private fun setGoalTitle(title: String) {
        goalTitle = title
    }

    private fun setGoalId(id: String) {
        goalId = id
    }

    private fun setGoalSlug(slug: String?) {
        goalSlug = slug
    }

    private fun getStartTime(): Long = startTime

    private fun getCourseName(): String? = courseName

    private fun getVideoId(): String? = contentId

    /** The lecture's kind: "Free Demo" lectures open their next activity on this screen. */
    private fun getLectureId(): String? = courseType

    private val lessonName: String
        get() = courseName ?: ""

    private val currentVideoTitle: String?
        get() = getVideoTitle()

    private val isLiveChatVisible: Boolean
        get() = isChatTabActive()

    private fun handleText(text: String?) {
        text?.let { playerControls?.postText(it, startTime) }
    }

    /** The masterclass promotion sheet. */
    private fun showPromoSheet(show: Boolean) {
        isPromoSheetShown = show
        view?.findViewById<ConstraintLayout>(R.id.masterclassPromotionSheet)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /** Holds the report button for freezeTime ms, then frees it. */
    private suspend fun countdown(freezeTime: Long) {
        // Keeps the coroutine's job so cancelCountdown can stop it.
        countdownJob = kotlinx.coroutines.currentCoroutineContext()[kotlinx.coroutines.Job]
        delay(freezeTime)
        isFreezeStarted = false
    }

    private fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob = null
        isFreezeStarted = false
    }

    /** Rebuilds the player and plays the current entity again. */
    private fun initializePlayer() {
        playerControls?.release()
        playerControls = null
        viewModel.resumeVideo()
    }

    private fun loadVideoDetails(courseId: String, moduleId: String) {
        viewModel.loadEntityDetails(courseId, moduleId, getNextActivityQueryFields(), lessonId ?: "")
    }

    /** The select course page beside the chat: the section row opens it. */
    private fun getInteractor(): Fragment? = courseContent

    /** The notes page, which keeps the screenshots taken for notes. */
    private fun getCourseRepository(): NotesFragment? = chatNotesFragment

    private fun isViewerCountEnabled(): Boolean =
        RemoteConfigValues.getInstance().shouldShowCurrentUsersCount()

    /** Prepares the current stream again where it stopped. */
    private fun retryPlayback() {
        playerControls?.reconnect()
    }

    /** The video reached its end: its completion is reported and the next activity is offered. */
    private fun executeVideoEnd() {
        trackVideoComplete(true)
        viewModel.updateVideoEnded(sourceScreen, true, isFromLesson, isDownloadEnabled)
    }

    /** Tracked videos play without the chat and notes tabs. */
    private fun hidePlayerTabs() {
        view?.findViewById<TabLayout?>(R.id.chat_notes_tab)?.visibility = View.GONE
        view?.findViewById<TabLayout?>(R.id.chat_notes_tab_land)?.visibility = View.GONE
    }

    /** Opens the bottom sheet on the page that holds fragment, when the pager holds it. */
    private fun showContentPage(fragment: Fragment?) {
        // Opens the sheet on the page holding the fragment; a fragment not in the pager only opens
        // the sheet.
        bottomSheetBehavior2?.state = BottomSheetBehavior.STATE_EXPANDED
        val index = fragment?.let { contentAdapter?.getFragments()?.indexOf(it) } ?: -1
        if (index >= 0) getNotesPager()?.setCurrentItem(index, false)
    }

    private fun showLiveChat() {
        selectChatPage()
    }

    private fun showNotes() {
        showContentPage(chatNotesFragment)
    }

    private fun showLectureSelection() {
        showContentPage(courseContent)
    }

    private fun showLectureRanks() {
        showContentPage(chatFragment)
    }

    private var rootView: View? = null

    private fun setRootView(view: View) {
        rootView = view
    }

    private fun getRootView(): View? = rootView

    /** A class more than a day away shows its release date. */
    private fun onCountdownEntityLoaded(event: Event2<Entity>) {
        event.getContentIfNotHandled()?.let { showLockedVideoStatus(it) }
    }

    /** A class within a day shows its thumbnail while the countdown text ticks. */
    private fun onCountdownEntityUpdated(event: Event2<Entity?>) {
        event.getContentIfNotHandled()?.let { showVideoThumbnail(it) }
    }

    /** The player has a stream ready to play (its last state was READY). */
    private fun isPlayerReady(): Boolean = selectedIndex == Player.STATE_READY

    private fun isForeground(): Boolean = isResumed

    private fun isOffline(): Boolean = !NetworkUtils.isNetworkAvailable(requireContext())

    private fun setDownloadCompleted(completed: Boolean) {
        downloadCompleted = completed
    }

    // The masterclass promoted on this video, as its promotion sheet reads it.
    private var masterclassId: String? = null
    private var masterclassType: String? = null
    private var isPromotionShown = false
    private var isPhoneFieldTouched = false

    private fun sendReminderFlag(flag: Boolean) {
        reminderFlag = flag
    }

    private fun getReminderFlag(): Boolean = reminderFlag

    private fun sendMasterclassId(id: String?) {
        masterclassId = id
    }

    private fun sendMasterclassType(type: String?) {
        masterclassType = type
    }

    private fun getMasterclassId(): String? = masterclassId

    private fun getMasterclassType(): String? = masterclassType

    private fun isCoursePurchased(): Boolean = isPurchased

    private fun setPromotionShown(shown: Boolean) {
        isPromotionShown = shown
    }

    private fun setPhoneFieldTouched(touched: Boolean) {
        isPhoneFieldTouched = touched
    }

    /** The poll question panel sits above the keyboard: its bottom margin takes the keyboard's height. */
    private fun onKeyboardHeight(height: Int?) {
        height?.let { setQuestionLayoutBottomMargin(it) }
    }

    /** The enrollment this video is watched under ("goalSubs" for goal subscribers). */
    private fun getEnrollmentType(): String? = chatDescription

    /** Closing the promotion sheet is remembered for this masterclass. */
    private fun initPromotionViews() {
        view?.findViewById<ImageView>(R.id.iv_close_promo)?.setOnClickListener {
            isPromoSheetShown = false
            showPromoSheet(false)
            viewModel.onPromotionDismissed(getMasterclassId(), getMasterclassType())
        }
    }

    /** In landscape the promotion sheet shows only once the user has started typing a phone number. */
    private fun isLandscapePromotionAllowed(): Boolean = isPhoneFieldTouched

    /** The buy-now holder opens the enroll sheet. */
    private fun setupBuyNowViews() {
        view?.findViewById<ConstraintLayout>(R.id.buy_course_holder_cl)?.setOnClickListener {
            showEnrollDialog()
        }
    }

    private var isSubscribed = false

    private fun setSubscribed(subscribed: Boolean) {
        isSubscribed = subscribed
    }

    /** The stream is back: the retry panel goes and the stream is prepared again. */
    private fun onSubscribed() {
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.GONE
        retryPlayback()
    }

    /** The stream stopped: the retry panel is offered. */
    private fun onUnsubscribed() {
        view?.findViewById<View>(R.id.retry_layout)?.visibility = View.VISIBLE
    }

    private fun hideRescheduleInfo() {
        view?.findViewById<View>(R.id.include_reschedule_info)?.visibility = View.GONE
    }

    private fun hideCancelledInfo() {
        view?.findViewById<View>(R.id.include_cancelled)?.visibility = View.GONE
    }

    private fun hideCourseLockedLayout() {
        view?.findViewById<View>(R.id.include_layout_course_locked)?.visibility = View.GONE
    }

    private fun hideVideoCorruptedLayout() {
        view?.findViewById<View>(R.id.include_layout_video_corrupted)?.visibility = View.GONE
    }

    private fun hideNetworkErrorLayout() {
        view?.findViewById<View>(R.id.include_network_states)?.visibility = View.GONE
    }

    /** Pull-to-refresh works only while the bottom sheet rests. */
    private fun onBottomSheetSettled() {
        view?.findViewById<View>(R.id.swipeRefresh)?.isEnabled = true
    }

    private fun onBottomSheetMoving() {
        view?.findViewById<View>(R.id.swipeRefresh)?.isEnabled = false
    }

    /** The chat page is active only while the pager shows it. */
    private fun callNe(fragment: CourseVideoFragment, chatActive: Boolean) {
        fragment.setChatTabActive(chatActive)
    }

    /** The pager position of the notes page. */
    private fun getInitialPosition(fragment: CourseVideoFragment): Int = fragment.liveChatIndex

    /** The pager position of the rank page. */
    private fun getMinWidth(fragment: CourseVideoFragment): Int = fragment.chatPageIndex

    /** The pager position shared by notes and rank (rank when there is no content page). */
    private fun getMinHeight(fragment: CourseVideoFragment): Int = fragment.bothTabsIndex

    /** The player is sized to the video once its dimensions are known (its height, then its width, as bindModuleDetails passes them). */
    private fun onPlaybackPrepared(data: VideoPlayerData) {
        if (data.videoWidth > 0 && data.videoHeight > 0) {
            applyAspectSizing(data.videoHeight, data.videoWidth, 0)
        }
    }

    /** The watch session starts now, over the video's duration. */
    private fun onPlaybackStarted(data: VideoPlayerData) {
        watchStartTime = System.currentTimeMillis()
        watchDuration = data.duration
    }

    /** With the notes sheet up for a screenshot, the download row is dimmed. */
    private fun updateDownloadState(sheetOpen: Boolean) {
        view?.findViewById<View>(R.id.download_state_view)?.alpha = if (sheetOpen) 0.5f else 1f
    }

    /** A download config exists only for a video downloaded to the device. */
    private fun onDownloadConfigLoaded() {
        setDownloadCompleted(true)
    }

    /** The download answered with a config or a Throwable, as the download config does. */
    private fun handleDownloadResult(result: Any) {
        onDownloadConfigResult(result)
    }

    /** Notes of a course module, opened from the next-activity card. */
    private fun openIxbeVexNotes(activity: NextActivity) {
        IxbeVexNotesActivity.start(
            requireContext(), activity.id, activity.name, courseName, true, true, null,
            sectionId, isDemoVideo, courseId, sectionName, sourceScreen,
            isDalteVia = chatEnabled, isSkillCourse = isSkillCourse
        )
    }

    /** A live class restarts its one-second timer once playback has begun. */
    private fun onTimerRefresh(fragment: CourseVideoFragment) {
        fragment.disposables2.clear()
        fragment.startTimerPolling()
    }

    /** The viewer count shows while a poll runs; built on first use over the count view. */
    private fun getShowCountState(): ModuleProgressState? {
        if (moduleProgressState == null) {
            moduleProgressState = view?.findViewById<TextView>(R.id.tvCurrentUsersCount)?.let { ModuleProgressState(it) }
        }
        return moduleProgressState
    }

    /** The download config (or its failure) of the current video. */
    private fun onPremiumCheck(fragment: CourseVideoFragment, event: Event2<Any>) {
        event.getContentIfNotHandled()?.let { fragment.onDownloadConfigResult(it) }
    }

    /** The screenshot preview's three seconds are over: it goes and the button comes back. */
    private fun onBalloonResult(fragment: CourseVideoFragment, event: Event2<Boolean>) {
        if (event.getContentIfNotHandled() == true) {
            fragment.updateScreenshotVisibility()
        }
    }

    /** The offline toggle changed: the player shows it is connected again. */
    private fun onBalloonTrigger(fragment: CourseVideoFragment, event: Event2<Boolean>) {
        if (event.getContentIfNotHandled() != null) {
            fragment.showConnectionLostState()
        }
    }

    /** Live access was checked: the connection overlays are cleared. */
    private fun hideOverlay(fragment: CourseVideoFragment, event: Event2<Boolean?>) {
        if (!event.hasBeenHandled) {
            event.getContentIfNotHandled()
            fragment.hideConnectionViews()
        }
    }

    /** The class was watched to its end. */
    private fun onWatchTimeTick(fragment: CourseVideoFragment, event: Event2<Boolean>) {
        if (event.getContentIfNotHandled() == true) {
            fragment.refreshWatchState()
        }
    }

    /** The poll panel's title goes to the player's text overlay. */
    private fun relayToKd(fragment: CourseVideoFragment, title: String?) {
        fragment.relayText(title)
    }

    /** A broken stream offers the retry overlay. */
    private fun onResult(fragment: CourseVideoFragment, event: Event2<Boolean>) {
        if (event.getContentIfNotHandled() == true) {
            fragment.showVideoOverlay()
        }
    }

    /**
     * A download's state was stored: the download button shows this video's stored state (where
     * the video is offered for download, as openEntity offers it). Nothing loads again and no
     * download starts.
     */
    private fun refreshProgress(fragment: CourseVideoFragment, trigger: Any?) {
        // Without a module id nothing happens; without entity details the stored download config
        // is bound instead.
        val id = contentId ?: return
        val entity = viewModel.getCourseModuleDetails()?.entity
        if (entity == null) {
            viewModel.getDownloadConfig()?.let { bindDownloadConfig(it) }
        } else if (if (isIxbeVex) entity.isOffline else entity.availableForDownload) {
            updateDownloadState(viewModel.getLiveClassItemViewType(id, isIxbeVex, parentId.orEmpty(), parentType.orEmpty(),
                lessonId.orEmpty(), isWebinar, isIxbeVex && isLiveModule).also { it.isDemoClass = entity.isDemoClass })
        }
    }

    /** A premium class that has started and not ended is live now. */
    private fun onUpcomingChanged(fragment: CourseVideoFragment, isLive: Boolean) {
        fragment.onLiveStateObserved(isLive)
    }

    /** The poll's error panel shows over a weak connection. */
    private fun onAutoNextChanged(fragment: CourseVideoFragment, visible: Boolean) {
        if (visible) fragment.showUnstableInternet()
    }

    /** A poll was laid out over the player: the screenshot button follows. */
    private fun onScreenshotVisibilityChanged(fragment: CourseVideoFragment, event: Event2<Boolean>) {
        fragment.onScreenshotToggled(event)
    }
}

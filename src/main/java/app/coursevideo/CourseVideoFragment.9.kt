package app.coursevideo

import android.content.IntentSender
import android.util.Log
import android.view.View
import android.widget.TextView
import chat.replay.LiveChatTroubleshootDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.SelectLiveClassAttendedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectLiveClassWatchedLaterEvent
import com.dornerio.tbapp.analytics.analytics_events.SpecificCourseInternalEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectLiveClassAttendedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectLiveClassWatchedLaterEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.liveClassPolling.OngoingQuestion
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.payment.BasePaymentActivity
import app.velvira.VelviRaEnrollDialogFragment
import app.live.lesson.DateFormatter
import download.VideoDownloadViewModel
import http.HttpException
import lessons.ui.PassBottomSheet
import app.referral.ShareHelper
import app.utils2.Event2

class CourseVideoFragment : BaseFragment() {
    private var isChatroomNotVisible: Boolean = false
    private var chatPresenter: LiveChatTroubleshootDialog? = null
    private var chatEnabled: Boolean = false
    private var goalId: String? = null
    private var lastSeekPosition: Long = 0
    private var lastPosition: Long = 0
    private var sessionDuration: Long = 0
    private var autoPlay = false
    private var videoShowNextActivityOverlayTime: Long = 0
    private var autoPlay2: Boolean = false
    private var courseResponse: CourseResponse? = null
    private var isDownloadEnabled = false
    private var appUpdateManager: AppUpdateManager? = null
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    private var bottomSheet: VelviRaEnrollDialogFragment? = null
    private var isLoaded = false
    private var isPlaybackActive: Boolean = false
    private var isAutoPlayEnabled = false
    lateinit var product: Product
    private var courseUnlockState: PassBottomSheet? = null
    private var batchSlug: String? = null
    private var chatDescription: String? = null
    private var playerController: ShareHelper? = null
    private var sectionInfo: SectionInfo? = null
    private var selectedIndex = -1
    private var videoHeight = 640
    private var autoHideDelay: Long = 0
    private val flexibleUpdateRequestCode: Int
    private val immediateUpdateRequestCode: Int
    private var courseId: String? = null
    private var contentId: String? = null
    private var sectionId: String? = null
    private var sourceScreen: String? = null
    private var courseName: String? = null
    private var courseType: String? = null

    private fun sendConsumedDownloadEvent(videoConfig: VideoDownloadConfig) {
        // Throws ClassCastException if the stored view type is not a ModuleItemViewType.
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

    private fun sendLiveClassAttendedEvent() {
        var attributes =
            SelectLiveClassAttendedEventAttributes()
        contentId?.let { attributes.setEntityID(it) }
        courseId?.let { attributes.setProductID(it) }
        // If the view or the title TextView is missing, the null text becomes the string "null".
        attributes.setClickText(view?.findViewById<TextView>(R.id.video_title_tv)?.text.toString())
        viewModel.getCourseModuleDetails()?.entity?.target?.let {

            // Only the first target's title is sent. An empty list or a null title leaves the
            // target unset.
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
        // Type is set only when both cost and entity are present. Cost 0 with a demo entity gives
        // Demo, cost 0 otherwise gives Free, any other cost gives Paid.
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

    private fun startPaymentFlow() {
        // With no course response loaded, neither the fields are set nor payment started.
        courseResponse?.apply {
            itemId = data.product.id
            itemType = "selectCourse"
            priceWithoutCoupon = getNoteViewModel().getPriceWithoutCoupon()
        }

        // The host activity must be a BasePaymentActivity, or this cast throws. The fields above
        // must be filled before startPayment reads the response.
        courseResponse?.let { (activity as BasePaymentActivity).startPayment(it) }
    }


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
            // -1 stands for an HTTP error that carries no raw response.
            errorStateEventAttributes.setErrorCode(throwable.response()?.rawResponse()?.code() ?: -1)
            errorStateEventAttributes.setApi(
                throwable.response()?.rawResponse()?.request()?.url()?.url().toString()
            )
        }
        postErrorEvent(errorStateEventAttributes, throwable)
    }

    private fun loadLiveConfig() {
        // Each field is filled from the config key on the right. The field names do not match
        // those keys, so go by the key when tracing a value.
        lastSeekPosition = RemoteConfigValues.getInstance().videoGoLiveTime.toLong()
        sessionDuration = RemoteConfigValues.getInstance().videoLiveTime.toLong()
        autoPlay = RemoteConfigValues.getInstance().showCurrentUsersCount
        videoShowNextActivityOverlayTime =
            RemoteConfigValues.getInstance().videoShowNextActivityOverlayTime.toLong()
        lastPosition = RemoteConfigValues.getInstance().videoGoLiveTimeForPollReminder.toLong()
        autoHideDelay = RemoteConfigValues.getInstance().livePollingInterval.toLong()
        // read, but the value is not stored
        RemoteConfigValues.getInstance().showPhoneStateReadPermission
    }

    private fun updateSectionInfo(response: CourseModuleDetailsData) {
        val sectionInfo: SectionInfo? = response.sectionInfo

        // to update the section info
        if (sourceScreen == "from_module_list" && courseType != "Free Demo") {
            // All three fields change only when both id and name are present. Otherwise the
            // earlier section values stay, and courseType is replaced by the section name.
            if (sectionInfo != null && sectionInfo.sectionId != null && sectionInfo.sectionName != null) {
                sectionId = sectionInfo.sectionId!!
                courseType = sectionInfo.sectionName!!
                this.sectionInfo = sectionInfo
            }
        }

        // Day-view sections come from the entity's availableFrom date, so all classes on one day
        // share a section id and label.
        if (sourceScreen == "from_day_view") {
            val formattedDay = DateFormatter.getFormattedDay(response.entity.availableFrom)
            val sectionId = DateFormatter.getSectionIdForDate(response.entity.availableFrom)
            this.courseType = formattedDay
            this.sectionId = sectionId
            this.sectionInfo = SectionInfo(sectionId, formattedDay)
        }
    }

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
                // Same cost-and-demo rule as the attended event: 0 and demo is Demo, 0 is Free,
                // else Paid.
                if (it.toInt() == 0 && demo) {
                    attributes.setType("Demo")
                } else if (it.toInt() == 0) {
                    attributes.setType("Free")
                } else {
                    attributes.setType("Paid")
                }
            }
        }
        // Entity name reuses the on-screen title, so it matches the click text, including "null"
        // when the view is gone.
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
        // chatEnabled is true only for "goalSubs". In the other case goalId keeps whatever value
        // it already had.
        chatEnabled = if (chatDescription == "goalSubs") {
            goalId = batchSlug
            true
        } else {
            false
        }
    }

    private fun startAppUpdate(appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        try {
            // requireActivity throws when the fragment is detached. This guard skips the update
            // request in that case instead of crashing.
            if (activity != null && isAdded()) {
                // 1 matches Play Core's AppUpdateType.IMMEDIATE and gets the immediate request
                // code. Any other type, flexible included, gets the flexible request code, so
                // results are told apart by request code.
                if (appUpdateType == 1) {
                    // appUpdateManager must be set before this call. A null here throws
                    // NullPointerException, which neither catch below handles.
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

    private fun sendVideoMetrics() {
        // Metrics are sent only while attached and only when a course name is available. Otherwise
        // the call is silently skipped.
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
        // Does nothing when there is no show-count state.
        getShowCountState()?.update(showCount)
    }

    private fun setupYouTubePlayer(videoId: String, youTubePlayer: YouTubePlayer) {
        youTubePlayer.addListener(
            object : AbstractYouTubePlayerListener() {
                override fun onVideoDuration(duration: Float) {
                    viewModel.playbackSpeed = duration
                    Log.d(TAG, "loadVideo: onVideoDuration: $duration")
                }

                override fun onCurrentSecond(second: Float) {
                    viewModel.playbackPosition = second
                }

                override fun onReady() {
                    onPlayerReady(youTubePlayer, videoId)
                    Log.d(TAG, "loadVideo: onReady")
                    // playbackSpeed holds the duration reported in onVideoDuration, not a speed.
                    // Refresh runs only when the position is 0 and that duration is nonzero, so a
                    // fresh start refreshes but a player that has reported nothing yet (both 0f)
                    // does not.
                    if (viewModel.playbackPosition == 0f && viewModel.playbackPosition != viewModel.playbackSpeed) {
                        refreshCourse()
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

                            // Progress runs only when the position is past 0 and not equal to the
                            // stored duration. Playing from the very start or at the last second
                            // skips it.
                            if (viewModel.playbackPosition > 0f && viewModel.playbackPosition != viewModel.playbackSpeed) {
                                runVideoProgress()
                            }
                            // The start time saved here pairs with the end time saved on PAUSED.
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
                                viewModel.playbackPosition.toLong(),
                            )
                        }
                        PlayerConstants.PlayerState.VIDEO_CUED -> {
                            Log.d(TAG, "loadVideo: onStateChange - VIDEO_CUED")
                        }
                        PlayerConstants.PlayerState.ENDED -> {
                            Log.d(TAG, "loadVideo: onStateChange - ENDED")

                            // After the video ends it is sent back to 0 and paused before
                            // onVideoEnded runs, so the player rests at the start instead of at
                            // the end.
                            youTubePlayer.seekTo(0f)
                            youTubePlayer.pause()
                            onVideoEnded()
                        }
                        else -> {
                        }
                    }
                }
            }
        )

        setupFullscreenListener(youTubePlayer)
    }

    private fun onPrinoVexUpdate(prinoVexEvent: Event2?) {
        // A null event, or one with no question, leaves the poll reminder as it is. Only a
        // question with showPrinoVex false hides it.
        prinoVexEvent?.let { event ->
            val ongoingQuestion = event.getContent() as OngoingQuestion?
            ongoingQuestion?.let {
                if (it.showPrinoVex.not()) {
                    hidePollReminder()
                } else {
                    showPollReminder(it)
                }
            }
        }
    }

    private fun onRetryClick(v: View?) {
        retry()
    }

    private fun onAttendButtonClick(v: View?) {
        openPurchasedCourse()
    }

    private fun relayText(text: String?) {
        handleText(text)
    }
}

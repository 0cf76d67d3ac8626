package com.dornerio.video_module;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.player.ui.PlayPauseEvent;
import videoplayer.PlayerListener;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.analytics.RemoteConfigValues;
import com.dornerio.tbapp.models.liveVideo.VideoTrackGroupFormat;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import id.j;
import id.p_2;
import id.s_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import kd.n0_2;

import ob.d_2;
import ob.e_2;
import ob.f_2;
import ob.m_2;
import ob.q;

import app.drm.h_2;

import kotlin.Pair;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Drives playback for a PlayerView and its PlayerControlView and forwards events to a
 * PlayerListener. Call initDefaultPlayer or createPlayer before any method that dereferences
 * player.
 */
public class LiveStreamPlayer implements
        Player.EventListener,
        MediaSourceEventListener {


    public static float SPEED_0_5 = 0.5f;
    public static float SPEED_0_75 = 0.75f;
    public static float SPEED_1_0 = 1.0f;
    public static float SPEED_1_25 = 1.25f;
    public static float SPEED_1_5 = 1.5f;
    public static float SPEED_1_75 = 1.75f;
    public static float SPEED_2_0 = 2.0f;


    /**
     * AUTO_QUALITY is compared with the saved video resolution. The QUALITY_ values are compared
     * with the remote default quality and with the argument of getVideoTrackFormat.
     */
    public static int AUTO_QUALITY = -1;
    public static int QUALITY_UNSET = 0;
    public static int QUALITY_LOWEST = 1;
    public static int QUALITY_HIGHEST = 2;

    private String label = "";
    private String category = "";
    private int preferredQuality = AUTO_QUALITY;
    private Bundle analyticsBundle = new Bundle();

    public MutableLiveData<Boolean> isReady;
    public MutableLiveData<Boolean> isBuffering;

    private CompositeDisposable positionTimer = null;
    private CompositeDisposable disconnectTimer = null;

    private Context context;
    private PlayerView playerView;
    private PlayerControlView controlView;
    private PlayerListener playerListener;

    /**
     * Live stream related vars
     */
    private MediaSource mediaSource;
    private SimpleExoPlayer player;
    private p_2 bandwidthMeter;
    private j.a_2 mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private int playbackState;
    String mediaUrl = "";

    public LiveStreamPlayer(Context context, PlayerView playerView, PlayerControlView controlView, String category, Boolean isLive, String subscription) {
        this.context = context;
        this.playerView = playerView;
        this.controlView = controlView;
        this.isReady = new MutableLiveData<>();
        this.isBuffering = new MutableLiveData<>();

        // With an empty or null category, both analytics fields stay "" even when a subscription
        // is given.
        if(!TextUtils.isEmpty(category)) {
            this.category = "Video Module - " + category;
            this.label = subscription;
        }
        analyticsBundle.putString("category", this.category);
        analyticsBundle.putString("lable", this.label);
    }

    /**
     * Builds a fresh list on every call, in ascending speed order. The SPEED_ fields are read at
     * call time, not cached.
     */
    public static ArrayList<Pair<String, Number>> getPlaybackSpeeds() {
        ArrayList<Pair<String, Number>> speeds = new ArrayList<>();

        speeds.add(new Pair<>("0.5x", LiveStreamPlayer.SPEED_0_5));
        speeds.add(new Pair<>("0.75x", LiveStreamPlayer.SPEED_0_75));
        speeds.add(new Pair<>("1.0x (Normal)", LiveStreamPlayer.SPEED_1_0));
        speeds.add(new Pair<>("1.25x", LiveStreamPlayer.SPEED_1_25));
        speeds.add(new Pair<>("1.5x", LiveStreamPlayer.SPEED_1_5));
        speeds.add(new Pair<>("1.75x", LiveStreamPlayer.SPEED_1_75));
        speeds.add(new Pair<>("2x", LiveStreamPlayer.SPEED_2_0));

        return speeds;
    }

    /**
     * Only renderer index 0 and, in callers, its group 0 are examined. Returns null until the
     * selector has mapped tracks.
     */
    private TrackGroupArray getVideoTrackGroups() {
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) return null;

        return trackInfo.getTrackGroups(0);
    }

    private ArrayList<Integer> distinctHeights(TrackGroup trackGroup) {
        if (trackGroup == null) return null;

        ArrayList<Integer> heights = new ArrayList<>();
        for (int i = 0; i < trackGroup.a; i++) {
            heights.add(i, trackGroup.a(i).D);
        }

        // LinkedHashSet drops duplicates but keeps first-seen order. For example, [720, 480, 720,
        // 360] becomes [720, 480, 360].
        LinkedHashSet<Integer> test = new LinkedHashSet<>(heights);
        heights.clear();
        heights.addAll(test);

        return heights;
    }

    /**
     * This runs from both initDefaultPlayer and prepareMediaSource. setOnClickListener replaces
     * the earlier handler, so repeated calls do not stack click handlers. It needs player to be
     * set already.
     */
    private void setupControls() {
        playerView.setCustomErrorMessage(context.getString(com.dornerio.tbapp.resource_module.R.string.video_will_begin_shortly));
        playerView.w();
        playerView.requestFocus();
        player.G(this);
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                playerListener.onControllerVisibilityChanged(visibility);
            }
        });
        controlView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_play)
                .setOnClickListener(this::onPlayClicked);
        controlView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_ffwd)
                .setOnClickListener(this::onFastForwardClicked);
        controlView.findViewById(R.id.exo_rew)
                .setOnClickListener(this::onRewindClicked);
        controlView.findViewById(R.id.exo_go_live_tag)
                .setOnClickListener(this::onGoLiveClicked);
        playerView.setVisibility(View.VISIBLE);
    }


    /**
     * The observer captures the playerListener current at this call and stores its handle in
     * disconnectTimer, which cancelTimers acts on.
     */
    private void startDisconnectTimer() {
        tickEverySecond()
                .V(this::isDisconnected)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createDisconnectObserver(playerListener));
    }

    private void startPositionUpdates() {
        tickEverySecond()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createPositionObserver(playerListener));
    }

    private boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isOnline(context);
    }

    private void onPlayClicked(View view) {
        togglePlayPause();
    }

    private void onFastForwardClicked(View view) {
        seekForward();
        VideoQualityHelper.Companion.onSeekButtonClicked(view.getContext(), view, null);
    }


    private void onRewindClicked(View view) {
        seekBack();
        VideoQualityHelper.Companion.onSeekButtonClicked(view.getContext(), view, null);
    }

    private void onGoLiveClicked(View view){
        if(playerListener != null) {
            playerListener.onGoLiveClicked();
        }
    }

    /**
     * Returns true when offline. The signature with "throws Exception" fits its use as a method
     * reference at the disconnect timer.
     */
    private boolean isDisconnected(Long t) throws Exception {
        boolean isDisconnected = !isNetworkAvailable(context);
        return isDisconnected;
    }

    private void cancelTimers() {
        if (positionTimer != null) positionTimer.dispose();
        if (disconnectTimer != null) disconnectTimer.dispose();
    }

    /**
     * Clamped at 0, so a jump back never targets a negative position. For example, 4000 gives 0
     * and 25000 gives 15000.
     */
    private void seekBack() {
        if (player != null) {
            long position = player.R();
            long newPosition = Math.max(position - 10000, 0);

            player.seekTo(newPosition);
        }
    }

    /**
     * preferredQuality is updated from preferences even when the remote default is null and
     * nothing else changes. The remote value must be a decimal integer string, or parseInt throws
     * NumberFormatException.
     */
    private void applyPreferredQuality() {
        preferredQuality = MySharedPreferences.getVideoResolution();

        String qualityDefault = RemoteConfigValues.getInstance().getDefaultVideoQuality();
        if (qualityDefault == null) return;

        DefaultTrackSelector.ParametersBuilder parametersPreferred =
                trackSelector.buildUponParameters();

        // The remote default is consulted only when no explicit resolution is saved.
        if (preferredQuality == AUTO_QUALITY) {
            if (Integer.parseInt(qualityDefault) == QUALITY_LOWEST) {
                parametersPreferred.f(true);
            } else if (Integer.parseInt(qualityDefault) == QUALITY_HIGHEST) {
                parametersPreferred.e(true);
            } else {
                parametersPreferred.c();
            }
        } else {
            parametersPreferred.g(Integer.MAX_VALUE, preferredQuality);
        }

        trackSelector.L(parametersPreferred.a());
    }

    /**
     * trackIndex indexes group 0 of renderer 0, the same group that setQualityByHeight scans.
     */
    private void setTrackOverride(int trackIndex) {
        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters();

        if (trackSelector.getCurrentMappedTrackInfo() == null) {
            parametersBuilder.b();
            return;
        }


        TrackGroupArray trackGroups = this.getVideoTrackGroups();
        // A negative trackIndex, which setQualityByHeight passes when no height matches, takes the
        // else path.
        if (trackIndex >= 0 && trackGroups != null) {
            parametersBuilder.i(0, trackGroups, new DefaultTrackSelector.SelectionOverride(0, trackIndex));
        } else {
            parametersBuilder.b();
        }

        trackSelector.L(parametersBuilder.a());
    }


    /**
     * Capped at getDuration(). For example, position 95000 with duration 100000 gives 100000.
     */
    private void seekForward() {
        if (player != null) {
            long position = player.R();
            long newPosition = Math.min(position + 10000, getDuration());

            player.seekTo(newPosition);
        }
    }

    /**
     * Holds the listener given at creation. A later attachListener does not reach an already
     * running disconnect observer.
     */
    private Observer<Long> createDisconnectObserver(PlayerListener listener) {
        return new Observer<Long>() {

            @Override
            public void c(Disposable d) {
                disconnectTimer.addAll(d);
            }

            @Override
            public void d(Long t) {
                listener.onInternetDisconnected();
            }

            @Override
            public void b(Throwable e) {
                Log.d("CONFIGDATA", " onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d("CONFIGDATA", " onComplete : ");
                listener.onDisconnectCheckComplete();
            }

        };
    }

    /**
     * Every second between 0 and MAX_LONG
     */
    private Observable<Long> tickEverySecond() {
        return Observable.interval(1,
                TimeUnit.SECONDS);
    }

    private Observer<Long> createPositionObserver(PlayerListener listener) {
        return new Observer<Long>() {

            @Override
            public void c(Disposable d) {
                positionTimer.addAll(d);
            }

            @Override
            public void d(Long t) {
                if (player != null) {
                    long pos = player.R();
                    listener.onProgressUpdate(pos);
                }
            }

            @Override
            public void b(Throwable e) {
                Log.d("CONFIGDATA", " onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }

        };
    }

    /**
     * Position updates restart here only when positionTimer exists, which is only after
     * attachListener.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        if (positionTimer != null) {
            Log.d("onPositionDiscontinuity", String.valueOf(positionTimer.size()));
            if (positionTimer.size() == 0) {
                startPositionUpdates();
            }
        }

        if (player != null && playerListener != null) {
            long currentPosition = player.R();
            playerListener.onPositionDiscontinuity(currentPosition);
        }
    }

    public Boolean getPlayWhenReady() {
        if (player != null) {
            return player.B();
        }
        return null;
    }

    public m_2 getPlaybackParameters() {
        if (player != null) {
            return player.b();
        }
        return null;
    }

    /**
     * The state is stored before listeners are notified, so getPlaybackState matches inside their
     * callbacks. postValue allows these updates from any thread, and observers see only the latest
     * posted value.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        this.playbackState = playbackState;
        if (playerListener != null) {
            playerListener.onPlaybackStateChanged(playbackState);
        }
        if (playWhenReady) {
            if (playbackState == Player.STATE_ENDED) {
                isBuffering.postValue(true);
                de.greenrobot.event.EventBus.b().i(new PlayPauseEvent(false));
                Log.e("LiveStreamPlayer : ", "STATE_ENDED + playWhenReady");
            } else if (playbackState == Player.STATE_READY) {
                Log.e("LiveStreamPlayer : ", "STATE_READY + playWhenReady");
                onVideoReady();
                playerView.setCustomErrorMessage(null);
                playerView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                // PlayPauseEvent(true) is posted only when playback is requested and ready. Every
                // other handled branch posts false.
                de.greenrobot.event.EventBus.b().i(new PlayPauseEvent(true));
                isReady.postValue(true);
            } else if (playbackState == Player.STATE_BUFFERING) {
                de.greenrobot.event.EventBus.b().i(new PlayPauseEvent(false));
                isBuffering.postValue(true);
                Log.e("LiveStreamPlayer : ", "STATE_BUFFERING + playWhenReady");
                playerView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }
        } else if (playbackState == Player.STATE_READY) {
            de.greenrobot.event.EventBus.b().i(new PlayPauseEvent(false));
            isBuffering.postValue(true);
            Log.e("LiveStreamPlayer : ", "STATE_READY + notPlayWhenReady");
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Returns null for QUALITY_UNSET or an empty group. Any other value except QUALITY_LOWEST and
     * QUALITY_HIGHEST, such as AUTO_QUALITY, returns a holder with nothing set.
     */
    public VideoTrackGroupFormat getVideoTrackFormat(int qualityToSet) {
        TrackGroupArray trackGroupArray = getVideoTrackGroups();
        TrackGroup trackGroup = trackGroupArray != null ? trackGroupArray.a(0) : null;

        if (qualityToSet == QUALITY_UNSET) return null;
        if (trackGroup == null || trackGroup.a <= 0) return null;

        VideoTrackGroupFormat videoHeightHolder = new VideoTrackGroupFormat();

        // The bounds start at 0 and 9999, and strict comparisons keep the first index on ties. For
        // example, [360, 720, 360] gives the minimum at index 0 and the maximum at index 1.
        int maxHeight = 0;
        int minHeight = 9999;
        int minIndex = -1;
        int maxIndex = -1;

        for (int i = 0; i < trackGroup.a; i++) {
            int trackHeight = trackGroup.a(i).D;

            if (trackHeight > maxHeight) {
                maxHeight = trackHeight;
                maxIndex = i;
            }

            if (trackHeight < minHeight) {
                minHeight = trackHeight;
                minIndex = i;
            }
        }


        if (qualityToSet == QUALITY_LOWEST) {
            videoHeightHolder.setTrackIndex(minIndex);
            videoHeightHolder.setVideoHeight(minHeight);
        } else if (qualityToSet == QUALITY_HIGHEST) {
            videoHeightHolder.setTrackIndex(maxIndex);
            videoHeightHolder.setVideoHeight(maxHeight);
        }

        return videoHeightHolder;
    }

    public Long getDuration() {
        return player.c();
    }

    public ArrayList<Integer> getAvailableHeights() {
        TrackGroupArray trackGroupArray = getVideoTrackGroups();
        TrackGroup trackGroup = trackGroupArray != null ? trackGroupArray.a(0) : null;
        return distinctHeights(trackGroup);
    }

    /**
     * Builds a new track selector with default parameters, so preferences applied by
     * applyPreferredQuality do not carry over to this player.
     */
    public void createPlayer(q renderersFactory, h_2<tb.j> drmSessionManager, View mediaSessionParent) {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);


        DefaultTrackSelector.Parameters parametersPreferred = new DefaultTrackSelector.ParametersBuilder().a();
        trackSelector.L(parametersPreferred);

        player = ExoPlayerFactory.g(context, renderersFactory, trackSelector, drmSessionManager);
        player.o(true);

        playerView.setPlayer(player);
    }

    /**
     * The order matters. The selector must exist before applyPreferredQuality uses it, and
     * setupControls needs the player. mediaDataSourceFactory is set only here, and loadHlsStream
     * and reloadStream build their sources from it.
     */
    public void initDefaultPlayer() {
        bandwidthMeter = new p_2.b_2(context).a();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        applyPreferredQuality();

        d_2 loadControl = new d_2();

        player = ExoPlayerFactory.b(context, new e_2(context), trackSelector, loadControl);
        playerView.setPlayer(player);

        mediaDataSourceFactory = new s_2(context, n0_2.Y(context, "Exo2"), bandwidthMeter);
        setupControls();
    }


    public void pause() {
        if (player != null) {
            player.o(false);
        }
    }

    /**
     * Expects player from createPlayer. The seek comes after the source is handed to the player,
     * so it applies to the new source.
     */
    public void prepareMediaSource(MediaSource mediaSource, Long position) {
        mediaSource.c(new Handler(), this);
        setupControls();

        playerView.setCustomErrorMessage(null);
        playerView.F();

        player.z(mediaSource, false, false);
        seekToPosition(position);
    }

    public void onVideoReady() {}

    /**
     * Stores url in mediaUrl so reloadStream can rebuild the same stream later.
     */
    public void loadHlsStream(
            String url,
            Boolean playWhenReady,
            Integer windowIndex,
            Long position,
            m_2 playbackParameters,
            Long playbackPosition,
            Boolean forceRefresh
    ) {
        playerView.setCustomErrorMessage(null);
        playerView.F();

        mediaUrl = url;
        mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).a(true).createMediaSource(Uri.parse(url));
        mediaSource.c(new Handler(), this);


        // when the full previous playback state is given, restore it before preparing the new source
        if (playWhenReady != null && windowIndex != null
                && position != null && playbackParameters != null) {
            player.o(playWhenReady);
            player.A(windowIndex, position);
            player.z0(playbackParameters);

            player.z(mediaSource, false, false);
        } else {
            player.w0(mediaSource);
            player.o(playWhenReady);
            // With forceRefresh true, a saved playbackPosition is ignored. A position of 0 or less
            // is also skipped.
            if (!forceRefresh) {
                if (playbackPosition != null && playbackPosition > 0) {
                    seekToPosition(playbackPosition);
                }
            }
        }

        player.v(
            new ld.e_2() {
                @Override
                public void q() {}
    
                @Override
                public void w(int w, int h) {}
    
                @Override
                public void c(
                        int width,
                        int height,
                        int unappliedRotationDegrees,
                        float pixelWidthHeightRatio) {
                    Log.d("SPEED", "onVideoSizeChanged: HEIGHT " + height);
                    // Reports height first, then width, which is the reverse of the callback's
                    // parameter order.
                    playerListener.onVideoSizeChanged(height, width);
                }
            });
    }

    /**
     * Does nothing when no player exists. Timers are cancelled after the player is released.
     */
    public void release() {
        if (player == null) {
            return;
        }
        Log.e("LiveStreamPlayer : ", "release");

        isBuffering.postValue(true);
        player.release();
        cancelTimers();
    }

    /**
     * When a source is loaded and player.h() is non-null, the source is prepared again at the
     * current window and position before play is requested.
     */
    public void togglePlayPause() {
        if (player != null) {
            if (player != null && mediaSource != null) {
                if (player.h() != null) {
                    playerView.setCustomErrorMessage(context.getString(com.dornerio.tbapp.resource_module.R.string.loading));
                    player.A(player.n(), player.R());
                    player.z(mediaSource, false, false);
                }
            }
            player.o(true);
        }
    }

    /**
     * Reads the position before swapping sources, so playback resumes where it was. Requires a
     * prior loadHlsStream for mediaUrl and initDefaultPlayer for the factory.
     */
    public void reloadStream() {
        Long previousPlaybackPosition = player.R();

        playerView.setCustomErrorMessage(null);
        playerView.F();

        mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).a(true).createMediaSource(Uri.parse(mediaUrl));
        player.w0(mediaSource);
        player.o(true);
        seekToPosition(previousPlaybackPosition);
    }

    /**
     * Each call creates a new positionTimer and starts another position observer bound to this
     * listener.
     */
    public void attachListener(PlayerListener listener) {
        playerListener = listener;
        positionTimer = new CompositeDisposable();
        startPositionUpdates();
    }

    /**
     * A null position is ignored. Seek exceptions are logged, not rethrown.
     */
    public void seekToPosition(Long position) {

        if (position != null) {
            try {
                player.seekTo(position);
            } catch (Exception e) {
                Log.d("SEEK_POS", e.getMessage());
            }
        }
    }

    public void stop() {
        if(player != null) {
            player.V();
        }
    }

    /**
     * The first track whose value equals qualityHeight wins. With no match, or before tracks are
     * mapped, the index stays -1.
     */
    public void setQualityByHeight(int qualityHeight) {
        TrackGroupArray trackGroupArray = getVideoTrackGroups();
        TrackGroup trackGroup = trackGroupArray != null ? trackGroupArray.a(0) : null;

        int trackIndex = -1;
        if (trackGroup != null) {
            for (int i = 0; i < trackGroup.a; i++) {
                if (trackGroup.a(i).D == qualityHeight) {
                    trackIndex = i;
                    break;
                }
            }
        }
        Log.d("SPEED", "setQualityByHeight: trackIndex " + trackIndex);
        setTrackOverride(trackIndex);
    }

    /**
     * Only speed changes; the other two fields of the current parameters are kept.
     */
    public void setPlaybackSpeed(float speed) {
        m_2 currentParams = player.b();
        m_2 newParams = new m_2(speed, currentParams.b, currentParams.c);

        player.z0(newParams);
    }

    public void playStream(q renderersFactory, h_2<tb.j> drm, MediaSource mediaSource, Long playbackPosition, View parentLayout) {
        createPlayer(renderersFactory, drm, parentLayout);
        prepareMediaSource(mediaSource, playbackPosition);
    }

    // for dynamic streams or an unset duration, the period's offset in the window is subtracted
    public Long getAdjustedPosition() {
        if (player != null) {
            long adjustedPosition = player.R();

            Timeline timeline = player.s();

            if (!timeline.r() && (player.U() || getDuration() == -9223372036854775807L)) {
                Timeline.b_2 window = new Timeline.b_2();
                adjustedPosition -= timeline.f(player.u0(), window).k();
            }
            return adjustedPosition;

        }
        return null;
    }


    /**
     * Only the types 0, 1 and 2 are handled; any other value is ignored.
     */
    @Override
    public void onPlayerError(f_2 error) {
        switch (error.a) {

            // source error
            case 0:
                // When offline, the disconnect timer holder is created on first need. A new check
                // starts only when the existing timer's i() returns 0.
                if (!isNetworkAvailable(context)) {
                    playerView.setCustomErrorMessage(context.getString(com.dornerio.tbapp.resource_module.R.string.internet_disconnected));
                    playerListener.onInternetDisconnected();
                    if (disconnectTimer != null) {
                        if (disconnectTimer.size() == 0) {
                            startDisconnectTimer();
                        }
                    } else {
                        disconnectTimer = new CompositeDisposable();
                        startDisconnectTimer();
                    }
                } else if (isNetworkAvailable(context)){
                    Log.d("onPlayerError", "Error = " + error.getMessage());
                    FirebaseCrashlytics.getInstance().c(String.valueOf(error));
                    if (disconnectTimer != null) {
                        disconnectTimer.dispose();
                    }
                    playerListener.onPlayerError(error.getMessage());
                }
                break;
            // renderer or unexpected error
            case 1:
            case 2:
                FirebaseCrashlytics.getInstance().c(String.valueOf(error));
                playerView.setCustomErrorMessage(context.getString(com.dornerio.tbapp.resource_module.R.string.connection_lost));
                playerListener.onPlayerError(error.getMessage());
                break;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    /**
     * Null without a player, like getPlayWhenReady and getPlaybackParameters. loadHlsStream treats
     * a null among its restore arguments as no saved state.
     */
    public Integer getCurrentWindowIndex() {
        if (player != null) {
            return player.n();
        }
        return null;
    }

    /**
     * The media source load callbacks from here down have empty bodies. Only the Player callbacks
     * above change state.
     */
    @Override
    public void B(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }


    @Override
    public void F( int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }


    @Override
    public void onLoadError(
            int windowIndex,
            MediaSource.MediaPeriodId mediaPeriodId,
            MediaSourceEventListener.LoadEventInfo loadEventInfo,
            MediaSourceEventListener.MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled) {

    }

    @Override
    public void p( int windowIndex,  MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {}


    @Override
    public void E(int windowIndex,  MediaSource.MediaPeriodId mediaPeriodId) {

    }


    @Override
    public void M(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }


    @Override
    public void s(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void n( int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void y(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void d(boolean enabled) {}

    @Override
    public void onPlaybackParametersChanged(m_2 playbackParameters) {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void l(boolean enabled) {}

    @Override
    public void onSeekProcessed() {

    }
}

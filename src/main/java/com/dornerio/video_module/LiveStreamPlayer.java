/*
 * Wraps an ExoPlayer instance that plays HLS streams or supplied media sources in a PlayerView,
 * and reports to a PlayerListener, two LiveData flags and an EventBus. It also wires the custom
 * controls, quality and speed choices, and error messages. A player comes from initDefaultPlayer
 * followed by loadHlsStream, or from playStream or prepare, which call createPlayer then
 * prepareMediaSource; most other methods assume one of these ran. The class listens to its own
 * player and sources: onPlayerStateChanged drives the flags and spinner, and onPlayerError shows
 * an offline message with a once-per-second reconnect check or forwards the error. attachListener
 * starts a one-second position ticker, and release frees the player and disposes both timers.
 */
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

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import app.player.ui.PlayPauseEvent;
import app.player.ui.PlayerListener;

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

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RenderersFactory;

import com.google.android.exoplayer2.drm.DrmSessionManager;

import kotlin.Pair;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.video.VideoListener;

public class LiveStreamPlayer implements
        Player.EventListener,
        MediaSourceEventListener {


    /**
     * Speed factors listed by getPlaybackSpeeds and applied through setPlaybackSpeed; 1.0 is
     * normal speed.
     */
    public static float SPEED_0_5 = 0.5f;
    public static float SPEED_0_75 = 0.75f;
    public static float SPEED_1_0 = 1.0f;
    public static float SPEED_1_25 = 1.25f;
    public static float SPEED_1_5 = 1.5f;
    public static float SPEED_1_75 = 1.75f;
    public static float SPEED_2_0 = 2.0f;


    /**
     * AUTO_QUALITY marks no stored height preference; QUALITY_LOWEST and QUALITY_HIGHEST are codes
     * compared with the remote default quality and with getVideoTrackFormat's argument, where
     * QUALITY_UNSET makes it return null.
     */
    public static int AUTO_QUALITY = -1;
    public static int QUALITY_UNSET = 0;
    public static int QUALITY_LOWEST = 1;
    public static int QUALITY_HIGHEST = 2;

    private String label = "";
    private String category = "";
    /**
     * Either AUTO_QUALITY or, once read from preferences in applyPreferredQuality, a height used
     * as the maximum video height.
     */
    private int preferredQuality = AUTO_QUALITY;
    private Bundle analyticsBundle = new Bundle();

    /**
     * Set with postValue, so observers get values on the main thread; only READY with
     * playWhenReady posts isBuffering false.
     */
    public MutableLiveData<Boolean> isReady;
    public MutableLiveData<Boolean> isBuffering;

    /**
     * positionTimer is made by attachListener and disconnectTimer on the first offline source
     * error. Each observer's onSubscribe adds to its holder, so the holder must exist before its
     * ticker starts; size() == 0 is read as no ticker running.
     */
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
    private DefaultBandwidthMeter bandwidthMeter;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * Last state seen by onPlayerStateChanged; 0 until the first callback.
     */
    private int playbackState;
    /**
     * Set by loadHlsStream and reused by reloadStream to rebuild the same HLS source.
     */
    String mediaUrl = "";
    /**
     * Kept so loadHlsStream can remove the previous video listener before adding a new one, so
     * repeated loads do not stack callbacks.
     */
    private VideoListener videoListener;

    /**
     * Analytics fields stay empty unless category is non-empty; then the category gains a prefix
     * and subscription becomes the label, e.g. category Sports gives Video Module - Sports. The
     * bundle is filled once here.
     */
    public LiveStreamPlayer(Context context, PlayerView playerView, PlayerControlView controlView, String category, Boolean isLive, String subscription) {
        this.context = context;
        this.playerView = playerView;
        this.controlView = controlView;
        this.isReady = new MutableLiveData<>();
        this.isBuffering = new MutableLiveData<>();

        if(!TextUtils.isEmpty(category)) {
            this.category = "Video Module - " + category;
            this.label = subscription;
        }
        analyticsBundle.putString("category", this.category);
        analyticsBundle.putString("lable", this.label);
    }

    /**
     * Builds a new list on each call: seven label and speed pairs in ascending speed order.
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
     * Reads the groups mapped to renderer index 0, and every caller then uses group 0 of it as the
     * video tracks. Returns null while the selector has no mapped track info, as before a source
     * is prepared.
     */
    private TrackGroupArray getVideoTrackGroups() {
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) return null;

        return trackInfo.getTrackGroups(0);
    }

    /**
     * Collects each format's height and drops repeats through a LinkedHashSet, keeping first-seen
     * order; heights 720, 480, 720, 360 become 720, 480, 360. A null group gives null, not an
     * empty list.
     */
    private ArrayList<Integer> distinctHeights(TrackGroup trackGroup) {
        if (trackGroup == null) return null;

        ArrayList<Integer> heights = new ArrayList<>();
        for (int i = 0; i < trackGroup.length; i++) {
            heights.add(i, trackGroup.getFormat(i).height);
        }

        LinkedHashSet<Integer> test = new LinkedHashSet<>(heights);
        heights.clear();
        heights.addAll(test);

        return heights;
    }

    /**
     * Needs a created player, since this object is registered on it as event listener. The
     * visibility callback calls playerListener without a null check, so attachListener must run
     * before the controller shows. The play, fast forward, rewind and go-live buttons are routed
     * here, so play goes through togglePlayPause and its error recovery.
     */
    private void setupControls() {
        playerView.setCustomErrorMessage(context.getString(com.dornerio.tbapp.resource_module.R.string.video_will_begin_shortly));
        playerView.hideController();
        playerView.requestFocus();
        player.addListener(this);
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
     * Ticks every second while the device stays offline; takeWhile completes the stream on the
     * first online tick, which reaches the observer's onComplete. The listener is called on the
     * main thread.
     */
    private void startDisconnectTimer() {
        tickEverySecond()
                .takeWhile(this::isDisconnected)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createDisconnectObserver(playerListener));
    }

    /**
     * Never ends by itself; it runs until positionTimer is cleared or disposed.
     */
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
        VideoQualityHelper.Companion.playBounceAnimation(view.getContext(), view, null);
    }


    private void onRewindClicked(View view) {
        seekBack();
        VideoQualityHelper.Companion.playBounceAnimation(view.getContext(), view, null);
    }

    private void onGoLiveClicked(View view){
        if(playerListener != null) {
            playerListener.onGoLiveClicked();
        }
    }

    /**
     * Predicate for takeWhile; the tick value is ignored and only connectivity counts.
     */
    private boolean isDisconnected(Long t) throws Exception {
        return !isNetworkAvailable(context);
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so tickers started after
     * release stop at once.
     */
    private void cancelTimers() {
        if (positionTimer != null) positionTimer.dispose();
        if (disconnectTimer != null) disconnectTimer.dispose();
    }

    /**
     * Jumps back 10 seconds and clamps at 0; from 4000 ms it seeks to 0.
     */
    private void seekBack() {
        if (player != null) {
            long position = player.getCurrentPosition();
            long newPosition = Math.max(position - 10000, 0);

            player.seekTo(newPosition);
        }
    }

    /**
     * Needs trackSelector, so initDefaultPlayer calls it right after creating one. With
     * AUTO_QUALITY the remote code gives forced lowest bitrate for 1, forced highest supported
     * bitrate for 2 and no size limit otherwise. A stored height caps video height with width
     * unbounded, so 480 excludes taller tracks. A null remote value returns before any parameter
     * change, even for a stored height, and a non-numeric one makes parseInt throw
     * NumberFormatException.
     */
    private void applyPreferredQuality() {
        preferredQuality = MySharedPreferences.getVideoResolution();

        String qualityDefault = RemoteConfigValues.getInstance().getDefaultVideoQuality();
        if (qualityDefault == null) return;

        DefaultTrackSelector.ParametersBuilder parametersPreferred =
                trackSelector.buildUponParameters();

        if (preferredQuality == AUTO_QUALITY) {
            if (Integer.parseInt(qualityDefault) == QUALITY_LOWEST) {
                parametersPreferred.setForceLowestBitrate(true);
            } else if (Integer.parseInt(qualityDefault) == QUALITY_HIGHEST) {
                parametersPreferred.setForceHighestSupportedBitrate(true);
            } else {
                parametersPreferred.clearVideoSizeConstraints();
            }
        } else {
            parametersPreferred.setMaxVideoSize(Integer.MAX_VALUE, preferredQuality);
        }

        trackSelector.setParameters(parametersPreferred.build());
    }

    /**
     * With no mapped track info, only clears overrides. Otherwise a non-negative index pins
     * renderer 0 to that track of group 0, while -1 clears overrides so adaptive selection
     * resumes; setQualityByHeight passes -1 when no height matched.
     */
    private void setTrackOverride(int trackIndex) {
        DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters();

        if (trackSelector.getCurrentMappedTrackInfo() == null) {
            parametersBuilder.clearSelectionOverrides();
            trackSelector.setParameters(parametersBuilder.build());
            return;
        }


        TrackGroupArray trackGroups = this.getVideoTrackGroups();
        if (trackIndex >= 0 && trackGroups != null) {
            parametersBuilder.setSelectionOverride(0, trackGroups, new DefaultTrackSelector.SelectionOverride(0, trackIndex));
        } else {
            parametersBuilder.clearSelectionOverrides();
        }

        trackSelector.setParameters(parametersBuilder.build());
    }


    /**
     * Jumps forward 10 seconds, capped at getDuration; at 95000 ms with a 100000 ms duration it
     * seeks to 100000.
     */
    private void seekForward() {
        if (player != null) {
            long position = player.getCurrentPosition();
            long newPosition = Math.min(position + 10000, getDuration());

            player.seekTo(newPosition);
        }
    }

    /**
     * Each offline tick notifies the listener again. On completion, once online, clear() disposes
     * and empties disconnectTimer, so size() returns 0 and the next offline source error in
     * onPlayerError can start a fresh check.
     */
    private Observer<Long> createDisconnectObserver(PlayerListener listener) {
        return new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                disconnectTimer.addAll(d);
            }

            @Override
            public void onNext(Long t) {
                listener.onInternetDisconnected();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("CONFIGDATA", " onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d("CONFIGDATA", " onComplete : ");
                disconnectTimer.clear();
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

    /**
     * Reports the position only while a player exists; the subscription goes into positionTimer,
     * which exists whenever startPositionUpdates is reached.
     */
    private Observer<Long> createPositionObserver(PlayerListener listener) {
        return new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                positionTimer.addAll(d);
            }

            @Override
            public void onNext(Long t) {
                if (player != null) {
                    long pos = player.getCurrentPosition();
                    listener.onProgressUpdate(pos);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("CONFIGDATA", " onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }

        };
    }

    /**
     * Restarts the position ticker only when positionTimer exists and holds no subscription, then
     * forwards the new position when both player and listener are set.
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
            long currentPosition = player.getCurrentPosition();
            playerListener.onPositionDiscontinuity(currentPosition);
        }
    }

    /**
     * This and the similar getters return null instead of failing when no player has been created.
     */
    public Boolean getPlayWhenReady() {
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return null;
    }

    public PlaybackParameters getPlaybackParameters() {
        if (player != null) {
            return player.getPlaybackParameters();
        }
        return null;
    }

    /**
     * Stores and forwards every state, then updates by case. Playing and ready runs the
     * onVideoReady hook, clears the error text, hides the spinner, posts PlayPauseEvent(true),
     * sets ready and clears buffering. Buffering while playing also shows the spinner. Ended while
     * playing and ready while paused post PlayPauseEvent(false) and buffering true. Other
     * combinations change nothing further.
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
                de.greenrobot.event.EventBus.getDefault().post(new PlayPauseEvent(false));
                Log.e("LiveStreamPlayer : ", "STATE_ENDED + playWhenReady");
            } else if (playbackState == Player.STATE_READY) {
                Log.e("LiveStreamPlayer : ", "STATE_READY + playWhenReady");
                onVideoReady();
                playerView.setCustomErrorMessage(null);
                playerView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                de.greenrobot.event.EventBus.getDefault().post(new PlayPauseEvent(true));
                isReady.postValue(true);
                isBuffering.postValue(false);
            } else if (playbackState == Player.STATE_BUFFERING) {
                de.greenrobot.event.EventBus.getDefault().post(new PlayPauseEvent(false));
                isBuffering.postValue(true);
                Log.e("LiveStreamPlayer : ", "STATE_BUFFERING + playWhenReady");
                playerView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }
        } else if (playbackState == Player.STATE_READY) {
            de.greenrobot.event.EventBus.getDefault().post(new PlayPauseEvent(false));
            isBuffering.postValue(true);
            Log.e("LiveStreamPlayer : ", "STATE_READY + notPlayWhenReady");
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Scans group 0 once; strict comparisons keep the first index of the tallest and of the
     * shortest track. With heights 360, 720, 1080, QUALITY_LOWEST gives index 0 at 360 and
     * QUALITY_HIGHEST index 2 at 1080. QUALITY_UNSET or a missing or empty group gives null, and
     * any other code, such as AUTO_QUALITY, returns an empty holder. If every height is 0,
     * maxIndex stays -1.
     */
    public VideoTrackGroupFormat getVideoTrackFormat(int qualityToSet) {
        TrackGroupArray trackGroupArray = getVideoTrackGroups();
        TrackGroup trackGroup = trackGroupArray != null ? trackGroupArray.get(0) : null;

        if (qualityToSet == QUALITY_UNSET) return null;
        if (trackGroup == null || trackGroup.length <= 0) return null;

        VideoTrackGroupFormat videoHeightHolder = new VideoTrackGroupFormat();

        int maxHeight = 0;
        int minHeight = 9999;
        int minIndex = -1;
        int maxIndex = -1;

        for (int i = 0; i < trackGroup.length; i++) {
            int trackHeight = trackGroup.getFormat(i).height;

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

    /**
     * Boxes the player's duration into a Long; needs a created player.
     */
    public Long getDuration() {
        return player.getDuration();
    }

    /**
     * Distinct heights of group 0 in track order, or null before track info exists.
     */
    public ArrayList<Integer> getAvailableHeights() {
        TrackGroupArray trackGroupArray = getVideoTrackGroups();
        TrackGroup trackGroup = trackGroupArray != null ? trackGroupArray.get(0) : null;
        return distinctHeights(trackGroup);
    }

    /**
     * Builds a fresh selector with default parameters, so stored quality preferences are not
     * applied on this path, and the player starts as soon as it is ready.
     */
    public void createPlayer(RenderersFactory renderersFactory, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, View mediaSessionParent) {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);


        DefaultTrackSelector.Parameters parametersPreferred = new DefaultTrackSelector.ParametersBuilder().build();
        trackSelector.setParameters(parametersPreferred);

        player = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector, drmSessionManager);
        player.setPlayWhenReady(true);

        playerView.setPlayer(player);
    }

    /**
     * Order matters: the selector must exist before applyPreferredQuality edits it and the player
     * before setupControls registers on it. mediaDataSourceFactory must be set before
     * loadHlsStream or reloadStream build HLS sources, and the bandwidth meter feeds it.
     */
    public void initDefaultPlayer() {
        bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        applyPreferredQuality();

        DefaultLoadControl loadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context), trackSelector, loadControl);
        playerView.setPlayer(player);

        mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Exo2"), bandwidthMeter);
        setupControls();
    }


    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Requires a player from createPlayer. The Handler binds to the calling thread's Looper, so
     * this must run on a thread that has one. This prepare call keeps position and state, and the
     * seek that follows applies position; a null position leaves the default.
     */
    public void prepareMediaSource(MediaSource mediaSource, Long position) {
        this.mediaSource = mediaSource;
        mediaSource.addEventListener(new Handler(), this);
        setupControls();

        playerView.setCustomErrorMessage(null);
        playerView.showController();

        player.prepare(mediaSource, false, false);
        seekToPosition(position);
    }

    public void onVideoReady() {}

    public void loadHlsStream(
            String url,
            Boolean playWhenReady,
            Integer windowIndex,
            Long position,
            PlaybackParameters playbackParameters,
            Long playbackPosition,
            Boolean forceRefresh
    ) {
        playerView.setCustomErrorMessage(null);
        playerView.showController();

        mediaUrl = url;
        // Chunkless preparation lets HLS tracks be built from the playlist without first loading
        // media chunks.
        mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(Uri.parse(url));
        mediaSource.addEventListener(new Handler(), this);


        // when the full previous playback state is given, restore it before preparing the new source
        if (playWhenReady != null && windowIndex != null
                && position != null && playbackParameters != null) {
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(windowIndex, position);
            player.setPlaybackParameters(playbackParameters);

            player.prepare(mediaSource, false, false);
        } else {
            // This prepare overload resets position and state, so playbackPosition is applied
            // afterwards; with forceRefresh true or a position of 0 or less, playback starts at
            // the default position.
            player.prepare(mediaSource);
            if (playWhenReady != null) player.setPlayWhenReady(playWhenReady);
            if (!Boolean.TRUE.equals(forceRefresh)) {
                if (playbackPosition != null && playbackPosition > 0) {
                    seekToPosition(playbackPosition);
                }
            }
        }

        if (videoListener != null) player.removeVideoListener(videoListener);
        videoListener =
            new VideoListener() {
                @Override
                public void onRenderedFirstFrame() {}
    
                @Override
                public void onSurfaceSizeChanged(int w, int h) {}
    
                @Override
                public void onVideoSizeChanged(
                        int width,
                        int height,
                        int unappliedRotationDegrees,
                        float pixelWidthHeightRatio) {
                    Log.d("SPEED", "onVideoSizeChanged: HEIGHT " + height);
                    // The listener receives height before width.
                    if (playerListener != null) playerListener.onVideoSizeChanged(height, width);
                }
            };
        player.addVideoListener(videoListener);
    }

    /**
     * Without a player this does nothing; the player field still refers to the released player
     * afterwards.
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
     * When a source is loaded and player.getPlaybackError() is non-null, the source is prepared again at the
     * current window and position before play is requested.
     */
    public void togglePlayPause() {
        if (player != null) {
            if (player != null && mediaSource != null) {
                if (player.getPlaybackError() != null) {
                    playerView.setCustomErrorMessage(context.getString(com.dornerio.tbapp.resource_module.R.string.loading));
                    player.seekTo(player.getCurrentWindowIndex(), player.getCurrentPosition());
                    player.prepare(mediaSource, false, false);
                }
            }
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Captures the position first because one-argument prepare resets it, then rebuilds the source
     * from mediaUrl and the current factory, resumes and seeks back.
     */
    public void reloadStream() {
        Long previousPlaybackPosition = player.getCurrentPosition();

        playerView.setCustomErrorMessage(null);
        playerView.showController();

        mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(Uri.parse(mediaUrl));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        seekToPosition(previousPlaybackPosition);
    }

    /**
     * Replaces any earlier listener and its ticker: the old positionTimer is disposed, a new one
     * is made, and position updates restart for the new listener. onPlayerError calls
     * playerListener without null checks.
     */
    public void attachListener(PlayerListener listener) {
        playerListener = listener;
        if (positionTimer != null) positionTimer.dispose();
        positionTimer = new CompositeDisposable();
        startPositionUpdates();
    }

    /**
     * A null position is ignored, and a failing seek is logged rather than thrown.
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
            player.stop();
        }
    }

    public void setQualityByHeight(int qualityHeight) {
        TrackGroupArray trackGroupArray = getVideoTrackGroups();
        TrackGroup trackGroup = trackGroupArray != null ? trackGroupArray.get(0) : null;

        int trackIndex = -1;
        if (trackGroup != null) {
            for (int i = 0; i < trackGroup.length; i++) {
                if (trackGroup.getFormat(i).height == qualityHeight) {
                    trackIndex = i;
                    break;
                }
            }
        }
        Log.d("SPEED", "setQualityByHeight: trackIndex " + trackIndex);
        setTrackOverride(trackIndex);
    }

    /**
     * Changes only the speed, keeping the current pitch and skip-silence setting; needs a created
     * player.
     */
    public void setPlaybackSpeed(float speed) {
        PlaybackParameters currentParams = player.getPlaybackParameters();
        PlaybackParameters newParams = new PlaybackParameters(speed, currentParams.pitch, currentParams.skipSilence);

        player.setPlaybackParameters(newParams);
    }

    /**
     * Creates the player, then prepares the source at playbackPosition.
     */
    public void playStream(RenderersFactory renderersFactory, DrmSessionManager<FrameworkMediaCrypto> drm, MediaSource mediaSource, Long playbackPosition, View parentLayout) {
        createPlayer(renderersFactory, drm, parentLayout);
        prepareMediaSource(mediaSource, playbackPosition);
    }

    /**
     * Plays a downloaded video: the player is built with the download's DRM sessions, and the
     * download's data source factory serves later reloads. It holds when the screen that shows
     * playerView stops and is released when that screen's view goes.
     */
    public void prepare(DataSource.Factory dataSourceFactory, DrmSessionManager<FrameworkMediaCrypto> drm, MediaSource mediaSource, Long playbackPosition) {
        mediaDataSourceFactory = dataSourceFactory;
        createPlayer(new DefaultRenderersFactory(context), drm, playerView);
        prepareMediaSource(mediaSource, playbackPosition);
        // ViewTreeLifecycleOwner.get returns null when no owner is set on the view tree, and then
        // no automatic pause or release happens.
        LifecycleOwner screen = ViewTreeLifecycleOwner.get(playerView);
        if (screen != null) {
            screen.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_STOP) pause();
                if (event == Lifecycle.Event.ON_DESTROY) release();
            });
        }
    }

    // for dynamic streams or an unset duration, the period's offset in the window is subtracted
    public Long getAdjustedPosition() {
        if (player != null) {
            long adjustedPosition = player.getCurrentPosition();

            Timeline timeline = player.getCurrentTimeline();

            if (!timeline.isEmpty() && (player.isCurrentWindowDynamic() || getDuration() == -9223372036854775807L)) {
                Timeline.Period window = new Timeline.Period();
                // A current position of 45000 ms with a period offset of 30000 ms returns 15000
                // ms; the Period object is scratch for getPeriod.
                adjustedPosition -= timeline.getPeriod(player.getCurrentPeriodIndex(), window).getPositionInWindowMs();
            }
            return adjustedPosition;

        }
        return null;
    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {
        switch (error.type) {

            // source error
            case 0:
                // When offline, the disconnect timer holder is created on first need. A new check
                // starts only when the existing timer's size() returns 0.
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
                    // Online source errors go to Crashlytics, stop any running disconnect check,
                    // and reach the listener.
                    Log.d("onPlayerError", "Error = " + error.getMessage());
                    FirebaseCrashlytics.getInstance().log(String.valueOf(error));
                    if (disconnectTimer != null) {
                        disconnectTimer.clear();
                    }
                    playerListener.onPlayerError(error.getMessage());
                }
                break;
            // renderer or unexpected error
            case 1:
            // Types 1 and 2 share the same handling; any other type leaves the switch with no
            // action.
            case 2:
                FirebaseCrashlytics.getInstance().log(String.valueOf(error));
                playerView.setCustomErrorMessage(context.getString(com.dornerio.tbapp.resource_module.R.string.connection_lost));
                playerListener.onPlayerError(error.getMessage());
                break;
        }
    }

    /**
     * Timeline, track, loading, parameter, repeat, shuffle and seek events are received but
     * ignored.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    public Integer getCurrentWindowIndex() {
        if (player != null) {
            return player.getCurrentWindowIndex();
        }
        return null;
    }

    /**
     * This class is registered on each source in prepareMediaSource and loadHlsStream, but none of
     * its media source callbacks act.
     */
    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }


    @Override
    public void onLoadStarted( int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {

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
    public void onLoadCanceled( int windowIndex,  MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.LoadEventInfo loadEventInfo, MediaSourceEventListener.MediaLoadData mediaLoadData) {}


    @Override
    public void onMediaPeriodReleased(int windowIndex,  MediaSource.MediaPeriodId mediaPeriodId) {

    }


    @Override
    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }


    @Override
    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDownstreamFormatChanged( int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaSourceEventListener.MediaLoadData mediaLoadData) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void onLoadingChanged(boolean enabled) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {}

    @Override
    public void onSeekProcessed() {

    }
}

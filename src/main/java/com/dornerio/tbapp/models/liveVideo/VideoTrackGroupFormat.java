package com.dornerio.tbapp.models.liveVideo;

/**
 * The video track picked for a quality: its index among the tracks and its height.
 */
public class VideoTrackGroupFormat {
    private int trackIndex = -1;
    private int videoHeight;

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}

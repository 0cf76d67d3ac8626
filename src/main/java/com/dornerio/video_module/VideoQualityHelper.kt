/*
 * Maps a quality level from 1 to 4 to a video track index by scanning the format heights of the
 * first track group of renderer 0. It then writes that index into a DefaultTrackSelector as a
 * selection override, or clears the overrides so automatic selection applies. selectQuality is the
 * entry point: it fetches the groups, runs one height-band search and passes the resulting index
 * to applySelectionOverride. Each band search falls back to the next lower band when nothing
 * matches, ending at the lowest-resolution search, which defaults to index 0. Separately,
 * playBounceAnimation plays a 300 ms animation on a view using a damped-cosine interpolator.
 */
package com.dornerio.video_module

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.dornerio.tbapp.resource_module.R

class VideoQualityHelper {
    /**
     * Computes 1 - e^(-t/damping)·cos(frequency·t), which starts at 0 and swings around 1 with
     * shrinking amplitude; at t = 1 it gives 1 - 0.2248·0.7539 ≈ 0.83.
     */
    class BounceInterpolator internal constructor() : Interpolator {
        /**
         * Sets how fast the swing decays; a smaller value makes the curve settle sooner.
         */
        private var damping = 0.67
        /**
         * Sets the angular speed of the swing in radians per unit of time; with 7 the first peak
         * above 1 comes near t ≈ 0.45.
         */
        private var frequency = 7.0

        override fun getInterpolation(time: Float): Float {
            return (-1 * Math.pow(
                Math.E,
                -time / damping
            ) * Math.cos(frequency * time) + 1).toFloat()
        }
    }

    companion object {

        /**
         * quality 1..4 picks a height band and any other value gives -1. If the get(0) lookup
         * yields null, -1 is passed on and takes the automatic-selection path below.
         */
        fun selectQuality(trackSelector: DefaultTrackSelector, quality: Int) {
            // An empty TrackGroupArray is filtered out before get(0), so having no groups also
            // ends in -1, which clears the overrides.
            applySelectionOverride(
                trackSelector,
                getSelectedTrackGroups(trackSelector)?.takeIf { it.length > 0 }?.get(0)?.let {
                    selectTrackForQuality(it,quality)
                } ?: -1
            )
        }

        /**
         * Only renderer index 0 is read, and null comes back while the selector has no mapped
         * track info.
         */
        private fun getSelectedTrackGroups(selector: DefaultTrackSelector): TrackGroupArray? {

            val mappedTrackInfo = selector.getCurrentMappedTrackInfo()

            if (mappedTrackInfo == null) {
                return null
            } else {
                return mappedTrackInfo.getTrackGroups(0)
            }

        }

        /**
         * A non-negative quality is used as a track index within group 0 of renderer 0, not as a
         * height.
         */
        private fun applySelectionOverride(selector: DefaultTrackSelector, quality: Int) {
            // The builder starts from the current parameters, so only the override changes and
            // every other setting is kept.
            val builder = selector.buildUponParameters()

            if (selector.getCurrentMappedTrackInfo() == null) {
                // No mapped track info yet: the overrides are cleared on the selector.
                builder.clearSelectionOverrides()
                selector.setParameters(builder.build())
                return
            } else {
                val info = getSelectedTrackGroups(selector)
                if (quality >= 0 && info != null) {
                    // Example: heights [144, 360, 720] with quality 2 give index 1, so the
                    // override is SelectionOverride(0, 1) on renderer 0 for this group array.
                    builder.setSelectionOverride(
                        0,
                        info,
                        DefaultTrackSelector.SelectionOverride(0, quality)
                    )
                } else {
                    // No specific track chosen: fall back to automatic selection.
                    builder.clearSelectionOverrides()
                }
            }

            // A single setParameters call replaces any earlier override with this one.
            selector.setParameters(builder.build())

        }


        /**
         * Levels 1 to 4 each start one band search, and any other level gives -1.
         */
        private fun selectTrackForQuality(group: TrackGroup, quality: Int): Int {
            return when(quality){
                1->{
                    findLowestResolutionTrack(group)
                }
                2->{
                    find240To360Track(group)
                }
                3->{
                    find360To480Track(group)
                }
                4->{
                    find480To720Track(group)
                }
                else ->{
                    -1
                }
            }

        }

        /**
         * Picks the tallest track at or below 240 px, not the smallest one. Heights of 0 or less
         * never beat the starting 0, so they are skipped. Example: heights [360, 144, 240] give
         * index 2. With no match the result is 0, so heights [480, 720] yield the 480 track.
         */
        private fun findLowestResolutionTrack(group: TrackGroup): Int {
            var defaultQuality = 0
            var lowestHeight = 0
            for (index in 0 until group.length) {
                val height = group.getFormat(index).height
                // 240 also lies inside the 240..360 band, so the bands share their edges.
                if (height<=240) {
                    if (height > lowestHeight){
                        lowestHeight = height
                        defaultQuality = index
                    }
                }
            }
            return defaultQuality
        }

        /**
         * Picks the tallest track from 240 to 360 px inclusive, and otherwise defers to the
         * lowest-resolution search.
         */
        private fun find240To360Track(group: TrackGroup): Int {
            var defaultQuality = -1
            var lowestHeight = 0
            for (index in 0 until group.length) {
                val height = group.getFormat(index).height
                if (height in 240..360) {
                    if (height > lowestHeight){
                        lowestHeight = height
                        defaultQuality = index
                    }
                }
            }
            // -1 means nothing matched and triggers the fallback. Example:
            // heights [200, 720] with quality 2 falls through to the lowest-resolution search.
            if (defaultQuality == -1){
                return findLowestResolutionTrack(group)
            }
            return defaultQuality
        }

        /**
         * Picks the tallest track from 360 to 480 px inclusive. It falls back to band 2 and then
         * to band 1: heights [144, 720] with quality 3 end at index 0.
         */
        private fun find360To480Track(group: TrackGroup): Int {
            var defaultQuality = -1
            var lowestHeight = 0
            for (index in 0 until group.length) {
                val height = group.getFormat(index).height
                if (height in 360..480) {
                    if (height > lowestHeight){
                        lowestHeight = height
                        defaultQuality = index
                    }
                }
            }
            if (defaultQuality == -1){
                return find240To360Track(group)
            }
            return defaultQuality
        }

        /**
         * Picks the tallest track from 480 to 720 px inclusive. Heights [1080, 720, 480] give
         * index 1. With heights [1080] every band fails and the lowest-resolution default of 0
         * picks the 1080 track.
         */
        private fun find480To720Track(group: TrackGroup): Int {
            var defaultQuality = -1
            var lowestHeight = 0
            for (index in 0 until group.length) {
                val height = group.getFormat(index).height
                if (height in 480..720) {
                    if (height > lowestHeight){
                        lowestHeight = height
                        defaultQuality = index
                    }
                }
            }
            if (defaultQuality == -1){
                return find360To480Track(group)
            }
            return defaultQuality
        }



        /**
         * The duration and interpolator set here replace whatever the long_bounce resource
         * defines, and the listener may be null.
         */
        fun playBounceAnimation(context : Context?, v : View, animationListener : Animation.AnimationListener?) {
            val myAnim = AnimationUtils.loadAnimation(context, R.anim.long_bounce)
            val interpolator = BounceInterpolator()
            myAnim.duration = 300
            myAnim.setInterpolator(interpolator)
            myAnim.setAnimationListener(animationListener)
            v.startAnimation(myAnim)
        }

    }


}

/*
 * Builds a horizontal RecyclerView inside the row's root FrameLayout, makes it page one banner at
 * a time, and drives it with a Handler on the main thread. The lifecycle observer starts the timer
 * on resume and clears it on pause or destroy. bind swaps the banner list and restarts the timer
 * if the screen is already resumed. The resumed flag is the state that the observer and bind
 * share. The advance runnable posts itself again each time it runs, so one posted copy keeps the
 * loop going until stopLooping removes it.
 */
package com.dornerio.tbapp.android.carousel

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import bindings.LoopingBannerItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.misc.AppBanner
import com.dornerio.tbapp.models.misc.AppBannerData

/**
 * A row of banners that pages on its own while the screen is resumed: one banner a page, the
 * next one every few seconds, back to the first after the last. A tap reports the row's position
 * and the tapped banner's position.
 */
class LoopingBannerViewHolder(
    val binding: LoopingBannerItemBinding,
    lifecycle: Lifecycle
) : RecyclerView.ViewHolder(binding.root) {

    private val pager = RecyclerView(binding.root.context)
    private val layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
    private val handler = Handler(Looper.getMainLooper())
    private var banners: List<AppBanner> = emptyList()
    private var onClick: ((Int?, Int?) -> Unit)? = null
    /**
     * Records whether the screen is resumed, so that bind knows whether to start the timer for a
     * row bound while the screen is already on screen.
     */
    private var resumed = false

    private val advance = object : Runnable {
        override fun run() {
            if (banners.size > 1) {
                // Wraps around to the start. With 3 banners and banner 2 the first visible, next
                // is (2 + 1) % 3 = 0, so the row scrolls back to the first banner. With one banner
                // or none, nothing scrolls, but the runnable still posts itself again.
                val next = (layoutManager.findFirstVisibleItemPosition() + 1) % banners.size
                pager.smoothScrollToPosition(next)
            }
            handler.postDelayed(this, LOOP_DELAY_MS)
        }
    }

    init {
        pager.layoutManager = layoutManager
        pager.adapter = BannerAdapter()
        // Makes each scroll settle on a single banner, which gives the row its one-banner-a-page
        // paging.
        PagerSnapHelper().attachToRecyclerView(pager)
        (binding.root as FrameLayout).addView(
            pager,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> startLooping()
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_DESTROY -> stopLooping()
                else -> Unit
            }
        })
        // Sets the flag from the lifecycle's current state, so the first bind knows whether to
        // start the timer.
        resumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    fun bind(bannerData: AppBannerData, onClick: (Int?, Int?) -> Unit) {
        this.onClick = onClick
        banners = bannerData.data.toList()
        pager.adapter?.notifyDataSetChanged()
        // startLooping removes any pending advance before posting, so binding again never stacks
        // two timers, and the new list gets a full delay before its first move.
        if (resumed) startLooping()
    }

    private fun startLooping() {
        resumed = true
        // Removing first keeps at most one advance pending, whether the call came from bind or
        // from ON_RESUME.
        handler.removeCallbacks(advance)
        handler.postDelayed(advance, LOOP_DELAY_MS)
    }

    private fun stopLooping() {
        resumed = false
        handler.removeCallbacks(advance)
    }

    private inner class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            // Each banner takes the pager's width once the pager is laid out, and MATCH_PARENT
            // before that, so one banner fills a page. adjustViewBounds lets the height follow the
            // image.
            image.layoutParams = RecyclerView.LayoutParams(parent.width.takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            image.adjustViewBounds = true
            // Until its image is loaded the banner still has a finger's height to take taps.
            image.minimumHeight = (48 * parent.resources.displayMetrics.density).toInt()
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            ImageUtils.loadImage(image.context, image, banners[position].image_url)
            // Both positions are read when the tap happens rather than at bind time, so they
            // follow any later moves of the row or the banner.
            image.setOnClickListener { onClick?.invoke(bindingAdapterPosition, holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = banners.size
    }

    companion object FACTORY {
        /**
         * 4000 ms is both the first wait after the timer starts and the gap between pages.
         */
        private const val LOOP_DELAY_MS = 4000L

        /**
         * Inflates without attaching to parent, as RecyclerView requires of item views. The
         * lifecycle passed in is the one the row's timer follows.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup, lifecycle: Lifecycle): LoopingBannerViewHolder {
            val binding = DataBindingUtil.inflate<LoopingBannerItemBinding>(
                inflater, R.layout.looping_banner_item, parent, false
            )
            return LoopingBannerViewHolder(binding, lifecycle)
        }
    }
}

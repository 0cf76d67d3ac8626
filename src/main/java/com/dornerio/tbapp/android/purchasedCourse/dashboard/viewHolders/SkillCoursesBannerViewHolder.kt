/*
 * Binds a banner row. Glide loads the image, and the call-to-action and share views appear only
 * under their own conditions, each needing a non-empty link. A tap either sends the link as plain
 * text through a chooser or opens it with ACTION_VIEW, in both cases started from the holder's
 * context. The companion inflates the banner layout from the select module's resources and passes
 * along the inflater's context.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import bindings.SkillCourseBannerItemBinding2
import com.bumptech.glide.Glide
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner

/**
 * A skill course's banner. Its call to action shares the banner's link when the banner asks for a
 * share, and otherwise opens the link; the share button, when shown, always shares it.
 */
class SkillCoursesBannerViewHolder(
    private val context: Context,
    private val binding: SkillCourseBannerItemBinding2
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SkillCoursesBanner, fragmentManager: FragmentManager) {
        Glide.with(context).load(item.bannerImageUrl).into(binding.bannerIv)
        val link = item.redirectionUrl
        if (item.ctaText.isNullOrEmpty() || link.isNullOrEmpty()) {
            binding.ctaTv.visibility = View.GONE
        } else {
            binding.ctaTv.visibility = View.VISIBLE
            binding.ctaTv.text = item.ctaText
            binding.ctaTv.setOnClickListener {
                // openShareIntent is read from the bound item when the tap happens and chooses
                // sharing over opening.
                if (item.openShareIntent) share(link) else open(link)
            }
        }
        // The share button depends only on showShareButton and the link, not on whether the
        // call-to-action text exists.
        if (item.showShareButton && !link.isNullOrEmpty()) {
            binding.shareIv.visibility = View.VISIBLE
            binding.shareIv.setOnClickListener { share(link) }
        } else {
            binding.shareIv.visibility = View.GONE
        }
    }

    private fun share(link: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, link)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity, such
        // as an application context.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun open(link: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The course selling page creates the banner row through its factory. */
    companion object FACTORY {
        val layoutId = com.dornerio.tbapp.select.R.layout.skill_course_banner_item

        fun create(inflater: LayoutInflater, parent: ViewGroup): SkillCoursesBannerViewHolder =
            SkillCoursesBannerViewHolder(
                inflater.context,
                DataBindingUtil.inflate(inflater, layoutId, parent, false)
            )
    }
}

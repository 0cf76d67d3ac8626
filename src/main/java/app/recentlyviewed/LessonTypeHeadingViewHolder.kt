/*
 * Renders a lesson-type heading as one styled line of text built from the two parts of a
 * LessonTypeHeadingItem. The non-colored part takes the color resolved from the current theme
 * attribute, and the colored part takes a fixed green. The two pieces are joined into an HTML font
 * string, parsed with Html.fromHtml and set on the heading view, while the companion inflates the
 * matching layout.
 */
package app.recentlyviewed

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutSuperRecentlyViewedLessonHeadingBinding
import app.utils.ThemeUtils
import com.dornerio.tbapp.base_bralara.R
import com.dornerio.tbapp.models.bralara.recentlyViewed.LessonTypeHeadingItem

class LessonTypeHeadingViewHolder(val binding: LayoutSuperRecentlyViewedLessonHeadingBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item : LessonTypeHeadingItem) {
        val themeColor = ThemeUtils.getThemeColor(itemView.context, com.dornerio.tbapp.resource_module.R.attr.color_landing_page_components)
        var text = ""

        // A firstToShow of 1 puts the theme-colored part first; any other value, such as 0 or 2,
        // puts the green part first.
        text = if(item.firstToShow == 1) {
            "<font color=$themeColor>${item.nonColoredHeading}</font> <font color=#12B870>${item.coloredHeading}</font>"
        } else {
            "<font color=#12B870>${item.coloredHeading}</font> <font color=$themeColor>${item.nonColoredHeading}</font>"
        }

        binding.headingTv.text = Html.fromHtml(text)
    }

    companion object {

        val layoutRes: Int =
                R.layout.layout_super_recently_viewed_lesson_heading

        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LessonTypeHeadingViewHolder {
            val binding: LayoutSuperRecentlyViewedLessonHeadingBinding =
                    DataBindingUtil.inflate(inflater, layoutRes, parent, false)

            return LessonTypeHeadingViewHolder(binding)
        }
    }
}

/*
 * Finds the title view once when the holder is built, and bind only sets its text from the header
 * title.
 */
package viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testPassSeries.data.models.HeaderTitle

/** The title row above a group of test series in the test pass lists. */
class HeaderTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleTv: TextView = view.findViewById(R.id.header_title_tv)

    fun bind(headerTitle: HeaderTitle) {
        titleTv.text = headerTitle.title
    }

    companion object HeaderTitleViewHolderFactory {
        /**
         * The caller chooses the layout, which must contain header_title_tv. Otherwise the lookup
         * returns null and building the holder fails on the non-null property.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup, @LayoutRes layoutId: Int): HeaderTitleViewHolder =
            HeaderTitleViewHolder(inflater.inflate(layoutId, parent, false))
    }
}

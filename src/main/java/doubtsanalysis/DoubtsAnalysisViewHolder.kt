/*
 * The row layout is inflated, and a similar-doubt card is built inside its frame container and
 * kept by the holder. bind sets the title and hands the doubt and repository on to that card. Each
 * row creates its own SimilarDoubtSharedViewModel rather than sharing one.
 */
package doubtsanalysis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.doubts.similar.SimilarDoubtSharedViewModel
import app.doubts.similar.SimilarDoubtViewHolder
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import com.dornerio.tbapp.test.R

/**
 * The doubt row of a test analysis: the test's name over the first doubt asked on it. The doubt
 * card itself is the similar-doubt card ([SimilarDoubtViewHolder]), hosted in this row.
 */
class DoubtsAnalysisViewHolder(
    itemView: View,
    private val doubtCard: SimilarDoubtViewHolder
) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.doubts_analysis_title_text)

    companion object factory {
        @LayoutRes
        fun getLayoutRes(): Int = R.layout.item_doubts_analysis

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager,
            openFromTag: Boolean
        ): DoubtsAnalysisViewHolder {
            // Inflated against the parent for its layout params, but not attached; the
            // RecyclerView attaches it.
            val view = inflater.inflate(getLayoutRes(), parent, false)
            val container: FrameLayout = view.findViewById(R.id.doubts_analysis_card_container)
            // The card is inflated against the container so it gets the container's layout params;
            // openFromTag is passed through unchanged.
            val card = SimilarDoubtViewHolder.create(
                inflater, container, fragmentManager, SimilarDoubtSharedViewModel(), openFromTag
            )
            // The card is added once, at creation, so a recycled row keeps a single card and bind
            // never adds another.
            container.addView(card.itemView)
            return DoubtsAnalysisViewHolder(view, card)
        }
    }

    /**
     * The title and the card are refreshed together on every bind, since both are reused when the
     * row is recycled.
     */
    fun bind(testId: String, testName: String, type: DoubtItemViewType, doubtsRepo: DoubtsRepo) {
        titleText.text = testName
        doubtCard.bindItem(type, doubtsRepo)
    }
}
